/*
 * Turns a byte count into a short size label, using bytes below 1024, kilobytes below 1024 × 1024
 * and megabytes above that.
 */
package com.rallelix.dushu.utils;

import java.util.Locale;

/**
 * Text helpers for the download screens.
 */
public class MyTextUtils {

    /** A byte count as a short size text: "512B", "35.2K", "4.7M". */
    public static String getKB(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // For example, 1536 bytes gives 1536 / 1024 = 1.5, so "1.5K". Locale.US keeps the
            // decimal point a dot whatever the device locale is.
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }
}
