/* Stand-in for the JieCaoVideoPlayer library (local fork; not served by any registry): a
 * FrameLayout around android.widget.VideoView with a title bar (back button, title, download
 * status), a start/pause button and a seek bar. Only one player plays at a time. */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.draralor.net.utils.GXUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Unlike the public JieCaoVideoPlayer, which plays through one shared media manager on a
 * TextureView and has a fullscreen button, this stub gives each player its own VideoView and has
 * no fullscreen mode.
 */
public class JCVideoPlayer extends FrameLayout {
    private static final int IDLE = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;
    private static WeakReference<JCVideoPlayer> current;

    private final VideoView videoView;
    private final TextView titleView;
    private final TextView backView;
    private final TextView statusView;
    private final TextView startButton;
    private final TextView timeView;
    private final SeekBar seekBar;
    private String url = "";
    private int state = IDLE;
    private OnStartListener onStartListener;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            int position = videoView.getCurrentPosition();
            if (duration > 0) {
                seekBar.setMax(duration);
                seekBar.setProgress(position);
                timeView.setText(format(position) + "/" + format(duration));
            }
            if (state == PLAYING) {
                postDelayed(this, 500);
            }
        }
    };

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backView = label(context, "‹", 24);
        // Carries the host app's R.id.back (as the library layout's merged id would), so the
        // host's click listener can recognise it.
        int backId = getResources().getIdentifier("back", "id", context.getPackageName());
        if (backId != 0) {
            backView.setId(backId);
        }
        titleView = label(context, "", 16);
        statusView = label(context, "", 12);
        top.addView(backView);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(statusView);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = label(context, "▶", 40);
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        timeView = label(context, "00:00/00:00", 12);
        seekBar = new SeekBar(context);
        bottom.addView(timeView);
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == PLAYING) {
                    videoView.pause();
                    setState(PAUSED);
                } else if (state == PAUSED) {
                    videoView.start();
                    setState(PLAYING);
                } else if (onStartListener != null) {
                    onStartListener.onStartClick();
                } else {
                    doStart();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (state != IDLE) {
                    videoView.seekTo(bar.getProgress());
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                statusView.setText("");
                progressUpdater.run();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(IDLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                statusView.setText("播放出错");
                release();
                return true;
            }
        });
    }

    private static TextView label(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static String format(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void setState(int state) {
        this.state = state;
        startButton.setText(state == PLAYING ? "❚❚" : "▶");
        removeCallbacks(progressUpdater);
        if (state == PLAYING) {
            post(progressUpdater);
        }
    }

    public void setOnStartListener(OnStartListener listener) {
        this.onStartListener = listener;
    }

    /** Sets the video (a URL or a local file path), the listener for the back button, and the title. */
    public void setUpListener(String url, OnClickListener listener, String title) {
        release();
        this.url = url == null ? "" : url;
        backView.setOnClickListener(listener);
        titleView.setText(title);
        seekBar.setProgress(0);
        timeView.setText("00:00/00:00");
    }

    /** Starts playing the video set by setUpListener; any other playing player is released. */
    public void doStart() {
        if (url.length() == 0) {
            return;
        }
        releaseAllVideos();
        current = new WeakReference<JCVideoPlayer>(this);
        Uri uri;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            uri = Uri.parse(GXUtils.serverUrl(url));
        } else if (url.startsWith("/")) {
            uri = Uri.fromFile(new File(url));
        } else {
            uri = Uri.parse(url);
        }
        statusView.setText("加载中…");
        videoView.setVideoURI(uri);
        videoView.start();
        setState(PLAYING);
    }

    /** Shows the download progress in the title bar and returns the text shown. */
    public String setDownloadProgress(String progress) {
        String text = "已下载 " + progress;
        statusView.setText(text);
        return text;
    }

    public void setDownloadFailed() {
        statusView.setText("下载失败");
    }

    private void release() {
        if (state != IDLE) {
            videoView.stopPlayback();
        }
        setState(IDLE);
    }

    /** Stops whichever player is playing. */
    public static void releaseAllVideos() {
        JCVideoPlayer player = current == null ? null : current.get();
        if (player != null) {
            player.release();
        }
        current = null;
    }
}
