/*
 * Lists day-card themes under result, each with an id, an image path and an isUsed flag.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Day-card themes. */
public class RiQianZhuTiBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int uid;
        private String imgPath;
        /**
         * The only field with a setter, so it alone can change after loading; an int that reads 0
         * when missing.
         */
        private int isUsed;

        public int getUid() {
            return uid;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getIsUsed() {
            return isUsed;
        }

        public void setIsUsed(int isUsed) {
            this.isUsed = isUsed;
        }
    }
}
