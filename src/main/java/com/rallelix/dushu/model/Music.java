/*
 * Serializable data holder for one track, passed between screens and PlayService; every field has
 * a getter and a setter, and no setter checks its value.
 */
package com.rallelix.dushu.model;

import java.io.Serializable;

/** A playable track. type: 1 weekly-read audio, 2 daily info, 3 biography, 4 speech, 5 column lesson. */
public class Music implements Serializable {

    /**
     * PlayService matches tracks by id together with type, so the same id may appear under
     * different types.
     */
    private int id;
    private String title;
    private String artist;
    private String album;
    private String path;
    /**
     * Trial audio address; PlayService.next copies it into path for non-VIP users and turns null
     * into an empty string.
     */
    private String tryPath;
    /**
     * Zero or less means unknown, and PlayService then fills it from the player once the track is
     * prepared.
     */
    private long duration;
    private int type;
    /**
     * Flag for a playing mark; PlayService does not read or set it.
     */
    private boolean isplay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTryPath() {
        return tryPath;
    }

    public void setTryPath(String tryPath) {
        this.tryPath = tryPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isplay() {
        return isplay;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }
}
