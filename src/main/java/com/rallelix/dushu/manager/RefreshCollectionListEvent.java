/*
 * An empty type with no fields or methods, so its type alone carries meaning.
 */
package com.rallelix.dushu.manager;

public class RefreshCollectionListEvent {
}
