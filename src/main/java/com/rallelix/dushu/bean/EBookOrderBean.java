/*
 * Carries the result of an order: the order number and two money amounts, all as text. Any
 * arithmetic on the amounts needs parsing first, and parsing malformed text throws
 * NumberFormatException.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Reply to placing an e-book order. */
public class EBookOrderBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String orderSn;
        private String money;
        private String totalMoney;

        public String getOrderSn() {
            return orderSn;
        }

        public String getMoney() {
            return money;
        }

        public String getTotalMoney() {
            return totalMoney;
        }
    }
}
