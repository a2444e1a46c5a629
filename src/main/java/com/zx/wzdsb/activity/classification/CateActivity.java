/*
 * Shows the detail page of one listed service item, whose id comes from the extras of the
 * launching intent. onCreate sets up the view, the image loader and the title bar, requests the
 * item details, and wires the share, collect, add-friend and map listeners. GetCateInfoSuccess
 * parses the response into the text views. It also stores the coordinates, collect state, share
 * text and image array in fields that earlier listeners read at click time, and it attaches the
 * call, SMS, chat, comment and report listeners. Image pages come from getSlideImageLayout and are
 * shown through GuidePageAdapter, which reads the imagePageViews list built during parsing.
 */
package com.zx.wzdsb.activity.classification;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.ChatUi.chatuidemo.activity.ChatActivity;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LoginActivity;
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

/**
 * 详情服务
 */
public class CateActivity extends FinalBaseActivity{
	@ViewInject(id = R.id.dsb_title2_ss) ImageView dsb_title2_ss;
	@ViewInject(id = R.id.dsb_title2_fb) ImageView dsb_title2_fb; 
	/**
	 * Image loader created in onCreate with one drawable for both the loading and the failed
	 * state; getSlideImageLayout uses it for every pager image.
	 */
	FinalBitmap fb;
	@ViewInject(id = R.id.dsb_housekeepingactivity_bt) TextView housekeepingactivity_bt;
	@ViewInject(id = R.id.dsb_housekeepingactivity_fbsj) TextView housekeepingactivity_fbsj;
	@ViewInject(id = R.id.dsb_housekeepingactivity_xxdz) TextView housekeepingactivity_xxdz;
	@ViewInject(id = R.id.dsb_housekeepingactivity_llrs) TextView housekeepingactivity_llrs;
	@ViewInject(id = R.id.dsb_housekeepingactivity_plrs) TextView housekeepingactivity_plrs;
	@ViewInject(id = R.id.dsb_HousekeepingActivity_fwqy) TextView HousekeepingActivity_fwqy;
	@ViewInject(id = R.id.dsb_HousekeepingActivity_fwlx) TextView HousekeepingActivity_fwlx;
	@ViewInject(id = R.id.dsb_HousekeepingActivity_hd) TextView HousekeepingActivity_hd;
	@ViewInject(id = R.id.dsb_housekeepingactivity_js) TextView housekeepingactivity_js;
	@ViewInject(id = R.id.dsb_housekeepingactivity_jb) TextView housekeepingactivity_jb;
	@ViewInject(id = R.id.dsb_housekeepingactivity_pj) LinearLayout housekeepingactivity_pj;
	
	@ViewInject(id = R.id.dsb_CateActivity_gsmc) TextView CateActivity_gsmc;
	@ViewInject(id = R.id.dsb_CateActivity_gsdz) TextView CateActivity_gsdz;
	
	/**
	 * Pager for the description images; its adapter is only set once the details response has been
	 * parsed.
	 */
	@ViewInject(id = R.id.viewPager_fltpj) ViewPager viewPager1;
	
