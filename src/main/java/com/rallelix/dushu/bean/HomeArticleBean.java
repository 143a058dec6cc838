/*
 * Pair of title and futitle fixed at construction: the fields have getters and no setters.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

public class HomeArticleBean extends BaseBean {
    private String title;
    private String futitle;

    public HomeArticleBean(String title, String futitle) {
        this.title = title;
        this.futitle = futitle;
    }

    public String getTitle() {
        return title;
    }

    public String getFutitle() {
        return futitle;
    }
}
