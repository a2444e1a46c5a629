/*
 * Shows the details of one rental listing whose id arrives as the "id" intent extra. onCreate
 * wires the title-bar, address, friend and share buttons and then posts the id to the server.
 * GetHousesClassificationInfoSuccess parses the reply into the text views, the facility buttons
 * (through sz and xs), the photo pager (GuidePageAdapter over imagePageViews) and the contact,
 * report and chat actions. The collect button goes through AddCollectInfo and
 * AddCollectPositionSuccess, which share the sfsc flag with the initial load. Listeners set in
 * onCreate read fields that are only filled when the response arrives, so a tap before that uses
 * their defaults.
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
import android.webkit.WebView;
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

/**
 * 房租信息详情
 * 
 */
public class HouseLeaseActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;
	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;
	/**
	 * Pages for viewPager1, one per photo, rebuilt on every successful load; stays null until
	 * then, and the adapter that reads it is only attached after the list is built.
	 */
	private ArrayList<View> imagePageViews = null;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lc)
	TextView HousesClassificationInfoActivity_lc;//楼层
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_zx)
	TextView HousesClassificationInfoActivity_zx;//装修
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_bt)
	TextView HousesClassificationInfoActivity_bt;//标题
	@ViewInject(id = R.id.dsb_WebView1)
	WebView dsb_WebView1;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jb)
	Button HousesClassificationInfoActivity_jb;//举报
	@ViewInject(id = R.id.viewPager_fltpj)
	ViewPager viewPager1;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_llrs)
	TextView HousesClassificationInfoActivity_llrs; //View Count
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxdh)
	TextView HousesClassificationInfoActivity_lxdh; //phone
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxr)
	TextView HousesClassificationInfoActivity_lxr; //contacts
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_rsq)
	Button HousesClassificationInfoActivity_rsq; //热水器
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_bx)
	Button HousesClassificationInfoActivity_bx; //冰箱
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_c)
	Button HousesClassificationInfoActivity_c;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_ds)
	Button HousesClassificationInfoActivity_ds; //电视
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_fbsj)
	TextView HousesClassificationInfoActivity_fbsj;//发布时间
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_fkfs)
	TextView HousesClassificationInfoActivity_fkfs;//付款方式
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_fwlx)
	TextView HousesClassificationInfoActivity_fwlx;//房屋类型
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_je)
	TextView HousesClassificationInfoActivity_je;//金额
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_kd)
	Button HousesClassificationInfoActivity_kd; //宽带
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_kt)
	Button HousesClassificationInfoActivity_kt; //空调
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_mj)
	TextView HousesClassificationInfoActivity_mj;//面积
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_nq)
	Button HousesClassificationInfoActivity_nq; //暖气
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_sf)
	Button HousesClassificationInfoActivity_sf; //沙发
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_xyj)
	Button HousesClassificationInfoActivity_xyj; //洗衣机
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_yg)
	Button HousesClassificationInfoActivity_yg; //衣柜
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_ws)
	TextView HousesClassificationInfoActivity_ws;//卧室
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_xztj)
	TextView HousesClassificationInfoActivity_xztj;//限制条件
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_yz)
	TextView HousesClassificationInfoActivity_yz;//认证
	@ViewInject(id = R.id.dsb_housesclassificationinfoactivity_dz)
	Button housesclassificationinfoactivity_dz; //地址
	@ViewInject(id = R.id.dsb_housesclassificationinfoactivity_dz3)
	TextView housesclassificationinfoactivity_dz3;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jhy)
	Button dsb_HousesClassificationInfoActivity_jhy; // 加好友
	@ViewInject(id = R.id.dsb_fdx)
	Button dsb_fdx; // 发短信
	@ViewInject(id = R.id.dsb_ddh)
	Button dsb_ddh; // 打电话
	@ViewInject(id = R.id.dsb_yy)
	Button dsb_yy; // 聊天
	/**
	 * Owner userid from the first record of the response; stays "" until the load succeeds and is
	 * passed to the add-friend dialog.
	 */
	String Frienduserid = "";
	//地图使用
	Double longitude = 0.0;
	/**
	 * Coordinates handed to the map screen; they stay 0.0 when the response lacks lon/lat or they
	 * fail to parse.
	 */
	Double latitude = 0.0;
	/**
	 * Share text, filled from the decoration field (or its placeholder) once the details load;
	 * empty before that.
	 */
	String txtShare = "";
	/**
	 * Mirrors the collect icon: 1 shows dsb_scxx2, 0 shows dsb_scxx1. Set from the "hid" field on
	 * load and flipped after each successful collect response.
	 */
	int sfsc = 0;
	/**
	 * Facility flags read by xs, index 0 to 9 driving the _kd, _ds, _sf, _xyj, _c, _bx, _kt, _nq,
	 * _yg and _rsq buttons in that order; 1 means shown as present, any other value greys the
	 * button.
	 */
	int[] sz = new int[10];
    /**
     * Shared image loader; configured once in onCreate so every slide uses the same loading and
     * failure drawable.
     */
    FinalBitmap fb;
	
	/**
	 * Binds the layout, configures the loader, attaches the listeners that only need the intent id
	 * and starts the detail request; the listeners that need server data are attached later in
	 * GetHousesClassificationInfoSuccess.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The injected view fields are used right after this call, so the title setup must stay
		// below it.
		setContentView(R.layout.dsb_housesclassificationinfoactivity);
		dsb_title1_bt.setText("详情");
		dsb_title2_fb.setImageResource(R.drawable.dsb_fx3);
		dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
		fb = FinalBitmap.create(this);//初始化FinalBitmap模块
		fb.configLoadingImage(R.drawable.detail_defalut);
		fb.configLoadfailImage(R.drawable.detail_defalut);
		
		//获取意图
		Bundle bundle = this.getIntent().getExtras();;
		
		// Declared final so the collect and share listeners can capture it; the intent must carry
		// extras with "id", otherwise getExtras() returns null and getString fails here.
		final String sa=bundle.getString("id");
		
		dsb_title2_ss.setOnClickListener(new View.OnClickListener() {   
            @Override   
            public void onClick(View arg0) { 
            	//判断 用户是否登陆
        		String userid = SharedPreferencesCache.cacheGet("id", "", HouseLeaseActivity.this);
        		// An empty cached id means no login: the login screen opens with request code 10
        		// and nothing is collected; otherwise the collect request is sent and its response
        		// toggles the icon.
        		if("".equals(userid)){
        			//没有登录 提示登录
        			Bundle bundle = new Bundle();
        			Intent it = new Intent(HouseLeaseActivity.this, LoginActivity.class);
                    it.putExtras(bundle);
                    startActivityForResult(it, 10);
        		}else{
        			AddCollectInfo(sa);
        		}
            }   
        });
		
		//获取房屋详情
		String id=bundle.getString("id");
		// Asynchronous; the method returns at once and the views are filled in the callback.
		GetHousesClassificationInfo(id);
		
		dsb_HousesClassificationInfoActivity_jhy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the cached user id and Frienduserid, which is still "" if tapped before
				// the details have loaded.
				new CommonButEvent(HouseLeaseActivity.this).dialogAddFriend(
						SharedPreferencesCache.cacheGet("id", "",
								HouseLeaseActivity.this), Frienduserid);
			}
		});
	
		housesclassificationinfoactivity_dz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the coordinates (0.0 when unknown) plus the texts currently on screen, so
				// the address may be the placeholder set when the listing has none.
				Intent it = new Intent(HouseLeaseActivity.this,
						BaiduMapShowActivity.class); // 需要的界面
				Bundle bundle = new Bundle(); // 数据
				bundle.putDouble("latitude",latitude);
				bundle.putDouble("longitude",longitude);
				bundle.putString("address", housesclassificationinfoactivity_dz.getText().toString());
				bundle.putString("title", HousesClassificationInfoActivity_bt.getText().toString());
				bundle.putString("telphone", HousesClassificationInfoActivity_lxdh.getText().toString());
				it.putExtras(bundle);
				startActivityForResult(it, 0); // 打开Activity
			}
		});
		
		//分享
		dsb_title2_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share page link is built from the listing id and the cached user id;
				// txtShare is "" until the details load.
				YTMainActivity yt=new YTMainActivity();
				yt.OpenYouTuiShare(HouseLeaseActivity.this,
						"http://203.0.113.1:8090/zx_wzdsb/api/house_info_web_page.html?id="
								+ sa
								+ "&userid="
								+ SharedPreferencesCache.cacheGet("id", "",
										HouseLeaseActivity.this), "房屋详情",
								HouseLeaseActivity.this
										.getString(R.string.app_name),
								txtShare, sa, "");
			}
		});
	}

	// 图片集
	JSONArray tpj = new JSONArray();;
	
	/**
	 *  viewpage 单页
	 * @param url
	 * @return
	 */
	public View getSlideImageLayout(String url) {
		// Builds one pager page: a LinearLayout holding an ImageView that loads url asynchronously
		// and opens the full-screen viewer when tapped.
		LinearLayout imageLinerLayout = new LinearLayout(this);
		// MATCH_PARENT in both directions with weight 1, so the image fills the page.
		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		// Create Image for layout
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(imageLinerLayoutParames);
		iv.setAdjustViewBounds(true);
		// CENTER does no scaling; larger images are cropped to the page and smaller ones sit in
		// the middle.
		iv.setScaleType(ImageView.ScaleType.CENTER);
		// Every page gets the same handler; a tap on any photo sends the whole gallery, not only
		// that photo.
		iv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Bundle pBundle = new Bundle();  			  		   
				  
		        ArrayList<String> paths = new ArrayList <String> ();  
				ArrayList<String> pathdetail = new ArrayList <String> ();  
				// Reads tpj at tap time, so the viewer gets the URLs from the latest load; each
				// entry also gets the same fixed caption in pathdetail.
				for (int x=0; x<tpj.length(); x++){
					try {
						paths.add(tpj.getJSONObject(x).getString("img_url"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pathdetail.add("图片");		
				}			
				pBundle.putStringArrayList("pathdetail",pathdetail);  
		        pBundle.putStringArrayList("paths",paths);  			   

		        openActivity(ViewPagerActivity.class,pBundle);  
			}

		});
		// Loading is asynchronous; until it finishes, or if it fails, the detail_defalut drawable
		// configured in onCreate is shown.
		fb.display(iv, url);
        
     // Add Image to iamge linear layout 
		imageLinerLayout.addView(iv, imageLinerLayoutParames);
     		
     	// return image linear layout
	   return imageLinerLayout;      
     }

	/**
	 * 收藏房屋信息
	 * @param infoid
	 */
	public void AddCollectInfo(String infoid) {
		// Posts the cached account, the listing id and the cached user id; only a success response
		// reaches AddCollectPositionSuccess, and failures change nothing on screen.
		AjaxParams params = new AjaxParams();
		params.put("createuser", SharedPreferencesCache.cacheGet("account", "",
				this) + "");
		params.put("infoid", infoid + "");
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", this)
				+ "");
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
				AddCollectPositionSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * 收藏房屋返回
	 * @param datas
	 */
	public void AddCollectPositionSuccess(Object datas) {
		// status "1" counts as success: the server message is shown and sfsc flips, e.g. 0 to 1
		// with the icon switching to dsb_scxx2; a second successful tap goes back to 0 and
		// dsb_scxx1. Any other status only shows the message as an error.
		if (datas != null) {
			try {
				// A reply that is not JSON or lacks status/info throws and is swallowed, leaving
				// the icon unchanged.
				JSONObject jsonData = new JSONObject(datas.toString());
				// 获得提示信息
				String status = jsonData.getString("status");
				String info = jsonData.getString("info");
				if ("1".equals(status)) {
					ShowToast(info, "success");
					if(sfsc==0){
						sfsc=1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					}else if(sfsc==1){
						sfsc=0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
					}
				} else {
					ShowToast(info, "error");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//显示
	public void xs(){
		// Each facility button shows its normal drawable with black text when its flag is 1, else
		// its "2" drawable with dsb_hs text. Example: sz = {1,0,1,0,...} makes _kd and _sf look
		// present and the other eight greyed.
		if(sz[0]==1){
			HousesClassificationInfoActivity_kd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_kd, 0, 0, 0);
			HousesClassificationInfoActivity_kd.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_kd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_kd2, 0, 0, 0);
			HousesClassificationInfoActivity_kd.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
		if(sz[1]==1){
			HousesClassificationInfoActivity_ds.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_ds, 0, 0, 0);
			HousesClassificationInfoActivity_ds.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_ds.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_ds2, 0, 0, 0);
			HousesClassificationInfoActivity_ds.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
		if(sz[2]==1){
			HousesClassificationInfoActivity_sf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_sf, 0, 0, 0);
			HousesClassificationInfoActivity_sf.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_sf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_sf2, 0, 0, 0);
			HousesClassificationInfoActivity_sf.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
		if(sz[3]==1){
			HousesClassificationInfoActivity_xyj.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_xyj, 0, 0, 0);
			HousesClassificationInfoActivity_xyj.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_xyj.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_xyj2, 0, 0, 0);
			HousesClassificationInfoActivity_xyj.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
		if(sz[4]==1){
			HousesClassificationInfoActivity_c.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_c, 0, 0, 0);
			HousesClassificationInfoActivity_c.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_c.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_c2, 0, 0, 0);
			HousesClassificationInfoActivity_c.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
		if(sz[5]==1){
			HousesClassificationInfoActivity_bx.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_bx, 0, 0, 0);
			HousesClassificationInfoActivity_bx.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_bx.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_bx2, 0, 0, 0);
			HousesClassificationInfoActivity_bx.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
		if(sz[6]==1){
			HousesClassificationInfoActivity_kt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_kt, 0, 0, 0);
			HousesClassificationInfoActivity_kt.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_kt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_kt2, 0, 0, 0);
			HousesClassificationInfoActivity_kt.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
		if(sz[7]==1){
			HousesClassificationInfoActivity_nq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_nq, 0, 0, 0);
			HousesClassificationInfoActivity_nq.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_nq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_nq2, 0, 0, 0);
			HousesClassificationInfoActivity_nq.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
		if(sz[8]==1){
			HousesClassificationInfoActivity_yg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_yg, 0, 0, 0);
			HousesClassificationInfoActivity_yg.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_yg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_yg2, 0, 0, 0);
			HousesClassificationInfoActivity_yg.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
		if(sz[9]==1){
			HousesClassificationInfoActivity_rsq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_rsq, 0, 0, 0);
			HousesClassificationInfoActivity_rsq.setTextColor(getResources().getColor(R.color.black));
		}else{
			HousesClassificationInfoActivity_rsq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dsb_rsq2, 0, 0, 0);
			HousesClassificationInfoActivity_rsq.setTextColor(getResources().getColor(R.color.dsb_hs));
		}
	}
	/**
	 * 信息列表
	 * 
	 */
	public void GetHousesClassificationInfo(String ids) {
		// Blocks the screen with a progress dialog until the request ends; it is dismissed in both
		// success and failure.
		final ProgressDialog pd = new ProgressDialog(this);
		// Only outside touches are blocked; back still cancels the dialog, and the empty cancel
		// listener lets the request carry on.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		AjaxParams params = new AjaxParams();
		params.put("id", ids + "");
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", this)
				+ "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/GetHousesClassificationInfo", params,
				new AjaxCallBack<Object>() {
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
						// Dismissed before parsing so the dialog closes even if parsing throws.
						pd.dismiss();
						GetHousesClassificationInfoSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						pd.dismiss();
						// A network failure leaves every view at its layout default.
						ShowToast("网络连接不稳定", "error");
					}
				});
	}
	
	/**
	 * 房屋列表返回
	 * @param datas
	 */
	public void GetHousesClassificationInfoSuccess(Object datas) {
		try{
			// Everything runs inside one try: an exception at any step, such as a required key
			// missing, stops the remaining steps, while views already filled keep their values.
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				// 获得提示信息
				String status = jsonData.getString("status");
				// Any status other than "1" leaves the screen unfilled without a message.
				if ("1".equals(status)) {
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					// Only the first element of "datas" is used; the rest are ignored.
					Frienduserid=jsonData2.getJSONObject(0).optString("userid");
					JSONObject jsonData3=jsonData2.getJSONObject(0);
					//房屋id
					final String id=jsonData3.getString("id");
					//根目录
					jsonData.getString("path");
					try{
						// Parse failures are swallowed, so the previous value (0.0 on first load)
						// is kept.
						longitude = Double.parseDouble(jsonData3.getString("lon"));
					}catch(Exception e){
						
					}
					try{
						latitude = Double.parseDouble(jsonData3.getString("lat"));
					}catch(Exception e){
						
					}
					// JSONObject.get throws for a missing key and returns JSONObject.NULL for a
					// JSON null, whose toString is "null"; that is why this and later fields
					// compare against "null" as well as "".
					Object vid= jsonData3.get("hid");
					// A non-empty hid marks the listing as already collected, so the icon starts
					// in its filled state.
					if(vid!=null&&!"".equals(vid.toString())&&!"null".equals(vid.toString())){
						sfsc=1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					}else{
						sfsc=0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
					}
					Object address= jsonData3.get("address");
					// With no address the button loses its drawables, the dz3 view is hidden and
					// placeholder text is shown.
					if(address==null||"null".equals(address.toString())||"".equals(address.toString())){
						housesclassificationinfoactivity_dz.setCompoundDrawables(null,null,null,null);
						housesclassificationinfoactivity_dz3.setVisibility(View.GONE);
						housesclassificationinfoactivity_dz.setText("暂无");
					}else{
						housesclassificationinfoactivity_dz.setText(""+address);
					}
					Object describe= jsonData3.get("details");
					if(describe==null||"null".equals(describe.toString())||"".equals(describe.toString())){
						describe="暂无";
					}
					dsb_WebView1.getSettings().setUseWideViewPort(false);
					// The details field is rendered as HTML in the WebView; empty details fall
					// back to placeholder text.
					dsb_WebView1.loadDataWithBaseURL("",describe.toString(), "text/html", "utf-8","");
					Object browse= jsonData3.get("browse");
					if(browse!=null&&!"null".equals(browse.toString())&&"".equals(browse.toString())){
					}
					// The count is appended as it comes, so a missing count is rendered as its
					// toString text.
					HousesClassificationInfoActivity_llrs.setText(browse+"人浏览");
					Object approver= jsonData3.get("approver");
					// An empty approver or "0" clears the badge text and background; otherwise the
					// badge keeps its layout appearance.
					if(approver==null||"null".equals(approver.toString())||"".equals(approver.toString())||"0".equals(approver.toString())){
						HousesClassificationInfoActivity_yz.setText("");
						HousesClassificationInfoActivity_yz.setBackgroundResource(0);
					}
					Object createtime= jsonData3.get("createtime");
					if(createtime!=null&&!"null".equals(createtime.toString())&&!"".equals(createtime.toString())){
						// The timestamp string is formatted by StrUtilDate; without a createtime
						// the layout text stays.
						HousesClassificationInfoActivity_fbsj.setText("发布时间    "+StrUtilDate.timestampToDateString2(createtime.toString()));
					}
					Object furniture= jsonData3.get("furniture");
					if(furniture!=null&&!"null".equals(furniture.toString())&&!"".equals(furniture.toString())){
						try{
							// Example: "1,0,1" gives str of length 3, a 10-slot sz filled as
							// {1,0,1,0,0,0,0,0,0,0}.
							String[] str=furniture.toString().split(",");
							// xs() reads ten facility flags
							sz=new int[Math.max(str.length, 10)];
							for(int i=0;i<str.length;i++){
								sz[i]=Integer.parseInt(str[i]);
							}
						}catch(Exception e){
						}
					}
					// Runs even when furniture is absent, in which case the previous sz (all zeros
					// on first load) greys every button.
					xs();
					Object area= jsonData3.get("area");
					if(area!=null&&!"null".equals(area.toString())&&!"".equals(area.toString())){
						// Example: area 80 shows "80平方"; no area shows the placeholder.
						HousesClassificationInfoActivity_mj.setText(area+"平方");
					}else{
						HousesClassificationInfoActivity_mj.setText("暂无");
					}
					Object housetype= jsonData3.get("housetype");
					if(housetype==null||"null".equals(housetype.toString())||"".equals(housetype.toString())){
						housetype="暂无";
					}
					HousesClassificationInfoActivity_fwlx.setText(""+housetype);
					Object decoration= jsonData3.get("decoration");
					if(decoration==null||"null".equals(decoration.toString())||"".equals(decoration.toString())){
						decoration="暂无";
					}
					// The share text reuses the decoration value, placeholder included.
					txtShare=""+decoration;
					HousesClassificationInfoActivity_zx.setText(""+decoration);
					Object housingrestriction= jsonData3.get("housingrestriction");
					if(housingrestriction==null||"null".equals(housingrestriction.toString())||"".equals(housingrestriction.toString())){
						housingrestriction="暂无";
					}
					HousesClassificationInfoActivity_xztj.setText(""+housingrestriction);
					Object floor= jsonData3.get("floor");
					Object placefloor= jsonData3.get("placefloor");
					// Both values are needed: placefloor 3 and floor 6 show "3/6层"; if either is
					// missing the placeholder is shown.
					if(floor==null||"null".equals(floor.toString())||"".equals(floor.toString())){
						HousesClassificationInfoActivity_lc.setText("暂无");
					}else{
						if(placefloor==null||"null".equals(placefloor.toString())||"".equals(placefloor.toString())){
							HousesClassificationInfoActivity_lc.setText("暂无");
						}else{
							HousesClassificationInfoActivity_lc.setText(placefloor+"/"+floor+"层");
						}
					}
					Object bedroom= jsonData3.get("bedroom");
					if(bedroom==null||"null".equals(bedroom.toString())||"".equals(bedroom.toString())){
						bedroom="暂无";
					}
					HousesClassificationInfoActivity_ws.setText(""+bedroom);
					final Object title= jsonData3.get("title");
					if(title!=null&&!"null".equals(title.toString())&&!"".equals(title.toString())){
						HousesClassificationInfoActivity_bt.setText(""+title);
					}else{
						HousesClassificationInfoActivity_bt.setText("房屋信息");
					}
					Object price= jsonData3.get("price");
					if(price!=null&&!"null".equals(price.toString())&&!"".equals(price.toString())){
						// Example: price 1500 shows "1500元/月"; without a price a negotiable label
						// is shown instead.
						HousesClassificationInfoActivity_je.setText(price+"元/月");
					}else{
						HousesClassificationInfoActivity_je.setText("面议");
					}
					Object contact= jsonData3.get("contact");
					if(contact==null||"null".equals(contact.toString())||"".equals(contact.toString())){
						contact="暂无";
					}
					HousesClassificationInfoActivity_lxr.setText(""+contact);
					final Object mobile= jsonData3.get("mobile");
					// SMS and call listeners are attached only when a mobile number exists;
					// otherwise only the placeholder text is set and the buttons get no handler
					// here.
					if(mobile!=null&&!"null".equals(mobile.toString())&&!"".equals(mobile.toString())){
						HousesClassificationInfoActivity_lxdh.setText(""+mobile);
						dsb_fdx.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// smsto: opens an SMS composer for the number.
								Uri smsToUri = Uri.parse("smsto:"+mobile);    
								Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);    
								if(title!=null&&!"null".equals(title.toString())&&!"".equals(title.toString())){
									// The message body quotes the listing title, or a generic name
									// when the title is empty.
									intent.putExtra("sms_body", "您好,我对您在零碎八碎发布的\""+title+"\"很感兴趣,想和您详细了解一下"); 
								}else{
									intent.putExtra("sms_body", "您好,我对您在零碎八碎发布的\"房屋信息\"很感兴趣,想和您详细了解一下"); 
								}
								startActivity(intent); 
							}     
				        });
						dsb_ddh.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// ACTION_CALL dials at once rather than opening the dialer, which
								// Android only allows with the CALL_PHONE permission.
								Intent intent=new Intent("android.intent.action.CALL", Uri.parse("tel:"+mobile)); 
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent); 
							}     
						 });
					}else{
						HousesClassificationInfoActivity_lxdh.setText("暂无");
					}
					//viewpage
					imagePageViews = new ArrayList<View>();
					try {
						tpj = jsonData3.getJSONArray("tpj");
						for(int i=0;i<tpj.length();i++){
							imagePageViews.add(getSlideImageLayout(tpj.getJSONObject(i).getString("img_url")));
						}
						// With no photos a single page with an empty URL is added, so the pager
						// always has at least one page.
						if(imagePageViews.size()==0){
							imagePageViews.add(getSlideImageLayout(""));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A fresh adapter is attached after the list is complete, since getCount reads
					// imagePageViews directly.
					viewPager1.setAdapter(new GuidePageAdapter());
					//举报
					HousesClassificationInfoActivity_jb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The report screen receives consult type "0" and the listing id from
							// the response, not from the intent.
							Intent it = new Intent(HouseLeaseActivity.this, feedbackActivity.class); // 需要的界面
							Bundle bundle = new Bundle(); // 数据
							bundle.putString("consulttype", "0");
							bundle.putString("consultid", id);
							it.putExtras(bundle);
							startActivityForResult(it, 0); // 打开Activity
						}
					});
					// 点击对话
					final String Baccount=jsonData2.getJSONObject(0).optString("Baccount");
					dsb_yy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 判断是否登陆
							String aa = SharedPreferencesCache.cacheGet("id", "",
									HouseLeaseActivity.this);
							// Chat needs a cached login id that is neither empty nor the text
							// "null", and a Baccount different from the cached account, which
							// blocks chatting with oneself.
							if (aa == null || "".equals(aa) || "null".equals(aa)) {
								ShowToast("请登录!", "warning");
								return;
							} else if (Baccount.equals(SharedPreferencesCache
									.cacheGet("account", "",
											HouseLeaseActivity.this))) {
								ShowToast("不能与自己聊天!", "warning");
								return;
							}
							// 进入会话界面，开始聊天
							startActivity(new Intent(
									HouseLeaseActivity.this,
									ChatActivity.class).putExtra(
									"userId", Baccount));
						}
					});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 浏览
	 * @param id
	 */
	public void addBrowse(String id) {
		// Posts the cached account, the listing id and type "1"; every callback only defers to the
		// base class, so the response is ignored.
		AjaxParams params = new AjaxParams();
		params.put("account", SharedPreferencesCache.cacheGet("account", "",
				this) + "");
		params.put("id", id + "");
		params.put("type", "1");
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
	
	/**
	 * viewpage适配器
	 *
	 */
	class GuidePageAdapter extends PagerAdapter {

		/**
		 * Pages are stored as the views themselves, so identity comparison matches a page to its
		 * key.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getCount() {
			// Page count follows imagePageViews, which must be non-null whenever this adapter is
			// attached.
			return imagePageViews.size();
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imagePageViews.get(position));
		}
		/**
		 * Pages are built up front in imagePageViews; this only attaches the stored view and
		 * returns it as its key, and destroyItem just detaches it, so a page can be re-added
		 * later.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imagePageViews.get(position));
			return imagePageViews.get(position);
		}
		
	}
}
