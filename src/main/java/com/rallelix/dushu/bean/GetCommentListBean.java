/*
 * Carries one page of the user's comments, each only a content string and an added-time string.
 * Neither is parsed here, so any ordering comes from the list as received.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of the user's own comments. */
public class GetCommentListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String content;
        private String addTime;

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
