/*
 * Carries one page of commission records, each naming the sender by id, name, head image and
 * phone. Each record also has a type name, a price, an agentFea text and an added time, all
 * read-only.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Page of commission records. */
public class GetMyCommissionBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String typeName;
        private String headImage;
        private String phone;
        private int sender;
        private String senderName;
        /**
         * price is a double while agentFea is text, so the two cannot be compared or summed
         * without first parsing agentFea. Doubles also round, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double price;
        private String agentFea;
        private String addTime;
        private int type;//2 agent fee, else VIP fee

        public String getTypeName() {
            return typeName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getPhone() {
            return phone;
        }

        public int getSender() {
            return sender;
        }

        public String getSenderName() {
            return senderName;
        }

        public double getPrice() {
            return price;
        }

        public String getAgentFea() {
            return agentFea;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getType() {
            return type;
        }
    }
}
