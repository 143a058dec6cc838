/*
 * Tab host driven by one index: position i in TAB_IDS picks the button, the fragments slot, the
 * manager tag "main_tab_" + i and the case in newTab, so all four must stay in the same order.
 * Checking a button runs onCheckedChanged, which recolors every button and calls showTab. showTab
 * then adds, shows or hides fragments in a single transaction.
 */
package com.rallelix.dushu;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.fragment.BookFragment;
import com.rallelix.dushu.fragment.HomeFragment;
import com.rallelix.dushu.fragment.MyFragment;
import com.rallelix.dushu.fragment.PlayFragment;
import com.rallelix.dushu.fragment.YanshuoFragment;
import com.rallelix.dushu.fragment.YiGouFragment;

/**
 * Main screen: six tabs (home, book store, speeches, purchases, playlist, me) picked from the
 * bottom bar. A tab's fragment is added the first time it is picked and afterwards only hidden
 * and shown, so each keeps its state.
 */
public class MainActivity extends DSActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_book, R.id.main_tab_yanshuo,
            R.id.main_tab_yigou, R.id.main_tab_play, R.id.main_tab_my};
    private static final String TAG_PREFIX = "main_tab_";
    private static final int COLOR_CHECKED = Color.rgb(214, 144, 1);
    private static final int COLOR_NORMAL = Color.rgb(102, 102, 102);

    /**
     * A slot stays null until its tab is first picked or the fragment manager restores it under
     * its tag.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup tabs;

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // After a re-creation the fragment manager has brought the tabs back; reuse them.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // Without this lookup, a restored fragment would stay in the container while showTab
            // added a second copy.
            fragments[i] = fm.findFragmentByTag(TAG_PREFIX + i);
        }
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        // Registered before check() so that the first home selection already goes through
        // onCheckedChanged and builds the home tab.
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.main_tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            RadioButton tab = (RadioButton) tabs.findViewById(TAB_IDS[i]);
            tab.setTextColor(TAB_IDS[i] == checkedId ? COLOR_CHECKED : COLOR_NORMAL);
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                // On first pick, the new fragment is added with its tag, which is what the lookup
                // in initView searches for after a re-creation.
                if (fragments[i] == null) {
                    fragments[i] = newTab(i);
                    ft.add(R.id.main_container, fragments[i], TAG_PREFIX + i);
                } else {
                    ft.show(fragments[i]);
                }
            } else if (fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new BookFragment();
            case 2:
                return new YanshuoFragment();
            case 3:
                return new YiGouFragment();
            case 4:
                return new PlayFragment();
            // Index 5, and anything beyond it, falls to MyFragment.
            default:
                return new MyFragment();
        }
    }

    /**
     * Results of requests a fragment started reach that fragment through super (their request
     * code carries the fragment's index in the upper bits). Requests this activity started itself,
     * e.g. by the share SDK or the permission settings screen (99), are passed on to every tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, 0x00010005 has an upper bit set and was already routed by super, while 99
        // fits in the lower 16 bits and continues.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            // isAdded() skips slots whose fragment is no longer attached.
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
