/* Stand-in for the zyf video-recorder library (not served by any registry): plays back a just
 * recorded video. "使用" hands its path to the PickFinishListener and closes; "重拍" opens the
 * recorder again. */
package com.zyf.vc.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.io.File;

public class PlayVideoActiviy extends Activity {
    static final String EXTRA_PATH = "path";

    public interface PickFinishListener {
        void onPickFinish(String videoPath);
    }

    private static PickFinishListener pickFinishListener;

    public static void setOnPickFinishListener(PickFinishListener listener) {
        pickFinishListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra(EXTRA_PATH);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout buttons = new LinearLayout(this);
        Button retake = new Button(this);
        retake.setText("重拍");
        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new File(path).delete();
                startActivity(new Intent(PlayVideoActiviy.this, RecorderActivity.class)
                        .putExtra("access_id", getIntent().getStringExtra("access_id")));
                finish();
            }
        });
        Button use = new Button(this);
        use.setText("使用");
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickFinishListener != null) {
                    pickFinishListener.onPickFinish(path);
                }
                finish();
            }
        });
        buttons.addView(retake);
        buttons.addView(use);
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        if (path != null) {
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
            videoView.setVideoURI(Uri.fromFile(new File(path)));
            videoView.start();
        }
    }
}
