/*
 * Shows the details of one house listing whose id arrives in the launching intent's extras.
 * onCreate sets up the title bar and the buttons that need no server data, then calls
 * GetHousesClassificationInfo. That method posts the id with FinalHttp and hands the reply to
 * GetHousesClassificationInfoSuccess. The success handler fills the text views, the WebView and
 * the image pager, and only then wires the buttons that depend on the reply. The fields
 * Frienduserid, longitude, latitude, txtShare, sfsc, tpj and imagePageViews are shared between
 * that handler and the click listeners, so their values stay at defaults until the reply has been
 * parsed.
 */
package com.zx.wzdsb.activity.classification.house;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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

//房屋仓库
public class HouseWarehouseActivity extends FinalBaseActivity{

	/**
	 * Title bar views, bound to the dsb_title2_* ids: the text view gets a fixed heading,
	 * dsb_title2_ss shows and toggles the favorite state, and dsb_title2_fb opens the share panel.
	 */
	@ViewInject(id=R.id.dsb_title2_bt) TextView dsb_title1_bt;
	@ViewInject(id=R.id.dsb_title2_ss) ImageView dsb_title2_ss;
	@ViewInject(id=R.id.dsb_title2_fb) ImageView dsb_title2_fb;
	
	/**
	 * dsb_yy opens a chat, dsb_ddh places a call and dsb_fdx composes an SMS; all three get their
	 * listeners only inside GetHousesClassificationInfoSuccess.
	 */
	@ViewInject(id=R.id.dsb_yy) Button dsb_yy;
	@ViewInject(id=R.id.dsb_ddh) Button dsb_ddh;
	@ViewInject(id=R.id.dsb_fdx) Button dsb_fdx;
	
	@ViewInject(id=R.id.dsb_WebView1) WebView dsb_WebView1;
	
