/*
 * Holds unread message counters: the BaseBean envelope wraps one ResultBean with four int counts
 * for system messages, received likes, comments on the user and replies to the user, each stored
 * as given.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

public class MsgCountBean extends BaseBean {

    /**
     * result : {"commentMyNum":2,"receiverLikeNum":1,"replyMyNum":13,"sysMsgNum":8}
     * 点评提醒  新增sysMsgNum参数:0未读  >0表示有[10之内]
     */
    //系统消息,新增
    // 收到点赞新增 receiverLikeNum 0未读  >0表示有[10之内]
/*    receiverLikeNum 收到点赞
    commentMyNum 点评我的
    replyMyNum  回复我的  参数值描述：0无   >0有*/
    private ResultBean result;

    /**
     * Null until set, so read the counts only after a null check.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * commentMyNum : 2
         * receiverLikeNum : 1
         * replyMyNum : 13
         * sysMsgNum : 8
         */
        private int sysMsgNum;
        /**
         * The counts are primitives, so an absent value reads 0, the same as the documented none
         * value; nothing here caps them, so 13 as in the sample still passes a greater-than-zero
         * check.
         */
        private int receiverLikeNum;
        private int commentMyNum;
        private int replyMyNum;

        public int getSysMsgNum() {
            return sysMsgNum;
        }

        public void setSysMsgNum(int sysMsgNum) {
            this.sysMsgNum = sysMsgNum;
        }

        public int getReceiverLikeNum() {
            return receiverLikeNum;
        }

        public void setReceiverLikeNum(int receiverLikeNum) {
            this.receiverLikeNum = receiverLikeNum;
        }

        public int getCommentMyNum() {
            return commentMyNum;
        }

        public void setCommentMyNum(int commentMyNum) {
            this.commentMyNum = commentMyNum;
        }

        public int getReplyMyNum() {
            return replyMyNum;
        }

        public void setReplyMyNum(int replyMyNum) {
            this.replyMyNum = replyMyNum;
        }
    }
}
