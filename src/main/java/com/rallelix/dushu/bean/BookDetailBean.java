/*
 * Carries a shop book's detail under one result: the free days, the goods data and the user's
 * delivery address. ResultBean and both nested beans implement Serializable, which Java
 * serialization needs for every non-transient field, so the whole result can go into an Intent.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;

/** Shop book detail plus the user's saved delivery address; result travels to the order screen in an Intent. */
public class BookDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Kept as text, as it was sent.
         */
        private String freeDays;
        private GoodsInfoBean goodsInfo;
        /**
         * The only part with setters, so a screen can change the address before ordering while the
         * goods data stays read-only.
         */
        private UserInfoBean userInfo;

        public String getFreeDays() {
            return freeDays;
        }

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * Read-only; the prices are Strings except freight, which is a double.
         */
        public static class GoodsInfoBean implements Serializable {

            private int uid;
            private int changeType;
            private int stock;
            private String bookImg;
            private String bookName;
            private String bookPrice;
            private String changeMoney;
            /**
             * An int here, while the list beans in this package hold changePoint as a String, so
             * code that handles both must convert.
             */
            private int changePoint;
            private String bookDes;
            /**
             * A primitive double, so it reads 0.0 when it was never set.
             */
            private double freight;

            public int getUid() {
                return uid;
            }

            public int getChangeType() {
                return changeType;
            }

            public int getStock() {
                return stock;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookPrice() {
                return bookPrice;
            }

            public String getChangeMoney() {
                return changeMoney;
            }

            public int getChangePoint() {
                return changePoint;
            }

            public String getBookDes() {
                return bookDes;
            }

            public double getFreight() {
                return freight;
            }
        }

        /**
         * Its four setters let the delivery address be filled in or replaced on the client.
         */
        public static class UserInfoBean implements Serializable {

            private String consignee;
            private String consigneePhone;
            private String consigneeArea;
            private String consigneeAddress;

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getConsigneePhone() {
                return consigneePhone;
            }

            public void setConsigneePhone(String consigneePhone) {
                this.consigneePhone = consigneePhone;
            }

            public String getConsigneeArea() {
                return consigneeArea;
            }

            public void setConsigneeArea(String consigneeArea) {
                this.consigneeArea = consigneeArea;
            }

            public String getConsigneeAddress() {
                return consigneeAddress;
            }

            public void setConsigneeAddress(String consigneeAddress) {
                this.consigneeAddress = consigneeAddress;
            }
        }
    }
}
