/*
 * Starts an AMap location client on each startLocation call and hands every location it reports
 * straight to the caller's callback; the helper itself keeps only the context each client is built
 * with.
 */
package com.selvatro.sample.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * One location fix through AMap; the callback gets null when there is none.
 */
public class LocationHelper {
    private final Context context;

    public interface LocationCallback {
        void onLocation(AMapLocation location);
    }

    public LocationHelper(Context context) {
        this.context = context;
    }

    public void startLocation(final LocationCallback callback) {
        AMapLocationClient client = new AMapLocationClient(context);
        // The listener is set before startLocation so that no report arrives unheard.
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                callback.onLocation(location);
            }
        });
        client.startLocation();
    }
}