	@ViewInject(id = R.id.dsb_housekeepingactivity_rz) TextView housekeepingactivity_rz;
	
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxr) TextView HousesClassificationInfoActivity_lxr;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxdh) TextView HousesClassificationInfoActivity_lxdh;  
	
	@ViewInject(id = R.id.dsb_ddh) Button dsb_ddh;
	@ViewInject(id = R.id.dsb_fdx) Button dsb_fdx;
	@ViewInject(id = R.id.dsb_yy) Button dsb_yy;
	
	@ViewInject(id = R.id.dsb_housekeepingactivity_plrs2) RelativeLayout housekeepingactivity_plrs2;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jhy) Button dsb_HousesClassificationInfoActivity_jhy;
	
	@ViewInject(id = R.id.dsb_title2_bt) TextView dsb_title1_bt;
	
    /**
     * User id of the item's publisher for the add-friend dialog; it stays empty until the details
     * response fills it.
     */
    String Frienduserid="";
	/**
	 * Coordinates passed to the map screen; they stay at 0.0 until parsed, and also when the lon
	 * or lat text is not a valid double.
	 */
	Double longitude = 0.0;
	Double latitude = 0.0;
	/**
	 * Pages for the image pager; null until parsing builds the list, which GuidePageAdapter then
	 * reads for its count and pages.
	 */
	private ArrayList<View> imagePageViews=null; 
	/**
	 * Parsed image array, shared by the parsing code and each image's click listener. The listener
	 * reads it at click time to build the full gallery list.
	 */
	JSONArray tpj2=new JSONArray();
	String id="";
	/**
	 * Collect state, 0 for not collected and 1 for collected; it is set from the details response
	 * and flipped after each collect request returns.
	 */
	int sfsc = 0;
	/**
	 * Description text used as share content; it stays empty until the details response provides a
	 * non-empty "details" value.
	 */
	String txtShare="";
	@Override 
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.dsb_cateactivity); 
		// Both the request below and the listeners read "id" from these extras, so the page
		// expects them to be present.
		Bundle bundle = this.getIntent().getExtras();
		dsb_title1_bt.setText("详情");
		dsb_title2_fb.setImageResource(R.drawable.dsb_fx3);
		dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
		// The loader must be configured before GetCateInfo, because a fast response builds pages
		// through fb.
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.detail_defalut);//默认图片
		fb.configLoadfailImage(R.drawable.detail_defalut);
		// 获取数据 
		GetCateInfo(bundle.getString("id")); 
		
		
		// Captured as final so that the share and collect listeners can use the item id.
		final String sa=bundle.getString("id");
		
		
		//分享
		dsb_title2_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final YTMainActivity yt=new YTMainActivity();
				
				// The share link is built from the item id and the cached user id; txtShare is
				// read at click time, so sharing before the details load sends an empty
				// description.
				yt.OpenYouTuiShare(CateActivity.this, "http://203.0.113.1:8090/zx_wzdsb/api/Housekeeping_page.html?id="+sa+"&userid="+SharedPreferencesCache.cacheGet("id","",CateActivity.this), "服务详情", getString(R.string.app_name), txtShare, sa,"");
			}
		});
		
		
		//收藏
		dsb_title2_ss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty cached user id means nobody is logged in, so the login screen opens
				// instead of sending a collect request.
				if("".equals(SharedPreferencesCache.cacheGet("id", "", CateActivity.this))){
					Bundle bundle=new Bundle();
					Intent it=new Intent(CateActivity.this, LoginActivity.class);
					it.putExtras(bundle);
					startActivityForResult(it, 10);
					return;
				}
				else{
					AddCollectInfo(sa);
				}
				
			} 
		});
		
		dsb_HousesClassificationInfoActivity_jhy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Frienduserid is read at click time, so it is empty if the details have not
				// arrived yet.
				new CommonButEvent(CateActivity.this).dialogAddFriend(SharedPreferencesCache.cacheGet("id", "", CateActivity.this), Frienduserid);
			}
		});
		
		housekeepingactivity_xxdz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The map screen receives the current coordinates and the text now shown in the
				// address, title and phone views, including any "暂无" placeholder.
				Intent it=new Intent(CateActivity.this, BaiduMapShowActivity.class);
				Bundle bundle=new Bundle(); 
				bundle.putDouble("latitude", latitude);
				bundle.putDouble("longitude", longitude);
				bundle.putString("address", housekeepingactivity_xxdz.getText().toString());
				bundle.putString("title", housekeepingactivity_bt.getText().toString());
				bundle.putString("telphone", HousesClassificationInfoActivity_lxdh.getText().toString());
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			}
		}); 
		
		
	}
	/**
	 * 收藏点击事件
	 */
	public void AddCollectInfo(String infoid) {
		// Posts the creating account, the item id and the user id, all read from the preference
		// cache; the reply goes to AddCollectPositionSuccess.
		AjaxParams params = new AjaxParams();
	 
		params.put("createuser",SharedPreferencesCache.cacheGet("account", "", this)+"");
		params.put("infoid",infoid+"");
		params.put("userid",SharedPreferencesCache.cacheGet("id", "", this)+"");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/AddCollectInfo", params, new AjaxCallBack<Object>() {
			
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
				// Only a successful reply changes the icon; a failure leaves sfsc and the icon as
				// they were.
				AddCollectPositionSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				 
				super.onFailure(t, errorNo, strMsg);
			}
		});
		
	}
	
	/**
	 * 收藏成功后
	 */
	public void AddCollectPositionSuccess(Object datas){
		if (datas != null) {
			try {
				// The reply must be a JSON object with an "info" field; if parsing fails, the
				// exception is caught and the icon is not flipped.
				JSONObject jsonData = new JSONObject(datas.toString());
				String info = jsonData.getString("info");
				ShowToast(info, "warning");
				// The state flips on any reply that has "info", so the same button both adds and
				// removes; for example, sfsc 0 becomes 1 with the dsb_scxx2 icon, and pressing
				// again returns to 0 with dsb_scxx1.
				if(sfsc==0){
					sfsc=1;
					dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
				}else if(sfsc==1){
					sfsc=0;
					dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 详情
	 */
	public void GetCateInfo(String ids) {  
		// Sends the item id and the cached user id; the user id lets the reply report whether this
		// user has already collected the item through "hid".
		AjaxParams params = new AjaxParams();
		params.put("id",ids+""); 
		params.put("userid",SharedPreferencesCache.cacheGet("id", "", this)+"");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/GetHousekeepingInfo", params, new AjaxCallBack<Object>() {
			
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
				GetCateInfoSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On a network failure only a toast is shown, and every field keeps its initial
				// value.
				ShowToast("网络连接不稳定", "error");
				
			} 
		});
		
	}
	
	/**
	 * 详情解析
	 */
	public void GetCateInfoSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				// Only status "1" is handled; any other status leaves the page unfilled without a
				// message.
				String status = jsonData.getString("status");
				// 获取数据成功
				if ("1".equals(status)) { 
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					for(int i=0;i<jsonData2.length();i++){
						  // Frienduserid and Baccount are read from the first element on every
						  // pass, whatever the value of i.
						  Frienduserid=jsonData2.getJSONObject(0).optString("userid");
						  final String Baccount=jsonData2.getJSONObject(0).optString("Baccount");
						JSONObject jsonData3 = jsonData2.getJSONObject(i); 
						//--------地址信息---------------
						try{
							// Each coordinate has its own try, so a bad lon does not stop lat from
							// being parsed.
							longitude=Double.parseDouble(jsonData3.getString("lon"));
						}catch (Exception e) {
						}
						try{
							latitude=Double.parseDouble(jsonData3.getString("lat"));
						}catch (Exception e) {
						}
						final String id=jsonData3.getString("id");
						// JSONObject.get throws on a missing key, which jumps to the outer catch
						// and skips every field after it. A JSON null arrives as an object whose
						// text is "null", so it is checked as text.
						Object hid = jsonData3.get("hid");
						// An empty or null hid means the item is not collected for this user; any
						// other value sets the collected state and icon.
						if(hid == null || "".equals(hid.toString()) || "null".equals(hid.toString())){
							sfsc=0;
							dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
						}else{
							sfsc=1;
							dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
						}
						
						
						Object contact = jsonData3.get("contact");
						if(contact == null || "".equals(contact.toString()) || "null".equals(contact.toString())){
							HousesClassificationInfoActivity_lxr.setText("暂无");
						}else{
							HousesClassificationInfoActivity_lxr.setText(contact+"(联系人)");
						}
				 
						   Object describe = jsonData3.get("details");
						if(describe == null || "".equals(describe.toString()) || "null".equals(describe.toString())){
							housekeepingactivity_js.setText("暂无");
						}else{
							
							housekeepingactivity_js.setText(describe+"");
							// Only a real description becomes share text, so txtShare stays empty
							// when the value is missing.
							txtShare=describe+"";
						}
					 
						
						
						//address
						   Object address = jsonData3.get("address");
						if(address== null || "".equals(address.toString()) || "null".equals(address.toString())){
							housekeepingactivity_xxdz.setText("暂无");
						}else{ 
							housekeepingactivity_xxdz.setText(address+"");
						}
						
						   Object consumption = jsonData3.get("consumption");  
						if(consumption == null || "".equals(consumption.toString()) || "null".equals(consumption.toString())){
							HousekeepingActivity_fwlx.setText("暂无");
						}else{
							// For example, a consumption value of 50 is shown as "50元".
							HousekeepingActivity_fwlx.setText(consumption+"元");
						}
						
						Object browse = jsonData3.get("browse");   
						if(browse == null || "".equals(browse.toString()) || "null".equals(browse.toString())){
							housekeepingactivity_llrs.setText("已有0人浏览");
						}else{
							housekeepingactivity_llrs.setText("已有"+browse+"人浏览");
						}
							
						
						
						Object approver = jsonData3.get("approver");
						// The certification label stays visible only when approver is exactly "1";
						// null, empty or any other value hides it.
						if(approver ==null || "".equals(approver.toString())|| "null".equals(approver.toString()) || !"1".equals(approver.toString())){
							 housekeepingactivity_rz.setVisibility(View.GONE);
						}
							
						Object businessdate = jsonData3.get("businessdate");
						if(businessdate == null || "".equals(businessdate.toString()) || "null".equals(businessdate.toString())){
							HousekeepingActivity_fwqy.setText("暂无");
						}else{
							HousekeepingActivity_fwqy.setText(businessdate+"");
						}
						
						
						//createtime
						Object createtime = jsonData3.get("createtime");  
						if(createtime != null && !"".equals(createtime.toString()) && !"null".equals(createtime.toString())){
							// A missing createtime leaves the publish-time view unchanged instead
							// of showing a placeholder.
							housekeepingactivity_fbsj.setText(StrUtilDate.timestampToDateString2(createtime+""));
						}
						
						
						 //title
						Object titlessss = jsonData3.get("title");
						if(titlessss == null || "".equals(titlessss.toString()) || "null".equals(titlessss.toString())){
							// A missing title falls back to a default label; this same title is
							// used in the SMS text below.
							titlessss="餐饮美食";
						}
						final String title=titlessss+"";
						
						 housekeepingactivity_bt.setText(title);
						
						//描述图
						String tpj=jsonData3.getString("tpj");
						 
						try {
							// Slashes are swapped for "+" before parsing and swapped back for each
							// img_url, so for example "a/b.jpg" parses as "a+b.jpg" and is shown
							// as "a/b.jpg". If parsing fails, tpj2 keeps its previous value, which
							// is an empty array at first.
							tpj2=new JSONArray(tpj.replace("/","+"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// The image base path sits on the top-level response, not on the item. It
						// is prefixed to each relative img_url.
						final String path=jsonData.getString("path"); 
						// The page list is rebuilt from scratch here, so the adapter only ever
						// sees this response's images.
						imagePageViews = new ArrayList<View>();
						for(int xx=0;xx<tpj2.length();xx++){
							try {
								 imagePageViews.add(getSlideImageLayout(tpj2.getJSONObject(xx).getString("img_url").replace("+", "/"),path));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						//描述图为空时显示默认图
						if(imagePageViews==null||imagePageViews.size()==0){
							try {
								 imagePageViews.add(getSlideImageLayout("",path));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The adapter is attached only after imagePageViews is complete, because
						// getCount reads its size.
						viewPager1.setAdapter(new GuidePageAdapter()); 
						
						Object gsmc = jsonData3.get("gsmc");   
						if(gsmc == null || "".equals(gsmc.toString()) || "null".equals(gsmc.toString())){
							gsmc = "暂无";
						}
						CateActivity_gsmc.setText(gsmc+"");
						
						final Object gsdh = jsonData3.get("gsdh"); 
						// A call listener is attached only when a company phone exists; otherwise
						// the view just shows "暂无".
						if(gsdh != null && !"".equals(gsdh.toString()) && !"null".equals(gsdh.toString())){
							HousekeepingActivity_hd.setText(gsdh+"");
							HousekeepingActivity_hd.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									String dh=gsdh + "";
									// ACTION_CALL dials at once instead of opening the dialer,
									// which on Android needs the call-phone permission.
									Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+dh));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
							});
						}else{
							HousekeepingActivity_hd.setText("暂无");
						}
						
						
						Object gsdz = jsonData3.get("gsdz");   
						if(gsdz == null || "".equals(gsdz.toString()) || "null".equals(gsdz.toString())){
							gsdz ="暂无";
						} 
						CateActivity_gsdz.setText(gsdz+"");
							
						 
						final Object mobile = jsonData3.get("mobile");  
						// The call and SMS buttons get listeners only when a mobile number exists;
						// otherwise they do nothing when pressed.
						if(mobile != null && !"".equals(mobile.toString()) && !"null".equals(mobile.toString())){
							HousesClassificationInfoActivity_lxdh.setText(mobile+"");
							dsb_ddh.setOnClickListener(new View.OnClickListener() {
								 @Override
								public void onClick(View arg0) {
									String dh=mobile + "";
									Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+dh));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
							});
							
							dsb_fdx.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Uri smsToUri = Uri.parse("smsto:"+mobile);  
									Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
									// The SMS body is filled in ahead of time and quotes the item
									// title.
									intent.putExtra("sms_body", "您好,我对您在零碎八碎发布的\""+title+"\"很感兴趣,想和您详细了解一下");  
									startActivity(intent);
								}
							});
						}else{
							HousesClassificationInfoActivity_lxdh.setText("暂无");
						}
						
						
						//获取评论和级别
						String pj=jsonData3.getString("commentlevel");
						String jsq=jsonData3.getString("commentcount");
						//设置level为级别
						try{
							 
							// One star view is added per level, so for example a commentlevel of
							// "3" adds three stars. A non-numeric value throws, and the catch
							// below then skips the comment count and both listeners in this block.
							for(int x=0;x<Integer.parseInt(pj);x++){
								ImageView iv2 = new ImageView(this); 
								iv2.setImageResource(R.drawable.dsb_xingji);
								// Stars are appended to whatever the layout already holds; the
								// layout is never cleared first.
								housekeepingactivity_pj.addView(iv2);
							}
							
							housekeepingactivity_plrs.setText(jsq+"人评论      >");
							housekeepingactivity_plrs2.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent it=new Intent(CateActivity.this, CommentListActivity.class);
									Bundle bundle=new Bundle();
									// This id is the local read from the item at the top of the
									// loop, not the activity's id field.
									bundle.putString("id", id);
									bundle.putString("type", "1");
									it.putExtras(bundle);
									startActivityForResult(it, 0);
								}
							});
							
							
							housekeepingactivity_jb.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent it=new Intent(CateActivity.this, feedbackActivity.class);
									Bundle bundle=new Bundle();
									bundle.putString("consulttype", "0");
									bundle.putString("consultid", id);
									it.putExtras(bundle);
									startActivityForResult(it, 0);
								}
							});
						}catch (Exception e) {
						}
						
						
						dsb_yy.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String aa=SharedPreferencesCache.cacheGet("id", "", CateActivity.this);
								// The cached id is checked against null, empty and the literal
								// "null" text before chat is allowed.
								if(aa==null||"".equals(aa)||"null".equals(aa)){
									ShowToast("请登录!", "warning");
								}else{
									// Comparing the publisher account with the cached account
									// stops users from chatting with themselves.
									if(Baccount.equals(SharedPreferencesCache.cacheGet("account", "", CateActivity.this))){
										ShowToast("不能与自己聊天!", "warning");
									}else{
									startActivity(new Intent(CateActivity.this,  
					                        ChatActivity.class).putExtra("userId", Baccount));  
									}
								}
							}
						});
				}

		    }	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 描述图点击
	 */
	public View getSlideImageLayout(String url,final String path) {
		// Each page is a LinearLayout holding one ImageView that fills it with weight 1; the image
		// is centered without scaling.
		LinearLayout imageLinerLayout = new LinearLayout(this);
		android.widget.LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(imageLinerLayoutParames);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		iv.setAdjustViewBounds(true);
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Bundle pBundle=new Bundle();
				ArrayList<String> paths=new ArrayList<String>();
				ArrayList<String> pathdetail=new ArrayList<String>();
				// The gallery list is built from tpj2 at click time, so any image opens the whole
				// set; for example, two images give paths [path+u1, path+u2] and pathdetail ["图片",
				// "图片"].
				for(int x=0;x<tpj2.length();x++){
					try { 
						paths.add(path
								+ tpj2
										.getJSONObject(x)
										.getString("img_url").replace("+", "/"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pathdetail.add("图片");
				}
				pBundle.putStringArrayList("pathdetail", pathdetail);
				pBundle.putStringArrayList("paths", paths);
				openActivity(ViewPagerActivity.class, pBundle);
			} 
		});
		// 从网络上获取图片
		fb.display(iv, path + url);
		imageLinerLayout.addView(iv, imageLinerLayoutParames);
		return imageLinerLayout;
	}
	
	
	 /** 
     * 描述图的页卡适配器
     */  
    class GuidePageAdapter extends PagerAdapter {  
  
        // 判断显示的是否是同一张图  
        @Override  
        public boolean isViewFromObject(View arg0, Object arg1) {  
            // instantiateItem returns the page view itself, so identity is enough to match a page
            // to its key.
            return arg0 == arg1;  
        }    
        // 获取要滑动的控件的数量  
        @Override  
        public int getCount() {  
            // This reads imagePageViews at call time, so the adapter must only be set after the
            // list exists.
            return imagePageViews.size();  
        }  
  
        @Override  
        public int getItemPosition(Object object) {  
            return super.getItemPosition(object);  
        }  
  
        // 从View集合中删除一个元素  
        @Override  
        public void destroyItem(View arg0, int arg1, Object arg2) {  
        	
            ((ViewPager) arg0).removeView(imagePageViews.get(arg1));  
        }  
        // (这个方法用来实例化页卡)  
        @Override  
        public Object instantiateItem(ViewGroup arg0, int arg1) {  
            ((ViewPager) arg0).addView(imagePageViews.get(arg1));  
            // The view added to the pager is also returned as the page key, which is what
            // isViewFromObject compares.
            return imagePageViews.get(arg1);  
        } 
    } 
    
    
    //足迹
    public void addBrowse(String id) {
		// Records a browse of this item with the cached account, the given id and the fixed type
		// "1"; the reply is ignored whether or not it succeeds.
		AjaxParams params = new AjaxParams();
		
			params.put("account",SharedPreferencesCache.cacheGet("account", "", this)+"");
		
		params.put("id",id+"");
		params.put("type","1");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/addBrowse", params, new AjaxCallBack<Object>() {
			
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
			
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				
				
			} 
		});
		
	}
	
}
