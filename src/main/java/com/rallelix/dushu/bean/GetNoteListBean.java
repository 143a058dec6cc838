/*
 * Carries one page of the user's notes plus two counters, collectMyNotes and myCollectNotes, in
 * the same result. Each note row has an id, title, content, time, address text and a list of image
 * strings.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;
import java.util.List;

/** Page of the user's notes with the collect counters. */
public class GetNoteListBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * These two ints have mirrored names but are separate values, and neither is derived from
         * the size of ontesList.
         */
        private int collectMyNotes;
        private int myCollectNotes;
        private List<OntesListBean> ontesList;//(sic) the server's name

        public int getCollectMyNotes() {
            return collectMyNotes;
        }

        public int getMyCollectNotes() {
            return myCollectNotes;
        }

        public List<OntesListBean> getOntesList() {
            return ontesList;
        }

        /**
         * Serializing a note also serializes imageList, so that list's runtime type must be
         * Serializable too, or writing the row throws NotSerializableException.
         */
        public static class OntesListBean implements Serializable {

            private int uid;
            private String title;
            private String content;
            private String addTime;
            private String address;
            private List<String> imageList;

            public int getUid() {
                return uid;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getAddress() {
                return address;
            }

            public List<String> getImageList() {
                return imageList;
            }
        }
    }
}
