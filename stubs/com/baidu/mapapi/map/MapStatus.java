// Stands for Baidu map SDK's map.MapStatus: the map's centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    final LatLng target;
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        public MapStatus build() {
            return new MapStatus(new LatLng(0, 0), 12f);
        }
    }
}
