/*
 * Serializable record that describes a book source as public mutable fields, with no accessors or
 * checks.
 */
package com.rallelix.dushu.bean;

import java.io.Serializable;

public class BookSource implements Serializable {
    public String _id;
    public String host;
    public String name;
    public String link;
    public String lastChapter;
    public String updated;
    public String source;
    public int chaptersCount;
    public boolean isCharge;
    public boolean starting;

}
