/*
 * Lists books a user can pick, each with an id, cover image, name, author, isbn and publish field,
 * all as read-only values.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;
import java.util.List;

/** Books to choose from when publishing a speech; items travel back in an Intent. */
public class GetBookDetailListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Rows are Serializable so a picked row can be passed back. With no serialVersionUID, the JVM
     * derives one from the fields, so changing them changes the id and rows written earlier no
     * longer read back.
     */
    public static class ResultBean implements Serializable {

        private int uid;
        private String bookImg;
        private String bookName;
        private String author;
        private String isbn;
        private String publish;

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

        public String getIsbn() {
            return isbn;
        }

        public String getPublish() {
            return publish;
        }
    }
}
