/*
 * Shows one branch's album: a header with the branch's name, address, wechat field, picture and a
 * follow button, above a list of album entries. initView needs a serializable "branch" extra in
 * the intent. It builds the header and the list and sets the follow button text from the branch's
 * attention flag. initData then shows a dialog and requests the album for the branch uid. Replies
 * arrive in success, keyed by request code: one fills the header and appends album entries, and
 * the other flips the attention flag after the follow button's request. Both success and onFaild
 * dismiss the dialog, and onload ends the list's loading indicator.
 */
package com.rallelix.dushu.activity.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ActivityPicDetailAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BranchAlbumBean;
import com.rallelix.dushu.bean.GetBrandchCircleBean;
import com.rallelix.dushu.pre.ActivityPre;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.joooonho.SelectableRoundedImageView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动相册
 */

public class LineActPicDetailsActivity extends DSActivity implements View.OnClickListener {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView loadmore;
    private ActivityPicDetailAdapter adapter;
    private ActivityPre pre;
    /**
     * Read from the intent extra "branch"; its uid keys both requests and its attention flag
     * drives the follow button text, so initView fails when the extra is missing.
     */
    private GetBrandchCircleBean.ResultBean branch;
    private String access_id;
    private String uniqueCode;
    /**
     * Changed in place and handed to the adapter once in initView; album replies append to it and
     * then call notifyDataSetChanged.
     */
    private List<BranchAlbumBean.ResultBean.AlbumBean> list = new ArrayList<>();
    private TextView tv_fenhuiname, tv_fouse, tv_weixin, tv_address;
    private SelectableRoundedImageView iv_fenhuipic;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.fenalbum));
        loadmore.setLinearLayout();
        pre = new ActivityPre(this);
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        branch = (GetBrandchCircleBean.ResultBean) getIntent().getSerializableExtra("branch");
        // The header's views are kept in fields so the album reply can fill them later; the header
        // is attached to the inner RecyclerView before the adapter is set.
        RecyclerViewHeader header = RecyclerViewHeader.fromXml(context, R.layout.item_activitytop);
        tv_fenhuiname = (TextView) header.findViewById(R.id.tv_fenhuiname);
        tv_weixin = (TextView) header.findViewById(R.id.tv_weixinno);
        tv_address = (TextView) header.findViewById(R.id.tv_address);
        iv_fenhuipic = (SelectableRoundedImageView) header.findViewById(R.id.iv_fenhuipic);
        tv_fouse = (TextView) header.findViewById(R.id.tv_guanzhu);
        header.attachTo(loadmore.getRecyclerView());
        tv_fouse.setOnClickListener(this);
        adapter = new ActivityPicDetailAdapter(context, list);
        loadmore.setAdapter(adapter);
        loadmore.setPushRefreshEnable(false);
        loadmore.setPullRefreshEnable(false);
        int isFocus = branch.getIsAttention();

        // A flag of 0 means not followed and shows the add-follow text; any other value shows the
        // close text.
        if (isFocus == 0) {
            tv_fouse.setText(getResources().getString(R.string.addguanzhu));
        } else {
            tv_fouse.setText(getResources().getString(R.string.close));
        }
        // Neither callback fetches data; both only end the loading indicator through onload.
        loadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                onload();
            }

            @Override
            public void onLoadMore() {
                onload();
            }
        });
    }

    /**
     * Ends the pull or load-more indicator 500 ms later on the view's message queue, and does
     * nothing when the list view is not bound.
     */
    public void onload() {
        if (loadmore != null) {
            loadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        showDialog();
        // The branch uid is sent as a decimal string; the reply arrives in success or onFaild, and
        // both of them dismiss the dialog opened here.
        pre.GetBranchAlbum(access_id, uniqueCode, "" + branch.getUid());
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 83:
                BaseBean bean1 = (BaseBean) obj;
                UIUtils.showToastSafe(bean1.getMsg());
                if (bean1.isSuccess()) {
                    // The flipped value is written back to branch, so the next tap flips it again.
                    int isFocus = branch.getIsAttention();
                    if (isFocus == 0) {
                        isFocus = 1;
                    } else {
                        isFocus = 0;
                    }
                    branch.setIsAttention(isFocus);
                    if (isFocus == 0) {
                        tv_fouse.setText(getResources().getString(R.string.addguanzhu));
                    } else {
                        tv_fouse.setText(getResources().getString(R.string.close));
                    }
                    // Only a successful reply changes the flag and broadcasts the user change; a
                    // failed one leaves the flag as it is and shows the message.
                    BroadCastUtils.UserChange(context);
                } else {
                    UIUtils.showToastSafe(bean1.getMsg());
                }
                break;
            case 84:
                BranchAlbumBean bean = (BranchAlbumBean) obj;
                // The loading indicator is ended whether or not the reply succeeded.
                onload();
                if (bean.isSuccess()) {
                    BranchAlbumBean.ResultBean resultBean = bean.getResult();
                    // A null header field becomes an empty string, so its label shows just the
                    // prefix text.
                    String address = resultBean.getAddress() == null ? "" : resultBean.getAddress();
                    String name = resultBean.getName() == null ? "" : resultBean.getName();
                    String wechat = resultBean.getWechat() == null ? "" : resultBean.getWechat();
                    String headImg = resultBean.getHeadImage() == null ? "" : resultBean.getHeadImage();
                    if (!headImg.equals("")) {
                        // A head image containing "http" is loaded as given; any other non-empty
                        // value is treated as a relative path and prefixed with the fixed host
                        // base, so "img/a.png" becomes that base followed by "img/a.png".
                        if (headImg.contains("http")) {
                            ImageUtils.GlideShowImageAsBitmap(context, headImg, iv_fenhuipic, R.drawable.no_touxiang);
                        } else {
                            ImageUtils.GlideShowImageAsBitmap(context, "http://www.app-host.example/" + headImg, iv_fenhuipic, R.drawable.no_touxiang);
                        }
                    } else {
                        // A null or empty head image shows the placeholder drawable directly, with
                        // no load.
                        iv_fenhuipic.setImageResource(R.drawable.no_touxiang);
                    }
                    tv_address.setText("地址：" + address);
                    tv_fenhuiname.setText(name);
                    tv_weixin.setText("微信号：" + wechat);
                    // Album entries are appended to the shared list, not swapped in, and then the
                    // adapter is told that the whole data set changed.
                    list.addAll(bean.getResult().getAlbum());
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }
    }


    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // A failure clears the dialog and the loading indicator but shows no message and changes
        // no state.
        onload();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_guanzhu:
                showDialog();
                // The attention flag is not touched here; it flips only when the reply reports
                // success.
                pre.AttentionOrDisAttention(access_id, uniqueCode, "" + branch.getUid());
                break;
        }
    }
}
