/*
 * Carries the branch club home page in one reply: a list of LunboInfoBean banners, the followed
 * count as attentionNum, and a page of BranchListBean clubs. Everything is read-only after
 * loading.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Branch club home: banners, followed count and a page of clubs. */
public class GetBrandchFirstBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<LunboInfoBean> lunboInfo;
        private int attentionNum;
        private List<BranchListBean> branchList;

        public List<LunboInfoBean> getLunboInfo() {
            return lunboInfo;
        }

        public int getAttentionNum() {
            return attentionNum;
        }

        public List<BranchListBean> getBranchList() {
            return branchList;
        }

        public static class LunboInfoBean {

            private int uid;
            private String title;
            /**
             * isLink is an int flag read alongside link. The class does not tie the two together,
             * and nothing here checks that link is present when isLink calls for it.
             */
            private int isLink;
            private String imagePath;
            private String link;

            public int getUid() {
                return uid;
            }

            public String getTitle() {
                return title;
            }

            public int getIsLink() {
                return isLink;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * This class matches GetBrandchCircleBean.ResultBean but has no isAttention and is not
         * Serializable, so its rows cannot go into an Intent as Serializable extras.
         */
        public static class BranchListBean {

            private int uid;
            private String headImage;
            private String name;
            private int attention;

            public int getUid() {
                return uid;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getName() {
                return name;
            }

            public int getAttention() {
                return attention;
            }
        }
    }
}
