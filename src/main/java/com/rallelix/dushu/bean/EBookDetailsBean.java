/*
 * Holds an e-book detail response: the BaseBean envelope wraps one ResultBean with price,
 * description, image, name, file path, flag, add time, uid and summary, all stored as given.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

public class EBookDetailsBean extends BaseBean {

    /**
     * Null until setResult is called or deserialization fills it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The price is text here but a double in EBookListBean.ResultBean, so moving a value
         * between the two needs parsing or formatting, e.g. "12.5" to 12.5.
         */
        private String buyMoney;
        private String ebookDes;
        private String ebookImg;
        private String ebookName;
        private String ebookPath;
        /**
         * Cart/purchase state, as in EBookListBean.ResultBean: 0 not in the cart, 1 in the cart,
         * 2 purchased.
         */
        private int flag;
        private String addTime;
        private int uid;
        private String summary;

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

        /**
         * If flag was never set it reads 0, the same as a real 0 value.
         */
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

        public String getBuyMoney() {
            return buyMoney;
        }

        public void setBuyMoney(String buyMoney) {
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
