/*
 * Wraps under result a page of bought columns, each with its class id, title, price, withMap, time
 * added, recommend text, lesson count and content type.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of columns the user bought. */
public class MyMicroClassListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Named classId rather than uid as in MicroClassListBean, so code that opens a column from
         * this list must read getClassId.
         */
        private int classId;
        private String title;
        private String price;
        private String withMap;
        /**
         * Unlike MicroClassListBean, entries carry addTime but no subNum or money.
         */
        private String addTime;
        private String recommend;
        private int series;
        private int contentType;

        public int getClassId() {
            return classId;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getWithMap() {
            return withMap;
        }

        public String getAddTime() {
            return addTime;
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
    }
}
