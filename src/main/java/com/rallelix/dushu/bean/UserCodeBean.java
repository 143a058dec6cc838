/*
 * Returns under result the verification code as a String.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Reply to sending a verification code. */
public class UserCodeBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Held as text, so leading zeros survive; compare it with equals, not ==.
         */
        private String code;

        public String getCode() {
            return code;
        }
    }
}
