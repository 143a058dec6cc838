/*
 * Callbacks from a page reader for page links and toolbar visibility.
 */
package com.rallelix.dushu.activity.electronicbook.epubview;

public interface ReaderCallback {
    String getPageHref(int pageIndex);

    void toggleToolBarVisible();

    void hideToolBarIfVisible();
}
