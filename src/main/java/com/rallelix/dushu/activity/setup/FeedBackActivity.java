/*
 * Collects feedback text, a phone number and a list of picked image paths, and sends them together
 * through UserPre. Tapping the add tile in the grid opens a capture-or-gallery sheet. Each image
 * that TakePhoto returns is appended to goodPathList, which the grid adapter displays. Submitting
 * shows a loading dialog, and a successful response with request code 114 closes the screen.
 */
package com.rallelix.dushu.activity.setup;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.GridImageAdapter;
import com.rallelix.dushu.base.DSPhotoActivity;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.ActionDiaUtil;
import com.rallelix.dushu.utils.FullyGridLayoutManager;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends DSPhotoActivity {

    @Bind(R.id.feedback_edit_content)
    EditText feedbackEditContent;
    @Bind(R.id.feedback_edit_phone)
    EditText feedbackEditPhone;
    UserPre pre;
    private String access_id;
    private String uniqueCode;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list by reference, so paths appended in takeSuccess are both
     * what the grid draws and what saveOpinion passes to YiJianFanKui; duplicates are kept.
     */
    private List<String> goodPathList = new ArrayList<>();
    GridImageAdapter adapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.wenti_fankui));
        pre = new UserPre(this);
        // Both ids are read once here and reused by every submission from this screen.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, true);
        //设置布局管理器
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(goodPathList);
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_tijiao)
    public void onClick() {
        aboutConfirm();

    }
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            toPhoto();
        }
    };
    /**
     * Empty content is rejected with a toast and nothing is sent. The phone field is not checked,
     * so an empty string is passed on as it is.
     */
    private void aboutConfirm() {
        String content = feedbackEditContent.getText().toString();
        String telephone = feedbackEditPhone.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.input_fankui_content), Toast.LENGTH_SHORT).show();
            return;
        }
        //提交意见反馈的加载框
        saveOpinion(content, telephone);

    }

    private void saveOpinion(String content, String telephone) {
        // The dialog opened here is closed in success, which dismisses it before it looks at the
        // request code.
        showDialog();
        pre.YiJianFanKui(access_id, uniqueCode, content, telephone,goodPathList);
    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        dismissDialog();
        // Only code 114 is handled. When isSuccess is false, the activity stays open with the text
        // and images intact, so the user can submit again.
        switch (requestCode) {
            case 114://意见反馈
                BaseBean baseBean1 = (BaseBean) obj;
                if (baseBean1.isSuccess()) {
                    UIUtils.showToastSafe(getResources().getString(R.string.fankui_success));
                    finish();
                }
                break;
        }
    }
    /**
     * initPhoto runs on every tap before the sheet opens, ahead of either callback reading
     * compressConfig, imageUri and cropOptions.
     */
    public void toPhoto(){
        initPhoto();

        ActionDiaUtil.showBottom(context,getResources()
                .getString(R.string.paizhao),getResources().getString(R.string.album),new OnCommonDiaClick(){
            // The left choice takes a new camera picture and the right one picks from the gallery.
            // Both enable compression first and then crop into imageUri.
            @Override
            public void onleftClick() {
                TakePhoto takePhoto = getTakePhoto();
                takePhoto.onEnableCompress(compressConfig, true);
                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
            }

            @Override
            public void onRightClick() {
                TakePhoto takePhoto = getTakePhoto();
                takePhoto.onEnableCompress(compressConfig, true);
                takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
            }
        });

    }

    /**
     * Each returned image path is appended, and the adapter is handed the same list and redrawn in
     * full. Failures and cancellations below leave the list unchanged.
     */
    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getPath();
        goodPathList.add(path);
        adapter.setList(goodPathList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
