/*
 * Wraps one chapter's text in a nested Chapter holder whose body can be read and replaced.
 */
package com.rallelix.dushu.bean;

/** Text of one e-book chapter. */
public class ChapterRead {

    public static class Chapter {

        private String body;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
