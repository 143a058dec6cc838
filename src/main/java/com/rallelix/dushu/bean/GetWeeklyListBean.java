/*
 * Groups weekly reads under result: each group has a time heading and a list of details, and each
 * detail carries a book's id, image, name, author, auchor and full and try links for audio and
 * video. Only a detail's time and first have setters, so those two are the only parts a caller can
 * adjust after loading.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Weekly reads grouped by time heading. */
public class GetWeeklyListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Heading for the whole group; DetailBean has its own time field that is independent of
         * this one.
         */
        private String time;
        private List<DetailBean> detail;

        public String getTime() {
            return time;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class DetailBean {

            private int uid;
            private String bookImg;
            private String bookName;
            private String author;
            /**
             * Kept apart from author; the two are separate fields with separate getters.
             */
            private String auchor;
            private String audio;
            private String tryAudio;
            private String video;
            private String tryVideo;
            private String time;
            /**
             * A boolean, so it reads false until setFirst is called.
             */
            private boolean first;

            public int getUid() {
                return uid;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getBookName() {
                return bookName;
            }

            public String getAuthor() {
                return author;
            }

            public String getAuchor() {
                return auchor;
            }

            public String getAudio() {
                return audio;
            }

            public String getTryAudio() {
                return tryAudio;
            }

            public String getVideo() {
                return video;
            }

            public String getTryVideo() {
                return tryVideo;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }
        }
    }
}
