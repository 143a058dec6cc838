/*
 * Describes one download as a plain mutable record: ids, title, type, album, author, duration and
 * url as text, int codes for download type, state and finish, and two long size counters. Every
 * field has a getter and a setter with no checks, so any value, including null or a negative
 * number, is stored as given.
 */
package com.rallelix.dushu.bean;

/** One download (row of the download table). */
public class DownLoadBean {

    /**
     * access_id is separate from id; both are free text, and neither is checked for uniqueness
     * here.
     */
    private String access_id;
    private String id;
    private String title;
    private String type;
    private String album;
    private String author;
    /**
     * downType, downloadState and finish are bare int codes defaulting to 0. Their meanings are
     * not defined in this class, so every place that writes them and every place that reads them
     * must agree.
     */
    private int downType;
    private String duration;
    private String url;
    private int downloadState;
    /**
     * Both sizes are long, so values above Integer.MAX_VALUE (2147483647) fit. Nothing here ties
     * currentSize to fileSize, so currentSize is not capped at it.
     */
    private long fileSize;
    private long currentSize;
    private int finish;

    public String getAccess_id() {
        return access_id;
    }

    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }
}
