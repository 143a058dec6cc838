/* Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry). start()
 * reports one fix on the main looper, taken from the system properties dushu.location.lat,
 * dushu.location.lng and dushu.location.address; with lat/lng unset it reports a fix with no position. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * One fix per call whatever the options; the SDK repeats fixes when the scan span asks for it.
     */
    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /**
     * Empty here, so a fix already posted by start still arrives; the SDK's stop ends locating.
     */
    public void stop() {
    }

    private BDLocation currentLocation() {
        try {
            double lat = Double.parseDouble(System.getProperty("dushu.location.lat"));
            double lng = Double.parseDouble(System.getProperty("dushu.location.lng"));
            String address = option.needAddress ? System.getProperty("dushu.location.address") : null;
            return new BDLocation(lat, lng, address);
        } catch (NullPointerException | NumberFormatException e) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
        }
    }
}
