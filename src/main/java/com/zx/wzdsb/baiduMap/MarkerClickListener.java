/*
 * Copies the tapped marker's title into the screen's title bar and returns true to mark the tap as
 * handled, so the map does no further handling.
 */
package com.zx.wzdsb.baiduMap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/** Tapping an expert's marker shows the expert's name in the title bar. */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	private final BaiduMapSearchUsersActivity activity;

	MarkerClickListener(BaiduMapSearchUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		activity.titleText.setText(marker.getTitle());
		return true;
	}
}
