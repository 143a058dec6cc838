/*
 * Wraps under result a page of borrow orders, each with an id, a book image and name, days as
 * text, a status and an overdue flag.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of the user's borrow orders. */
public class MyJieReadBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int uid;
        private String bookImg;
        private String bookName;
        /**
         * days is text while status and isOverdue are ints that read 0 when missing; parse days
         * before any date arithmetic.
         */
        private String days;
        private int status;
        private int isOverdue;

        public int getUid() {
            return uid;
        }

        public String getBookImg() {
            return bookImg;
        }

        public String getBookName() {
            return bookName;
        }

        public String getDays() {
            return days;
        }

        public int getStatus() {
            return status;
        }

        public int getIsOverdue() {
            return isOverdue;
        }
    }
}
