/*
 * Models a list of comments under result, each holding the commenter's id, name and head image,
 * the text, the time it was added and like data. Only the like count and the like flag have
 * setters, so they are the only parts a caller can change after loading.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of comments on a read, speech or article. */
public class GetReadCommentListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * uid and the like fields are ints, so each reads as 0 when it was never filled.
     */
    public static class ResultBean {

        private int uid;
        private String content;
        private String nickName;
        private String headImage;
        private String addTime;
        private int likeNum;
        private int isLike;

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

        /**
         * Pair with setIsLike so the count and the flag change in one step, e.g. 5 becomes 6 when
         * a like is added.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }
    }
}
