/*
 * Shows the signed-in user's own speech entries in a paged pull-to-refresh list and lets them
 * open, edit, add or delete one. List requests go through SpeechPre and come back to success or
 * onFaild. There, request code 109 replaces or appends a page, and code 112 shows a message and
 * reloads page one on success. Deleting checks for and removes the entry's audio and video objects
 * in the "bookapp-media" bucket one after the other through async callbacks, and asks the server
 * to delete the record only once mediaDel and videoDel are both set, with delBean holding the
 * entry across those threads.
 */
package com.rallelix.dushu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.release.AddReleaseActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.adapter.MyReleaseAdapter;
import com.rallelix.dushu.base.DSUploadFragment;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MyGrassSpeechListBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OnOperaTwoClick;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's item-click and edit/delete button listener and as the add-button
 * listener, all wired up in initView.
 */
public class MySpeechFragment extends DSUploadFragment implements MyOnItemClick, OnOperaTwoClick, View.OnClickListener {

    private SpeechPre pre;
    /**
     * The same list instance is handed to the adapter, so changes made here followed by
     * notifyDataSetChanged show on screen.
     */
    private List<MyGrassSpeechListBean.ResultBean> list = new ArrayList<>();
    private String uniqueCode, access_id;
    private PullLoadMoreRecyclerView pullloadmore;
    /**
     * One-based page index, reset to 1 for a refresh and for reloads after an edit, an add or a
     * successful code 112 result.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Set after each page arrives; false stops onLoadMore from requesting further pages.
     */
    private boolean ishasMore = true;
    private MyReleaseAdapter adapter;
    private int selPosition;

    private LinearLayout linear_newrelease;

    @Override
    public int setLayoutId() {
        return R.layout.activity_myreleaselist;
    }

    /**
     * Volatile because the flags are reset on the main thread, then set on the deletion thread and
     * in OSS delete callbacks.
     */
    private volatile boolean videoDel = false;
    private volatile boolean mediaDel = false;
    private volatile MyGrassSpeechListBean.ResultBean delBean;
    private int vipType = 0;

