/*
 * Returns under result the channel_id that was stored, as a String.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Reply to storing the push channel id. */
public class UpdChannelbean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The underscore name differs from the camel case of the other beans; its getter is
         * getChannel_id.
         */
        private String channel_id;

        public String getChannel_id() {
            return channel_id;
        }
    }
}
