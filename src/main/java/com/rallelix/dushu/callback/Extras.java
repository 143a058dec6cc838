/*
 * Shared string keys for intent extras: music list type, category id and notification click.
 */
package com.rallelix.dushu.callback;

public interface Extras {
    /**
     * 音乐分类的列表数据key
     */
    String MUSIC_LIST_TYPE = "music_list_type";

    /**
     * 音乐分类的数据id
     */
    String TING_UID = "ting_uid";

    //通知栏点击的 key
    String EXTRA_NOTIFICATION = "com.rallelix.dushu.notification";
}
