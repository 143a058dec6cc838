/*
 * List of reading-time choices, where each entry carries a label and a boolean flag.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Choosable reading times. */
public class XuanShuTimeBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String name;
        /**
         * Unlike name, this flag has a setter, so it can be changed after the list is parsed.
         */
        private boolean type;

        public String getName() {
            return name;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}
