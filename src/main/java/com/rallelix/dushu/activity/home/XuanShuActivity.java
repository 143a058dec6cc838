/*
 * Shows a form whose submit action sends title, content, email and time text through UserPre, and
 * loads time options into a single-choice grid. initView reads the stored access_id and
 * uniqueCode, creates the adapter over listTime and then requests the options. success fills
 * listTime on code 129 and closes the screen after a successful code 130.
 */
package com.rallelix.dushu.activity.home;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.TimeGridViewAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.XuanShuTimeBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class XuanShuActivity extends DSActivity implements TimeGridViewAdapter.MyGridViewOnItemClickListener {
    @Bind(R.id.title_right_tv)
    TextView title_right_tv;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_wenti)
    EditText et_content;
    @Bind(R.id.et_youxiang)
    EditText et_youxiang;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.et_time)
    EditText et_time;
    private UserPre userPre;
    private String access_id, uniqueCode;
    TimeGridViewAdapter adapter;
    List<XuanShuTimeBean.ResultBean> listTime = new ArrayList<>();
    /**
     * Holds the name of the last tapped grid option; toTiJiao sends the et_time text, not this
     * value.
     */
    String time = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_xuanshu;
    }

    @Override
    public void initView() {
        setTitleText("为你选书");
        title_right_tv.setText("提交");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        userPre = new UserPre(this);
        initTime();
        getTime();
    }

    public void initTime() {
        // The adapter must exist before getTime runs, since success calls notifyDataSetChanged on
        // it when the options arrive.
        adapter = new TimeGridViewAdapter(listTime, this, this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onMyGridItemClick(int position) {
        // Clears every option before marking the tapped one, so at most one is selected; e.g.
        // tapping 2 after 0 leaves only index 2 true.
        for (int i = 0; i < listTime.size(); i++) {
            listTime.get(i).setType(false);
        }
        listTime.get(position).setType(true);
        time = listTime.get(position).getName();
        adapter.notifyDataSetChanged();
    }

    public void getTime() {
        showDialog();
        userPre.xuanShuTime(access_id, uniqueCode);
    }

    @OnClick(R.id.title_right_tv)
    public void toTiJiao() {
        // Inputs are checked in order and trimmed, so the first empty or all-space field stops
        // submission with its own toast.
        String title = et_title.getText().toString().trim();
        if ("".equals(title)) {
            UIUtils.showToastSafe("请输入为什么读书");
        } else {
            String content = et_content.getText().toString().trim();
            if ("".equals(content)) {
                UIUtils.showToastSafe("请输入想解决什么问题");
            } else {
                String ttime = et_time.getText().toString().trim();
                if ("".equals(ttime)) {
                    UIUtils.showToastSafe("请输入想花费的时间");
                } else {
                    String youxiang = et_youxiang.getText().toString().trim();
                    if ("".equals(youxiang)) {
                        UIUtils.showToastSafe("请输入您的邮箱");
                    } else {
                        showDialog();
                        userPre.saveXuanShu(access_id, uniqueCode, title, content, youxiang, ttime);
                    }
                }
            }
        }

    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        // The dialog is hidden for every code, including unknown ones and failed replies.
        dismissDialog();
        switch (requestCode) {
            case 129:
                XuanShuTimeBean bean = (XuanShuTimeBean) obj;
                if (bean.isSuccess()) {
                    // Each new option starts unselected; addAll appends, so a second getTime call
                    // would list the options twice.
                    for (int i = 0; i < bean.getResult().size(); i++) {
                        bean.getResult().get(i).setType(false);
                    }
                    listTime.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                }
                break;
            case 130:
                BaseBean baseBean = (BaseBean) obj;
                // The screen closes only on success; on failure nothing is shown and the form
                // stays filled.
                if (baseBean.isSuccess()) {
                    UIUtils.showToastSafe(baseBean.getMsg());
                    finish();
                }
                break;
        }
    }


}
