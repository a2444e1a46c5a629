/*
 * Lets the user pick a point on a Baidu map and returns it together with an editable address.
 * onCreate fills the title and address from the intent extras. It then either marks the passed
 * coordinates or, when they are missing or unparseable, starts a one-shot location request. Both
 * the location fix and map taps go through select, which keeps the single marker and the point
 * field in step, and confirm reads that field to build the result.
 */
package com.zx.wzdsb.baiduMap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
 * 在地图上点选位置，确定后以结果码90返回 latitude、longitude、address
 */
public class BaiduMapGetXYZActivity extends FinalBaseActivity {
	/**
	 * afinal binds these fields by id and wires clicks by method name, so confirm must stay
	 * public, take a View and keep its name.
	 */
	@ViewInject(id = R.id.dsb_title1_back, click = "back")
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn, click = "confirm")
	RelativeLayout dsb_title1_gn;//确定
	@ViewInject(id = R.id.bmapView)
	MapView mapView;
	@ViewInject(id = R.id.dsb_BaiduMapGetXYZActivity_dz)
	EditText dsb_BaiduMapGetXYZActivity_dz;//地址

	BaiduMap baiduMap;
	LocationClient locationClient;
	LatLng point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before setContentView because the layout inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.dsb_baidumapgetxyzactivity);

		Bundle bundle = getIntent().getExtras();
		dsb_title1_bt.setText(bundle.getString("title"));
		dsb_BaiduMapGetXYZActivity_dz.setText(bundle.getString("address"));

		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				select(latLng, false);
			}
		});
		try {
			// getString returns null for a missing key and parseDouble then throws, so an absent
			// or malformed latitude or longitude lands in the catch.
			select(new LatLng(Double.parseDouble(bundle.getString("latitude")),
					Double.parseDouble(bundle.getString("longitude"))), true);
		} catch (Exception e) {
			//没有传入位置时定位到当前位置
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					locationClient.stop();
					// Skips the fix if the user has already tapped a point, so a late location
					// never overwrites a manual choice.
					if (point == null) {
						select(new LatLng(location.getLatitude(), location.getLongitude()), true);
					}
				}
			});
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
			locationClient.start();
		}
	}

	/** 标记选中的位置 */
	void select(LatLng latLng, boolean center) {
		point = latLng;
		// Clearing first keeps at most one marker on the map.
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		if (center) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 17.0f));
		}
	}

	public void confirm(View v) {
		Intent data = new Intent();
		// With no point yet, both coordinates are returned as empty strings instead of failing.
		data.putExtra("latitude", point == null ? "" : String.valueOf(point.latitude));
		data.putExtra("longitude", point == null ? "" : String.valueOf(point.longitude));
		data.putExtra("address", dsb_BaiduMapGetXYZActivity_dz.getText().toString());
		setResult(90, data);
		finish();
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
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroy();
	}
}
