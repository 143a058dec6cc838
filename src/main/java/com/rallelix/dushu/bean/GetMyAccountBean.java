/*
 * Carries three wallet amounts. money and withdraw are primitive doubles that default to 0.0.
 * commission is a boxed Double that stays null unless filled, so unboxing it throws
 * NullPointerException.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** The user's wallet. */
public class GetMyAccountBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private double money;
        private double withdraw;
        private Double commission;

        public double getMoney() {
            return money;
        }

        public double getWithdraw() {
            return withdraw;
        }

        public Double getCommission() {
            return commission;
        }
    }
}
