/*
 * Tells whether a string is made only of the ASCII digits: "007" gives true, while "", "12a" and
 * null give false.
 */
package com.rallelix.dushu.utils.pinyin;

/**
 * Digit checks for the letter index.
 */
public class DigitalUtil {

    /** True when s is a non-empty run of the digits 0-9. */
    public static boolean isDigital(String s) {
        return s != null && s.matches("[0-9]+");
    }
}
