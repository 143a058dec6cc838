/*
 * Plays a video: initView reads the path extra from the starting intent, maps it through
 * FileUtils.getHashPath, parses the result as a URI and hands it to the bound VideoView.
 */
package com.rallelix.dushu.activity.videoplay;

import android.net.Uri;
import android.widget.VideoView;

import butterknife.Bind;

import com.draralor.utils.FileUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;

public class VideoActivity extends DSActivity {
    @Bind(R.id.videoview)
    VideoView videoView;
    @Override
    public int setLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initView() {
        setTitleText("播放");
        String path=getIntent().getStringExtra("path");
        videoView.setVideoURI(Uri.parse(FileUtils.getHashPath(path)));
        // Calling start right after setVideoURI is allowed; VideoView begins playing once the
        // media is prepared.
        videoView.start();
    }
}
