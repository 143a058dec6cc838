/*
 * Gathers banners and selected columns for the speech home under result. Its nested types copy
 * ReadHomeBean's LunboInfoBean and SelectedInfoBean field for field, but they are separate
 * classes, so a method taking one will not accept the other. Both lists start null and stay so
 * unless filled, so check them before iterating.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Speech home: banners and columns (paged). */
public class SpeechFirstBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<LunboInfoBean> lunboInfo;
        private List<SelectedInfoBean> selectedInfo;

        public List<LunboInfoBean> getLunboInfo() {
            return lunboInfo;
        }

        public List<SelectedInfoBean> getSelectedInfo() {
            return selectedInfo;
        }

        /**
         * Read-only; to edit a banner, copy it into LunboBean, which has setters for the same six
         * fields.
         */
        public static class LunboInfoBean {

            private int uid;
            private String title;
            private int isLink;
            private String imagePath;
            private String link;
            /**
             * itemId and isLink are ints that read 0 when missing.
             */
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
         * Uses series where MicroClassBean uses totalSeries, so code reading both must map one to
         * the other.
         */
        public static class SelectedInfoBean {

            private int uid;
            private String title;
            private String subNum;
            /**
             * price and money are text and must be parsed before any arithmetic.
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
