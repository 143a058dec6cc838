/*
 * Carries a borrow order's detail under one result: the overdue fee, the order itself and the
 * return address. Money values are boxed Doubles, so any of them may be null. Only the address
 * bean is Serializable, so it alone can go into an Intent.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;

/** Detail of one borrow order and the address books are returned to. */
public class BorrowDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * A boxed Double, so unboxing it to double throws NullPointerException when it is null.
         */
        private Double overdueFea;
        private MyBorrowDetailBean borrowDetail;
        private PlatFormAddressBean platformAddress;

        public Double getOverdueFea() {
            return overdueFea;
        }

        public MyBorrowDetailBean getBorrowDetail() {
            return borrowDetail;
        }

        public PlatFormAddressBean getPlatformAddress() {
            return platformAddress;
        }

        public static class MyBorrowDetailBean {

            private int status;//1 unpaid, 2 to ship, 3 shipped, 4 borrowed, 5 returning, 6 done, -1 timed out, -3 cancelled
            private int bookId;
            /**
             * payPrice, freight and damagePrice are boxed as well, while money is a String; a
             * caller adding them must check for null first.
             */
            private Double payPrice;
            private Double freight;
            /**
             * A long, so times beyond int's range in milliseconds (about 24.8 days) still fit.
             */
            private long payTimeLimit;//ms left to pay
            private String money;
            private String days;
            private String addTime;
            private String bookImg;
            private String bookName;
            /**
             * The outbound and return shipments each have a company and number pair.
             */
            private String logisticCompany;
            private String logisticNum;
            private String backLogisticCompany;
            private String backLogisticNum;
            private Double damagePrice;
            private int isOverdue;//0 overdue, 1 not
            private int isRenew;
            private String bookOrderNum;
            private String cancelReason;

            public int getStatus() {
                return status;
            }

            public int getBookId() {
                return bookId;
            }

            public Double getPayPrice() {
                return payPrice;
            }

            public Double getFreight() {
                return freight;
            }

            public long getPayTimeLimit() {
                return payTimeLimit;
            }

            public String getMoney() {
                return money;
            }

            public String getDays() {
                return days;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getBookName() {
                return bookName;
            }

            public String getLogisticCompany() {
                return logisticCompany;
            }

            public String getLogisticNum() {
                return logisticNum;
            }

            public String getBackLogisticCompany() {
                return backLogisticCompany;
            }

            public String getBackLogisticNum() {
                return backLogisticNum;
            }

            public Double getDamagePrice() {
                return damagePrice;
            }

            public int getIsOverdue() {
                return isOverdue;
            }

            public int getIsRenew() {
                return isRenew;
            }

            public String getBookOrderNum() {
                return bookOrderNum;
            }

            public String getCancelReason() {
                return cancelReason;
            }
        }

        /**
         * Serializable on its own, unlike the beans that contain it, so the return address can be
         * passed to another screen in an Intent.
         */
        public static class PlatFormAddressBean implements Serializable {

            private String consignee;
            private String consigneePhone;
            private String consigneeAddress;

            public String getConsignee() {
                return consignee;
            }

            public String getConsigneePhone() {
                return consigneePhone;
            }

            public String getConsigneeAddress() {
                return consigneeAddress;
            }
        }
    }
}
