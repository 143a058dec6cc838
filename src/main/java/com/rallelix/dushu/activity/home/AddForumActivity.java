/*
 * Lets the user write a post of up to 256 characters with up to three pictures and send it through
 * ForumPre. Pictures live in the three slots of picBean: takeoralbum records the slot in type and
 * opens the camera or gallery, takeSuccess stores the returned path in that slot, deleteAlbum
 * shifts later pictures forward, and refreshUi redraws all three slots from picBean. Submit checks
 * the text, gathers the non-empty slots with getPicList and sends them with the stored access_id
 * and uniqueCode. success and onFaild close the progress dialog that submit opened.
 */
package com.rallelix.dushu.activity.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.ScreenUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSPhotoActivity;
import com.rallelix.dushu.bean.PicBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.ForumPre;
import com.rallelix.dushu.utils.ActionDiaUtil;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布话题页面
 */

public class AddForumActivity extends DSPhotoActivity implements TextWatcher {

    @Bind(R.id.pic1)
    LinearLayout linear1;
    @Bind(R.id.pic2)
    LinearLayout linear2;
    @Bind(R.id.pic3)
    LinearLayout linear3;
    @Bind(R.id.iv_photo1)
    ImageView img1;
    @Bind(R.id.iv_photo2)
    ImageView img2;
    @Bind(R.id.iv_photo3)
    ImageView img3;
    @Bind(R.id.iv_close1)
    ImageView imgclose1;
    @Bind(R.id.iv_close2)
    ImageView imgclose2;
    @Bind(R.id.iv_close3)
    ImageView imgclose3;
    @Bind(R.id.et_forumcontent)
    EditText et_forumcontent;
    @Bind(R.id.tv_contentcount)
    TextView tv_contentcount;
    /**
     * Presenter that sends the post; its results come back through success or onFaild.
     */
    private ForumPre pre;
    /**
     * access_id and uniqueCode are read from shared preferences in initView and again in onResume,
     * so values saved while this screen was in the background are used.
     */
    private String access_id = "";
    private String uniqueCode;
    /**
     * Slot number "1", "2" or "3" that the next picked image belongs to; set by takeoralbum and
     * read by takeSuccess.
     */
    private String type = "";
    /**
     * Holds each slot's path and a per-slot file flag; the flag decides whether refreshUi loads a
     * local file or a URL.
     */
    private PicBean picBean = new PicBean();

