// Stands for Baidu map SDK's map.Marker: a marker on the map, handed to OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }
}
