/*
 * Callback pair for start and pause clicks on a download control.
 */
package com.rallelix.dushu.callback;

public interface DownloadListener {

    public void startClick();

    public void pauseClick();

}
