/*
 * Shows one note handed over by the list screen and lets the user delete it or remove it from
 * their collection, depending on the tab it came from. initView fills the title, content, time,
 * address and image grid from the NoteBean extra, and labels the right title button according to
 * topNum. right sends the matching request through NoteBookPre or CommentPre. A successful reply
 * returns flag "ok" to the caller and closes the screen, while a failed one only dismisses the
 * progress dialog.
 */
package com.rallelix.dushu.activity.notebook;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ImgGridViewAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.GetNoteListBean;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.NoteBookPre;
import com.rallelix.dushu.utils.MyGridView;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记的详情
 *
 */
public class NoteBookDetailActivity extends DSActivity {

    @Bind(R.id.tv_notetitle)
    TextView tv_notetitle;
    @Bind(R.id.tv_notecontent)
    TextView tv_notecontent;
    @Bind(R.id.title_right_tv)
    TextView tv_right;//删除或取消收藏
    @Bind(R.id.tv_time)
    TextView tv_time;//时间
    @Bind(R.id.tv_address)
    TextView tv_address;//地址

    @Bind(R.id.gridView)
    MyGridView gridView;
    ImgGridViewAdapter adapter;//九宫格
    private CommentPre pre;
    private String access_id;
    private String uniqueCode;
    /**
     * Read once in initView from the NoteBean extra and then dereferenced without a null check.
     */
    private GetNoteListBean.ResultBean.OntesListBean listBean;
    /**
     * Operation type sent with CollectOrDisCollect; it is the same value the list screen sends.
     */
    private String type = "2";
    private NoteBookPre notePre;
    /**
     * Tab the note came from: 1 or 3 leads to delete and 2 to uncollect. The default 0 matches
     * neither branch and leaves the button label unchanged.
     */
    private int topNum;
    List<String> list = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_notebookdetail;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        pre = new CommentPre(this);
        notePre = new NoteBookPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        listBean = (GetNoteListBean.ResultBean.OntesListBean) getIntent().getSerializableExtra("NoteBean");
        topNum = getIntent().getIntExtra("topNum", 0);

        String title;
        String content;
        String time;
        String address;
        // Missing fields become empty strings, so each TextView shows a blank instead of receiving
        // null.
        if (listBean.getTitle()==null){
            title="";
        }else {
            title=listBean.getTitle();
        }
        if (listBean.getContent()==null){
            content="";
        }else {
            content=listBean.getContent();
        }
        if (listBean.getAddTime()==null){
            time="";
        }else {
            time=listBean.getAddTime();
        }
        if (listBean.getAddress()==null){
            address="";
        }else {
            address=listBean.getAddress();
        }

        tv_notetitle.setText(title);
        tv_notecontent.setText(content);
        tv_address.setText(address);
        tv_time.setText(time);
        list.addAll(listBean.getImageList());
        adapter = new ImgGridViewAdapter(list, this);
        gridView.setAdapter(adapter);
        // One column per image keeps all images on a single row; for example, 3 images give 3
        // columns.
        gridView.setNumColumns(list.size());
        if (topNum == 1 || topNum == 3)
        {
            tv_right.setText(getResources().getString(R.string.delete));
        }
        else if (topNum == 2)
        {
            tv_right.setText(getResources().getString(R.string.quxiaocollect));
        }

    }

    @OnClick(R.id.title_back_imag)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.title_right_tv)
    public void right(View view) {
        showDialog();
        // Follows the same split as the label. Notes from tab 1 or 3 are deleted by uid, and a
        // note from tab 2 is removed from the collection by uid.
        if (topNum == 1 || topNum == 3) {
            notePre.deleteNotes(access_id, uniqueCode, "" + listBean.getUid());
        } else if (topNum == 2) {
            pre.CollectOrDisCollect(access_id, uniqueCode, type, "" + listBean.getUid());
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            // Codes 73 and 61 both end in operaSucc, which expects a BaseBean.
            case 73:
                operaSucc(obj);
                break;
            case 61:
                operaSucc(obj);
                break;
        }
    }

    public void operaSucc(Object obj) {
        BaseBean baseBean = (BaseBean) obj;
        // The server message is shown whether or not the operation succeeded; on failure the
        // screen stays open.
        UIUtils.showToastSafe(baseBean.getMsg());
        if (baseBean.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("flag", "ok");
            // Result code 111 with flag "ok" makes NoteBookActivity reload its current tab from
            // page 1.
            setResult(111, intent);
            finish();
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // A failed request only closes the progress dialog, so the user can tap the button again.
        dismissDialog();
    }
}
