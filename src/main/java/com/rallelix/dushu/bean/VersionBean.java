/*
 * Reply to the version check: result, then appInfo, carry the update kind, the version number, the
 * download address and the change text, exposed through getters only.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Latest app version. */
public class VersionBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private AppInfoBean appInfo;

        public AppInfoBean getAppInfo() {
            return appInfo;
        }

        public static class AppInfoBean {

            /**
             * Stored as received; nothing here checks that it is one of the two values in the
             * note.
             */
            private String updateType;//"forceUpdate" or "ignoreUpdate"
            /**
             * Starts at 0, the int default, until a value is filled in.
             */
            private int versionNo;
            private String downloadUrl;
            private String updDesc;

            public String getUpdateType() {
                return updateType;
            }

            public int getVersionNo() {
                return versionNo;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getUpdDesc() {
                return updDesc;
            }
        }
    }
}
