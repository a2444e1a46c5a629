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
        private LatLng target = new LatLng(0, 0);

        public Builder target(LatLng latLng) {
            target = latLng;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, 12f);
        }
    }
}
