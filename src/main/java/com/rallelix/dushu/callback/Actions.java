/*
 * Holds the intent action strings for the play/pause, next and previous media controls.
 */
package com.rallelix.dushu.callback;

public interface Actions {

    String ACTION_MEDIA_PLAY_PAUSE = "com.rallelix.dushu.ACTION_MEDIA_PLAY_PAUSE";
    String ACTION_MEDIA_NEXT = "com.rallelix.dushu.ACTION_MEDIA_NEXT";
    String ACTION_MEDIA_PREVIOUS = "com.rallelix.dushu.ACTION_MEDIA_PREVIOUS";

}
