/* Stand-in for the TakePhoto library (not served by any registry): one picked image. */
package com.jph.takephoto.model;

public class TImage {
    private final String path;

    public TImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
