/*
 * Shows the track the shared play service is playing and lets the user pause, seek, skip, or jump
 * 15 seconds either way. initView reads the user id and vip mode from preferences and opens the
 * music database; initData loads that user's list and finds the index of the service's current
 * track. onResume re-attaches the service and redraws from its current track. Service callbacks
 * move the seek bar, the time and the play button only while the activity is in the foreground.
 * Leaving by close or back returns result 111 with the name, the total time and the play state.
 */
package com.rallelix.dushu.activity.mediaplay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.ScreenUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页
 */
public class PlayingActivity extends DSMediaActivity implements
        SeekBar.OnSeekBarChangeListener, OneOperaClick {

    @Bind(R.id.iv_close)
    ImageView iv_close;

    @Bind(R.id.iv_playpic)
    ImageView iv_playpic;

    @Bind(R.id.tv_playname)
    TextView tv_playname;

    @Bind(R.id.tv_playtype)
    TextView tv_playtype;

    @Bind(R.id.seek_process)
    SeekBar seek_process;

    @Bind(R.id.tv_current_time)
    TextView tv_current_time;

    @Bind(R.id.tv_total_time)
    TextView tv_total_time;

    @Bind(R.id.linear_bottom)
    LinearLayout linear_bottom;

    @Bind(R.id.iv_play)
    ImageView iv_play;

    /**
     * This is the formatted length shown in tv_total_time and sent back by finishData. It stays
     * empty until a track has been drawn.
     */
    private String totalDuration = "";
    // 当前播放进度
    private int nowProcess = 0;
    /**
     * This is the user key that selects which saved tracks initData loads.
     */
    private String access_id = "";
    /**
     * -1 means no list entry has matched the service's track yet. forShang, next and play all step
     * from this index.
     */
    private int mPlayingPosition = -1;
    private SearchSQLiteOpenHelper helper;
    private List<Music> list = new ArrayList<>();
    /**
     * This mirrors the service's current track after each start and is null until one exists.
     */
    private Music playingMusic = null;
    // 用户模式，2 为 vip 用户模式
    private int vipType = -1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_playing;
    }

    @Override
    public void initView() {
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        vipType = SharePreferenceUtil.getSharedIntData(context, "vipType");
        // The query in initData reads from the database opened here.
        helper = new SearchSQLiteOpenHelper(context, "music.db");
        seek_process.setOnSeekBarChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service must be attached before checkPlayListen, which reads the current track from
        // it.
        initService();
        checkPlayListen();
    }

    @Override
    public void initData() {
        list = helper.queryMusicData(access_id);
        playingMusic = getPlayService().getPlayingMusic();
        for (int i = 0; i < list.size(); i++) {
            // A match needs both id and type to be equal, and the last match wins. For example, if
            // the service plays id 7 of type 1 and the list holds id 7 of type 2 at index 0 and id
            // 7 of type 1 at index 3, the index becomes 3.
            if (playingMusic != null && playingMusic.getId() == list.get(i).getId() && playingMusic.getType() == list.get(i).getType()) {
                mPlayingPosition = i;
            }
        }
    }

    /**
     * 检查播放器状态
     */
    public void checkPlayListen() {

        playingMusic = getPlayService().getPlayingMusic();
        if (playingMusic != null) {
            onPlay(playingMusic);
        }
    }

    public void play(int position) {
        // An index below zero wraps to the last entry, and one past the end is ignored. With 5
        // entries, play(-1) plays index 4 and play(5) does nothing.
        if (position < 0) {
            position = list.size() - 1;
        } else if (position >= list.size()) {
            return;
        }
        mPlayingPosition = position;
        Music music = list.get(mPlayingPosition);
        // Type 2, type 3 and vip mode 2 keep the full path. Otherwise the list entry itself is
        // rewritten to its trial path, so later plays of that entry also use the trial path.
        if (music.getType() == 2 || music.getType() == 3 || vipType == 2) {

        } else {
            // 非 vip 用户只能播放试听地址
            music.setPath(music.getTryPath() == null ? "" : music.getTryPath());
        }

        // With no path, only a toast is shown, but mPlayingPosition has already moved to this
        // entry.
        if (music.getPath() == null || music.getPath().equals("")) {
            UIUtils.showToastSafe("该音频暂无播放链接！");
        } else {
            playingMusic = list.get(position);
            starPlay(playingMusic);
        }
    }

    @Override
    public void opera(Music music) {
        if (music != null) {
            starPlay(music);
        }

    }

    /**
     * 开始播放
     */
    public void starPlay(Music music) {
        getPlayService().play(music);
        // The track is re-read from the service rather than taken from the argument, so the screen
        // shows what the service actually holds.
        playingMusic = getPlayService().getPlayingMusic();
        if (playingMusic != null) {
            onPlay(playingMusic);
        }
    }

    /**
     * 刷新播放界面
     */
    private void onPlay(Music music) {
        if (music != null) {
            // The bar's maximum is the duration cast to int, in the same units as onPublish
            // progress and seekTo. Resetting to 0 and "00:00" clears the previous track's
            // position.
            seek_process.setMax((int) music.getDuration());
            seek_process.setProgress(0);
            tv_current_time.setText("00:00");
            totalDuration = formatTime(music.getDuration());
            tv_total_time.setText(totalDuration);
            // The play button counts as selected while the service is either playing or still
            // preparing.
            if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
                iv_play.setSelected(true);
            } else {
                iv_play.setSelected(false);
            }
            calculaHeight();
        }
    }

    /**
     * 计算图片高度
     */
    public void calculaHeight() {
        // 测量view的宽高
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED measure specs give each view its natural height even before layout has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        linear_bottom.measure(w, h);
        iv_close.measure(w, h);
        int bottomHeight = linear_bottom.getMeasuredHeight(); // 获取view的高度
        int topHeight = iv_close.getMeasuredHeight(); // 获取view的高度
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // The cover fills the screen height left after the bottom bar, the close icon and 55dp, at
        // a 250:370 ratio. For example, a 1920px screen with a 400px bar, a 100px icon and 55dp =
        // 165px gives 1255 high and 1255*250/370 = 847 wide.
        int picHeight = screenHeight - bottomHeight - topHeight - ScreenUtils.dp2px(context, 55.0F);
        ViewGroup.LayoutParams layoutParams1 = iv_playpic.getLayoutParams();
        layoutParams1.height = picHeight;
        layoutParams1.width = layoutParams1.height * 250 / 370;
        iv_playpic.setLayoutParams(layoutParams1);

        String name = playingMusic.getTitle();
        tv_playname.setText(name);
        int playType = playingMusic.getType();
        String artist = playingMusic.getArtist() == null ? "" : playingMusic.getArtist();
        String imgpath = playingMusic.getAlbum() == null ? "" : playingMusic.getAlbum();
        // Albums (3) and reviews (2) get fixed backgrounds and label text. Other types load a
        // remote cover and show the artist only when the album path is non-empty; otherwise the
        // previous picture and text stay.
        if (playType == 3) {
            // 专辑
            tv_playtype.setText(getResources().getText(R.string.homeread2));
            iv_playpic.setImageResource(R.drawable.icon_zhuanjibg);
        } else if (playType == 2) {
            // 书评
            tv_playtype.setText(getResources().getText(R.string.homeread1));
            iv_playpic.setImageResource(R.drawable.icon_shupingbg);
        } else {
            if (!imgpath.equals("")) {
                ImageUtils.GlideShowImage(context, "http://www.media-host.example/" + imgpath, iv_playpic, R.drawable.pic_nopic);
                tv_playtype.setText(artist);
            }
        }
    }


    @Override
    public void onPublish(int progress) {
        if (isForeground(context, context.getClass().getName())) {
            // Progress 0 is skipped, so the reset done in onPlay is not overwritten by a zero
            // tick.
            if (progress != 0 && seek_process != null) {
                nowProcess = progress;
                seek_process.setProgress(progress);
                tv_current_time.setText(formatTime(progress));
            }
        }
    }

    @Override
    public void onCompletion() {
        // Reaching the end of a track advances the list, but next does nothing while the activity
        // is in the background.
        next();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The new position comes from the bar only when the user lets go, so dragging does not
        // seek on every step.
        if (seekBar == seek_process) {
            nowProcess = seekBar.getProgress();
            getPlayService().seekTo(nowProcess);
            tv_current_time.setText(formatTime(nowProcess));
        } else {
            seekBar.setProgress(00);
            tv_current_time.setText("00:00");
        }
    }

    @Override
    public void onPlayerPause() {
        if (isForeground(context, context.getClass().getName())) {
            iv_play.setSelected(false);
        }
    }

    @Override
    public void onPlayerResume() {
        if (isForeground(context, context.getClass().getName())) {
            iv_play.setSelected(true);
        }
    }

    /**
     * 点击上一个
     */
    @OnClick(R.id.iv_forshang)
    public void forShang(View view) {
        if (isForeground(context, context.getClass().getName())) {
            if (list.size() > 0 && !list.isEmpty()) {
                // Stepping below 0 clamps to 0 and shows a toast, so play's wrap-to-last is never
                // reached from here. With the index still at -1, a tap leads to -2, which clamps
                // to 0.
                mPlayingPosition--;
                if (mPlayingPosition < 0) {
                    mPlayingPosition = 0;
                    UIUtils.showToastSafe("已经是第一个");
                } else {
                    play(mPlayingPosition);
                }
            }
        }
    }

    /**
     * 点击下一个
     */
    @OnClick(R.id.iv_next)
    public void next(View view) {
        next();
    }

    public void next() {
        if (isForeground(context, context.getClass().getName())) {
            if (list.size() > 0 && !list.isEmpty()) {
                mPlayingPosition++;
                // Past the end, the index clamps to the last entry and shows a toast. For example,
                // with 3 entries at index 2, the index becomes 3, then 2. Starting from -1, next
                // plays index 0.
                if (list.size() <= mPlayingPosition) {
                    mPlayingPosition = list.size() - 1;
                    UIUtils.showToastSafe("已经是最后一个");
                } else {
                    play(mPlayingPosition);
                }
            }
        }
    }

    /**
     * 快进15秒
     */
    @OnClick(R.id.tv_jiatime)
    public void jiaTime(View view) {
        // The 15000 added here is kept even when nothing is playing. Clamping and seeking happen
        // only while playing or preparing; for example, 50000 in a 60000 track becomes 65000, then
        // 60000.
        nowProcess = nowProcess + 15 * 1000;
        if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
            if (nowProcess > playingMusic.getDuration()) {
                nowProcess = (int) playingMusic.getDuration();
            }
            getPlayService().seekTo(nowProcess);
        }
    }

    /**
     * 快退15秒
     */
    @OnClick(R.id.tv_jiantime)
    public void jianTime(View view) {
        // For example, 10000 becomes -5000, which clamps to 0 before the seek.
        nowProcess = nowProcess - 15 * 1000;
        if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
            if (nowProcess < 0) {
                nowProcess = 0;
            }
            getPlayService().seekTo(nowProcess);
        }
    }

    /**
     * 播放暂停
     */
    @OnClick(R.id.iv_play)
    public void palayOrPause(View view) {
        // When the service is neither playing nor paused, the last known track is restarted
        // through starPlay instead of toggled.
        if (getPlayService().isPlaying() || getPlayService().isPausing()) {
            getPlayService().playPause();
        } else {
            starPlay(playingMusic);
        }
    }

    /**
     * 关闭
     */
    @OnClick(R.id.iv_close)
    public void close(View view) {
        finishData();
    }

    @OnClick(R.id.tv_play)
    public void toPlay() {
        gotoActivity(PlayListActivity.class);
    }

    @Override
    public void onBackPressed() {
        finishData();
    }

    public void finishData() {
        Intent intent = new Intent();
        // The name is empty when no track is loaded.
        // Result code 111 carries the name, the formatted total time and the pause state.
        intent.putExtra("name", playingMusic == null ? "" : playingMusic.getTitle());
        intent.putExtra("time", totalDuration);
        // Only a service that reports pausing gives "pause"; every other state, idle included, is
        // sent as "playing".
        if (getPlayService().isPausing()) {
            intent.putExtra("state", "pause");
        } else {
            intent.putExtra("state", "playing");
        }

        setResult(111, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        desUnregistbind();
        unOnPlayService();
    }
}
