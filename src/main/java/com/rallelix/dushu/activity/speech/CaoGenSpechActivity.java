/*
 * Shows a paged list of grass-roots speeches and lets a logged-in user start a new one. initView
 * attaches the pull-to-refresh list to the shared list field, and initData asks SpeechPre for page
 * one. success handles responses tagged 107 by replacing or extending the list and recording
 * whether more pages exist. Refresh resets pageNumber to 1, load-more advances it, and onFaild
 * steps it back. Credentials are reread from shared preferences in initView, onResume and
 * refushLogin.
 */
package com.rallelix.dushu.activity.speech;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.release.AddReleaseActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.adapter.SpechArticleAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetGrassSpeechListBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 草根演说
 */
public class CaoGenSpechActivity extends DSActivity implements MyOnItemClick {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView loadmoreListView;

    private SpechArticleAdapter adapter;
    /**
     * Backing data for the adapter; the same instance is cleared and refilled in place, so the
     * adapter keeps seeing it.
     */
    private List<GetGrassSpeechListBean.ResultBean.GrassSpeechListBean> list = new ArrayList();
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Turned off when a page comes back with fewer than ten items; once false, load-more only
     * closes the spinner.
     */
    private boolean ishasMore = true;
    private String access_id = "";
    private String uniqueCode = "";
    private SpeechPre pre;
    /**
     * Stays -1 until the first successful list response sets it from the result type; spech treats
     * 1 as needing a VIP upgrade.
     */
    private int vipType=-1;
    @Override
    public int setLayoutId() {
        return R.layout.activity_spechlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id =(String) SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode =(String) SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.yanshuo));
        pre = new SpeechPre(this);
        registLogin();
        loadmoreListView.setLinearLayout();
        access_id =(String) SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode =(String) SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        adapter = new SpechArticleAdapter(context, list,this);
        loadmoreListView.setAdapter(adapter);
        loadmoreListView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                if (ishasMore) {
                    pageNumber = pageNumber + 1;
                    getList();
                } else {
                    load();
                }
            }
        });
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        access_id =(String) SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode =(String) SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    /**
     * Closes the refresh or load-more indicator 500 ms later; the null check covers calls made
     * after unbind has cleared the field.
     */
    public void load() {
        if (loadmoreListView != null) {
            loadmoreListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadmoreListView.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    public void getList() {
        showDialog();
        pre.getGrassSpeechList(access_id,uniqueCode,pageNumber,pageSize);
    }

    @Override
    public void initData() {
        getList();
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        // The indicator is closed for every response, including unsuccessful ones and other
        // request codes.
        load();
        switch (requestCode){
            case 107:
                GetGrassSpeechListBean grassSpeechListBean= (GetGrassSpeechListBean) obj;
                if(grassSpeechListBean.isSuccess()){
                    vipType=grassSpeechListBean.getResult().getType();
                    // Page one replaces the list and later pages append: a refresh clears the list
                    // and adds ten rows, then a load-more adds page 2 below them.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    list.addAll(grassSpeechListBean.getResult().getGrassSpeechList());
                    // Compares against 10, the same value as pageSize: a page of seven rows marks
                    // the end, while exactly ten leaves load-more enabled.
                    if (grassSpeechListBean.getResult().getGrassSpeechList().size() < 10)
                        ishasMore = false;
                    else
                        ishasMore = true;
                    adapter.notifyDataSetChanged();
                }else{
                    UIUtils.showToastSafe(grassSpeechListBean.getMsg());
                }

                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Undoes the load-more increment so the next pull asks for the same page again: going from
        // 2 to 3 and failing returns to 2, and the next load-more requests 3 again.
        if (pageNumber > 1) {
            pageNumber = pageNumber - 1;
        }
        load();
    }

    @OnClick(R.id.iv_spech)
    public void spech(View view) {
        // Does nothing unless isLogin accepts the current access_id. A vipType of 1 opens a dialog
        // whose right button leads to VipActivity; any other value, including the initial -1,
        // opens AddReleaseActivity.
        if(isLogin(access_id)){
            if(vipType==1){
                WinDialog.showCommenDialog(context, getResources().getString(R.string.viptishi), getResources().getString(R.string.later), getResources().getString(R.string.startvip), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        gotoActivity(VipActivity.class);
                    }
                },false);
            }else{
                gotoActivity(AddReleaseActivity.class);
            }
        }

    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isspeech", true);
        // The clicked position indexes the same list the adapter shows; the row's uid is passed as
        // a string under readId, with isspeech set to true.
        bundle.putString("readId", list.get(position).getUid()+"");
        gotoActivity(ArticleModeActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistLogin();
    }

}
