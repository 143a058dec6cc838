/*
 * Lists cancel reasons under result, each only a name string.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Order cancel reasons. */
public class ReasonListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * No id field exists, so the name is the only value a chosen reason can carry.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
