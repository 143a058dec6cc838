/*
 * Reply holding the user's points, read through getResult().getIntegral(); result stays null until
 * filled in.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** The user's points. */
public class UserIntegralBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
