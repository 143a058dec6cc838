/*
 * Owns one MediaPlayer and a small state machine (idle, preparing, playing, paused) that every
 * public call checks before it touches the player. play() resets the player and prepares it
 * asynchronously; onPrepared starts it, and start() begins a one-second publish loop on the
 * main-thread handler that ends once the state leaves playing. Pause, stop, error and completion
 * each cancel that loop. The service registers itself in AppCache on create and clears that entry
 * on destroy, so other code reaches it through AppCache without binding.
 */
package com.rallelix.dushu.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.draralor.net.utils.GXUtils;
import com.draralor.utils.FileUtils;
import com.draralor.utils.SharePreUtils;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.io.File;
import java.util.List;

/**
 * Background audio player over MediaPlayer. Screens bind it (PlayBinder) or start it; it reports
 * to one OnPlayerEventListener at a time.
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    private MediaPlayer player;
    /**
     * Uses the main looper, so publish runs and reports progress on the UI thread whatever thread
     * play() was called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds a single listener; setting a new one replaces the old, and null makes completion fall
     * back to next().
     */
    private OnPlayerEventListener listener;
    private Music playingMusic;
    /**
     * Guards every player call, because MediaPlayer throws IllegalStateException when, for
     * example, pause is called while preparing.
     */
    private int state = STATE_IDLE;
    /** true: play only the given track and do not move on to the next one of the playlist. */
    private boolean one;

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    /**
     * Self-reposting loop: each run reports the position and schedules itself 1000 ms later, and
     * it stops rescheduling once the state is no longer playing; removeCallbacks ends it at once.
     */
    private final Runnable publish = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                if (listener != null) {
                    listener.onPublish(player.getCurrentPosition());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // Makes this instance reachable from PhoneReceiver and other code without binding.
        AppCache.setPlayService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service.
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service after killing it, and the intent itself is
        // ignored.
        return START_NOT_STICKY;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        this.listener = listener;
    }

    public void setOne(boolean one) {
        this.one = one;
    }

    /**
     * Plays the track's path: a URL whose download has finished (percent cache 100) from its
     * downloaded file, other http(s) URLs through GXUtils.serverUrl, local files as they are.
     */
    public void play(Music music) {
        if (music == null || TextUtils.isEmpty(music.getPath())) {
            return;
        }
        playingMusic = music;
        // Cancels the previous track's progress loop before the reset.
        handler.removeCallbacks(publish);
        String path = music.getPath();
        File local = new File(FileUtils.getHashPath(path));
        // Example: a remote path whose int cache entry reads 100 and whose hashed file exists
        // plays from that file; at 99, or with the file missing, the remote path is streamed.
        if (SharePreUtils.getUtils().getIntCache(path) == 100 && local.isFile()) {
            path = local.getAbsolutePath();
        }
        try {
            // reset returns the player to idle whatever it was doing, which setDataSource
            // requires.
            player.reset();
            player.setDataSource(GXUtils.serverUrl(path));
            // Set before prepareAsync: screens call play() from worker threads, and onPrepared may
            // come before prepareAsync returns.
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path or data source leaves the service idle, but onChange below still fires.
            state = STATE_IDLE;
        }
        // Sent before preparation finishes, so the track's duration may still be unset at this
        // point.
        if (listener != null) {
            listener.onChange(music);
        }
    }

    /**
     * Four cases: playing pauses, paused resumes, preparing cancels through stop(), and idle
     * replays the last track from the start, or does nothing if no track was ever played.
     */
    public void playPause() {
        if (state == STATE_PLAYING) {
            player.pause();
            state = STATE_PAUSE;
            handler.removeCallbacks(publish);
            if (listener != null) {
                listener.onPlayerPause();
            }
        } else if (state == STATE_PAUSE) {
            start();
        } else if (state == STATE_PREPARING) {
            stop();
        } else if (playingMusic != null) {
            play(playingMusic);
        }
    }

    /**
     * Resets rather than stops the player so that play() can reuse it; listeners get onPlayerPause
     * because there is no separate stop event.
     */
    public void stop() {
        handler.removeCallbacks(publish);
        player.reset();
        state = STATE_IDLE;
        if (listener != null) {
            listener.onPlayerPause();
        }
    }

    /**
     * Ignored while idle or preparing; the new position goes to the listener at once instead of
     * waiting up to a second for publish.
     */
    public void seekTo(int msec) {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            player.seekTo(msec);
            if (listener != null) {
                listener.onPublish(msec);
            }
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public Music getPlayingMusic() {
        return playingMusic;
    }

    /**
     * Reached only from the paused state or from onPrepared, the two states in which
     * MediaPlayer.start is valid; post rather than postDelayed sends the first progress update
     * immediately.
     */
    private void start() {
        player.start();
        state = STATE_PLAYING;
        handler.post(publish);
        if (listener != null) {
            listener.onPlayerResume();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Drops a prepared callback that arrives after stop() or a failed play has changed the
        // state.
        if (state != STATE_PREPARING) {
            return;
        }
        // Keeps a duration the caller supplied; only 0 or a negative value is replaced by the
        // player's value in milliseconds.
        if (playingMusic.getDuration() <= 0) {
            playingMusic.setDuration(mp.getDuration());
        }
        start();
    }

    /**
     * A listening screen moves on through its own list; with no listener the service takes the
     * next track of the stored playlist itself, unless setOne(true).
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(publish);
        // Idle after completion, so a later playPause replays this track through play().
        state = STATE_IDLE;
        if (listener != null) {
            listener.onCompletion();
        } else if (!one) {
            next();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(publish);
        player.reset();
        state = STATE_IDLE;
        if (listener != null) {
            listener.onPlayerPause();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * Plays the track after the current one in music.db (the order the screens list it in).
     * Non-VIP users get the trial path for tracks other than daily info (2) and biography (3).
     */
    private void next() {
        String accessId = SharePreferenceUtil.getSharedStringData(this, "access_id");
        // Opens the database on every call and reads the list stored for the signed-in access id.
        List<Music> list = new SearchSQLiteOpenHelper(this, "music.db").queryMusicData(accessId);
        int index = -1;
        // The loop does not stop at the first match, so if the same id and type appear twice, the
        // last one wins.
        for (int i = 0; i < list.size(); i++) {
            Music m = list.get(i);
            if (playingMusic != null && m.getId() == playingMusic.getId() && m.getType() == playingMusic.getType()) {
                index = i;
            }
        }
        // No move when the current track is not in the list or is the last one, for example index
        // 4 of a five-item list.
        if (index < 0 || index + 1 >= list.size()) {
            return;
        }
        Music music = list.get(index + 1);
        int vipType = SharePreferenceUtil.getSharedIntData(this, "vipType");
        // Example: type 1 with vipType 0 plays tryPath, while type 2 or 3, or vipType 2, keeps the
        // full path; an empty trial path makes play() return without playing.
        if (music.getType() != 2 && music.getType() != 3 && vipType != 2) {
            music.setPath(music.getTryPath() == null ? "" : music.getTryPath());
        }
        play(music);
    }

    @Override
    public void onDestroy() {
        // Stops the loop before release, since publish calls getCurrentPosition on the player.
        handler.removeCallbacks(publish);
        player.release();
        AppCache.setPlayService(null);
        super.onDestroy();
    }
}
