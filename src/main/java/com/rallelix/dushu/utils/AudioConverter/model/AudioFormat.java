/*
 * Lists the converter's output formats; each one reports its file extension from its own constant
 * name.
 */
package com.rallelix.dushu.utils.AudioConverter.model;

import java.util.Locale;

/**
 * Target formats of the converter.
 */
public enum AudioFormat {
    MP3;

    /** The file extension, e.g. "mp3". */
    public String getFormat() {
        // Locale.US keeps the lowercasing the same whatever the device language is, so MP3 always
        // gives "mp3".
        return name().toLowerCase(Locale.US);
    }
}
