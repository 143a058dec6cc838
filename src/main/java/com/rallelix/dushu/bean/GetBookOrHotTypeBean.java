/*
 * Carries two lists in one reply, book categories and hot search words, each as id and name pairs.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Book categories and hot search words. */
public class GetBookOrHotTypeBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<BookTypeListBean> bookTypeList;
        private List<HotTypeListBean> hotTypeList;

        public List<BookTypeListBean> getBookTypeList() {
            return bookTypeList;
        }

        public List<HotTypeListBean> getHotTypeList() {
            return hotTypeList;
        }

        public static class BookTypeListBean {

            private int uid;
            private String name;

            public int getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * This class has the same shape as BookTypeListBean but is separate, so the two lists
         * cannot be mixed or passed to code typed for the other. Nothing here shows that a uid in
         * one list matches any uid in the other.
         */
        public static class HotTypeListBean {

            private int uid;
            private String name;

            public int getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
