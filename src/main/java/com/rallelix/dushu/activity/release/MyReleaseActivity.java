/*
 * The radio group drives setTabSelection. That method builds one fragment transaction which first
 * hides whichever tab fragments exist, then adds or shows the chosen one in fl_container. The two
 * fragment fields are the only record of which tabs exist, and they are created lazily, so a tab
 * never opened has a null field. onActivityResult relies on the same fields to decide where a
 * result can be forwarded.
 */
package com.rallelix.dushu.activity.release;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.fragment.MyForumFragment;
import com.rallelix.dushu.fragment.MySpeechFragment;

/**
 * My posts: two tabs, my forum topics and my speeches, each created once and then shown or
 * hidden. Results for request 105 (topics) and 109 (speeches) go to the matching tab.
 */
public class MyReleaseActivity extends DSActivity {
    private Fragment forumFragment;
    private Fragment speechFragment;

    @Override
    public int setLayoutId() {
        return R.layout.activity_myrelease;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.scr_release_title));
        ((RadioGroup) findViewById(R.id.rg_release)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_speech selects the forum tab.
                setTabSelection(checkedId == R.id.rb_speech ? 1 : 0);
            }
        });
        // Opens on the forum tab without waiting for a check event, so the first fragment exists
        // before the user touches the group.
        setTabSelection(0);
    }

    private void setTabSelection(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing tab first keeps at most one visible; the selected one is shown
        // again below.
        if (forumFragment != null) {
            transaction.hide(forumFragment);
        }
        if (speechFragment != null) {
            transaction.hide(speechFragment);
        }
        if (index == 0) {
            if (forumFragment == null) {
                forumFragment = new MyForumFragment();
                // Added only on first use. Later selections show the same instance again, so its
                // view and state survive tab switches.
                transaction.add(R.id.fl_container, forumFragment);
            } else {
                transaction.show(forumFragment);
            }
        } else {
            if (speechFragment == null) {
                speechFragment = new MySpeechFragment();
                transaction.add(R.id.fl_container, speechFragment);
            } else {
                transaction.show(speechFragment);
            }
        }
        transaction.commit();
    }

    /**
     * Results of requests the tabs started themselves reach them through super; plain codes 105
     * and 109 (started on this activity) are handed on here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null checks skip forwarding when the matching tab has never been opened, because its
        // fragment does not exist yet.
        if (requestCode == 105 && forumFragment != null) {
            forumFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 109 && speechFragment != null) {
            speechFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
