/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry). It knows one place,
 * given by the system properties dushu.location.lat, dushu.location.lng and dushu.location.address:
 * a reverse geocode of that position answers with one POI named by the address, any other position
 * (or no setting) with an empty POI list. Answers come on the main looper. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final List<PoiInfo> pois = new ArrayList<>();
        String address = System.getProperty("dushu.location.address");
        LatLng at = option.location;
        try {
            double lat = Double.parseDouble(System.getProperty("dushu.location.lat"));
            double lng = Double.parseDouble(System.getProperty("dushu.location.lng"));
            if (address != null && at != null
                    && Math.abs(at.latitude - lat) < 1e-6 && Math.abs(at.longitude - lng) < 1e-6) {
                PoiInfo poi = new PoiInfo();
                poi.name = address;
                poi.address = address;
                pois.add(poi);
            }
        } catch (NullPointerException | NumberFormatException e) {
            // no place is set
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(pois));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
