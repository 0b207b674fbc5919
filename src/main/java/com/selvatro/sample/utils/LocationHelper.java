package com.selvatro.sample.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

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

    public void startLocation(LocationCallback callback) {
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(callback::onLocation);
        client.startLocation();
    }
}
