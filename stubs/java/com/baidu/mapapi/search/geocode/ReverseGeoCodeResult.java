/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a reverse-geocode answer. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Lacks the SDK's error field, getAddress and getLocation.
 */
public class ReverseGeoCodeResult {
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