    @Override
    public void initView(View v) {
        pre = new SpeechPre(this);
        initUpload();
        // Read once here, so a VIP change made later is only seen when the view is created again.
        vipType = SharePreferenceUtil.getSharedIntData(context, "vipType");

        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        pullloadmore = (PullLoadMoreRecyclerView) findView(R.id.pullloadmore);

        linear_newrelease = (LinearLayout) findView(R.id.linear_newrelease);

        pullloadmore.setLinearLayout();
        adapter = new MyReleaseAdapter(context, list, this, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // When the last page was short, no request is made and load() only ends the
                // loading indicator.
                if (ishasMore) {
                    pageNumber++;
                    getList();
                } else
                    load();
            }
        });

        linear_newrelease.setOnClickListener(this);
    }

    /**
     * Ends the refresh or load-more indicator after a 500 ms delay; the null check covers calls
     * made before initView has found the view.
     */
    public void load() {
        if (pullloadmore != null)
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // The add and edit screens are both started with request code 109, and a returned
            // "flag" of "ok" reloads from page one.
            switch (requestCode) {
                case 109:
                    if (data.getStringExtra("flag").equals("ok")) {
                        pageNumber = 1;
                        getList();
                    }
                    break;
            }
        }
    }

    public void getList() {
        // The progress dialog opened here is dismissed in both success and onFaild.
        showDialog();
        pre.getMyGrassSpeechList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void initData(View view) {
        getList();
    }

    @Override
    public void OnItemClick(View view, int position) {
        // Opens the entry in ArticleModeActivity, passing its uid as a string readId and marking
        // it as a speech.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isspeech", true);
        bundle.putString("readId", list.get(position).getUid() + "");
        gotoActivity(ArticleModeActivity.class, bundle);
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Runs for every request code, so the dialog and the list indicator are cleared for delete
        // results as well as list results.
        dismissDialog();
        load();
        switch (requestCode) {
            case 109:
                MyGrassSpeechListBean listBean = (MyGrassSpeechListBean) obj;
                if (listBean.isSuccess()) {
                    // Page one replaces the list contents; later pages are appended.
                    if (pageNumber == 1)
                        list.clear();
                    list.addAll(listBean.getResult());
                    // A page with fewer than 10 items counts as the last, e.g. 7 results set this
                    // false, while exactly 10 keep it true and allow one more request, which may
                    // come back empty.
                    ishasMore = listBean.getResult().size() < 10 ? false : true;
                    adapter.notifyDataSetChanged();
                } else
                    UIUtils.showToastSafe(listBean.getMsg());
                break;
            case 112:
                BaseBean baseBean = (BaseBean) obj;
                UIUtils.showToastSafe(baseBean.getMsg());
                if (baseBean.isSuccess()) {
                    pageNumber = 1;
                    getList();
                }
                break;
        }
    }

    public boolean isExitAli(String objectkey) {
        // The key is everything from the first "speech" onward, e.g. "x/speech/a.mp3" becomes
        // "speech/a.mp3"; a value without "speech" makes substring throw. The exists check is a
        // blocking network call, which is why onRightClick runs it on a new thread, and any client
        // or service error leaves the result false, so the file is treated as absent.
        String ossKey = objectkey.substring(objectkey.indexOf("speech"),
                objectkey.length());
        boolean exist = false;
        try {
            exist = MySpeechFragment.this.oss.doesObjectExist("bookapp-media", ossKey);

            if (exist) {
                Log.e("doesObjectExist", "true");
            } else {
                Log.e("doesObjectExist", "false");
            }
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("RequestId", e.getRequestId());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }
        return exist;
    }

    public void deleteAli(String objectkey, String type) {
        String ossKey = objectkey.substring(objectkey.indexOf("speech"),
                objectkey.length());
        // Uses the same derived key as isExitAli; the outcome arrives in the callback below, which
        // may check and delete the entry's other file before the record is removed. type names the
        // file this call was started for.
        DeleteObjectRequest delete = new DeleteObjectRequest("bookapp-media", ossKey);
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.e("asyncCopyAndDelObject", "success!");
                // The list entry is the one captured when the delete was confirmed, so a refresh
                // in the meantime does not change which item is checked and removed.
                MyGrassSpeechListBean.ResultBean resultBean = delBean;

                // After the audio is gone, an existing video is deleted with the same "media"
                // type, so that second callback returns to this branch, finds the video no longer
                // exists and sets videoDel, which lets the record delete go ahead.
                if (type.equals("media")) {
                    mediaDel = true;
                    String video = resultBean.getVideo() == null ? "" : resultBean.getVideo();
                    if (!video.equals("")) {
                        if (isExitAli(video)) {
                            deleteAli(video, type);
                            Log.e("deleteVideo---", "deleteVideo");
                        } else {
                            videoDel = true;
                            Log.e("novideo---", "novideo");
                        }
                    } else {
                        videoDel = true;
                        Log.e("novideo---", "novideo");
                    }
                }

                // Mirrors the audio branch; it is reached when onRightClick found no audio to
                // delete first, so its audio check normally ends by setting mediaDel.
                if (type.equals("video")) {
                    videoDel = true;
                    String audio = resultBean.getAudio() == null ? "" : resultBean.getAudio();
                    if (!audio.equals("")) {
                        if (isExitAli(audio)) {
                            deleteAli(audio, type);
                            Log.e("deleteAudio---", "deleteAudio");
                        } else {
                            mediaDel = true;
                            Log.e("nomedia---", "nomedia");
                        }
                    } else {
                        mediaDel = true;
                        Log.e("nomedia---", "nomedia");
                    }
                }

                // Both flags set means neither file is left in storage, so the server record is
                // removed.
                if (mediaDel && videoDel) {
                    Log.e("delSuccess", "音视频删除成功");
                    pre.deleteGrassSpeech(access_id, uniqueCode, resultBean.getUid() + "");
                }
            }


            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // A failed list request rolls back the page it advanced to, e.g. a failed page 3 leaves
        // pageNumber at 2 so the next load-more asks for page 3 again.
        if (requestCode == 109 && pageNumber > 1)
            pageNumber--;
        load();
    }

    @Override
    public void onleftClick(int positon) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("speech", list.get(positon));
        // Request code 109 makes onActivityResult reload page one after a successful edit.
        gotoActivityForResult(AddReleaseActivity.class, bundle, 109);
    }

    @Override
    public void onRightClick(int positon) {
        selPosition = positon;
        // Only the dialog's right button starts the deletion; the left button does nothing.
        WinDialog.showCommenDialog(context, getResources().getString(R.string.speechtishi), getResources().getString(R.string.wait), getResources().getString(R.string.sure), new OnCommonDiaClick() {
            @Override
            public void onleftClick() {

            }

            @Override
            public void onRightClick() {
                // each deletion starts with both files still pending
                mediaDel = false;
                videoDel = false;
                // The item is read here on the main thread, so delBean and the worker refer to the
                // same entry even if the list reloads afterwards.
                final MyGrassSpeechListBean.ResultBean bean = list.get(positon);
                delBean = bean;
                // A separate thread is needed because isExitAli blocks on the network.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String audio = bean.getAudio();
                        String video = bean.getVideo();
                        // A null or empty address counts as no file and marks that side done
                        // without a storage call.
                        if (audio != null && !audio.equals("")) {
                            // If the audio exists, its async callback chains on to the video, so the
                            // video block below is skipped.
                            if (isExitAli(audio)) {
                                deleteAli(audio, "media");
                                Log.e("delAudio---", "deleteAudio");
                                return;
                            } else {
                                mediaDel = true;
                                Log.e("nomedia---", "nomedia");
                            }
                        } else {
                            mediaDel = true;
                            Log.e("nomedia---", "nomedia");
                        }

                        // Reached only when no audio delete was started, so the video is handled
                        // here and its callback then rechecks the audio side.
                        if (video != null && !video.equals("")) {
                            if (isExitAli(video)) {
                                deleteAli(video, "video");
                                Log.e("delVideo---", "deleteVideo");
                                return;
                            } else {
                                videoDel = true;
                                Log.e("novideo---", "novideo");
                            }
                        } else {
                            videoDel = true;
                            Log.e("novideo---", "novideo");
                        }

                        // Both flags can only be set here when neither file needed deleting, so
                        // the record is removed straight away.
                        if (videoDel && mediaDel) {
                            Log.e("delSuccess", "音视频删除成功");
                            pre.deleteGrassSpeech(access_id, uniqueCode, bean.getUid() + "");
                        }
                    }
                }).start();

            }
        }, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_newrelease:
                // Only logged-in users continue; a vipType of 1 shows an upgrade prompt leading to
                // VipActivity instead of the add screen.
                if (isLogin(access_id)) {

                    if (vipType == 1 && vipType != 0) {
                        WinDialog.showCommenDialog(context, getResources().getString(R.string.viptishi), getResources().getString(R.string.later), getResources().getString(R.string.startvip), new OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                gotoActivity(VipActivity.class);
                            }
                        }, false);
                    } else {
                        // Request code 109 lets onActivityResult reload page one after a new entry
                        // is saved.
                        gotoActivityForResult(AddReleaseActivity.class, new Bundle(), 109);
                    }
                }
                break;
        }
    }
}