	@ViewInject(id=R.id.viewPager_fltpj) ViewPager viewPager1;
	
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_bt) TextView 	HousesClassificationInfoActivity_bt; //主标题
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_je) TextView HousesClassificationInfoActivity_je; //金额
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_llrs) TextView HousesClassificationInfoActivity_llrs; //浏览人数
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_zx)  TextView HousesClassificationInfoActivity_zx; //装修程度
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_yz)  TextView HousesClassificationInfoActivity_yz;
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_mj) TextView HousesClassificationInfoActivity_mj; //面积
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_lc) TextView HousesClassificationInfoActivity_lc; //楼层
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_lxr) TextView HousesClassificationInfoActivity_lxr; //联系人
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_lxdh)  TextView HousesClassificationInfoActivity_lxdh; //联系电话
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_fkfs)  TextView HousesClassificationInfoActivity_fkfs; //付款方式
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_fbsj) TextView HousesClassificationInfoActivity_fbsj; //发布时间
	@ViewInject(id=R.id.dsb_HousesClassificationInfoActivity_jb) Button HousesClassificationInfoActivity_jb; //举报
	
	@ViewInject(id = R.id.dsb_housesclassificationinfoactivity_dz) Button housesclassificationinfoactivity_dz;//地址
	@ViewInject(id = R.id.dsb_housesclassificationinfoactivity_dz3) TextView housesclassificationinfoactivity_dz3;//地址2
	
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jhy)  Button dsb_HousesClassificationInfoActivity_jhy;
	
	/**
	 * Owner's user id, taken from the first record of the detail reply; it stays empty until that
	 * reply arrives, so an early add-friend tap passes "".
	 */
	String Frienduserid = "";
	/**
	 * Coordinates passed to BaiduMapShowActivity; they keep 0.0 when the reply lacks lon/lat or
	 * they fail to parse.
	 */
	Double longitude=0.0;
	Double latitude=0.0;
	/**
	 * Share description, set to the decoration text once details load; it is empty before that.
	 */
	String txtShare = "";
	/**
	 * Favorite flag, 0 or 1. It is set from the reply's hid and flipped after each successful
	 * AddCollectInfo, keeping dsb_title2_ss's icon in step.
	 */
	int sfsc=0;
	/**
	 * Image loader; it is created in onCreate before any request, because getSlideImageLayout
	 * calls fb.display while building pages.
	 */
	FinalBitmap fb;
	int[] sz = new int[10];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_housewarehouseactivity);
		dsb_title1_bt.setText("详情");
		dsb_title2_fb.setImageResource(R.drawable.dsb_fx3); //工具类控件图片
		dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1); 
		
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.detail_defalut);
		fb.configLoadfailImage(R.drawable.detail_defalut);		
		// The extras must carry the listing id under "id"; a missing extras Bundle makes getString
		// throw here.
		Bundle bundle = this.getIntent().getExtras();
		final String sa = bundle.getString("id");
		
		//收藏点击事件
		dsb_title2_ss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty cached "id" means no logged-in user, so the tap opens LoginActivity
				// with request code 10 instead of adding a favorite.
				if("".equals(SharedPreferencesCache.cacheGet("id", "",HouseWarehouseActivity.this))){
					Bundle bundle=new Bundle();
					Intent it=new Intent(HouseWarehouseActivity.this, LoginActivity.class);
					it.putExtras(bundle);
					HouseWarehouseActivity.this.startActivityForResult(it, 10);
				}else{
					AddCollectInfo(sa);
				}
			}
		});
		
		// The request is asynchronous; listeners set below this line run with default field values
		// until the reply has been handled.
		GetHousesClassificationInfo(bundle.getString("id"));
		
		dsb_HousesClassificationInfoActivity_jhy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonButEvent c = new CommonButEvent(HouseWarehouseActivity.this);
				// Frienduserid is read at click time, so it is only filled if the detail reply has
				// already been parsed.
				c.dialogAddFriend(SharedPreferencesCache.cacheGet("id", "",HouseWarehouseActivity.this),Frienduserid);
			}
		});
		
		housesclassificationinfoactivity_dz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(HouseWarehouseActivity.this, BaiduMapShowActivity.class);
				Bundle bundle=new Bundle();
				bundle.putDouble("latitude", latitude);
				bundle.putDouble("longitude", longitude);
				// The address, title and phone are read from the views at click time, so the map
				// screen receives whatever the detail reply wrote there, or the layout defaults
				// before that.
				bundle.putString("address", housesclassificationinfoactivity_dz.getText().toString());
				bundle.putString("title", HousesClassificationInfoActivity_bt.getText().toString());
				bundle.putString("telphone", HousesClassificationInfoActivity_lxdh.getText().toString());
				it.putExtras(bundle);
				HouseWarehouseActivity.this.startActivityForResult(it, 0);
			}
		});
		
		
		
		//分享点击事件
		dsb_title2_fb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				// The shared link combines the listing id with the cached user id; txtShare
				// supplies the description and is empty if details have not loaded.
				new YTMainActivity().OpenYouTuiShare(HouseWarehouseActivity.this, "http://203.0.113.10:8090/zx_wzdsb/api/house_info_web_page.html?id="+sa+"&userid="+SharedPreferencesCache.cacheGet("id", "", HouseWarehouseActivity.this), 
						"房屋详情", HouseWarehouseActivity.this.getString(R.string.app_name), txtShare, sa, "");
			}
		});		
		
	}
	
	
	/**
	 * 生成新的ImageView
	 */
	JSONArray tpj = new JSONArray();
	/**
	 * Builds one pager page: a LinearLayout holding an ImageView that fb loads from url. Tapping
	 * any page opens ViewPagerActivity with every img_url in tpj, read at tap time, plus a fixed
	 * caption per entry.
	 */
	public View getSlideImageLayout(String url) {
		LinearLayout imageLinerLayout = new LinearLayout(HouseWarehouseActivity.this);
		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1); // 布局
		ImageView iv = new ImageView(HouseWarehouseActivity.this);
		iv.setLayoutParams(imageLinerLayoutParames);
		iv.setAdjustViewBounds(true);
		// CENTER shows the bitmap unscaled in the middle of the page.
		iv.setScaleType(ScaleType.CENTER);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				ArrayList<String> paths=new ArrayList<>();
				ArrayList<String> pathdetail=new ArrayList<>();
				for(int x=0;x<tpj.length();x++){
					try {
						paths.add(tpj.getJSONObject(x).getString("img_url"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pathdetail.add("图片");
				}
				bundle.putStringArrayList("pathdetail", pathdetail);
				bundle.putStringArrayList("paths", paths);
				HouseWarehouseActivity.this.openActivity(ViewPagerActivity.class, bundle);
			}
		});
		// The load is asynchronous; the loading placeholder configured in onCreate shows until the
		// bitmap arrives.
		fb.display(iv, url);
		imageLinerLayout.addView(iv, imageLinerLayoutParames);
		return imageLinerLayout;
	}
	/**
	 * GuidePageAdapter 适配器
	 */
	class GuidePageAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// imagePageViews is null until the detail reply is handled; the adapter is only
			// attached after the list is built.
			return imagePageViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the view stored at this position, which is the same object instantiateItem
		 * added.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imagePageViews.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imagePageViews.get(position));
			return imagePageViews.get(position);
		}
	}

	/**
	 * Pages for viewPager1, rebuilt on each detail reply; it always holds at least one page once
	 * tpj parses.
	 */
	private ArrayList<View> imagePageViews = null;
	
	//添加收藏
	public void AddCollectInfo(String infoid){
		// Posts the account, listing id and user id. The reply is treated as a toggle: on success
		// AddCollectPositionSuccess flips sfsc. A failure is ignored, with no message and no icon
		// change.
		AjaxParams params = new AjaxParams();
		params.put("createuser", String.valueOf(SharedPreferencesCache.cacheGet("account", "",HouseWarehouseActivity.this)));
		params.put("infoid", String.valueOf(infoid));
		params.put("userid", String.valueOf(SharedPreferencesCache.cacheGet("id", "",HouseWarehouseActivity.this)));
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/AddCollectInfo", params, new AjaxCallBack<Object>() {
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
	 * For a reply whose status is "1", it shows info as success and flips the flag. For example,
	 * sfsc 0 becomes 1 with icon dsb_scxx2, and a second success returns it to 0 and dsb_scxx1.
	 * Any other status shows info as an error. Unparsable JSON or a missing status/info key is
	 * only logged.
	 */
	public void AddCollectPositionSuccess(Object datas){
		try {
			if(datas!=null){
				JSONObject jsonData=new JSONObject(datas.toString());					
				String status=jsonData.getString("status");
				String info=jsonData.getString("info");
				if("1".equals(status)){
					ShowToast(info,"success");
					if(sfsc==0){
						sfsc=1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					}else if(sfsc==1){
						sfsc=0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1); 
					}
				}else{
					ShowToast(info,"error");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
	//根据id查看详情
	public void GetHousesClassificationInfo(String ids){
		// The dialog can still be cancelled with back; the empty cancel listener does nothing, and
		// the request keeps running.
		final ProgressDialog pd = new ProgressDialog(this);//创建进度框
		pd.setCanceledOnTouchOutside(false);//设置点击屏幕时，进度框不消失
		pd.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		final AjaxParams params = new AjaxParams();
		params.put("id", String.valueOf(ids));
		// The cached user id goes with the request; the reply's hid then drives the favorite icon.
		params.put("userid", String.valueOf(SharedPreferencesCache.cacheGet("id", "",HouseWarehouseActivity.this)));
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetHousesClassificationInfo", params, new AjaxCallBack<Object>() {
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
				// The dialog is dismissed before parsing, so an exception in the handler cannot
				// leave it showing.
				pd.dismiss();
				GetHousesClassificationInfoSuccess(t);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				pd.dismiss();
				ShowToast("网络连接不稳定","error");
			}
		});
	}
	/**
	 * Only acts on status "1" and only reads the first element of datas. Keys read with
	 * get/getString must be present. A missing one throws, the outer catch logs it, and every view
	 * and listener after that point stays unset.
	 */
	public void GetHousesClassificationInfoSuccess(Object datas){
		try {
			if(null!=datas){
				JSONObject jsonData=new JSONObject(datas.toString());
				String status=jsonData.getString("status");
				if("1".equals(status)){
				JSONArray jsonData2=jsonData.getJSONArray("datas");
				Frienduserid=jsonData2.getJSONObject(0).optString("userid");
				JSONObject jsonData3=jsonData2.getJSONObject(0);
				final String id =  jsonData3.getString("id");
				// The result is discarded, but a reply without "path" throws here and aborts the
				// whole update.
				jsonData.getString("path");
				try {
					// A bad or absent value leaves the previous coordinate, 0.0 on first load.
					longitude=Double.parseDouble(jsonData3.getString("lon"));
				} catch (Exception e) {
				}
				try {
					latitude=Double.parseDouble(jsonData3.getString("lat"));
				} catch (Exception e) {
				}
				Object vid = jsonData3.get("hid");
				// Any non-empty hid other than "null" counts as favorited; for example, hid "12"
				// gives sfsc=1 and the filled icon.
				if(vid != null && !"".equals(vid.toString()) && !"null".equals(vid.toString())){
					sfsc=1;
					dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
				}else{
					sfsc=0;
					dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1); 
				}
				
				Object address = jsonData3.get("address");
				if (address != null && !"null".equals(address.toString()) && !"".equals(address.toString())) {
					housesclassificationinfoactivity_dz .setText("" + address);
				} else {
					// Without an address, the button loses its drawable and the second address
					// view is hidden.
					housesclassificationinfoactivity_dz .setCompoundDrawables(null, null, null, null); //不显示图标
					housesclassificationinfoactivity_dz3.setVisibility(View.GONE); //设置图标为不可见
					housesclassificationinfoactivity_dz.setText("暂无");
				}
				
				//dsb_webview加载详情
				Object describe =  jsonData3.get("details");
				if (describe == null || "null".equals(describe.toString()) || "".equals(describe.toString())) {
					describe = "暂无";
				}
				dsb_WebView1.getSettings().setUseWideViewPort(false);
				// The details text is rendered as HTML with an empty base URL; empty or null
				// details show the placeholder instead.
				dsb_WebView1.loadDataWithBaseURL("", describe.toString(), "text/html", "utf-8", "");
				
				Object browse  =  jsonData3.get("browse");
				if (browse != null && !"null".equals(browse.toString()) && "".equals(browse.toString())) {
				}
				// The raw browse value is appended as is, so a JSON null shows as "null人浏览".
				HousesClassificationInfoActivity_llrs.setText(browse+"人浏览");
				
				Object approver = jsonData3.get("approver");
				// A missing, empty or "0" approver clears both the text and the background of the
				// yz label; otherwise the layout's own content stays.
				if (approver == null || "null".equals(approver.toString()) || "".equals(approver.toString())
						|| "0".equals(approver.toString())) {
					HousesClassificationInfoActivity_yz.setText("");
					HousesClassificationInfoActivity_yz.setBackgroundResource(0); 
				}
				
				Object createtime =  jsonData3.get("createtime");
				if (createtime != null && !"null".equals(createtime.toString()) && !"".equals(createtime.toString())) {
					// createtime is treated as a timestamp and formatted by StrUtilDate.
					HousesClassificationInfoActivity_fbsj.setText("发布时间" + "    " + StrUtilDate.timestampToDateString2(createtime.toString()));
				}
				
				Object area = jsonData3.get("area");
				if (area != null && !"null".equals(area.toString()) && !"".equals(area.toString())) {
					HousesClassificationInfoActivity_mj.setText(area+"平方");
				} else {
					HousesClassificationInfoActivity_mj.setText("暂无");
				}
				
				Object decoration  =  jsonData3.get("decoration");
				if (decoration == null || "null".equals(decoration.toString()) || "".equals(decoration.toString())) {
					decoration = "暂无";
				}
				// The decoration text doubles as the share description used by the share button.
				this.txtShare="" + decoration;
				HousesClassificationInfoActivity_zx.setText("" + decoration);

				//楼层(楼层/最高楼层)
				Object floor = jsonData3.get("floor");
				Object placefloor =  jsonData3.get("placefloor");
				// Both values are needed. For example, placefloor 3 and floor 18 give "3/18层", and
				// either one missing gives the placeholder.
				if (floor != null && !"null".equals(floor.toString()) && !"".equals(floor.toString())) {
					if (placefloor != null && !"null".equals(placefloor.toString()) && !"".equals(placefloor.toString())) {
						HousesClassificationInfoActivity_lc.setText(placefloor+"/"+floor+"层");
					} else {
						HousesClassificationInfoActivity_lc.setText("暂无");
					}
				} else {
					HousesClassificationInfoActivity_lc.setText("暂无");
				}
				
				
				final Object title = jsonData3.get("title");
				if (title != null && !"null".equals(title.toString()) && !"".equals(title.toString())) {
					HousesClassificationInfoActivity_bt.setText("" + title); //主标题
				} else {
					HousesClassificationInfoActivity_bt.setText("房屋信息");
				}
				
				Object price = jsonData3.get("price");
				if (price != null && !"null".equals(price.toString()) && !"".equals(price.toString())) {
					// A missing price shows the negotiable text rather than an amount.
					HousesClassificationInfoActivity_je.setText(price+"元/月");
				} else {
					HousesClassificationInfoActivity_je.setText("面议");
				}
				
				//联系人
				Object contact = jsonData3.get("contact");
				if (contact == null || "null".equals(contact.toString()) || "".equals(contact.toString())) {
					contact = "暂无";
				}
				HousesClassificationInfoActivity_lxr.setText("" + contact);
				
				//联系电话
				final Object mobile = jsonData3.get("mobile");
				// The SMS and call buttons get listeners only when a phone number exists;
				// otherwise taps on them do nothing.
				if (mobile != null && !"null".equals(mobile.toString()) && !"".equals(mobile.toString())) {
					HousesClassificationInfoActivity_lxdh.setText("" + mobile);
					//发短信
					dsb_fdx.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Uri smsToUri = Uri.parse("smsto:" + mobile);
							Intent intent = new Intent(Intent.ACTION_SENDTO,smsToUri);
							// The SMS body quotes the listing title when there is one, else a
							// generic listing label.
							if(title != null && !"null".equals(title.toString()) && !"".equals(title.toString())){
								intent.putExtra("sms_body","您好,我对您在零碎八碎发布的\"" + title + "\"很感兴趣,想和您详细了解一下");
							}else{
								intent.putExtra("sms_body","您好,我对您在零碎八碎发布的\"房屋信息\"很感兴趣,想和您详细了解一下");
							}
							startActivity(intent);
						}
					});
					
					//打电话
					dsb_ddh.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// ACTION_CALL dials directly without the dialer confirmation, which
							// the platform allows only with the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + mobile));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
					
				} else {
					HousesClassificationInfoActivity_lxdh.setText("暂无");
				}
				
				

				//设置viewPager
				imagePageViews = new ArrayList<View>();
				try {
					tpj=jsonData3.getJSONArray("tpj");
					for (int i = 0; i < tpj.length(); i++) {
						imagePageViews.add(getSlideImageLayout(tpj.getJSONObject(i).getString("img_url")));
					}
					// With tpj present but empty, one page with an empty url is added so the pager
					// is never blank. If tpj is missing, the JSONException is caught and the
					// adapter is still set over an empty list.
					if (imagePageViews.size() == 0) {
						imagePageViews.add(getSlideImageLayout(""));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				viewPager1.setAdapter(new GuidePageAdapter());
				
				
				//举报
				HousesClassificationInfoActivity_jb.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(HouseWarehouseActivity.this, feedbackActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("consulttype", "0");
						// The report screen receives type "0" and this listing's id from the
						// reply.
						bundle.putString("consultid", id);
						it.putExtras(bundle);
						HouseWarehouseActivity.this.startActivityForResult(it, 0);
					}
				});
				// optString yields "" when Baccount is absent, so the equals call below never sees
				// null.
				final String Baccount = jsonData2.getJSONObject(0).optString("Baccount");
				dsb_yy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String aa=SharedPreferencesCache.cacheGet("id", "", HouseWarehouseActivity.this);
                        // A cached id that is null, empty or "null" counts as logged out.
                        if(aa==null || "".equals(aa) || "null".equals(aa)){
                        	ShowToast("请登录!", "warning");
                        }else{
                            // Chat is refused when the owner's account equals the cached account
                            // of the current user.
                            if(Baccount.equals(SharedPreferencesCache.cacheGet("account", "", HouseWarehouseActivity.this))){
                            	ShowToast("不能与自己聊天!", "warning");
                            }else{
                                startActivity(new Intent(HouseWarehouseActivity.this,ChatActivity.class).putExtra("userId", Baccount));
                            }
                        }
                    
                    }
                });
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//添加足迹
	public void addBrowse(String id){
		// Posts the account, listing id and type "1"; the reply and any failure are ignored.
		AjaxParams params = new AjaxParams();
		params.put("account", String.valueOf(SharedPreferencesCache.cacheGet("account", "", HouseWarehouseActivity.this )));
		params.put("id", String.valueOf(id));
		params.put("type", "1");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addBrowse", params, new AjaxCallBack<Object>() {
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
