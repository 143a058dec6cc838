/*
 * Settings screen that can wipe one user's downloads and open the about page. It loads the
 * signed-in user's download records with downstate 2 from DownLoadSqlite into list and reloads
 * them when the login changes. On a confirmed clear, it uses that list to reset each URL's cached
 * int and delete each file, and then removes the matching rows.
 */
package com.rallelix.dushu.activity.setup;

import android.view.View;

import butterknife.OnClick;

import com.draralor.utils.FileUtils;
import com.draralor.utils.SharePreUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;

import java.util.ArrayList;
import java.util.List;

public class SetUpActivity extends DSActivity {
    private DownLoadSqlite helper;
    private String access_id;
    private List<DownLoadBean> list = new ArrayList<>();
    /**
     * Passed to both the query in getList and the delete in clearDown, so clearing targets the
     * same kind of rows that getList loaded.
     */
    private int downstate = 2;
    @Override
    public int setLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.setup));
        // Paired with unregistLogin in onDestroy.
        registLogin();
        helper = new DownLoadSqlite(context);
        access_id= SharePreferenceUtil.getSharedStringData(context,"access_id");
        getList();
    }

    public void getList(){
        list.clear();
        // Snapshot taken at startup and on login change; downloads finished later are not in list
        // until getList runs again.
        List<DownLoadBean>dateList=helper.getDownLoadList(access_id,downstate);
        for (int i=0;i<dateList.size();i++){
            list.add(dateList.get(i));
        }
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        // Refresh the id and reload list for the current user's downloads.
        access_id= SharePreferenceUtil.getSharedStringData(context,"access_id");
        getList();
    }



    @OnClick(R.id.linear_cleardown)
    public void clearDown(View view) {
        //清除下载
        if (isLogin(access_id)){

            WinDialog.showCommenDialog(context,
                    getResources().getString(R.string.cleartishi),
                    getResources().getString(R.string.wait),
                    getResources().getString(R.string.sure), new OnCommonDiaClick() {
                        @Override
                        public void onleftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // For each loaded record, the URL-keyed int cache is reset to 0 and
                            // the file at its hashed path is deleted. Only then are the database
                            // rows removed. An empty list still runs the delete. The left button
                            // does nothing.
                            for(int i=0;i<list.size();i++){
                                SharePreUtils.getUtils().putIntCache(list.get(i).getUrl(), 0);
                                //删除文件
                                FileUtils.deleteFile(FileUtils.getHashPath(list.get(i).getUrl()));
                            }
                            //清除数据
                            helper.deleteDown(access_id,downstate);
                        }
                    },false);
        }
    }

    @OnClick(R.id.linear_aboutus)
    public void aboutUs(View view) {
        //关于我们
        gotoActivity(AboutusActivity.class);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistLogin();
    }
}
