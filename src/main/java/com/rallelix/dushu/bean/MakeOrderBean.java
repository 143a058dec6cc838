/*
 * Wraps the order number of a new top-up order in result.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Reply to creating a top-up order. */
public class MakeOrderBean extends BaseBean {

    /**
     * If result was never filled, getResult returns null and chaining getRechargeOrderNum throws
     * NullPointerException.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String rechargeOrderNum;

        public String getRechargeOrderNum() {
            return rechargeOrderNum;
        }
    }
}
