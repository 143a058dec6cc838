/*
 * Holds a list response of e-books: the BaseBean envelope wraps a List of ResultBean entries with
 * the same fields as EBookDetailsBean.ResultBean, except that the price is a double.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

public class EBookListBean extends BaseBean {

    /**
     * Null rather than empty until set, so iterate only after a null check.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A double, so prices are binary approximations, e.g. 0.1 is not stored exactly; format
         * the value before display rather than printing it raw.
         */
        private double buyMoney;
        private String ebookDes;
        private String ebookImg;
        private String ebookName;
        private String ebookPath;
        private String summary;
        private String addTime;
        /**
         * Cart/purchase state for the current user: 0 = not in the cart (can add), 1 = in the cart
         * (tap removes it), 2 = purchased.
         */
        private int flag;
        private int uid;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getEbookName() {
            return ebookName;
        }

        public void setEbookName(String ebookName) {
            this.ebookName = ebookName;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getEbookImg() {
            return ebookImg;
        }

        public void setEbookImg(String ebookImg) {
            this.ebookImg = ebookImg;
        }

        public double getBuyMoney() {
            return buyMoney;
        }

        public void setBuyMoney(double buyMoney) {
            this.buyMoney = buyMoney;
        }

        public String getEbookPath() {
            return ebookPath;
        }

        public void setEbookPath(String ebookPath) {
            this.ebookPath = ebookPath;
        }

        public String getEbookDes() {
            return ebookDes;
        }

        public void setEbookDes(String ebookDes) {
            this.ebookDes = ebookDes;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
