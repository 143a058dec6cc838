/*
 * Wraps under result a page of withdrawal records, each with the amount as text, a type, a status
 * and a time.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of withdrawal records. */
public class MyWithDrawBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String price;
        /**
         * A missing type reads as 0 and so counts as bank; a missing status reads as 0 and so
         * counts as done.
         */
        private int type;//1 Alipay, else bank
        private int status;//1 pending, else done
        private String addTime;

        public String getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
