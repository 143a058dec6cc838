/*
 * Wraps under result a page of paid columns, each with an int id, title, subscriber count, point
 * and cash prices as text, withMap, recommend text, lesson count and content type. The fields
 * match the SelectedInfoBean types nested in ReadHomeBean and SpeechFirstBean, but the classes are
 * unrelated types.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of paid columns of one type. */
public class MicroClassListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int uid;
        private String title;
        private String subNum;
        /**
         * price and money are text; parse them before comparing, since as Strings "10" sorts
         * before "9".
         */
        private String price;
        private String withMap;
        private String recommend;
        private int series;
        private int contentType;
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

        public int getSeries() {
            return series;
        }

        public int getContentType() {
            return contentType;
        }

        public String getMoney() {
            return money;
        }
    }
}
