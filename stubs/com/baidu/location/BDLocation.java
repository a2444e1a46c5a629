// Stands for Baidu location SDK's BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        // Returns a System property, not the city of this fix, unlike Baidu's SDK.
        return System.getProperty("wzdsb.city", "温州市");
    }
}
