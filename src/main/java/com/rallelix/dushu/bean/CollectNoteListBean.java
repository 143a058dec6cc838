/*
 * Carries one page of collected notes, each with an id, title, content text and cover image
 * string. The rows expose only getters, so a note cannot change after it is loaded except by
 * reflection.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of notes the user collected. */
public class CollectNoteListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int uid;
        private String title;
        private String content;
        private String coverImage;

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCoverImage() {
            return coverImage;
        }
    }
}
