/*
 * Reply describing the user's membership state; all values sit in the nested ResultBean and are
 * read only through getters, since nothing here sets them.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** The user's VIP status and price. */
public class UserStatusBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Both status values are kept as strings exactly as received, with no parsing or checks
         * here.
         */
        private String openMember;
        private String memberStatus;
        private int type;//2 = VIP

        public String getOpenMember() {
            return openMember;
        }

        public String getMemberStatus() {
            return memberStatus;
        }

        public int getType() {
            return type;
        }
    }
}
