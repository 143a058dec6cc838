/*
 * Static helpers over the Umeng share library: each share method builds one media object (a link,
 * an image or music) and opens the share board limited to the three platforms in PLATFORMS, and
 * the result goes to the given listener. The logout methods delete the stored authorization for QQ
 * or WeChat.
 */
package com.rallelix.dushu.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

/**
 * Sharing to QQ / WeChat / WeChat moments through the share board, and signing out of the
 * third-party account.
 */
public class ShareUtils {
    /**
     * Shared by all three share methods, so the board always offers the same three targets in this
     * order.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    /**
     * 分享链接
     *
     * @param image 缩略图地址
     * @param url   链接地址
     */
    public static void shareQQWX(Activity activity, String title, String image, String url, String description,
                                 UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(new UMImage(activity, image));
        new ShareAction(activity).setDisplayList(PLATFORMS).withMedia(web).setCallback(listener).open();
    }

    /**
     * 分享图片
     */
    public static void shareQQWXPic(Activity activity, Bitmap bitmap, UMShareListener listener) {
        // The caller keeps ownership of the bitmap; nothing here recycles it.
        new ShareAction(activity).setDisplayList(PLATFORMS).withMedia(new UMImage(activity, bitmap))
                .setCallback(listener).open();
    }

    /**
     * 分享音乐
     *
     * @param musicUrl  音频地址
     * @param targetUrl 点击后打开的页面
     */
    public static void shareQQWXMusic(Activity activity, String title, String description, String musicUrl,
                                      String targetUrl, UMShareListener listener) {
        UMusic music = new UMusic(musicUrl);
        music.setTitle(title);
        music.setDescription(description);
        music.setmTargetUrl(targetUrl);
        new ShareAction(activity).setDisplayList(PLATFORMS).withMedia(music).setCallback(listener).open();
    }

    /**
     * Each logout removes only its own platform's authorization and reports the outcome to the
     * listener.
     */
    public static void qqLogout(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, listener);
    }

    public static void wxLogout(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, listener);
    }
}
