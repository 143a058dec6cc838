/*
 * Wraps under result a list of top-up records, each with a price, a time and a type.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of top-up records. */
public class GetRechargeBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * All three fields are Strings, so an amount must be parsed before any arithmetic; a null
         * or non-numeric price makes the parse throw.
         */
        private String payPrice;
        private String payTime;
        private String payType;

        public String getPayPrice() {
            return payPrice;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayType() {
            return payType;
        }
    }
}
