/*
 * Shows one place on a Baidu map. The title, address and phone come from the intent extras, and a
 * titled marker is placed at the given coordinates with the map centered on it at zoom 17. The
 * MapView is told of each resume, pause and destroy, as the Baidu map view expects.
 */
package com.zx.wzdsb.baiduMap;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 地图上显示一个位置（标题、地址、电话）
 */
public class BaiduMapShowActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_back, click = "back")
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.bmapView)
	MapView mapView;
	@ViewInject(id = R.id.dsb_BaiduMapShowActivity_dz)
	TextView dsb_BaiduMapShowActivity_dz;//地址
	@ViewInject(id = R.id.dsb_BaiduMapShowActivity_dh)
	TextView dsb_BaiduMapShowActivity_dh;//电话

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialized before setContentView because the layout contains the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.dsb_baidumapshowactivity);

		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("title");
		dsb_title1_bt.setText(title);
		dsb_BaiduMapShowActivity_dz.setText(bundle.getString("address"));
		dsb_BaiduMapShowActivity_dh.setText(bundle.getString("telphone"));

		// getDouble gives 0.0 when a key is missing or was stored as a String, so callers must
		// pass doubles here, unlike BaiduMapGetXYZActivity, which reads them as strings.
		LatLng point = new LatLng(bundle.getDouble("latitude"), bundle.getDouble("longitude"));
		BaiduMap baiduMap = mapView.getMap();
		baiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).title(title));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17.0f));
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
