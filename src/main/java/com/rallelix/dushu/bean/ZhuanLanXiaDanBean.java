/*
 * Order reply for a paid column: result carries the order number and two amounts, money and
 * payPrice.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Reply to ordering a paid column. */
public class ZhuanLanXiaDanBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String orderSn;
        /**
         * Both amounts are kept as strings, so any arithmetic needs parsing first; no conversion
         * happens here.
         */
        private String money;
        private String payPrice;

        public String getOrderSn() {
            return orderSn;
        }

        public String getMoney() {
            return money;
        }

        public String getPayPrice() {
            return payPrice;
        }
    }
}
