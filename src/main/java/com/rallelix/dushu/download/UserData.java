/*
 * Keeps a static list of DownLoadBean and saves it as JSON text in the SharePreUtils cache under
 * the key "video".
 */
package com.rallelix.dushu.download;

import com.draralor.utils.JSONUtils;
import com.draralor.utils.SharePreUtils;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.bean.DownLoadBean;

import java.util.List;

public class UserData {
    public static List<DownLoadBean> vedioList;

    public static  void saveVideoList() {
        final String text = JSONUtils.getJson(vedioList);
        SharePreUtils.getUtils().putStringCache("video", text);
    }
    public static void saveViedio(DownLoadBean dataBean) {
        new DownLoadSqlite(MyApp.getInstance().getApplicationContext());
    }


}
