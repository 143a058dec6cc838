/*
 * Carries a list of books under result, used both for the shop list and for exchange orders, where
 * status is also filled.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Shop book list; also the user's exchange-order list (uid, bookName, bookImg, status). */
public class BookListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int uid;
        private String bookImg;
        private String bookName;
        /**
         * Both prices are Strings, shown as sent.
         */
        private String changePoint;
        private String changeMoney;
        private int stock;
        private int changeType;
        /**
         * A String, so callers must compare it as text with equals (for example "-1"), not as a
         * number.
         */
        private String status;//exchange orders: "1","2","3","6","-1","-3"

        public int getUid() {
            return uid;
        }

        public String getBookImg() {
            return bookImg;
        }

        public String getBookName() {
            return bookName;
        }

        public String getChangePoint() {
            return changePoint;
        }

        public String getChangeMoney() {
            return changeMoney;
        }

        public int getStock() {
            return stock;
        }

        public int getChangeType() {
            return changeType;
        }

        public String getStatus() {
            return status;
        }
    }
}
