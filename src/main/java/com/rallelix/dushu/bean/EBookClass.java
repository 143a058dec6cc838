/*
 * Carries the e-book category list and the current cart count in one reply. Each category has an
 * id, name and image path, all read-only, plus a public selection flag that screens toggle to mark
 * the chosen category.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** E-book categories and the cart size. */
public class EBookClass extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<EbookTypeListBean> ebookTypeList;
        private int cartNum;

        public List<EbookTypeListBean> getEbookTypeList() {
            return ebookTypeList;
        }

        public int getCartNum() {
            return cartNum;
        }

        public static class EbookTypeListBean {

            private int uid;
            private String name;
            private String imgPath;

            public Boolean isSelect = false;//read directly (and unboxed) by EBookClassAdapter

            /**
             * The setter takes a primitive, so the boxed isSelect only ever receives true or false
             * through it. Because the field also starts false, it stays non-null for the unboxing
             * read.
             */
            public void setSelect(boolean select) {
                this.isSelect = select;
            }

            public int getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}
