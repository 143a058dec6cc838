/*
 * Carries one page of audio biography items, each with its audio address and a local playing flag.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of biography audio items. */
public class BiographyListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int uid;
        private String title;
        private String saying;
        /**
         * Kept as a String, so the count is shown exactly as it was sent.
         */
        private String listenNum;
        private String image;
        private String addTime;
        private String audio;
        /**
         * The only writable field, so a screen can mark which item is playing without touching its
         * other data.
         */
        private boolean isplay;

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getSaying() {
            return saying;
        }

        public String getListenNum() {
            return listenNum;
        }

        public String getImage() {
            return image;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getAudio() {
            return audio;
        }

        public boolean isplay() {
            return isplay;
        }

        public void setIsplay(boolean isplay) {
            this.isplay = isplay;
        }
    }
}
