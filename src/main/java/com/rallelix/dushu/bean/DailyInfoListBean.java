/*
 * Carries one page of daily audio items: an id, title, added time, audio string and audio size as
 * a double, all read-only. The three boolean flags isdown, isplay and select have setters and
 * start false. Screens can therefore mark each row's download, playback and selection state in
 * place without touching the loaded data.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of daily audio items. */
public class DailyInfoListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int uid;
        private String title;
        private String addTime;
        private String audio;
        private double audioSize;
        /**
         * No equals or hashCode is defined, so rows compare by reference and changing these flags
         * never affects a lookup.
         */
        private boolean isdown;
        private boolean isplay;
        private boolean select;

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getAudio() {
            return audio;
        }

        public double getAudioSize() {
            return audioSize;
        }

        public boolean isdown() {
            return isdown;
        }

        public void setIsdown(boolean isdown) {
            this.isdown = isdown;
        }

        public boolean isplay() {
            return isplay;
        }

        public void setIsplay(boolean isplay) {
            this.isplay = isplay;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
