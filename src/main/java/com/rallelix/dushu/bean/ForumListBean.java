/*
 * Carries one page of forum posts. Each row mixes loaded data (text, poster, time, counters,
 * images) with three local flags, ishot, first and isnew. It also exposes setters for the like
 * count and like state, so a list can reflect a like without reloading.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;
import java.util.List;

/** Page of forum posts; items travel in Intents and sit in BookReadDetailBean. */
public class ForumListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
     * removing a field changes that id, and a row written before the change then fails to read
     * back.
     */
    public static class ResultBean implements Serializable {

        private int uid;
        private String content;
        private String nickName;
        private String headImage;
        private String addTime;
        private int likeNum;
        private int isLike;
        private int commentNum;
        /**
         * Serializing a row also serializes this list, so the list's runtime type must itself be
         * Serializable, or writing the row throws NotSerializableException.
         */
        private List<String> image;
        private boolean ishot;
        private boolean first;
        private boolean isnew;

        public int getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public List<String> getImage() {
            return image;
        }

        public boolean ishot() {
            return ishot;
        }

        public void setIshot(boolean ishot) {
            this.ishot = ishot;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public boolean isnew() {
            return isnew;
        }

        public void setIsnew(boolean isnew) {
            this.isnew = isnew;
        }
    }
}
