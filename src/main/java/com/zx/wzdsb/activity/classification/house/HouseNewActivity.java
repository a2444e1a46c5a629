/*
 * Shows the details of one house listing whose id comes from the launching intent's "id" extra.
 * onCreate sets up the title-bar buttons and posts the detail request, and
 * GetHousesClassificationInfoSuccess parses the first element of the response's "datas" array into
 * the views. That parse also fills fields the click handlers read later: coordinates, the poster's
 * user id, the share text and the image array. The favourite button flips between two icons
 * through sfsc, and the icon changes only when the server answers with status "1". Images become
 * pager pages through getSlideImageLayout and GuidePageAdapter, and tapping any page opens a
 * gallery of every image URL.
 */
package com.zx.wzdsb.activity.classification.house;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.ChatUi.chatuidemo.activity.ChatActivity;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.activity.classification.feedbackActivity;
import com.zx.wzdsb.baiduMap.BaiduMapShowActivity;
import com.zx.wzdsb.enterprise.CommonButEvent;
import com.zx.wzdsb.youtui.YTMainActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseNewActivity extends FinalBaseActivity {
	/**
	 * Filled from the first listing's "userid" when the detail response arrives; until then the
	 * add-friend button passes an empty string.
	 */
	String Frienduserid = "";
	/**
	 * Stays 0.0 until the response arrives, and also when "lon" or "lat" fails to parse; the map
	 * screen receives whatever value is held at click time.
	 */
	Double longitude = 0.0;
	Double latitude = 0.0;
	/**
	 * Holds the listing's decoration text, or the fallback text, and is used as the share
	 * description; it is empty if sharing happens before the data loads.
	 */
	String txtShare="";
	@ViewInject(id=R.id.dsb_title2_fb) ImageView dsb_title2_fb;
	@ViewInject(id=R.id.dsb_title2_ss) ImageView dsb_title2_ss;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_llrs) TextView HousesClassificationInfoActivity_llrs;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_yz) TextView HousesClassificationInfoActivity_yz;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_fbsj) TextView HousesClassificationInfoActivity_fbsj;
	@ViewInject(id=R.id.dsb_title2_bt) TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_ddh) Button dsb_ddh;
	@ViewInject(id = R.id.dsb_yy) Button dsb_yy;
	@ViewInject(id = R.id.dsb_fdx) Button dsb_fdx;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_jb) Button HousesClassificationInfoActivity_jb;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_mj) TextView HousesClassificationInfoActivity_mj;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_zx) TextView HousesClassificationInfoActivity_zx;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_je) TextView HousesClassificationInfoActivity_je;
	@ViewInject(id=R.id.dsb_housesclassificationinfoactivity_dz) Button housesclassificationinfoactivity_dz;
	@ViewInject(id=R.id.dsb_housesclassificationinfoactivity_dz3) TextView housesclassificationinfoactivity_dz3;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_lxr) TextView HousesClassificationInfoActivity_lxr;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_lxdh) TextView HousesClassificationInfoActivity_lxdh;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_bt) TextView HousesClassificationInfoActivity_bt;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_fkfs) TextView HousesClassificationInfoActivity_fkfs;
	@ViewInject(id=R.id.dsb_WebView1) TextView dsb_WebView1;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_jhy) Button dsb_HousesClassificationInfoActivity_jhy;
	@ViewInject(id=R.id.dsb_housenewactivity_kprq) TextView housenewactivity_kprq;
	@ViewInject(id=R.id.dsb_housenewactivity_jfrq) TextView housenewactivity_jfrq;
	@ViewInject(id=R.id.dsb_housenewactivity_lhl) TextView housenewactivity_lhl;
	@ViewInject(id=R.id.dsb_housenewactivity_zdmj) TextView housenewactivity_zdmj;
	@ViewInject(id=R.id.dsb_housenewactivity_ghyh) TextView housenewactivity_ghyh;
	@ViewInject(id=R.id.dsb_housenewactivity_rjl) TextView housenewactivity_rjl;
	@ViewInject(id=R.id.dsb_housenewactivity_jzlx) TextView housenewactivity_jzlx;
	@ViewInject(id=R.id.dsb_housenewactivity_cq) TextView housenewactivity_cq;
	@ViewInject(id=R.id.dsb_housenewactivity_sldz) TextView housenewactivity_sldz;
	@ViewInject(id=R.id.dsb_housenewactivity_kfs) TextView housenewactivity_kfs;
	@ViewInject(id=R.id.dsb_housenewactivity_tzs) TextView housenewactivity_tzs;
	@ViewInject(id=R.id.dsb_housenewactivity_wygs) TextView housenewactivity_wygs;
	@ViewInject(id=R.id.dsb_housenewactivity_hxpz) TextView housenewactivity_hxpz;
	@ViewInject(id=R.id.dsb_housenewactivity_wylx) TextView housenewactivity_wylx;
	@ViewInject(id=R.id.dsb_housenewactivity_gcjd) TextView housenewactivity_gcjd;
	@ViewInject(id=R.id.dsb_housenewactivity_lczk) TextView housenewactivity_lczk;
	@ViewInject(id=R.id.dsb_housenewactivity_sldh) TextView housenewactivity_sldh;
	@ViewInject(id=R.id.dsb_housenewactivity_wyf) TextView housenewactivity_wyf;
	/**
	 * Image loader created in onCreate, which also configures its loading and failure images;
	 * getSlideImageLayout needs it, so it must exist before the response is parsed.
	 */
	FinalBitmap fb; 
	@ViewInject(id = R.id.viewPager_fltpj) ViewPager viewPager1;
	/**
	 * Favourite state: 0 means not collected and 1 means collected. It is set from "hid" on load
	 * and toggled after each successful collect call, and it chooses which of the two title icons
	 * is shown.
	 */
	int sfsc=0;
	/**
	 * Null until a successful detail response builds it; GuidePageAdapter reads it, so the adapter
	 * is attached only after the list is filled.
	 */
	private ArrayList<View> imagePageViews = null;
	/**
	 * Image records from the listing's "tpj" array; each record's "img_url" feeds one pager page
	 * and the gallery opened on tap.
	 */
	JSONArray  tpj = new JSONArray();
	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_housenewactivity);
		dsb_title1_bt.setText("详情");
		dsb_title2_fb.setImageResource(R.drawable.dsb_fx3);
		dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.detail_defalut);
		fb.configLoadfailImage(R.drawable.detail_defalut);
		// The launching intent has to carry an extras bundle with an "id" entry; that id is used
		// both for the detail request and for the collect, share and report actions.
		Bundle bundle = getIntent().getExtras();
		final String infoId = bundle.getString("id");
		
		dsb_title2_ss.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// An empty cached "id" is treated as not logged in, so the login screen opens with
				// request code 10 instead of sending the collect request.
				if("".equals(SharedPreferencesCache.cacheGet("id","",HouseNewActivity.this))){
					Bundle bundle = new Bundle();
				    Intent it = new Intent(HouseNewActivity.this,LoginActivity.class);
		 		    it.putExtras(bundle);
					startActivityForResult(it, 10);
				}else{
					AddCollectInfo(infoId);
				}
			};
		});
		// The request is asynchronous, so the listeners registered after this line are in place
		// before the response callback can run.
		GetHousesClassificationInfo(bundle.getString("id"));
		dsb_HousesClassificationInfoActivity_jhy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sends the cached user id and Frienduserid, which stays empty until the detail
				// response has been parsed.
				new CommonButEvent(HouseNewActivity.this).dialogAddFriend(SharedPreferencesCache.cacheGet("id",
								"", HouseNewActivity.this),Frienduserid);
			}
		});
		
		housesclassificationinfoactivity_dz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the coordinates and the address, title and phone texts at click time, so a
				// click before loading finishes sends the defaults.
				Intent it = new Intent(HouseNewActivity.this,BaiduMapShowActivity.class);
	 		    Bundle bundle = new Bundle();
	 		    bundle.putDouble("latitude", latitude);
	 		    bundle.putDouble("longitude", longitude);
	 		    bundle.putString("address", housesclassificationinfoactivity_dz.getText().toString());
	 		    bundle.putString("title", HousesClassificationInfoActivity_bt.getText().toString());
	 		    bundle.putString("telphone", HousesClassificationInfoActivity_lxdh.getText().toString());
		        it.putExtras(bundle);
		        startActivityForResult(it, 0);
			}
		});
		dsb_title2_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share link combines the listing id with the cached user id; txtShare
				// supplies the description text.
				new YTMainActivity().OpenYouTuiShare(HouseNewActivity.this, 
						"http://203.0.113.10:8090/zx_wzdsb/api/house_info_web_page.html" +"?id="+infoId+"&userid="+SharedPreferencesCache.cacheGet("id","",HouseNewActivity.this),
						"房屋详情",getString(R.string.app_name), 
						txtShare, infoId,"");
			}
		});
					
	}
	
	// 显示图片轮播
	public View getSlideImageLayout(String url) {
		// Each pager page is a LinearLayout holding one full-size ImageView with centre scaling.
		LinearLayout imageLinerLayout = new LinearLayout(this);
		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(imageLinerLayoutParames);
		iv.setAdjustViewBounds(true);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		// The tap handler reads tpj at click time rather than capturing this page's URL, so every
		// page opens the same complete gallery with one label per image.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle pBundle = new Bundle();
				ArrayList<String> paths = new ArrayList<String>();
				ArrayList<String> pathdetail = new ArrayList<String>();
				for (int x=0;x<tpj.length();x++)
				{
					try {
						paths.add(tpj.getJSONObject(x).getString("img_url"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pathdetail.add("图片");
				}
				pBundle.putStringArrayList("pathdetail", pathdetail);
				pBundle.putStringArrayList("paths", paths);
				openActivity(ViewPagerActivity.class,pBundle);
			}
		});
		// Loading is asynchronous; the loading and failure images set in onCreate apply, and this
		// includes the placeholder page built with an empty URL.
		fb.display(iv, url);
		imageLinerLayout.addView(iv, imageLinerLayoutParames);
		return imageLinerLayout;
	}

	// 添加到收藏
	public void AddCollectInfo(String infoid) {
		AjaxParams params = new AjaxParams();
		// Sends the cached account as creator, the listing id and the cached user id; "+ \"\""
		// turns a null value into the string "null".
		params.put("createuser",SharedPreferencesCache.cacheGet("account","",this)+"");
		params.put("infoid",infoid+"");
		params.put("userid",SharedPreferencesCache.cacheGet("id","",this)+"");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/AddCollectInfo", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}
					// Only a successful response is handled; onFailure calls only the superclass,
					// so a failed collect leaves the icon and sfsc unchanged.
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						AddCollectPositionSuccess(t);
					}
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}
	// 处理收藏结果，切换收藏状态图标
	public void AddCollectPositionSuccess(Object datas) {
		if (datas != null) {
			JSONObject jsonData;
			try {
				jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("info");
				// Only status "1" flips the state. For example, a listing loaded with a non-empty
				// "hid" has sfsc 1; a successful call sets it to 0 and shows the dsb_scxx1 icon.
				// Any other status shows the server's "info" as an error toast.
				if("1".equals(status)){
					ShowToast(info, "success");
					if(sfsc==0){
						sfsc = 1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					}else if(sfsc==1){
						sfsc = 0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
					}
				}else{
					ShowToast(info, "error");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 房屋信息详情
	public void GetHousesClassificationInfo(String ids) {
		// 加载动画
		final ProgressDialog pd = new ProgressDialog(HouseNewActivity.this);
		// The dialog ignores touches outside it, but a back press can still cancel it; the cancel
		// listener does nothing, and the request keeps running either way.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		AjaxParams params = new AjaxParams();
		// Sends the listing id together with the cached user id.
		params.put("id", ids + "");
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", this) + "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetHousesClassificationInfo",
				params, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// The dialog is dismissed before parsing, so a parse error still removes
						// it; the failure path below also dismisses it after its toast.
						pd.dismiss();
						GetHousesClassificationInfoSuccess(t);
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ShowToast("网络连接不稳定", "error");
						pd.dismiss();
					}
				});
	}

	public void GetHousesClassificationInfoSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				

				
				// Only status "1" fills the screen; for any other status the views keep their
				// layout defaults.
				if("1".equals(status)){
					
					final JSONArray  houseList = jsonData.getJSONArray("datas");//字符串 转为  json 数组
					// Only the first element of "datas" is used; an empty array throws here, and
					// the outer catch then leaves the whole screen unfilled.
					Frienduserid = houseList.getJSONObject(0).optString("userid");
					JSONObject	houseInfo = houseList.getJSONObject(0);
					String id = houseInfo.getString("id");
					String path = jsonData.getString("path");
					
					
					// A bad or missing "lon" is ignored, so longitude keeps its previous value;
					// "lat" is handled the same way below.
					try{
						longitude = Double.parseDouble(houseInfo.getString("lon"));
					}catch(Exception e){
						
					}
					try{
						latitude = Double.parseDouble(houseInfo.getString("lat"));
					}catch(Exception e)
					{
						
					}
					// JSONObject.get throws for a missing key, and that ends the whole fill at the
					// outer catch. The "null" comparisons exist because a JSON null prints as the
					// string "null". A non-empty "hid" marks the listing as already collected.
					final Object vid = houseInfo.get("hid") ;
					if (vid != null && !"".equals(vid.toString()) && !"null".equals(vid.toString())) {
						sfsc=1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					}else {
						sfsc=0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
					}
					final Object address = houseInfo.get("address");
					if (address != null && !"null".equals(address.toString()) && !"".equals(address.toString())) {
						housesclassificationinfoactivity_dz.setText(address+"");
					}else{
						// Without an address, the button's drawables are removed, the companion
						// view is hidden and the fallback text is shown.
						housesclassificationinfoactivity_dz.setCompoundDrawables(null, null, null, null);
						housesclassificationinfoactivity_dz3.setVisibility(View.GONE);
						housesclassificationinfoactivity_dz.setText("暂无");
					}
			                         
					Object describe = houseInfo.get("details");
					if (describe == null || "null".equals(describe.toString()) || "".equals(describe.toString())) {
						describe = "暂无";
					}
					dsb_WebView1.setText(describe+"");
					

					final Object browse = houseInfo.get("browse");
					if (browse != null && !"null".equals(browse.toString()) && "".equals(browse.toString())) {
						
					}
					HousesClassificationInfoActivity_llrs.setText(browse+"人浏览");
					
					final Object approver = houseInfo.get("approver");
					// An approver value of empty, "null" or "0" clears both the text and the
					// background of the approval badge; any other value leaves the layout's badge
					// as it is.
					if (approver == null || "null".equals(approver.toString())|| "".equals(approver.toString())|| "0".equals(approver.toString())) {
						HousesClassificationInfoActivity_yz.setText("");
						HousesClassificationInfoActivity_yz.setBackgroundResource(0);
					}
					
					final Object createtime = houseInfo.get("createtime");
					if (createtime != null && !"null".equals(createtime.toString()) && !"".equals(createtime.toString())) {
						// The timestamp text is converted by StrUtilDate; when it is missing, the
						// label keeps its layout text.
						HousesClassificationInfoActivity_fbsj.setText("发布时间    "+StrUtilDate.timestampToDateString2(createtime.toString()));
					}
				
					final Object area = houseInfo.get("area");
					if (area != null && !"null".equals(area.toString()) && !"".equals(area.toString())) {
						HousesClassificationInfoActivity_mj.setText(area+"平方");
					}else
					{
						HousesClassificationInfoActivity_mj.setText("暂无");
					}
					
					Object decoration = houseInfo.get("decoration");
					if (decoration == null || "null".equals(decoration.toString()) || "".equals(decoration.toString())) {
						decoration = "暂无";
					}
					
					// Assigned after the fallback substitution, so a listing without decoration
					// shares the fallback text.
					txtShare = decoration + "";
					HousesClassificationInfoActivity_zx.setText(decoration+"");
					
					final Object title = houseInfo.get("title");
					if (title != null && !"null".equals(title.toString()) && !"".equals(title.toString())) {
						HousesClassificationInfoActivity_bt.setText(title+"");
					}else
					{
						HousesClassificationInfoActivity_bt.setText("房屋信息");
					}
	
					
					
					final Object price = houseInfo.get("price");
					// A present price is shown with the per-square-metre suffix; a missing one
					// shows a fallback text instead of a number.
					if (price != null && !"null".equals(price.toString())&& !"".equals(price.toString())) {
						String pr= price.toString().replace(".0", "");
						HousesClassificationInfoActivity_je.setText(price+"元/㎡");
					}else
					{
						HousesClassificationInfoActivity_je.setText("面议");
					}
					
					
			
					
					Object contact = houseInfo.get("contact");
					if (contact == null || "null".equals(contact.toString()) || "".equals(contact.toString())) {
						contact = "暂无";
					}
					
					HousesClassificationInfoActivity_lxr.setText(contact+"");
					
					
					final Object mobile = houseInfo.get("mobile");
					// The SMS and call buttons get listeners only when a mobile number exists;
					// otherwise those buttons do nothing when tapped.
					if (mobile != null && !"null".equals(mobile.toString()) && !"".equals(mobile.toString())) {
						HousesClassificationInfoActivity_lxdh.setText(mobile+"");
						dsb_fdx.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Uri smsToUri = Uri.parse(("smsto:" + mobile.toString() + ""));
								Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
								
								if (title != null && !"null".equals(title.toString()) && !"".equals(title.toString())) {
							
								// The SMS body quotes the listing title when there is one, and
								// otherwise the generic house-information wording.
								intent.putExtra("sms_body", "您好,我对您在零碎八碎发布的\"" + title+"\"很感兴趣,想和您详细了解一下");
								}else{
									intent.putExtra("sms_body", "您好,我对您在零碎八碎发布的\"房屋信息\"很感兴趣,想和您详细了解一下");
								}
								startActivity(intent);
								///点击事件 发短信
							}
						});
						dsb_ddh.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// ACTION_CALL dials immediately instead of opening the dialer,
								// which on Android requires the CALL_PHONE permission.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(("tel:"+mobile.toString())));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						});
					}else
					{
						HousesClassificationInfoActivity_lxdh.setText("暂无");
					}
					imagePageViews = new ArrayList<View>();
					try {
						 // This replaces tpj with the listing's images. For example, 3 records
						 // give 3 pages, and an empty array gives one placeholder page built from
						 // "". If "tpj" is missing, the exception is caught locally, the
						 // placeholder step is skipped, and the pager ends up with zero pages.
						 tpj = houseInfo.getJSONArray("tpj"); //字符串 转为  json 数组		
						
						for (int i = 0; i < tpj.length(); i++) {
							imagePageViews.add(getSlideImageLayout(tpj.getJSONObject(i).getString("img_url")));
						}
						if(imagePageViews.size()==0){
							imagePageViews.add(getSlideImageLayout(""));
						}
						
						
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					// The adapter is created only after imagePageViews has been filled, because
					// getCount reads its size.
					viewPager1.setAdapter(new GuidePageAdapter());
					
					
				
					
					
					HousesClassificationInfoActivity_jb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent it = new Intent(HouseNewActivity.this, feedbackActivity.class);
							Bundle bundle = new Bundle();
							// Opens the report screen with type "0" and this listing's id.
							bundle.putString("consulttype", "0");
							bundle.putString("consultid", id);
							it.putExtras(bundle);
							startActivityForResult(it, 0);
						}
					});  
					
					// The chat partner is identified by the listing's "Baccount". The click
					// handler first requires a cached user id, then refuses to open a chat when
					// that account equals the cached account.
					final String Baccount = houseList.getJSONObject(0).optString("Baccount");
					dsb_yy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 进入聊天页面
							String cachedId = SharedPreferencesCache.cacheGet("id", "", HouseNewActivity.this);
							if(cachedId==null||"".equals(cachedId)||"null".equals(cachedId)){
								ShowToast("请登录!", "warning");
							}else{
								if(Baccount.equals(SharedPreferencesCache.cacheGet("account", "", HouseNewActivity.this))){
									ShowToast("不能与自己聊天!", "warning");
								}else{
									startActivity(new Intent(HouseNewActivity.this, ChatActivity.class).putExtra("userId", Baccount));
									
								}
							}
						}
					});
					
					// getString throws for a missing key, and that stops every later field at the
					// outer catch; a JSON null comes back as "null", which is why that string is
					// checked.
					final String openingdate = houseInfo.getString("openingdate");
					if (openingdate != null && !"null".equals(openingdate.toString()) && !"".equals(openingdate.toString())) {
						housenewactivity_kprq.setText(openingdate);
					}else
					{
						housenewactivity_kprq.setText("暂无");
					}
					
					final String transactiondate = houseInfo.getString("transactiondate");
					if (transactiondate != null && !"null".equals(transactiondate.toString()) && !"".equals(transactiondate.toString())) {
						housenewactivity_jfrq.setText(transactiondate);
					}else
					{
						housenewactivity_jfrq.setText("暂无");
					}
					
					
					final String greening = houseInfo.getString("greening");
					if (greening != null && !"null".equals(greening.toString()) && !"".equals(greening.toString())) {
						// The greening value gets a percent suffix, and the planned-household
						// value further down gets a household suffix; the other fields are shown
						// as received.
						housenewactivity_lhl.setText(greening+"%");
					}else
					{
						housenewactivity_lhl.setText("暂无");
					}
					
					final String floorspace = houseInfo.getString("floorspace");
					if (floorspace != null && !"null".equals(floorspace.toString()) && !"".equals(floorspace.toString())) {
						housenewactivity_zdmj.setText(floorspace);
					}else
					{
						housenewactivity_zdmj.setText("暂无");
					}
					
					final String projectuser = houseInfo.getString("projectuser");
					if (projectuser != null && !"null".equals(projectuser.toString()) && !"".equals(projectuser.toString())) {
						housenewactivity_ghyh.setText(projectuser+"户");
					}else
					{
						housenewactivity_ghyh.setText("暂无");
					}
					
					final String volume = houseInfo.getString("volume");
					if (volume != null && !"null".equals(volume.toString()) && !"".equals(volume.toString())) {
						housenewactivity_rjl.setText(volume);
					}else
					{
						housenewactivity_rjl.setText("暂无");
					}
					
					
					final String buildingtype = houseInfo.getString("buildingtype");
					if (buildingtype != null && !"null".equals(buildingtype.toString()) && !"".equals(buildingtype.toString())) {
						housenewactivity_jzlx.setText(buildingtype);
					}else
					{
						housenewactivity_jzlx.setText("暂无");
					}
					
					final String propertyrights = houseInfo.getString("propertyrights");
					if (propertyrights != null && !"null".equals(propertyrights.toString()) && !"".equals(propertyrights.toString())) {
						housenewactivity_cq.setText(propertyrights);
					}else
					{
						housenewactivity_cq.setText("暂无");
					}
					
					final String saleaddress = houseInfo.getString("saleaddress");
					if (saleaddress != null && !"null".equals(saleaddress.toString()) && !"".equals(saleaddress.toString())) {
						housenewactivity_sldz.setText(saleaddress);
					}else
					{
						housenewactivity_sldz.setText("暂无");
					}
					
					final String developers = houseInfo.getString("developers");
					if (developers != null && !"null".equals(developers.toString()) && !"".equals(developers.toString())) {
						housenewactivity_kfs.setText(developers);
					}else
					{
						housenewactivity_kfs.setText("暂无");
					}
					
					final String investors = houseInfo.getString("investors");
					if (investors != null && !"null".equals(investors.toString()) && !"".equals(investors.toString())) {
						housenewactivity_tzs.setText(investors);
					}else
					{
						housenewactivity_tzs.setText("暂无");
					}
					
					final String propertycompany = houseInfo.getString("propertycompany");
					if (propertycompany != null && !"null".equals(propertycompany.toString()) && !"".equals(propertycompany.toString())) {
						housenewactivity_wygs.setText(propertycompany);
					}else
					{
						housenewactivity_wygs.setText("暂无");
					}
					
					final String loopline = houseInfo.getString("loopline");
					if (loopline != null && !"null".equals(loopline.toString()) && !"".equals(loopline.toString())) {
						housenewactivity_hxpz.setText(loopline);
					}else
					{
						housenewactivity_hxpz.setText("暂无");
					}
					
					final String estatetype = houseInfo.getString("estatetype");
					if (estatetype != null && !"null".equals(estatetype.toString()) && !"".equals(estatetype.toString())) {
						housenewactivity_wylx.setText(estatetype);
					}else
					{
						housenewactivity_wylx.setText("暂无");
					}
					
					final String worksprogramme = houseInfo.getString("worksprogramme");
					if (worksprogramme != null && !"null".equals(worksprogramme.toString()) && !"".equals(worksprogramme.toString())) {
						housenewactivity_gcjd.setText(worksprogramme);
					}else
					{
						housenewactivity_gcjd.setText("暂无");
					}
					
					
					final String floorstatus = houseInfo.getString("floorstatus");
					if (floorstatus != null && !"null".equals(floorstatus.toString()) && !"".equals(floorstatus.toString())) {
						housenewactivity_lczk.setText(floorstatus);
					}else
					{
						housenewactivity_lczk.setText("暂无");
					}
					
					final String salehousephone = houseInfo.getString("salehousephone");
					if (salehousephone != null && !"null".equals(salehousephone.toString()) && !"".equals(salehousephone.toString())) {
						housenewactivity_sldh.setText(salehousephone);
					}else
					{
						housenewactivity_sldh.setText("暂无");
					}
					
					
					final String propertycosts = houseInfo.getString("propertycosts");
					if (propertycosts != null && !"null".equals(propertycosts.toString()) && !"".equals(propertycosts.toString())) {
						housenewactivity_wyf.setText(propertycosts);
					}else
					{
						housenewactivity_wyf.setText("暂无");
					}
				}
	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pages are prebuilt once in imagePageViews and reused rather than created on demand.
	 */
	class GuidePageAdapter extends PagerAdapter {
		public int getCount() {
			return imagePageViews.size();
		}
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are matched by identity, because instantiateItem returns the page view itself
			// as the key.
			return arg0 == arg1;
		}
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imagePageViews.get(position));
		}
		/**
		 * Adds the prebuilt view for this position to the pager; destroyItem removes the same
		 * view, so it can be added again later.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imagePageViews.get(position));
			return imagePageViews.get(position);
		}
	}
	
	
}
