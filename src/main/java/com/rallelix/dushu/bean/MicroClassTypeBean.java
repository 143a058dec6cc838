/*
 * Lists column types under result, each a uid and a name, both editable through setters.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Paid column types (tabs). */
public class MicroClassTypeBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * A String, unlike the int ids of the other beans, so compare it with String.valueOf(id),
         * e.g. "3" for 3.
         */
        private String uid;
        private String name;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
