/*
 * Shows downloaded and in-progress items as two tab pages inside R.id.main_fragment. initView
 * creates the delete icon and both fragments, then opens the finished tab. Tapping a tab label
 * restyles the tabs and switches fragments with ChangeFragmentHelper. currentFragment records
 * which page is shown, and the delete icon uses it to send the delete to that page.
 */
package com.rallelix.dushu.activity.user;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.fragment.DownFinishFragment;
import com.rallelix.dushu.fragment.DowningFragment;
import com.rallelix.dushu.utils.ChangeFragmentHelper;

public class MyDownLoadActivity extends DSActivity implements View.OnClickListener{

    @Bind(R.id.maintop_layout)
    RadioGroup group;
    @Bind(R.id.maintop_lefttext)
    TextView tv_topleft;
    @Bind(R.id.maintop_righttext)
    TextView tv_topright;

    private FragmentManager manager;
    private DownFinishFragment finishFragment;
    private DowningFragment downingFragment;
    /**
     * Compared by identity with the two fragment fields to decide which page receives the delete.
     */
    private Fragment currentFragment;

    @Override
    public int setLayoutId() {
        // The layout must provide main_fragment plus the tab group and labels that are bound
        // above.
        return R.layout.activity_common_listviewnotop;
    }

    @Override
    public void initView() {
        showRightIcon(R.drawable.icon_delete);
        manager = getSupportFragmentManager();
        initFragment();
    }

    public void initFragment() {
        finishFragment=new DownFinishFragment();
        downingFragment = new DowningFragment();

        // Both labels share this activity's onClick, which tells them apart by view id.
        tv_topleft.setOnClickListener(this);
        tv_topright.setOnClickListener(this);
        // The first call, while currentFragment is null, so nothing is hidden and the finished tab
        // is added.
        changeFragment(finishFragment);
    }

    /**
     * Adds a fragment the first time it is shown and only shows it on later calls, hiding the
     * previous fragment either way. The fragment instances are kept, not recreated.
     */
    public void changeFragment(Fragment changeFragment) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        if (!changeFragment.isAdded()) {
            if (currentFragment != null) {
                tran.hide(currentFragment);
            }
            tran.add(R.id.main_fragment, changeFragment).commit();
        } else {
            // Reached only when currentFragment was set by an earlier call.
            tran.hide(currentFragment).show(changeFragment).commit();
        }
        currentFragment = changeFragment;

    }

    @OnClick(R.id.title_right_imag)
    public void right(View view){
        // Deletes only on the page being shown. If currentFragment is neither fragment, the tap
        // does nothing.
        if(currentFragment==finishFragment){
            finishFragment.delete();
        }else if(currentFragment==downingFragment){
            downingFragment.delete();
        }
    }

    @OnClick(R.id.title_back_imag)
    public void back(View view){
        finish();
    }
    @Override
    public void onClick(View v) {
        // Stays null if the id matches neither label.
        Fragment fragment = null;
        ChangeFragmentHelper helper = new ChangeFragmentHelper();
        switch(v.getId()){
            case R.id.maintop_lefttext:
                fragment = finishFragment;
                // Each tab swaps the group background and the text colors, so the selected label
                // is white and the other is orange.
                group.setBackgroundResource(R.drawable.tab_right);
                tv_topleft.setTextColor(Color.rgb(255,255,255));
                tv_topright.setTextColor(Color.rgb(214,144,1));
                break;
            case R.id.maintop_righttext:
                fragment = downingFragment;
                group.setBackgroundResource(R.drawable.tab_left);
                tv_topright.setTextColor(Color.rgb(255,255,255));
                tv_topleft.setTextColor(Color.rgb(214,144,1));
                break;
        }
        // Set before the switch, so the delete icon targets the new page at once.
        currentFragment = fragment;
        helper.setTargetFragment(fragment);
        ChangeFragmentHelper.changeFragment(helper, manager, R.id.main_fragment);
    }
}
