// Stand-in for AMap's location fix (a location service, not rebuilt): a framework Location; the address
// parts AMap would add from its servers are unknown here and empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getStreet() {
        return "";
    }
}
