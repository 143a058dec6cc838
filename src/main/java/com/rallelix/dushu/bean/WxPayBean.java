/*
 * Reply to a WeChat payment request: result.params holds the prepay id and the partner id that the
 * payment call needs, and the beans offer getters only.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** WeChat prepay parameters. */
public class WxPayBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private ParamsBean params;

        public ParamsBean getParams() {
            return params;
        }

        public static class ParamsBean {

            private String prepay_id;
            private String partnerid;

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getPartnerid() {
                return partnerid;
            }
        }
    }
}
