/*
 * Returns under result the user's total points as an int and a list of point records, each with an
 * amount, a time and a type name as text.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** The user's points and a page of point records. */
public class MyPointBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int myPoints;
        private List<PointsListBean> pointsList;

        public int getMyPoints() {
            return myPoints;
        }

        public List<PointsListBean> getPointsList() {
            return pointsList;
        }

        public static class PointsListBean {

            /**
             * Text, unlike the int total, so summing records needs parsing, e.g.
             * Integer.parseInt("10") gives 10; the sum over one page need not equal myPoints.
             */
            private String integral;
            private String addTime;
            private String integralTypeName;

            public String getIntegral() {
                return integral;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getIntegralTypeName() {
                return integralTypeName;
            }
        }
    }
}
