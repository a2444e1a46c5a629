// Stands for Baidu map SDK's map.BitmapDescriptorFactory: makes marker icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
