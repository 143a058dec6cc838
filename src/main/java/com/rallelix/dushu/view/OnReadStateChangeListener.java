/*
 * Listener for reader events: page flips, chapter and page changes, chapter load failures, and
 * taps on the centre of the view.
 */
package com.rallelix.dushu.view;

public interface OnReadStateChangeListener {

    void onFlip();

    void onChapterChanged(int chapter);

    void onPageChanged(int chapter, int page);

    void onLoadChapterFailure(int chapter);

    void onCenterClick();
}
