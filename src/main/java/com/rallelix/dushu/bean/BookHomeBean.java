/*
 * Carries the bookstore home data under one result: the user's points, the carousel entries, the
 * selected books and a page of free books. All nested beans are read-only. SelectedInfoBean and
 * FreeInfoBean hold the same seven fields but stay separate types, so code written for one list
 * does not accept the other.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Bookstore home: user points, banners, selected and free (paged) books. */
public class BookHomeBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * A primitive int, so it is 0 when never set.
         */
        private int integral;
        /**
         * Any of the three lists may be null; the getters return them as held.
         */
        private List<LunboInfoBean> lunboInfo;
        private List<SelectedInfoBean> selectedInfo;
        private List<FreeInfoBean> freeInfo;

        public int getIntegral() {
            return integral;
        }

        public List<LunboInfoBean> getLunboInfo() {
            return lunboInfo;
        }

        public List<SelectedInfoBean> getSelectedInfo() {
            return selectedInfo;
        }

        public List<FreeInfoBean> getFreeInfo() {
            return freeInfo;
        }

        public static class LunboInfoBean {

            private int uid;
            private String title;
            /**
             * Each carousel entry carries both a link and an itemId, with this int flag stored
             * beside them.
             */
            private int isLink;
            private String imagePath;
            private String link;
            private int itemId;

            public int getUid() {
                return uid;
            }

            public String getTitle() {
                return title;
            }

            public int getIsLink() {
                return isLink;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getLink() {
                return link;
            }

            public int getItemId() {
                return itemId;
            }
        }

        /**
         * Same fields and types as FreeInfoBean.
         */
        public static class SelectedInfoBean {

            private int uid;
            private String bookImg;
            private String bookName;
            private String changeMoney;
            /**
             * changeMoney and changePoint are Strings here, unlike the int changePoint in
             * BookDetailBean.GoodsInfoBean.
             */
            private String changePoint;
            private int changeType;
            private int stock;

            public int getUid() {
                return uid;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getBookName() {
                return bookName;
            }

            public String getChangeMoney() {
                return changeMoney;
            }

            public String getChangePoint() {
                return changePoint;
            }

            public int getChangeType() {
                return changeType;
            }

            public int getStock() {
                return stock;
            }
        }

        /**
         * Kept apart from SelectedInfoBean although identical, so the two lists are typed
         * separately.
         */
        public static class FreeInfoBean {

            private int uid;
            private String bookImg;
            private String bookName;
            private String changeMoney;
            private String changePoint;
            private int changeType;
            private int stock;

            public int getUid() {
                return uid;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getBookName() {
                return bookName;
            }

            public String getChangeMoney() {
                return changeMoney;
            }

            public String getChangePoint() {
                return changePoint;
            }

            public int getChangeType() {
                return changeType;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
