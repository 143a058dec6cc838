/*
 * Nests a chapter type two levels down as BookMixAToc.mixToc.Chapters; each chapter is a title and
 * a link, and both can be set.
 */
package com.rallelix.dushu.bean;

/** Table of contents of an e-book. */
public class BookMixAToc {

    public static class mixToc {

        public static class Chapters {

            private String title;
            private String link;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
