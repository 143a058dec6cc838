/*
 * Carries a presenter's profile (head image, name, career and introduction) plus a page of their
 * books in bookList. All fields are read-only. Each book row gives an id, cover image, book name
 * and two separate name fields.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** A presenter's profile and a page of their books. */
public class GetAuchorDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String headImage;
        private String name;
        private String career;
        private String introduction;
        private List<BookListBean> bookList;

        public String getHeadImage() {
            return headImage;
        }

        public String getName() {
            return name;
        }

        public String getCareer() {
            return career;
        }

        public String getIntroduction() {
            return introduction;
        }

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public static class BookListBean {

            private int uid;
            private String bookImg;
            private String author;
            /**
             * auchor and author are distinct fields with separate getters. Reading one never falls
             * back to the other, so a row may have either, both or neither set.
             */
            private String auchor;
            private String bookName;

            public int getUid() {
                return uid;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getAuthor() {
                return author;
            }

            public String getAuchor() {
                return auchor;
            }

            public String getBookName() {
                return bookName;
            }
        }
    }
}
