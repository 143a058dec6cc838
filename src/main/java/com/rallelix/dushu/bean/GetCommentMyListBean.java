/*
 * Carries one page of message rows. Each row names another user by id, nickname and head image and
 * points at an item by itemId. It also has three text fields (content, commentContent and
 * beContent) and the type and isComment codes, all read-only.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;
import java.util.List;

/** Page of message rows (comments, replies, likes, system); items travel in an Intent. */
public class GetCommentMyListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Rows are Serializable with a derived serialVersionUID, so changing the fields changes that
     * id.
     */
    public static class ResultBean implements Serializable {

        /**
         * type is a bare int whose values are not defined here, so every screen that shows a row
         * must agree on them.
         */
        private int type;
        private int userId;
        private int itemId;
        private String nickName;
        private String headImage;
        private String addTime;
        private String content;
        private String commentContent;
        private String beContent;
        private int isComment;

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public int getItemId() {
            return itemId;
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

        public String getCommentContent() {
            return commentContent;
        }

        public String getBeContent() {
            return beContent;
        }

        public int getIsComment() {
            return isComment;
        }
    }
}
