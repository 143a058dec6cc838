/*
 * Hosts two list fragments in home_container and switches between them with a two-button radio
 * group. setTabSelection handles both the first display and every tab change: it hides whichever
 * fragments exist, then adds the chosen one on first use or shows it afterwards, all in one
 * committed transaction. The two Fragment fields double as the record of what has been added, so
 * they must stay in step with the fragment manager.
 */
package com.rallelix.dushu.activity.riqian;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;

public class RiQianActivity extends DSActivity {

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    @Bind(R.id.home_container)
    RelativeLayout home_container;

    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;

    private Fragment tuijianFragment;
    private Fragment wodeFragment;
    private FragmentManager fragmentManager;

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_riqian;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.wode_riqian));

        //获取碎片管理器
        fragmentManager = getSupportFragmentManager();
        // Looking the fragments up by tag first picks up instances the fragment manager already
        // holds, for example after the activity is recreated, so setTabSelection shows them
        // instead of adding a second copy under the same tag.
        tuijianFragment = fragmentManager.findFragmentByTag("tuijian");
        wodeFragment = fragmentManager.findFragmentByTag("wode");
        setTabSelection(0);
    }

    @Override
    public void initData() {
        initListener();
    }


    private void initListener() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 maps to index 0 and rb2 to index 1; any other id leaves the current tab as
                // it is.
                switch (checkedId) {
                    case R.id.rb1:
                        setTabSelection(0);
                        break;
                    case R.id.rb2:
                        setTabSelection(1);
                        break;
                }
            }
        });
    }


    private void setTabSelection(int index) {

        // 开启事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        //把所有的fragment隐藏
        hideFragments(transaction);

        // An index other than 0 or 1 still commits the hide step, leaving both fragments hidden.
        switch (index) {
            case 0:
                if (tuijianFragment == null) {
                    tuijianFragment = new TuiJianRiQianFragment();
                    transaction.add(R.id.home_container, tuijianFragment, "tuijian");
                } else {
                    transaction.show(tuijianFragment);
                }
                break;

            case 1:
                if (wodeFragment == null) {
                    wodeFragment = new MyRiQianFragment();
                    transaction.add(R.id.home_container, wodeFragment, "wode");
                } else {
                    transaction.show(wodeFragment);
                }

                break;
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {

        //隐藏所有的fragment
        if (tuijianFragment != null) {
            transaction.hide(tuijianFragment);
        }
        if (wodeFragment != null) {
            transaction.hide(wodeFragment);
        }
    }
}
