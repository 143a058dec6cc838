/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a geocode answer
 * (never produced: the app asks only for reverse geocoding). */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
    private String address;

    public String getAddress() {
        return address;
    }
}
