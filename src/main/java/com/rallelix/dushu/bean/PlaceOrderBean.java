/*
 * Holds the response to placing an order: the BaseBean envelope wraps one ResultBean with add
 * time, order number, order uid, amount, server time and a time difference, stored without checks.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

public class PlaceOrderBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String addTime;
        private String bookOrderNum;
        private String bookOrderUid;
        /**
         * The amount is text, not a number, so arithmetic needs parsing first.
         */
        private String money;
        private String sysTime;
        /**
         * The only numeric field; nothing here derives it from addTime or sysTime.
         */
        private long timeDiff;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public long getTimeDiff() {
            return timeDiff;
        }

        public void setTimeDiff(long timeDiff) {
            this.timeDiff = timeDiff;
        }

        public String getBookOrderNum() {
            return bookOrderNum;
        }

        public void setBookOrderNum(String bookOrderNum) {
            this.bookOrderNum = bookOrderNum;
        }

        public String getBookOrderUid() {
            return bookOrderUid;
        }

        public void setBookOrderUid(String bookOrderUid) {
            this.bookOrderUid = bookOrderUid;
        }
    }
}
