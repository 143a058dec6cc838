/*
 * Wraps Glide loads into one-line calls. Each method builds one request for the given context and
 * view, differing only in which options it adds. Remote URLs go through GXUtils.serverUrl first;
 * Uri, file and resource loads do not.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.draralor.net.utils.GXUtils;

import java.io.File;

/**
 * Image loading through Glide. Callers pass full URLs (they join the API's relative paths to a
 * host themselves); every URL goes through GXUtils.serverUrl. Where a drawable is given it is
 * shown while loading and when the load fails.
 */
public class ImageUtils {

    public static void GlideShowImage(Context context, String url, ImageView view, int placeholder) {
        // The same drawable is used while loading and on failure, so a broken URL leaves the
        // placeholder in place.
        Glide.with(context).load(GXUtils.serverUrl(url)).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Decodes as a still bitmap (no GIF animation, no cross-fade). */
    public static void GlideShowImageAsBitmap(Context context, String url, ImageView view, int placeholder) {
        // asBitmap makes Glide decode a still image, so an animated source shows only one frame.
        Glide.with(context).load(GXUtils.serverUrl(url)).asBitmap().placeholder(placeholder).error(placeholder).into(view);
    }

    /** Scales to fill the view and crops the overflow. */
    public static void GlideShowImageCrop(Context context, String url, ImageView view, int placeholder) {
        // centerCrop fills the whole view and cuts off whatever overflows, so nothing is stretched
        // out of proportion.
        Glide.with(context).load(GXUtils.serverUrl(url)).centerCrop().placeholder(placeholder).error(placeholder).into(view);
    }

    /** Caches both the original and the resized image on disk. */
    public static void GlideShowImageAll(Context context, String url, ImageView view, int placeholder) {
        // ALL keeps both the source and the resized result on disk, so another size of the same
        // URL can be made without downloading it again.
        Glide.with(context).load(GXUtils.serverUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(placeholder).into(view);
    }

    /** Carousel banner: cropped to the banner's size, without the fade-in. */
    public static void GlideLunboImg(Context context, String url, ImageView view, int placeholder) {
        // dontAnimate skips the fade, so a carousel page that is recycled shows its image at once.
        Glide.with(context).load(GXUtils.serverUrl(url)).centerCrop().dontAnimate()
                .placeholder(placeholder).error(placeholder).into(view);
    }

    public static void GlideShowUri(Context context, Uri uri, ImageView view, int placeholder) {
        // A local or content Uri is loaded as is, without serverUrl, cropped to fill the view.
        Glide.with(context).load(uri).centerCrop().placeholder(placeholder).error(placeholder).into(view);
    }

    public static void GlideShowId(Context context, int resId, ImageView view) {
        // No placeholder or error image is set here; the resource is loaded as it is.
        Glide.with(context).load(resId).into(view);
    }

    /** Loads with a transformation, e.g. new CircleTransform() for round avatars. */
    public static void ShowImagCrop(Context context, String url, ImageView view, BitmapTransformation transformation) {
        // Any BitmapTransformation can be passed; no placeholder or error image is set.
        Glide.with(context).load(GXUtils.serverUrl(url)).transform(transformation).into(view);
    }

    public static void ShowImageFile(Context context, File file, ImageView view) {
        // A local file is cropped to fill the view, with no placeholder.
        Glide.with(context).load(file).centerCrop().into(view);
    }
}
