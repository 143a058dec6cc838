/*
 * A plain id and name pair for search words, with setters for both fields.
 */
package com.rallelix.dushu.bean;

/** A search word (history row, category or hot word). */
public class Bean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
