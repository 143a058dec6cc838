/* Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): one fix.
 * Without a position both coordinates are Double.MIN_VALUE (4.9E-324), as the SDK reports a failed fix. */
package com.baidu.location;

/**
 * Lacks the SDK's getLocType, which tells why a fix failed.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
