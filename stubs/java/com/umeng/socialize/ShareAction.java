/* Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): open() shows
 * the share board (a list of the platforms); picking one reports onStart, then onResult on the
 * main looper. No share target exists here, so the content goes only to the log (tag ShareAction). */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
    private BaseMediaObject media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                })
                .show();
    }

    private void share(final SHARE_MEDIA platform) {
        Log.i("ShareAction", platform.getShowWord() + ": " + media);
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        UMShareAPI.post(new Runnable() {
            @Override
            public void run() {
                if (media == null) {
                    listener.onError(platform, new Throwable("nothing to share"));
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }
}
