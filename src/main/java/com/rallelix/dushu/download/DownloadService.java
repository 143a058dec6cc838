/*
 * Unbound service that turns intents, such as those DownloadUtils sends, into download actions,
 * keeping one DownloadUtils per url in utilsMap for as long as the service lives. The int extra
 * "data" selects START, PAUSE or STOP: START reuses or creates the url's DownloadUtils, PAUSE
 * forwards only when the url is already known, and STOP cancels every stored download. Any other
 * value, including the default 0 when "data" is missing, does nothing.
 */
package com.rallelix.dushu.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.draralor.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {


    public static final int START = 0x6f;
    public static final int PAUSE = 0x70;
    public static final int STOP = 0x71;

    Map<String,DownloadUtils> utilsMap = new HashMap<String, DownloadUtils>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent makes getIntExtra throw; the exception is caught and logged below.
        try{
        int data = intent.getIntExtra("data",0);
        String name =  intent.getStringExtra("name");
        String url =  intent.getStringExtra("url");

            switch (data){
                case START:
                    // A url's DownloadUtils is created once and reused by later START intents;
                    // startDownLoad itself ignores a repeat while that url is still downloading.
                    if(!utilsMap.containsKey(url)) {
                        DownloadUtils startutils = new DownloadUtils();
                        startutils.startDownLoad(url,name);
                        utilsMap.put(url,startutils);
                    }else{
                        DownloadUtils downloadUtils = utilsMap.get(url);
                        downloadUtils.startDownLoad(url,name);
                    }

                    break;
                case PAUSE:
                    if(utilsMap.containsKey(url)) {
                        DownloadUtils downloadUtils = utilsMap.get(url);
                        downloadUtils.pauseDownLoad(url);
                    }
                    break;
                case STOP:
                    try {
                        // Cancels each download but keeps the map entries, so a later START for
                        // the same url reuses the same object.
                        for (Map.Entry<String, DownloadUtils> entry : utilsMap.entrySet()) {
                            entry.getValue().stopDownLoad();
                        }
                    }catch (Exception e){

                    }
                    break;
            }
        }catch (Exception e){
            LogUtils.e("下载出错");
            e.printStackTrace();
        }


        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }
}
