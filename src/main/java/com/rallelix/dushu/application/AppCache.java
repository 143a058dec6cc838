/*
 * Keeps one app-wide reference to the play service in a static field so that any screen can reach
 * it, and lets a screen close the screens behind it.
 */
package com.rallelix.dushu.application;

import com.rallelix.dushu.service.PlayService;
import com.rallelix.dushu.utils.ActivityStack;

/**
 * Holds the running PlayService (set when it is created or bound, cleared when it is destroyed).
 */
public class AppCache {
    /**
     * Shared by every caller; getPlayService returns null whenever no service has been set.
     */
    private static PlayService playService;

    public static PlayService getPlayService() {
        return playService;
    }

    public static void setPlayService(PlayService service) {
        playService = service;
    }

    /**
     * Called when a media screen finds no play service: closes the screens behind the current
     * one, which then starts and binds the service.
     */
    public static void clearStack() {
        ActivityStack.getScreenManager().clearAllButTop();
    }
}
