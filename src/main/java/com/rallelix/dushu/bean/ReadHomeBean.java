/*
 * Gathers four lists for the reading home under result: recommended books, banners, presenters and
 * selected columns. Each nested type is read-only and appears only as a list element of
 * ResultBean. A list that was never filled stays null, so each getter's result needs a null check
 * before iterating.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Reading home: recommended reads, banners, presenters and columns (paged). */
public class ReadHomeBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Elements carry only an id, an image and a name.
         */
        private List<TuijianInfoBean> tuijianInfo;
        private List<LunboInfoBean> lunboInfo;
        private List<AuchorInfoBean> auchorInfo;
        private List<SelectedInfoBean> selectedInfo;

        public List<TuijianInfoBean> getTuijianInfo() {
            return tuijianInfo;
        }

        public List<LunboInfoBean> getLunboInfo() {
            return lunboInfo;
        }

        public List<AuchorInfoBean> getAuchorInfo() {
            return auchorInfo;
        }

        public List<SelectedInfoBean> getSelectedInfo() {
            return selectedInfo;
        }

        public static class TuijianInfoBean {

            private int uid;
            private String bookImg;
            private String bookName;

            public int getUid() {
                return uid;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getBookName() {
                return bookName;
            }
        }

        /**
         * Same six fields as LunboBean and SpeechFirstBean's LunboInfoBean, but a distinct
         * read-only class; to get a LunboBean, copy each field through its setters.
         */
        public static class LunboInfoBean {

            private int uid;
            private String title;
            /**
             * isLink and itemId read 0 when missing, so 0 cannot tell a missing id from a real
             * one.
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
         * Held under auchorInfo; the display name is in name, not nickName as in the comment list.
         */
        public static class AuchorInfoBean {

            private int uid;
            private String headImage;
            private String name;
            private String career;

            public int getUid() {
                return uid;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getName() {
                return name;
            }

            public String getCareer() {
                return career;
            }
        }

        /**
         * Field for field the same as MicroClassListBean.ResultBean and SpeechFirstBean's
         * SelectedInfoBean, in a different order, yet unrelated as types, so shared display code
         * must read each type separately.
         */
        public static class SelectedInfoBean {

            private int uid;
            private String title;
            private String subNum;
            /**
             * price and money are text; parse them before comparing or summing.
             */
            private String price;
            private String withMap;
            private String recommend;
            private int contentType;
            private int series;
            private String money;

            public int getUid() {
                return uid;
            }

            public String getTitle() {
                return title;
            }

            public String getSubNum() {
                return subNum;
            }

            public String getPrice() {
                return price;
            }

            public String getWithMap() {
                return withMap;
            }

            public String getRecommend() {
                return recommend;
            }

            public int getContentType() {
                return contentType;
            }

            public int getSeries() {
                return series;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
