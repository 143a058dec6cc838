/*
 * Callbacks that PlayService makes on the one screen registered with it.
 */
package com.rallelix.dushu.service;

import com.rallelix.dushu.model.Music;

/**
 * Play-state callbacks that PlayService sends to the screen currently listening to it.
 */
public interface OnPlayerEventListener {

    /** A new track was handed to the player. */
    void onChange(Music music);

    /**
     * Also sent on stop and on a player error, so it means "no longer playing" rather than
     * strictly paused.
     */
    void onPlayerPause();

    void onPlayerResume();

    /** Current position in milliseconds, sent every second while playing. */
    void onPublish(int progress);

    void onTimer(long remain);

    /** The track played to its end. */
    void onCompletion();

    void onMusicListUpdate();
}
