/*
 * Lets the user mark branches in an alphabetically indexed list and saves the marks. initData
 * requests the branch data. The success reply builds sortPersons, one entry per branch, flagged as
 * followed when its uid appears in the attention list, and keeps it sorted. It then builds
 * mPersons as pinned copies of the followed branches followed by every sorted entry. A pinned copy
 * and its sorted twin record linked positions, which opera uses to keep both flags in step. The
 * index bar scrolls to the first entry with the tapped initial, and the title's right button sends
 * the adapter's selection and closes the screen on success.
 */
package com.rallelix.dushu.activity.activities;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.IndexAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.Attention;
import com.rallelix.dushu.bean.EditBranchAttentionBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.pre.ActivityPre;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.pinyin.IndexBar;
import com.zenmevex.powerrecycle.AdapterLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineFenhuiActivity extends DSActivity implements OperaCallback {

    private static final String TAG = LineFenhuiActivity.class.getSimpleName();
    @Bind(R.id.index_bar)
    IndexBar indexBar;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.rv_top)
    RecyclerView rv_top;
    /**
     * Holds one entry for every branch, kept sorted; its entries are appended after the pinned
     * copies to form mPersons.
     */
    private ArrayList<Attention> sortPersons = new ArrayList<>();
    /**
     * The list the adapter shows, pinned copies first and then all of sortPersons; opera and the
     * index bar index into it directly.
     */
    private ArrayList<Attention> mPersons = new ArrayList<>();
    //索引排序
    private ArrayList<String> letters = new ArrayList<>();
    private Handler mHander = new Handler();
    private IndexAdapter indexAdapter;
    private ActivityPre pre;
    private String access_id;
    private String uniqueCode;
    /**
     * Followed branches from the edit reply, matched against every branch by uid.
     */
    private List<EditBranchAttentionBean.ResultBean.AttentionListBean> attentionListBee;

    @Override
    public int setLayoutId() {
        return R.layout.activity_recycler_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.editfenhui));
        showRightText(getResources().getString(R.string.finished));
        pre = new ActivityPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // The adapter receives mPersons itself; the reply handler fills this same list and passes
        // it again through setList.
        indexAdapter = new IndexAdapter(mPersons, this);
        mRv.setAdapter(indexAdapter);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        rv_top.setLayoutManager(mManager);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(linearLayoutManager);

        mRv.setHasFixedSize(true);

        //设置Letter改变的监听

        indexBar.setLetters(letters);
        // The letters list handed over just above is still empty here; the reply handler later
        // adds to and sorts that same list object. For a letter other than "#", the scan finds the
        // first entry in mPersons whose pinyin initial, or whose name initial when the pinyin is
        // empty, matches ignoring case, and scrolls it to the top; with no match nothing scrolls.
        indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int position, String letter) {
                showTextView(letter);
                //滚动RecyclerView到索引位置
                if (!"#".equals(letter)) {
                    for (int i = 0; i < mPersons.size(); i++) {
                        Attention girl = mPersons.get(i);
                        String pinyin = girl.getPinyin();
                        String firstPinyin = String.valueOf(TextUtils.isEmpty(pinyin) ? girl.getName().charAt(0) : pinyin.charAt(0));
                        if (letter.compareToIgnoreCase(firstPinyin) == 0) {
                            linearLayoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                } else {
                    // "#", the letter used for entries with an empty name, returns the list to the
                    // top.
                    mRv.scrollToPosition(0);
                }
            }
        });

        //item 点击事件
        indexAdapter.setOnItemClickListener(new AdapterLoader.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Item clicks only log the tapped entry.
                Log.e(TAG, "onItemClick: " + mPersons.get(position));
            }
        });

    }

    @Override
    public void initData() {
        showDialog();
        pre.EditBranchAttention(access_id, uniqueCode);
    }

    @OnClick(R.id.title_right_tv)
    public void right(View view) {//完成
        // Sends the adapter's current selection as one string; the screen closes only when the
        // save reply succeeds.
        String uidList = indexAdapter.getSelect();
        showDialog();
        pre.SaveBranchAttention(access_id, uniqueCode, uidList);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 85:
                EditBranchAttentionBean bean = (EditBranchAttentionBean) obj;
                if (bean.isSuccess()) {
                    // The result lists are read only after isSuccess is checked.
                    List<EditBranchAttentionBean.ResultBean.BranchListBean> branchListBean = bean.getResult().getBranchList();
                    attentionListBee = bean.getResult().getAttentionList();
                    int asize = attentionListBee.size();
                    int size = branchListBean.size();
                    for (int j = 0; j < size; j++) {
                        // A null branch name becomes empty, which later gives the "#" index
                        // letter.
                        String name = branchListBean.get(j).getName() == null ? "" : branchListBean.get(j).getName();
                        int id = branchListBean.get(j).getUid();
                        Attention attention = new Attention();
                        attention.setName(name);
                        attention.setIstop(0);
                        attention.setId(id);
                        //判断是否关注
                        for (int i = 0; i < asize; i++) {
                            // The branch is flagged as followed when any attention entry carries
                            // the same uid.
                            int aid = attentionListBee.get(i).getUid();
                            if (aid == id) {
                                // The position of its pinned copy in mPersons is recorded below.
                                attention.setIsAttention(1);
                            }
                        }
                        sortPersons.add(attention);
                        //获取拼音
                        String pinyin = attention.getPinyin();
                        String letter;
                        if (!TextUtils.isEmpty(pinyin)) {
                            letter = pinyin.substring(0, 1).toUpperCase();
                        } else {
                            // Falls back to the first character of the name, or "#" for an empty
                            // name.
                            letter = TextUtils.isEmpty(attention.getName()) ? "#" : attention.getName().substring(0, 1).toUpperCase();
                        }
                        // Each initial is stored once. sortPersons is sorted again after every
                        // add, so it ends up in Attention's own ordering.
                        if (!letters.contains(letter)) {
                            letters.add(letter);
                        }
                        //排序
                        Collections.sort(sortPersons);
                    }
                    //已关注的分会置顶
                    for (int j = 0; j < sortPersons.size(); j++) {
                        // For each sorted entry whose uid is followed, a pinned copy is appended:
                        // the copy records asize + j and the sorted entry records the copy's
                        // index. Example: with asize 2, sorted [A uid 5, B uid 7, C uid 9] and
                        // followed uids 7 and 9, B records 0 and its copy 3, and C records 1 and
                        // its copy 4. After A, B and C are appended at 2, 3 and 4, each link
                        // points at its twin.
                        int id = sortPersons.get(j).getId();
                        for (int i = 0; i < asize; i++) {
                            String personName = attentionListBee.get(i).getName() == null ? "" : attentionListBee.get(i).getName();
                            int aid = attentionListBee.get(i).getUid();
                            Attention attention = new Attention();
                            // The copy takes its name from the attention entry but its id from the
                            // sorted entry; the two belong to the same branch only when the uids
                            // match, which is the one case where the copy is kept.
                            attention.setName(personName, "");
                            attention.setIstop(1);
                            attention.setId(id);
                            attention.setIsAttention(1);
                            if (aid == id) {
                                // asize + j is where sorted entry j lands once all pinned copies
                                // come before it, which holds when each followed uid matches
                                // exactly one branch.
                                attention.setPosition("" + (asize + j));
                                sortPersons.get(j).setPosition("" + mPersons.size());
                                mPersons.add(attention);
                            }
                        }
                    }
                    // The sorted entries follow the pinned copies, so a followed branch appears
                    // twice: once at the top and once in alphabetical order.
                    for (int k = 0; k < sortPersons.size(); k++) {
                        mPersons.add(sortPersons.get(k));
                    }
                    indexAdapter.setList(mPersons);
                    // letters is sorted in place in natural String order.
                    Collections.sort(letters);
                    indexAdapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
            case 86:
                BaseBean baseBean = (BaseBean) obj;
                UIUtils.showToastSafe(baseBean.getMsg());
                // Only a successful save broadcasts the user change and closes the screen; a
                // failure keeps the screen open and shows the message.
                if (baseBean.isSuccess()) {
                    BroadCastUtils.UserChange(context);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // A failure only dismisses the dialog; the list and its marks stay as they were.
        dismissDialog();
    }


    protected void showTextView(String letter) {
        mHander.removeCallbacksAndMessages(null);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 600);
    }

    /**
     * Flips the followed flag at position; when that entry has a linked position, its twin gets
     * the same new value, and both rows are redrawn. In the example above, toggling B at 3 also
     * sets its copy at 0.
     */
    @Override
    public void opera(int position) {
        int isatten = mPersons.get(position).getIsAttention();
        if (isatten == 0) {
            isatten = 1;
        } else {
            isatten = 0;
        }
        String otherPosition = mPersons.get(position).getPosition();
        if (!TextUtils.isEmpty(otherPosition)) {
            // Linked positions are written only by the pinning loop, as decimal integers.
            int otherPos = Integer.valueOf(otherPosition);
            mPersons.get(otherPos).setIsAttention(isatten);
            indexAdapter.notifyItemChanged(otherPos);
        }
        // The new value is computed once before either write, so both copies end up equal even if
        // they differed before.
        mPersons.get(position).setIsAttention(isatten);
        indexAdapter.notifyItemChanged(position);
    }
}