    @Override
    public int setLayoutId() {
        return R.layout.activity_addforum;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.addforum));
        pre = new ForumPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // The activity itself watches the text field so afterTextChanged can update the counter
        // and cut overlong text.
        et_forumcontent.addTextChangedListener(this);
        // Each picture is sized to about a third of the screen width: with a width of 1080, the
        // width is 1080 / 3 - 15 = 345 and the height 345 - 40 = 305.
        ViewGroup.LayoutParams layoutParams = img1.getLayoutParams();
        layoutParams.width = (ScreenUtils.getScreenWidth(context)) / 3 - 15;
        layoutParams.height = layoutParams.width - 40;
        img1.setLayoutParams(layoutParams);
        layoutParams = img2.getLayoutParams();
        layoutParams.width = (ScreenUtils.getScreenWidth(context)) / 3 - 15;
        layoutParams.height = layoutParams.width - 40;
        img2.setLayoutParams(layoutParams);
        layoutParams = img3.getLayoutParams();
        layoutParams.width = (ScreenUtils.getScreenWidth(context)) / 3 - 15;
        layoutParams.height = layoutParams.width - 40;
        img3.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.iv_photo1, R.id.iv_close1, R.id.iv_photo2, R.id.iv_close2, R.id.iv_photo3, R.id.iv_close3, R.id.tv_sure})
    public void takePhoto(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // An empty field stops here with a hint toast and no dialog; text made only of
                // spaces is not empty and still goes through.
                String content = this.et_forumcontent.getText().toString();
                if (content.equals("")) {
                    UIUtils.showToastSafe(getResources().getString(R.string.forum_hint));
                    return;
                }
                // The dialog opens before the request, and both success and onFaild dismiss it.
                showDialog();
                List<String> listSrt = getPicList();
                // Sends the text, an empty string as the fourth argument, and the gap-free list of
                // picture paths.
                pre.ReleaseForum(access_id, uniqueCode, content, "", listSrt);
                break;
            case R.id.iv_photo1:
                takeoralbum("1");
                break;
            case R.id.iv_close1:
                deleteAlbum("1");
                break;
            case R.id.iv_photo2:
                takeoralbum("2");
                break;
            case R.id.iv_close2:
                deleteAlbum("2");
                break;
            case R.id.iv_photo3:
                takeoralbum("3");
                break;
            case R.id.iv_close3:
                deleteAlbum("3");
                break;
        }

    }


    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            // Only request code 77 is handled; the result is cast to BaseBean and its message is
            // shown whether or not it succeeded.
            case 77:
                BaseBean bean = (BaseBean) obj;
                UIUtils.showToastSafe(bean.getMsg());
                if (bean.isSuccess()) {
                    // On success the caller gets result code 111 with flag "ok" before this screen
                    // closes; on failure the screen stays open so the post can be sent again.
                    Intent data = new Intent();
                    data.putExtra("flag", "ok");
                    setResult(111, data);
                    finish();
                }
                break;
        }

    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    /**
     * Collects the non-empty slots in order, skipping gaps: slots "a", "", "c" give [a, c]. The
     * same list is also stored on picBean.
     */
    public List<String> getPicList() {
        List<String> listStr = new ArrayList<String>();
        if (!TextUtils.isEmpty(picBean.getPic1())) {
            listStr.add(picBean.getPic1());
        }
        if (!TextUtils.isEmpty(picBean.getPic2())) {
            listStr.add(picBean.getPic2());
        }
        if (!TextUtils.isEmpty(picBean.getPic3())) {
            listStr.add(picBean.getPic3());
        }
        picBean.setList(listStr);
        return listStr;
    }

    public void takeoralbum(String mtype) {
        // type must be set before the picker opens, because takeSuccess reads it once the image
        // comes back.
        this.type = mtype;
        // initPhoto comes from DSPhotoActivity and runs before the inherited compressConfig and
        // imageUri are used below.
        initPhoto();
        ActionDiaUtil.showBottom(context, getResources().getString(R.string.paizhao), getResources().getString(R.string.album), new OnCommonDiaClick() {
            @Override
            public void onleftClick() {
                // The left choice captures with the camera into imageUri and the right choice
                // picks from the gallery; both turn compression on first.
                TakePhoto takePhoto = getTakePhoto();
                takePhoto.onEnableCompress(compressConfig, true);
                takePhoto.onPickFromCapture(imageUri);
            }

            @Override
            public void onRightClick() {
                TakePhoto takePhoto = getTakePhoto();
                takePhoto.onEnableCompress(compressConfig, true);
                takePhoto.onPickFromGallery();
            }
        });
    }

    /**
     * Removes one slot and moves later pictures forward so filled slots stay at the front. With A,
     * B, C and num "1": pic2 is B, so pic1 becomes B and pic2 empty; then pic3 is C, so pic2
     * becomes C and pic3 empty, giving B, C, empty. Null slots are read as empty.
     */
    public void deleteAlbum(String num) {
        String pic1 = "";
        pic1 = picBean.getPic1() == null ? "" : picBean.getPic1();
        String pic2 = "";
        pic2 = picBean.getPic2() == null ? "" : picBean.getPic2();
        String pic3 = "";
        pic3 = picBean.getPic3() == null ? "" : picBean.getPic3();
        if (num.equals("1")) {
            if (!pic2.equals("")) {
                picBean.setPic1(pic2);
                picBean.setPic2("");
            } else {
                picBean.setPic1("");
            }
            if (!pic3.equals("")) {
                picBean.setPic2(pic3);
                picBean.setPic3("");
            }
        } else if (num.equals("2")) {
            if (!pic3.equals("")) {
                picBean.setPic2(pic3);
                picBean.setPic3("");
            } else {
                picBean.setPic2("");
            }
        } else if (num.equals("3")) {
            picBean.setPic3("");
        }
        refreshUi();
    }


    /**
     * A filled slot shows its picture and close icon, the first empty slot after a filled one
     * shows the add icon, and slots past that are hidden.
     */
    public void refreshUi() {
        String pic1 = "";
        pic1 = picBean.getPic1() == null ? "" : picBean.getPic1();
        String pic2 = "";
        pic2 = picBean.getPic2() == null ? "" : picBean.getPic2();
        String pic3 = "";
        pic3 = picBean.getPic3() == null ? "" : picBean.getPic3();
        if (!pic1.equals("")) {
            imgclose1.setVisibility(View.VISIBLE);
            // A file-flagged slot is shown from local storage; otherwise the path is appended to a
            // fixed host URL and loaded with a placeholder image, and the flag is then set.
            if (picBean.isFile1()) {
                ImageUtils.ShowImageFile(context, new File(pic1), img1);
            } else {
                picBean.setFile1(true);
                ImageUtils.GlideShowImageCrop(context, "http://www.app-host.example/" + pic1, img1, R.drawable.pic_nopic);
            }
        } else {
            // With slot 1 empty, slot 1 becomes the add button and slot 2 is made invisible, which
            // keeps its space in the layout.
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.INVISIBLE);
            imgclose1.setVisibility(View.GONE);
            img1.setVisibility(View.VISIBLE);
            img1.setImageResource(R.drawable.icon_addpic);
        }
        if (!pic2.equals("")) {
            linear2.setVisibility(View.VISIBLE);
            imgclose2.setVisibility(View.VISIBLE);
            if (picBean.isFile2()) {
                ImageUtils.ShowImageFile(context, new File(pic2), img2);
            } else {
                picBean.setFile2(true);
                ImageUtils.GlideShowImageCrop(context, "http://www.app-host.example/" + pic2, img2, R.drawable.pic_nopic);
            }

        } else if (!pic1.equals("")) {
            linear2.setVisibility(View.VISIBLE);
            imgclose2.setVisibility(View.GONE);
            img2.setVisibility(View.VISIBLE);
            img2.setImageResource(R.drawable.icon_addpic);
        }
        if (!pic3.equals("")) {
            linear3.setVisibility(View.VISIBLE);
            imgclose3.setVisibility(View.VISIBLE);
            if (picBean.isFile3()) {
                ImageUtils.ShowImageFile(context, new File(pic3), img3);
            } else {
                picBean.setFile3(true);
                ImageUtils.GlideShowImageCrop(context, "http://www.app-host.example/" + pic3, img3, R.drawable.pic_nopic);
            }

        } else if (!pic2.equals("")) {
            linear3.setVisibility(View.VISIBLE);
            imgclose3.setVisibility(View.GONE);
            img3.setVisibility(View.VISIBLE);
            img3.setImageResource(R.drawable.icon_addpic);
        } else {
            linear3.setVisibility(View.INVISIBLE);
        }
        // Closes any dialog still open, since refreshUi also runs after a picture comes back.
        dismissDialog();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Counts the characters left out of 256. Text beyond 256 is cut off, while the field keeps
     * focus so text can still be removed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String txt = et_forumcontent.getText().toString();
        int txtLen = txt.length();
        // lost is the room left; with 260 characters it is -4, so characters 256 to 259 are
        // deleted.
        int lost = 256 - txtLen;
        if (lost < 0) {
            // Deleting from s calls afterTextChanged again with 256 characters, and that pass
            // shows "0/256字"; the return keeps this pass from writing a negative count.
            s.delete(256, txtLen);
            return;
        }
        this.tv_contentcount.setText(lost + "/256字");
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("suss", "takeFail:" + result.getImage().getPath());
        // The stored path is the one TakePhoto returns, after the compression turned on in
        // takeoralbum.
        String path = result.getImage().getPath();
        File file = new File(path);
        Log.e("Size", "" + file.length());
        Log.e("suss", "takephoto:" + path);
        // The slot comes from type as set by the last takeoralbum, and a path stored here is
        // flagged as a local file.
        if (type.equals("1")) {
            picBean.setPic1(path);
            picBean.setFile1(true);
            ImageUtils.ShowImageFile(context, new File(path), img1);
        } else if (type.equals("2")) {
            picBean.setPic2(path);
            picBean.setFile2(true);
            ImageUtils.ShowImageFile(context, new File(path), img2);
        } else if (type.equals("3")) {
            picBean.setPic3(path);
            picBean.setFile3(true);
            ImageUtils.ShowImageFile(context, new File(path), img3);
        }
        // refreshUi then updates the close icons and the next add button for the new slot.
        refreshUi();
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
