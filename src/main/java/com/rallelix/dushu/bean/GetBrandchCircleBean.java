/*
 * Carries one page of branch clubs, each with an id, head image, name and two int fields,
 * attention and isAttention.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;
import java.util.List;

/** Page of branch clubs; items travel to the album screen in an Intent. */
public class GetBrandchCircleBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives it from the fields, and it changes
     * whenever they do.
     */
    public static class ResultBean implements Serializable {

        private int uid;
        private String headImage;
        private String name;
        /**
         * attention has no setter while isAttention does. Following or unfollowing a club
         * therefore updates only isAttention in place, and attention keeps its loaded value.
         */
        private int attention;
        private int isAttention;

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

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }
    }
}
