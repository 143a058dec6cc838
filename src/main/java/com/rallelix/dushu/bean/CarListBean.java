/*
 * Holds one reply listing the e-book cart: a list of rows, each with a cart id, uid, book image,
 * name, summary and price text, plus a type flag. Only the type flag has a setter, so callers can
 * change it after loading while every other field stays read-only.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** E-book cart rows. */
public class CarListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int cartId;
        private int uid;
        private String ebookImg;
        private String ebookName;
        private String summary;
        private String buyMoney;
        /**
         * This flag is the only mutable field of a row and defaults to false until set.
         */
        private boolean type;

        public int getCartId() {
            return cartId;
        }

        public int getUid() {
            return uid;
        }

        public String getEbookImg() {
            return ebookImg;
        }

        public String getEbookName() {
            return ebookName;
        }

        public String getSummary() {
            return summary;
        }

        public String getBuyMoney() {
            return buyMoney;
        }

        public boolean getType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}
