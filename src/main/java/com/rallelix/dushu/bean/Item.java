/*
 * Holds the image and the name of one card, both filled through setters.
 */
package com.rallelix.dushu.bean;

/** One card of the invite gallery. */
public class Item {

    private String img;
    private String name;

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }
}
