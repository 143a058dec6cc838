/*
 * Carries two lists in one reply: every branch club and the clubs the user follows, each as id and
 * name pairs. The two row types have the same shape but are distinct classes, so a row cannot move
 * from one list to the other. Telling whether a branch is followed has to go through its uid.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** All branch clubs and the ones the user follows. */
public class EditBranchAttentionBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<BranchListBean> branchList;
        private List<AttentionListBean> attentionList;

        public List<BranchListBean> getBranchList() {
            return branchList;
        }

        public List<AttentionListBean> getAttentionList() {
            return attentionList;
        }

        public static class BranchListBean {

            private int uid;
            private String name;

            public int getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }
        }

        public static class AttentionListBean {

            private int uid;
            private String name;

            public int getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
