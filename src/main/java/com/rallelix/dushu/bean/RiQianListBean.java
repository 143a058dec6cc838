/*
 * Wraps under result a page of day cards, each with an int id, content text, the time added and an
 * image path.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of day cards. */
public class RiQianListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * uid is an int read as 0 when missing; the other three are text and stay null when
         * missing.
         */
        private int uid;
        private String content;
        private String addTime;
        private String imgPath;

        public int getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
