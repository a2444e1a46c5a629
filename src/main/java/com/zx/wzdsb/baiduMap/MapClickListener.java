/*
 * On a map tap, writes a fixed heading back into the title bar, replacing the expert name that
 * MarkerClickListener puts there.
 */
package com.zx.wzdsb.baiduMap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/** Tapping the map away from a marker puts the screen title back. */
class MapClickListener implements BaiduMap.OnMapClickListener {
	private final BaiduMapSearchUsersActivity activity;

	MapClickListener(BaiduMapSearchUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		activity.titleText.setText("找房专家");
	}
}
