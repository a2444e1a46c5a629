/*
 * Shows expert users as markers on a Baidu map. onCreate initialises the SDK, zooms the map to 15,
 * and posts a parameterless request whose response goes to ExpertsResponseCallback with this
 * activity. showSearchResults takes the response text, reads its "datas" array and adds one marker
 * for each entry with positive latitude and longitude. The static mapView and location, and the
 * public instance, are shared beyond one activity object, and the lifecycle methods forward to
 * mapView.
 */
package com.zx.wzdsb.baiduMap;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduMapSearchUsersActivity extends FinalBaseActivity {
	/**
	 * Static, so the most recently created activity's view is the one onPause, onResume and
	 * onDestroy act on.
	 */
	static MapView mapView = null;

	/**
	 * Nothing here assigns it; onPause and onDestroy only reset it to null.
	 */
	static BDLocation location = null;
	
	//百度地图控件
	BaiduMap baiduMap;
	//定位控件
	LocationClient locationClient;
	//进度显示
	ProgressDialog progressDialog;
	//存储下 从服务获取的数据
	JSONArray markerData = new JSONArray();
	
	FrameLayout mapContainer = null;
	
	/**
	 * Points to the latest activity created and is not cleared in onDestroy.
	 */
	public static BaiduMapSearchUsersActivity instance = null;
	
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView titleText;
	
	//Handler 通知
	public ActivityHandler handler = new ActivityHandler(this);

	public ActivityHelper helper = null;
	
	
	/**
	 * 处理 搜索专家用户结果，显示在地图上
	 * 
	 * @param data
	 */
	public final void showSearchResults(Object data) {
		// Any missing key, bad number or JSON error is caught and printed, which stops the loop
		// but keeps markers already added.
		try {
			if (data != null) {
				// Only the first valid entry centres the existing map view on its point.
				boolean setBaiduMapView=false;
				//获取
				JSONObject resultObj = new JSONObject(data.toString());
				
				JSONArray resultArr=resultObj.getJSONArray("datas");
				// getString throws on any absent key, so one incomplete entry ends processing of
				// the entries after it.
				for (int i = 0; i <resultArr.length(); i++) {
					JSONObject childObj=resultArr.getJSONObject(i);
					//ID
					String id=childObj.getString("id");
					String account=childObj.getString("account");
					String nickname=childObj.getString("nickname");
					String imagepath=childObj.getString("imagepath");
					String phone=childObj.getString("phone");
					String address=childObj.getString("address");
					String lon=childObj.getString("lon");
					// Both values are parsed in the test below: lat "31.2" and lon "121.5" pass,
					// while "0", a negative value or an empty string skip the entry, and
					// non-numeric text throws.
					String lat=childObj.getString("lat");
					
					//只处理有效的经纬度
					if (StringUtil.isNotEmpty(lon) && StringUtil.isNotEmpty(lat)
							&& Double.parseDouble(lat) > 0.0 && Double.parseDouble(lon) > 0.0) {
						if(!setBaiduMapView){
							//以第一个作为其世界彼岸中心点
							LatLng centerll = new LatLng(Double.parseDouble(lat),Double.parseDouble(lon));//定位初始点的中心位置
							
							// The view found in onCreate is kept, so the lifecycle calls in onPause,
							// onResume and onDestroy still act on the view shown on screen.
							baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(centerll));
							
							setBaiduMapView=true;
						}
						
						//记录下所有的定位点
						JSONObject polyline=new JSONObject();
						// markerData is appended to on every call and never emptied here, so a
						// second call adds duplicate entries.
						polyline.put("lat", lat);
						polyline.put("lon", lon);					
						polyline.put("nickname", nickname);					
						markerData.put(polyline);
						
						//创建一个中心位置 
						LatLng latLlng = new LatLng(Double.parseDouble(lat),
								Double.parseDouble(lon));
						
						//创建点位转换（google 与 百度）
						CoordinateConverter converter = new CoordinateConverter();
						// The marker position is converted from the COMMON coordinate type into
						// Baidu coordinates, while the first centring above used the unconverted
						// values.
						converter.coord(latLlng);
						converter.from(CoordType.COMMON);
						//定义中心点位
						latLlng = converter.convert();

						// 在地图上准备个marker标注
						Bundle bundle = new Bundle();
						// The user id travels with the marker in its extra-info bundle.
						bundle.putString("id", id);
						// 默认图标，可以利用 BitmapDescriptorFactory.fromAsset('Asset资源')，或者 BitmapDescriptorFactory.fromFile('文件存储')
						BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
						MarkerOptions markerOptions = new MarkerOptions()
								.position(latLlng).icon(bitmapDescriptor)
								.title(nickname).extraInfo(bundle).zIndex(4)
								.draggable(true);

						// 在地图上添加Marker，并显示
						baiduMap.addOverlay(markerOptions);

						// 设置中心，并决定放大比例
						MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLlng, 17.0F);
						// Every valid entry animates to zoom 17 on its own point, so the last one
						// wins. The click listeners below are also reset on each iteration.
						baiduMap.animateMapStatus(statusUpdate);

						// 点击触发事件监听
						baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
						
						//点击地图空白区域事件监听
						baiduMap.setOnMapClickListener(new MapClickListener(this));
					}
				}
				
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* *
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the map exists, so code that uses instance early can see an activity whose
		// map is not yet ready.
		instance=this;
		//注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(this.getApplicationContext());
		
		setContentView(R.layout.activity_baidu_map_show);
		//获取地图控件引用
		mapView = (MapView) this.findViewById(R.id.bmapView);
		
		//获取 百度地图 引用
		baiduMap = mapView.getMap();

		//初始化百度地图 
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		// Zoom 15 is only the starting view; showSearchResults later animates to zoom 17.
		baiduMap.setMapStatus(msu);
		//用来设置地图长按事件,缺省是false
		mapView.setLongClickable(true);
		
		//设置标题显示
		titleText.setText("找房专家");
		//获取所有专家用户信息
		AjaxParams params = new AjaxParams();
		// The request carries no parameters; the callback gets this activity so it can hand
		// results back.
		new FinalHttp().post("http://api.example/zx_wzdsb/api/GetSearchExpertUserApi",params,new ExpertsResponseCallback(this));
		
		
	}
	/* *
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// 退出时销毁定位
		if (locationClient != null) {
			// locationClient is never assigned in this class, so this guard is what keeps teardown
			// from failing.
			locationClient.stop();
		}
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
		
		location=null;
		
		super.onDestroy();
	}

	/* *
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mapView.onPause();
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
		// Cleared after super.onPause, so a stored fix never outlives a pause.
		location=null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mapView.onResume();
		if (locationClient != null) {
			// Restarts the location client stopped in onPause.
			locationClient.start();
		}
		super.onResume();
	}
	
}
