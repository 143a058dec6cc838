/*
 * Returns under result the new book-exchange order's uid and number, the amount due as text and
 * the time left to pay.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Reply to creating a book-exchange order. */
public class MakeOrderNumBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String bookOrderUid;
        private String money;
        private String bookOrderNum;
        /**
         * A long in milliseconds, e.g. 900000 is 900 seconds, or 15 minutes; divide by 1000 before
         * formatting as seconds.
         */
        private long timeDiff;//ms left to pay

        public String getBookOrderUid() {
            return bookOrderUid;
        }

        public String getMoney() {
            return money;
        }

        public String getBookOrderNum() {
            return bookOrderNum;
        }

        public long getTimeDiff() {
            return timeDiff;
        }
    }
}
