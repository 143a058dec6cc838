/*
 * Holds one banner as a plain mutable object, each field with a getter and a setter. It has the
 * same six fields as the banner types nested in ReadHomeBean and SpeechFirstBean but shares no
 * type with them, so moving data between them means copying field by field.
 */
package com.rallelix.dushu.bean;

/** One banner of a carousel. */
public class LunboBean {

    private int uid;
    private String title;
    private int isLink;
    private String imagePath;
    private String link;
    /**
     * itemId and isLink are ints, so a missing value reads as 0 and cannot be told apart from a
     * real 0.
     */
    private int itemId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsLink() {
        return isLink;
    }

    public void setIsLink(int isLink) {
        this.isLink = isLink;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
