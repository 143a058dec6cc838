/*
 * Empty type with no fields or methods.
 */
package com.rallelix.dushu.holder;

public class Footer {
}
