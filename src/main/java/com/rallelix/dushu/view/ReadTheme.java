/*
 * Mutable holder for one int theme value, kept in a public field.
 */
package com.rallelix.dushu.view;

public class ReadTheme {
    /**
     * 当前主题
     */
    public int theme;
}
