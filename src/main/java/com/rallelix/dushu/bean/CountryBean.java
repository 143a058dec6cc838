/*
 * Lists one city's counties as read-only rows with a name and a cityId. That cityId has the same
 * name and text type as the cityId in CityBean rows.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.util.List;

/** Counties of one city. */
public class CountryBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String countyName;
        private String cityId;

        public String getCountyName() {
            return countyName;
        }

        public String getCityId() {
            return cityId;
        }
    }
}
