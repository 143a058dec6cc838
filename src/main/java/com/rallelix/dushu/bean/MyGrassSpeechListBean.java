/*
 * Wraps under result a page of the user's grass speeches, each with a status, a reason, book
 * details and media links. Only ResultBean is Serializable, so items are passed one at a time
 * rather than the whole page; every field is an int or a String, so serializing an item needs
 * nothing else to be Serializable.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;
import java.util.List;

/** Page of the user's own grass speeches; items travel to the edit screen in an Intent. */
public class MyGrassSpeechListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private int uid;
        /**
         * An int, so a missing value reads as 0, which is none of the three states.
         */
        private int status;//1 in review, 2 approved, 3 rejected
        private String reason;
        private String author;
        private String bookImg;
        private String addTime;
        private String bookName;
        /**
         * Separate from author; each has its own getter.
         */
        private String auchor;
        private String introduction;
        private String isbn;
        private String publish;
        private String audio;
        private String video;

        public int getUid() {
            return uid;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getAuthor() {
            return author;
        }

        public String getBookImg() {
            return bookImg;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getBookName() {
            return bookName;
        }

        public String getAuchor() {
            return auchor;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getIsbn() {
            return isbn;
        }

        public String getPublish() {
            return publish;
        }

        public String getAudio() {
            return audio;
        }

        public String getVideo() {
            return video;
        }
    }
}
