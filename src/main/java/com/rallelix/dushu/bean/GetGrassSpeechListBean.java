/*
 * Carries one page of grass speeches and one user-level field, type, in the same result object, so
 * both arrive in one reply. Each speech row gives an id, cover, book name and the separate author
 * and auchor fields.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of grass speeches plus the user's member type. */
public class GetGrassSpeechListBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int type;//user's member type
        private List<GrassSpeechListBean> grassSpeechList;

        public int getType() {
            return type;
        }

        public List<GrassSpeechListBean> getGrassSpeechList() {
            return grassSpeechList;
        }

        /**
         * This class has the same fields as GetAuchorDetailBean.BookListBean but is separate, so
         * rows of one cannot be used as the other.
         */
        public static class GrassSpeechListBean {

            private int uid;
            private String bookImg;
            private String bookName;
            private String author;
            private String auchor;

            public int getUid() {
                return uid;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getBookName() {
                return bookName;
            }

            public String getAuthor() {
                return author;
            }

            public String getAuchor() {
                return auchor;
            }
        }
    }
}
