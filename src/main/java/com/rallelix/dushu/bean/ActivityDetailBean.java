/*
 * Holds the parsed result of an activity-detail request; all of its fields are read-only, with no
 * setters.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Detail of one offline activity: its web page and sign-up state. */
public class ActivityDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * The two int flags are plain numbers that callers compare with the values noted on the
     * fields.
     */
    public static class ResultBean {

        private String link;
        private int status;//1 = open for sign-up
        private int isActivity;//0 = not joined yet

        public String getLink() {
            return link;
        }

        public int getStatus() {
            return status;
        }

        public int getIsActivity() {
            return isActivity;
        }
    }
}
