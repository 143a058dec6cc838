/*
 * Carries the check-in result: a running check-in total as an int and the integral as text, both
 * read-only once filled.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Reply to the daily check-in. */
public class CheckInBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int checkTotal;
        private String integral;

        public int getCheckTotal() {
            return checkTotal;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
