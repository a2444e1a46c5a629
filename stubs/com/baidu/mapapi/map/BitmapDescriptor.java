// Stands for Baidu map SDK's map.BitmapDescriptor: the icon of a marker (a drawable resource here).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
