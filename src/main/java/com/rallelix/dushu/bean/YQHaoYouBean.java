/*
 * Invite poster entries: imgPath is read-only, while headImg, qrcode and username have setters, so
 * one entry can carry both parsed values and values set on the device afterwards.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Invite poster backgrounds; head image, QR code and name are filled in locally. */
public class YQHaoYouBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String imgPath;
        /**
         * Null until setHeadImg is called, unless the reply itself carried a value.
         */
        private String headImg;
        private String qrcode;
        private String username;

        public String getImgPath() {
            return imgPath;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
