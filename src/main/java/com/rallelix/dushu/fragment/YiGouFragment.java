/*
 * Switches a container between three child fragments, one per tab, and toggles a bottom bar by
 * scroll direction. initView wires the tabs and highlights the first, then initFragment creates
 * all three fragments and adds the first through switchFragment. After that, each tab click moves
 * the highlight, records the tab number 1 to 3 in MyApp and passes the matching instance to
 * ChangeFragmentHelper. The helper gets the manager and container id that initFragment and
 * switchFragment use. Scroll callbacks compare each new vertical offset with the previous one kept
 * in juLi.
 */
package com.rallelix.dushu.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSMediaFragment;
import com.rallelix.dushu.utils.ChangeFragmentHelper;
import com.rallelix.dushu.utils.ObservableScrollView;

public class YiGouFragment extends DSMediaFragment implements View.OnClickListener, ObservableScrollView.ScrollViewListener{

    TextView tv_note1;
    TextView tv_note2;
    TextView tv_note3;
    TextView tv_notecheck1;
    TextView tv_notecheck2;
    TextView tv_notecheck3;
    LinearLayout linear_bottom;
    ObservableScrollView scrollView;


    /**
     * Child fragment manager stored by initFragment; onClick passes it to ChangeFragmentHelper, so
     * initFragment must run before any tab click.
     */
    private FragmentManager manager;
    private DianZiShuFragment fragment1;
    /**
     * Fragment last passed to switchFragment, hidden before another is added or shown.
     */
    private Fragment currentFragment;
    private MyBuyListFragment fragment2;
    private BorrowFragment fragment3;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_yigou;
    }

    @Override
    public void initView(View view) {
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollView);
        linear_bottom = (LinearLayout) view.findViewById(R.id.liear_bottom);
            tv_notecheck1 = (TextView) view.findViewById(R.id.tv_notecheck1);
            tv_notecheck2 = (TextView) view.findViewById(R.id.tv_notecheck2);
            tv_notecheck3 = (TextView) view.findViewById(R.id.tv_notecheck3);
            tv_note1 = (TextView) view.findViewById(R.id.tv_note1);
            tv_note2 = (TextView) view.findViewById(R.id.tv_note2);
            tv_note3 = (TextView) view.findViewById(R.id.tv_note3);
        tv_note1.setOnClickListener(this);
        tv_note2.setOnClickListener(this);
        tv_note3.setOnClickListener(this);
        // The first indicator is highlighted before fragment1 is added, so the highlight matches
        // the initial fragment and the MyApp value 1.
        changeBg(tv_notecheck1);
        initFragment();
        scrollView.setScrollViewListener(this);
    }

    /**
     * All three fragments are created once here, and onClick reuses these same instances.
     */
    public void initFragment() {
        fragment1 = new DianZiShuFragment();
        fragment2 = new MyBuyListFragment();
        fragment3 = new BorrowFragment();
        manager = getChildFragmentManager();
        MyApp.setCurrentFragment(1);
        switchFragment(fragment1);
    }

    /**
     * A fragment not yet added is added to main_linearContainer after hiding the current one, if
     * there is one; an added one is shown while the current is hidden. On the first call from
     * initFragment, currentFragment is null, so fragment1 is only added.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!fragment.isAdded()) {
            if(currentFragment!=null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.main_linearContainer, fragment).commit();
        } else {
            ft.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        ChangeFragmentHelper helper = new ChangeFragmentHelper();
        // Only the three tab ids pick a fragment. Each case also moves the highlight and stores
        // the tab number in MyApp.
        switch (view.getId()) {
            case R.id.tv_note1:
                changeBg(tv_notecheck1);
                fragment = fragment1;
                MyApp.setCurrentFragment(1);
                break;
            case R.id.tv_note2:
                changeBg(tv_notecheck2);
                fragment = fragment2;
                MyApp.setCurrentFragment(2);
                break;
            case R.id.tv_note3:
                changeBg(tv_notecheck3);
                fragment = fragment3;
                MyApp.setCurrentFragment(3);
                break;
        }
        helper.setTargetFragment(fragment);
        ChangeFragmentHelper.changeFragment(helper, manager,R.id.main_linearContainer );
    }

    /**
     * All three indicators are reset to rgb(246,243,231) before the chosen one gets
     * rgb(214,144,1), so exactly one indicator is highlighted after each call.
     */
    public void changeBg(TextView tv_check){
        tv_notecheck1.setBackgroundColor(Color.rgb(246,243,231));
        tv_notecheck2.setBackgroundColor(Color.rgb(246,243,231));
        tv_notecheck3.setBackgroundColor(Color.rgb(246,243,231));
        tv_check.setBackgroundColor(Color.rgb(214,144,1));
    }
    /**
     * Vertical offset from the previous scroll callback, starting at 0.
     */
    int juLi = 0;

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int
            oldy) {
        // A growing offset shows the bar, and a shrinking or equal one hides it. For example,
        // y=100 after 40 shows it, and y=40 after 100 hides it.
        if(juLi<y){
            linear_bottom.setVisibility(View.VISIBLE);
        }else{
            linear_bottom.setVisibility(View.GONE);
        }
        juLi = y;
    }
}
