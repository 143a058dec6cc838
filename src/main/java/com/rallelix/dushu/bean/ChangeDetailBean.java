/*
 * Holds an exchange order detail: the BaseBean envelope wraps one ResultBean with order identity,
 * timing, payment, shipping, stock and cancellation fields. It only stores values through getters
 * and setters; no status logic or amount calculation happens here.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

public class ChangeDetailBean extends BaseBean {

    /**
     * Stays null until setResult is called or deserialization fills it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int changeType;
        /**
         * The times are held as text and are not parsed or compared here.
         */
        private String sysTime;//当前时间
        /**
         * A long, unlike the text times around it; this class runs no countdown with it.
         */
        private long payTimeLimit;// 支付剩余时间
        private String orderTime;
        private String money;   //支付的积点数
        private String bookImg;

        private String bookOrderNum;
        private String logisticCompany;
        private String logisticNum;
        private String bookName;
        /**
         * Text here, while BookReadDetailBean.ResultBean holds bookId as an int, so matching the
         * two needs a conversion, e.g. "15" against 15.
         */
        private String bookId;
        private int uid;
        private int stock;

        //积分礼品的字段
        private Double freight;//运费
        /**
         * changeMoney and freight are boxed Doubles: they stay null when absent, and unboxing a
         * null into double arithmetic throws NullPointerException.
         */
        private Double changeMoney;//兑换的钱
        private String changePoint;
        /**
         * Left at 0 when never set, which matches none of the three listed states.
         */
        private int status;   //状态 1 再兑换一次,2 已完成，3已取消
        private String cancelReason;
        private String cancelReasonRemark;

        public String getCancelReasonRemark() {
            return cancelReasonRemark;
        }

        public void setCancelReasonRemark(String cancelReasonRemark) {
            this.cancelReasonRemark = cancelReasonRemark;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public long getPayTimeLimit() {
            return payTimeLimit;
        }

        public void setPayTimeLimit(long payTimeLimit) {
            this.payTimeLimit = payTimeLimit;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getChangeType() {
            return changeType;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * Returns the boxed value, which may be null.
         */
        public Double getChangeMoney() {
            return changeMoney;
        }

        public void setChangeMoney(Double changeMoney) {
            this.changeMoney = changeMoney;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getChangePoint() {
            return changePoint;
        }

        public void setChangePoint(String changePoint) {
            this.changePoint = changePoint;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getBookImg() {
            return bookImg;
        }

        public void setBookImg(String bookImg) {
            this.bookImg = bookImg;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public Double getFreight() {
            return freight;
        }

        public void setFreight(Double freight) {
            this.freight = freight;
        }

        public String getBookOrderNum() {
            return bookOrderNum;
        }

        public void setBookOrderNum(String bookOrderNum) {
            this.bookOrderNum = bookOrderNum;
        }

        public String getLogisticCompany() {
            return logisticCompany;
        }

        public void setLogisticCompany(String logisticCompany) {
            this.logisticCompany = logisticCompany;
        }

        public String getLogisticNum() {
            return logisticNum;
        }

        public void setLogisticNum(String logisticNum) {
            this.logisticNum = logisticNum;
        }
    }
}
