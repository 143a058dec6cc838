/*
 * Carries a branch club's name, address, WeChat id, head image and album under one read-only
 * result.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** A branch club's profile and photo album. */
public class BranchAlbumBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String name;
        private String address;
        private String wechat;
        private String headImage;
        /**
         * Each entry pairs a caption with an image address; the list is returned as held and may
         * be null.
         */
        private List<AlbumBean> album;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getWechat() {
            return wechat;
        }

        public String getHeadImage() {
            return headImage;
        }

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public static class AlbumBean {

            private String content;
            private String image;

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
