// Stand-in for AMap's location listener (see AMapLocationClient).
package com.amap.api.location;

public interface AMapLocationListener {
    /** The fix, or null when there is none. */
    void onLocationChanged(AMapLocation location);
}
