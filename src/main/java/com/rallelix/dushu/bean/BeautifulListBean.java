/*
 * Carries one page of article items from a list request; only the item class is Serializable,
 * because the items alone are put into Intents.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;
import java.util.List;

/** Page of "beautiful articles"; items travel to the detail screen in an Intent. */
public class BeautifulListBean extends BaseBean {

    /**
     * Returned as held, with no empty-list default, so callers must handle null.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Every field is a String or an int, so the item needs nothing more to be serialized.
     */
    public static class ResultBean implements Serializable {

        private int uid;
        private String title;
        private String introduction;
        private String addTime;
        private String imagePath;
        private int likeNum;
        /**
         * An int flag kept beside likeNum; there is no setter, so a change made on screen is not
         * stored in this bean.
         */
        private int isLike;
        private int commentNum;
        private String link;

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getLink() {
            return link;
        }
    }
}
