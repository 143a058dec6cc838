/* Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): shared music
 * (the audio URL and the page it links to). */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private final String musicUrl;
    private String targetUrl;

    public UMusic(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
