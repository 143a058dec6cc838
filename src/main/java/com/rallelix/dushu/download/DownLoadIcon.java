/*
 * An ImageView that works as a download toggle, with its icon tied to an int status. setStates
 * sets the status and icon from outside, and each click flips between started and paused, swapping
 * the icon and telling the registered listener to start or pause. Clicks only reach onClick after
 * setOnDownIconClick registers the view as its own click listener. Both paths share the status
 * field, so an outside setStates call decides what the next click does.
 */
package com.rallelix.dushu.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.rallelix.dushu.R;

public class DownLoadIcon extends ImageView implements View.OnClickListener {
    public static final int NODOWN = 0x0b;
    public static final int STARTEDDOWN = 0x0c;
    public static final int PAUSEDDOWN = 0x0d;
    public static final int DELETEDOWN = 0x0e;// 删除下载
    public static final int WAITDOWN = 0x0f;// 等待下载
    /**
     * Starts at 0x00, which matches no case, but every constructor sets NODOWN straight away.
     */
    private int status = 0x00;

    OnDownIconClickListener listener;

    public DownLoadIcon(Context context) {
        super(context);
        setStates(NODOWN);
    }

    public DownLoadIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStates(NODOWN);
    }

    public DownLoadIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStates(NODOWN);
    }

    /**
     * Stores any status, but only NODOWN, STARTEDDOWN and PAUSEDDOWN change the icon; DELETEDOWN,
     * WAITDOWN and other values keep the current image.
     */
    public void setStates(int status) {
        this.status = status;
        switch (status) {
            case NODOWN:
                setImageResource(R.drawable.icon_downing);
                break;
            case STARTEDDOWN:
                setImageResource(R.drawable.icon_stopdowning);
                break;
            case PAUSEDDOWN:
                setImageResource(R.drawable.icon_downing);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // NODOWN and PAUSEDDOWN both move to STARTEDDOWN with a start call, STARTEDDOWN moves to
        // PAUSEDDOWN with a pause call, and any other status ignores the click.
        switch (status) {
            case NODOWN:
                setImageResource(R.drawable.icon_stopdowning);
                if (listener != null) listener.startDownload();
                status = STARTEDDOWN;
                break;
            case PAUSEDDOWN:
                setImageResource(R.drawable.icon_stopdowning);
                if (listener != null) listener.startDownload();
                status = STARTEDDOWN;
                break;
            case STARTEDDOWN:
                setImageResource(R.drawable.icon_downing);
                if (listener != null) listener.pauseDownload();
                status = PAUSEDDOWN;
                break;
            default:
                break;
        }
    }
    public void setOnDownIconClick(OnDownIconClickListener listener) {
        this.listener = listener;
        // Registers this view as its own click handler; until this runs, onClick is never reached.
        setOnClickListener(this);
    }

    public interface OnDownIconClickListener {
        public void startDownload();

        public void pauseDownload();
        
        public void deleteDownload();
    }
}
