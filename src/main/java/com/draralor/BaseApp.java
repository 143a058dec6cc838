/*
 * Application base that publishes itself through getIns() once onCreate runs, shares one Gson for
 * all parsing, and initializes xUtils before any x.http() request.
 */
package com.draralor;

import android.app.Application;

import com.google.gson.Gson;

import org.xutils.x;

/**
 * Base application: holds the instance and a shared Gson, and starts xUtils.
 */
public class BaseApp extends Application {
    private static BaseApp ins;
    private final Gson gson = new Gson();

    public static BaseApp getIns() {
        return ins;
    }

    public Gson getGson() {
        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        x.Ext.init(this);
    }
}
