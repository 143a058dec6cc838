/*
 * Reads the length of an audio file from the media itself, for the playlist screens.
 */
package com.rallelix.dushu.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.draralor.net.utils.GXUtils;

import java.util.HashMap;

/**
 * Audio helpers for the playlist screens.
 */
public class MusicUtils {

    /**
     * Reads the duration in milliseconds from the media itself (a URL or a local file), as text;
     * "" when it cannot be read. Remote files are probed over the network, so this may block.
     */
    public static String getRingDuring(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any path starting with "http", including https, is sent through serverUrl and opened
            // as a remote source with empty headers; anything else is treated as a local path.
            if (path.startsWith("http")) {
                retriever.setDataSource(GXUtils.serverUrl(path), new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The value is the text of a millisecond count, such as "183000"; callers have to
            // parse it themselves.
            return duration == null ? "" : duration;
        } catch (Exception e) {
            // Any failure to open or read the source gives "", the same result as an empty path,
            // so callers need only one check.
            return "";
        } finally {
            // release runs in finally so the retriever is freed on every path, and an error while
            // releasing is ignored.
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }
}
