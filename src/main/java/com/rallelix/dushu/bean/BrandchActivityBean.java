/*
 * Carries a page of a branch's activities, each with a title, a start time, a list of image
 * addresses and a status.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of a branch club's activities. */
public class BrandchActivityBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int uid;
        private String title;
        private String startTime;
        /**
         * Several images per activity; the getter returns the list as held, so it may be null or
         * empty.
         */
        private List<String> image;
        private int status;//2 shows the action button

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public List<String> getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }
    }
}
