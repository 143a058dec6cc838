/*
 * Pairs a view and a generic presenter for reading a book: the presenter requests a book's table
 * of contents and single chapters by url and sequence, and the view receives the chapter list, one
 * chapter with an int symbol, or a network error state.
 */
package com.rallelix.dushu.contract;

import com.rallelix.dushu.base.BaseContract;
import com.rallelix.dushu.bean.BookMixAToc;
import com.rallelix.dushu.bean.ChapterRead;

import java.util.List;

public interface BookReadContract {

    interface View extends BaseContract.BaseView {
        void showBookToc(List<BookMixAToc.mixToc.Chapters> bookToc);

        void showChapterRead(ChapterRead.Chapter chapterRead, int symbol);

        void netError(int state);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getBookMixAToc(String bookId, String viewChapters);

        void getChapterRead(String url, int chapterSeq);

    }
}
