/*
 * Shows the user's notes in a paged pull-to-refresh list with three tabs: own notes, notes the
 * user collected, and the user's notes collected by others. topNum holds the selected tab and
 * pageNumber the page. Tab clicks, refresh, load-more and returns from other screens set these
 * fields and then call getNoteList, which shows a progress dialog and sends the request through
 * NoteBookPre. Replies arrive in success or onFaild, keyed by request code; these fill myList,
 * update the tab counters and end the pull animation. A separate button fetches a batch of notes
 * into noteList and shows it in a dialog, from which a note can be collected through CommentPre.
 */
package com.rallelix.dushu.activity.notebook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.NoteBookAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.CollectNoteListBean;
import com.rallelix.dushu.bean.GetNoteListBean;
import com.rallelix.dushu.callback.OnOperaTwoClick;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.NoteBookPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记本
 */

public class NoteBookActivity extends DSActivity implements MyOnItemClick {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    /**
     * Built over myList in initView. myList is only cleared and appended to, never reassigned, so
     * notifyDataSetChanged reflects each change.
     */
    private NoteBookAdapter adapter;
    //我的笔记列表
    private List<GetNoteListBean.ResultBean.OntesListBean> myList = new ArrayList<>();
    private String access_id;
    private String uniqueCode;
    private NoteBookPre pre;
    private CommentPre commentPre;
    @Bind(R.id.tv_note2)
    TextView tv_note2;
    @Bind(R.id.tv_note3)
    TextView tv_note3;
    //三个选项卡下方的选中指示条
    @Bind(R.id.tv_notecheck1)
    TextView tv_notecheck1;
    @Bind(R.id.tv_notecheck2)
    TextView tv_notecheck2;
    @Bind(R.id.tv_notecheck3)
    TextView tv_notecheck3;
    /**
     * Backs the dialog opened by the 74 reply, so dialog indexes point into this list. laoNote
     * empties it first so each dialog shows only the newest batch.
     */
    private List<CollectNoteListBean.ResultBean> noteList = new ArrayList<>();
    /**
     * Selected tab, 1 to 3. getNoteList reads it to choose the request, and it is also passed to
     * the detail screen.
     */
    private int topNum = 1;
    private int collectType = 1;
    /**
     * Sent as the operation type when a note is collected from the dialog.
     */
    private int type = 2;
    /**
     * One-based page. It is reset to 1 on refresh, tab changes and reloads, raised on load-more,
     * and stepped back when a list request fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Intent extra; only the value 1 changes the start-up tab, while any other value, including
     * the default -1, keeps tab 1.
     */
    private int iscollect=-1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_notebook;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so later requests use the credentials currently stored, even if
        // they changed while another screen was in front.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        pre = new NoteBookPre(this);
        commentPre = new CommentPre(this);
        iscollect=getIntent().getIntExtra("iscollect",-1);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        adapter = new NoteBookAdapter(context, myList, this);
        pullloadmore.setLinearLayout();
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so getNoteSucc clears myList before adding the new
                // rows.
                pageNumber = 1;
                getNoteList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; onFaild steps it back if the
                // request fails.
                pageNumber++;
                getNoteList();
            }
        });
        // When opened with iscollect 1, the screen starts on the third tab, highlights its
        // indicator and loads it at once.
        if (iscollect==1){
            topNum = 3;
            collectType=2;
            changeBg(tv_notecheck3);
            getNoteList();
        }
    }

    public void onload() {
        if (pullloadmore != null) {
            // The pull indicator is stopped 500 ms later rather than at once. The null check
            // covers the field having been cleared by the binder's unbind.
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    @OnClick(R.id.title_back_imag)
    public void toBack() {
        finish();
    }

    @Override
    public void initData() {
        getNoteList();

    }

    public void getNoteList() {
        showDialog();
        // Only topNum 1, 2 or 3 sends a request. Tabs 2 and 3 use the same call and differ only in
        // collectType: 1 for notes the user collected, 2 for the user's notes collected by others.
        if (topNum == 1) {
            pre.getNoteList(access_id, uniqueCode, pageNumber, pageSize);
        } else if (topNum == 2) {
            collectType = 1;
            pre.getCollectNoteList(access_id, uniqueCode, "" + collectType, pageNumber, pageSize);//收藏的笔记
        } else if (topNum == 3) {
            collectType = 2;
            pre.getCollectNoteList(access_id, uniqueCode, "" + collectType, pageNumber, pageSize);//被收藏的笔记
        }
    }

    public void getNoteSucc(Object object) {
        GetNoteListBean bean = (GetNoteListBean) object;
        // The pull animation is ended whether or not the reply reports success.
        onload();
        if (bean.isSuccess()) {
            // Both tab counters are refreshed from every successful page, whichever tab is
            // showing.
            int collectMyNote = bean.getResult().getCollectMyNotes();
            int mycollectNote = bean.getResult().getMyCollectNotes();
            tv_note2.setText("已收藏(" + mycollectNote + ")");
            tv_note3.setText("被收藏(" + collectMyNote + ")");
            // Page 1 replaces the list and later pages append to it. For example, page 1 with 10
            // notes gives 10 rows, and then page 2 with 4 notes gives 14.
            if (pageNumber == 1) {
                myList.clear();

            }
            myList.addAll(bean.getResult().getOntesList());
            adapter.notifyDataSetChanged();
        } else {
            UIUtils.showToastSafe(bean.getMsg());
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            // Codes 70 and 71 are both parsed as GetNoteListBean and handled the same way.
            case 70:
                getNoteSucc(obj);
                break;
            case 71:
                getNoteSucc(obj);
                break;
            // After a successful reply of this kind, the current tab is reloaded from page 1 so
            // the list shows the change.
            case 61:
                BaseBean base = (BaseBean) obj;
                UIUtils.showToastSafe(base.getMsg());
                if (base.isSuccess()) {
                    pageNumber = 1;
                    getNoteList();
                }
                break;
            case 74:
                CollectNoteListBean bean = (CollectNoteListBean) obj;
                if (bean.isSuccess()) {
                    int size = bean.getResult().size();
                    // An empty batch only shows the notenull message and opens no dialog.
                    if (size <= 0) {
                        UIUtils.showToastSafe(getResources().getString(R.string.notenull));
                    } else {
                        noteList.addAll(bean.getResult());
                        WinDialog.showNoteBookDialog(context, noteList, new OnOperaTwoClick() {
                            @Override
                            public void onleftClick(int index) {
                                // index points into noteList, so the request carries the uid of
                                // the note picked in the dialog.
                                commentPre.CollectOrDisCollect(access_id, uniqueCode, "" + type, "" + noteList.get(index).getUid());
                            }

                            @Override
                            public void onRightClick(int index) {
                            }
                        });
                    }
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Only list requests roll back the page, and page 1 is never decremented. For example, a
        // failure while loading page 3 leaves pageNumber at 2, so the next load-more asks for page
        // 3 again.
        if ((requestCode == 70 || requestCode == 71) && pageNumber > 1) {
            pageNumber--;
        }
        onload();
    }

    @OnClick(R.id.tv_note1)
    public void note1(View view) {
        topNum = 1;
        pageNumber = 1;
        changeBg(tv_notecheck1);
        getNoteList();
    }

    @OnClick(R.id.tv_note2)
    public void note2(View view) {
        topNum = 2;
        pageNumber = 1;
        changeBg(tv_notecheck2);
        getNoteList();
    }

    @OnClick(R.id.tv_note3)
    public void note3(View view) {
        topNum = 3;
        pageNumber = 1;
        changeBg(tv_notecheck3);
        getNoteList();
    }

    //改变背景色
    public void changeBg(TextView tv_check) {
        // All three indicators are reset to the resting colour before the chosen one gets the
        // highlight colour, so only the tapped tab stays highlighted.
        tv_notecheck1.setBackgroundColor(Color.rgb(246, 243, 231));
        tv_notecheck2.setBackgroundColor(Color.rgb(246, 243, 231));
        tv_notecheck3.setBackgroundColor(Color.rgb(246, 243, 231));
        tv_check.setBackgroundColor(Color.rgb(214, 144, 1));
    }

    @OnClick(R.id.tv_noteadd)
    public void noteadd(View view) {
        // Request code 104 lets onActivityResult switch to the own-notes tab once a note has been
        // added.
        gotoActivityForResult(AddNoteBookActivity.class, new Bundle(), 104);
    }

    @OnClick(R.id.title_right_tv)
    public void right(View view) {
        gotoActivity(NoteBookHelpActivity.class);
    }

    @OnClick(R.id.tv_laonotebook)
    public void laoNote(View view) {
        // Emptied before the request because the dialog reply appends to noteList rather than
        // replacing it.
        noteList.clear();
        showDialog();
        pre.fishingNotes(access_id, uniqueCode);
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The clicked note and the current tab are passed to the detail screen, which uses topNum
        // to choose between delete and uncollect. Code 103 makes a confirmed change reload this
        // list.
        bundle.putSerializable("NoteBean", myList.get(position));
        bundle.putInt("topNum", topNum);
        gotoActivityForResult(NoteBookDetailActivity.class, bundle, 103);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload happens only when an Intent with flag "ok" comes back; the result code is not
        // checked. NoteBookDetailActivity returns 111 with that flag after a successful change.
        if (data != null) {
            String flag = data.getStringExtra("flag");
            switch (requestCode) {
                case 104:
                    if (flag.equals("ok")) {
                        // A newly added note belongs to the user, so the list switches to tab 1
                        // and restarts at page 1.
                        topNum=1;
                        pageNumber = 1;
                        getNoteList();
                    }
                    break;
                case 103:
                    if (flag.equals("ok")) {
                        pageNumber = 1;
                        getNoteList();
                    }
                    break;
            }
        }
    }
}
