// Stands for Baidu map SDK's map.BaiduMapOptions: the initial status of a MapView made in code.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus status;

    public BaiduMapOptions mapStatus(MapStatus mapStatus) {
        status = mapStatus;
        return this;
    }
}
