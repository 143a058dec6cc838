/*
 * Carries a single read-only content string inside result; both result and content stay null until
 * filled.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Help text shown on the publish screen. */
public class GetAppUrlBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
