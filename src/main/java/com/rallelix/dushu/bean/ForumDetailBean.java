/*
 * Carries one forum post together with a page of its comments. Each comment has setters for its
 * like state and like count, so a screen can update it in place after a like or unlike without
 * reloading the page.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** One forum post and a page of its comments. */
public class ForumDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private ForumInfoBean forumInfo;
        private List<CommentInfoBean> commentInfo;

        public ForumInfoBean getForumInfo() {
            return forumInfo;
        }

        public List<CommentInfoBean> getCommentInfo() {
            return commentInfo;
        }

        /**
         * The post itself: the poster's nickname and head image, its text and time, like and
         * comment counters, and a list of image strings.
         */
        public static class ForumInfoBean {

            private int uid;
            private String content;
            private String nickName;
            private String headImage;
            private String addTime;
            private int likeNum;
            /**
             * Here isLike is an int with no setter, so the post's own like state cannot change
             * after loading, unlike a comment's.
             */
            private int isLike;
            private int commentNum;
            private List<String> image;
            private boolean ishead;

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

            public int getIsLike() {
                return isLike;
            }

            public int getCommentNum() {
                return commentNum;
            }

            /**
             * The getter returns the stored list with no copy, so any change made through the
             * returned list changes this post.
             */
            public List<String> getImage() {
                return image;
            }

            public void setIshead(boolean ishead) {
                this.ishead = ishead;
            }
        }

        /**
         * One comment row. isLike and likeNum are its only fields with setters, so toggling a like
         * means calling both to keep the count in step with the state, e.g. likeNum going from 4
         * to 5 along with the new isLike value.
         */
        public static class CommentInfoBean {

            private int uid;
            private String nickName;
            private String headImage;
            private String addTime;
            private String content;
            private String beNickName;
            private int beUserId;//0 = plain comment, else a reply to beNickName
            private int isLike;
            private int likeNum;

            public int getUid() {
                return uid;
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

            public String getContent() {
                return content;
            }

            public String getBeNickName() {
                return beNickName;
            }

            public int getBeUserId() {
                return beUserId;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }
        }
    }
}
