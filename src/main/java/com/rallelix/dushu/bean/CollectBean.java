/*
 * Carries one page of collected items, each with a type code, an item id, book name, author, cover
 * image and the time it was added as text. The itemId has to be read according to that type code.
 * Every field is read-only once loaded.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of the user's collected items. */
public class CollectBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int type;//4 grass speech, else weekly read
        private int itemId;
        private String bookName;
        private String addTime;
        private String author;
        private String bookImg;

        public int getType() {
            return type;
        }

        public int getItemId() {
            return itemId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getAuthor() {
            return author;
        }

        public String getBookImg() {
            return bookImg;
        }
    }
}
