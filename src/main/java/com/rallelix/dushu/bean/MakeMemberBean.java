/*
 * Wraps the order number of a new VIP order in result.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Reply to creating a VIP order. */
public class MakeMemberBean extends BaseBean {

    /**
     * If result was never filled, getResult returns null and getResult().getMemberOrderNum()
     * throws NullPointerException.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String memberOrderNum;

        public String getMemberOrderNum() {
            return memberOrderNum;
        }
    }
}
