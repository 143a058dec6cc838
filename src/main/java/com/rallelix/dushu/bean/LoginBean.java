/*
 * Carries under result the signed-in member's access data, profile, member type, money, flags and
 * points. Every field has only a getter, so the object can be read but not updated through its own
 * methods once filled.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

/** Login / member-info reply. */
public class LoginBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String access_token;
        private String access_id;
        private String uniqueCode;
        private String phone;//"0": third-party account with no bound phone
        private String headImage;
        private String nickName;
        /**
         * An int, so a missing value reads as 0, which is neither of the two documented levels.
         */
        private int type;//1 normal member, 2 VIP
        private String qrcode;
        private String qrcode1;
        /**
         * A boxed Double, so it can be null; unboxing a null into a double throws
         * NullPointerException, so check it before any arithmetic.
         */
        private Double money;
        private int isAgent;
        /**
         * Defaults to 0 when absent, which reads as not checked in.
         */
        private int isSign;//1 = checked in today
        private int integral;
        private int recommendPlace;

        public String getAccess_token() {
            return access_token;
        }

        public String getAccess_id() {
            return access_id;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getNickName() {
            return nickName;
        }

        public int getType() {
            return type;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getQrcode1() {
            return qrcode1;
        }

        public Double getMoney() {
            return money;
        }

        public int getIsAgent() {
            return isAgent;
        }

        public int getIsSign() {
            return isSign;
        }

        public int getIntegral() {
            return integral;
        }

        public int getRecommendPlace() {
            return recommendPlace;
        }
    }
}
