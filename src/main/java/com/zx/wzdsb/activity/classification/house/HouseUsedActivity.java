/*
 * Shows the detail page of one used-house listing, identified by the "id" extra of the launching
 * intent. onCreate wires the title-bar actions (collect, share, add friend, map) and at once
 * requests the listing through GetHousesClassificationInfo. GetHousesClassificationInfoSuccess
 * then fills the views and stores coordinates, Frienduserid, txtShare, collectState,
 * furnitureFlags and imageList in fields that later click handlers read. The call, SMS, report and
 * chat buttons get listeners only after that response arrives. Image pages are built by
 * getSlideImageLayout into imagePageViews and handed to the ViewPager through GuidePageAdapter,
 * while collecting goes through AddCollectInfo and AddCollectPositionSuccess, which flips
 * collectState.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
 * Every view field is filled from the layout by the ViewInject annotation on it, and the fields
 * below hold listing data shared between the load callback and the click listeners.
 */
public class HouseUsedActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.viewPager_fltpj)
	ViewPager viewPager1;
	@ViewInject(id = R.id.dsb_houseusedactivity_cx)
	TextView houseusedactivity_cx;
	@ViewInject(id = R.id.dsb_houseusedactivity_nd)
	TextView houseusedactivity_nd;
	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;
	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;
	@ViewInject(id = R.id.dsb_ddh)
	Button dsb_ddh;
	@ViewInject(id = R.id.dsb_fdx)
	Button dsb_fdx;

	@ViewInject(id = R.id.dsb_WebView1)
	WebView dsb_WebView1;
	@ViewInject(id = R.id.dsb_yy)
	Button dsb_yy;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_kd)
	Button HousesClassificationInfoActivity_kd;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_ds)
	Button HousesClassificationInfoActivity_ds;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_sf)
	Button HousesClassificationInfoActivity_sf;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_xyj)
	Button HousesClassificationInfoActivity_xyj;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_c)
	Button HousesClassificationInfoActivity_c;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_bx)
	Button HousesClassificationInfoActivity_bx;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_kt)
	Button HousesClassificationInfoActivity_kt;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_nq)
	Button HousesClassificationInfoActivity_nq;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_yg)
	Button HousesClassificationInfoActivity_yg;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_rsq)
	Button HousesClassificationInfoActivity_rsq;

	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_bt)
	TextView HousesClassificationInfoActivity_bt;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxr)
	TextView HousesClassificationInfoActivity_lxr;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_je)
	TextView HousesClassificationInfoActivity_je;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_zx)
	TextView HousesClassificationInfoActivity_zx;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_llrs)
	TextView HousesClassificationInfoActivity_llrs;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_fbsj)
	TextView HousesClassificationInfoActivity_fbsj;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lc)
	TextView HousesClassificationInfoActivity_lc;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_mj)
	TextView HousesClassificationInfoActivity_mj;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxdh)
	TextView HousesClassificationInfoActivity_lxdh;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_yz)
	TextView HousesClassificationInfoActivity_yz;

	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_fkfs)
	TextView HousesClassificationInfoActivity_fkfs;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jb)
	Button HousesClassificationInfoActivity_jb;

	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jhy)
	Button dsb_HousesClassificationInfoActivity_jhy;

	@ViewInject(id = R.id.dsb_housesclassificationinfoactivity_dz)
	Button housesclassificationinfoactivity_dz;
	@ViewInject(id = R.id.dsb_housesclassificationinfoactivity_dz3)
	TextView housesclassificationinfoactivity_dz3;
	/**
	 * Owner id of the listing, taken from the first "datas" entry; it stays "" until the detail
	 * response is handled.
	 */
	String Frienduserid = "";
	/**
	 * Both coordinates stay 0.0 unless the response carries parsable "lon" and "lat" values, and
	 * the map screen receives whatever is here when the button is pressed.
	 */
	Double longitude = 0.0D;
	Double latitude = 0.0D;
	/**
	 * Text sent with a share; it is set to the decoration text once the detail loads, so a share
	 * made earlier carries "".
	 */
	String txtShare = "";
	FinalBitmap bitmapLoader;
	/**
	 * 0 means not collected and 1 means collected; it always changes together with the collect
	 * icon (dsb_scxx1 for 0, dsb_scxx2 for 1).
	 */
	int collectState = 0;
	/**
	 * One slot per furniture button in xs, in the order kd, ds, sf, xyj, c, bx, kt, nq, yg, rsq;
	 * only the value 1 marks an item as present.
	 */
	int[] furnitureFlags = new int[10];
	/**
	 * Stays null until the detail response is handled, and GuidePageAdapter is attached only after
	 * this list is built.
	 */
	private ArrayList<View> imagePageViews = null;
	/**
	 * Image entries from the response's "tpj" array, each read through its "img_url"; the
	 * full-screen viewer reads this list when a page is tapped.
	 */
	JSONArray imageList = new JSONArray();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.setContentView(R.layout.dsb_houseusedactivity);

		dsb_title1_bt.setText("详情");
		dsb_title2_fb.setImageResource(R.drawable.dsb_fx3);
		dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);

		bitmapLoader = FinalBitmap.create(this);
		bitmapLoader.configLoadingImage(R.drawable.detail_defalut);
		bitmapLoader.configLoadfailImage(R.drawable.detail_defalut);

		// The launching intent must carry extras with an "id" string; without extras getExtras
		// returns null and the next line throws.
		Bundle bundle = getIntent().getExtras();
		final String infoId = bundle.getString("id");
		dsb_title2_ss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty cached user id counts as not logged in, so the login screen opens with
				// request code 10 instead of sending a collect request.
				String userid = SharedPreferencesCache.cacheGet("id", "",
						HouseUsedActivity.this);
				if ("".equals(userid)) {
					Bundle bundle = new Bundle();
					Intent it = new Intent(HouseUsedActivity.this,
							LoginActivity.class);
					it.putExtras(bundle);
					startActivityForResult(it, 10);
				} else {
					AddCollectInfo(infoId);
				}
			}
		});

		// The detail is requested right away; the listeners for call, SMS, report and chat are
		// attached only inside the success handler.
		GetHousesClassificationInfo(bundle.getString("id"));

		dsb_HousesClassificationInfoActivity_jhy
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Sends the cached user id and Frienduserid, which is still "" if the
						// button is tapped before the detail has loaded.
						new CommonButEvent(HouseUsedActivity.this)
								.dialogAddFriend(SharedPreferencesCache
										.cacheGet("id", "",
												HouseUsedActivity.this),
										Frienduserid);
					}
				});

		housesclassificationinfoactivity_dz
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Coordinates may still be 0.0, and the address text may be the "暂无"
						// placeholder set when the response had no address.
						Intent it = new Intent(HouseUsedActivity.this,
								BaiduMapShowActivity.class);
						Bundle bundle = new Bundle();
						bundle.putDouble("latitude", latitude);
						bundle.putDouble("longitude", longitude);
						bundle.putString("address",
								housesclassificationinfoactivity_dz.getText()
										.toString());
						bundle.putString(
								"title",
								HousesClassificationInfoActivity_bt.getText()
										.toString());
						bundle.putString(
								"telphone",
								HousesClassificationInfoActivity_lxdh.getText()
										.toString());
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}
				});
		dsb_title2_fb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The share link is built from the listing id and the cached user id, which is ""
				// when nobody is logged in.
				YTMainActivity tMainActivity = new YTMainActivity();
				tMainActivity.OpenYouTuiShare(
						HouseUsedActivity.this,
						"http://203.0.113.10:8090/zx_wzdsb/api/house_info_web_page.html?id="
								+ infoId
								+ "&userid="
								+ SharedPreferencesCache.cacheGet("id", "",
										HouseUsedActivity.this), "房屋详情",
						getString(R.string.app_name), txtShare, infoId, "");
			}
		});
	}

	/**
	 * Builds one pager page: a LinearLayout holding a full-size ImageView that FinalBitmap fills
	 * asynchronously, showing the configured default image while it loads or if it fails. An empty
	 * url gives a page that shows only that default image.
	 */
	public View getSlideImageLayout(String url) {

		LinearLayout imageLinerLayout = new LinearLayout(this);
		LayoutParams imageLinerLayoutParames = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(imageLinerLayoutParames);
		iv.setAdjustViewBounds(true);
		iv.setScaleType(ScaleType.CENTER);
		// A tap on any page opens the full-screen viewer with every image URL in imageList, not
		// only the tapped one, and each URL gets the same caption, "图片".
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle pBundle = new Bundle();
				ArrayList<String> paths = new ArrayList<String>();
				ArrayList<String> pathdetail = new ArrayList<String>();
				for (int x = 0; x < imageList.length(); x++) {
					try {
						paths.add(imageList.getJSONObject(x).getString(
								"img_url"));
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
		bitmapLoader.display(iv, url);
		imageLinerLayout.addView(iv, imageLinerLayoutParames);
		return imageLinerLayout;
	}

	/**
	 * Shows each furniture item as present or absent from furnitureFlags. A flag of 1 gives the
	 * normal icon and black text; any other value gives the "2" icon and dsb_hs text. For example,
	 * flags parsed from "1,0,1" highlight kd and sf and grey out all other items.
	 */
	public void xs() {
		if (furnitureFlags[0] == 1) {
			HousesClassificationInfoActivity_kd.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_kd, 0, 0, 0);
			HousesClassificationInfoActivity_kd.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_kd.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_kd2, 0, 0, 0);
			HousesClassificationInfoActivity_kd.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

		if (furnitureFlags[1] == 1) {
			HousesClassificationInfoActivity_ds.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_ds, 0, 0, 0);
			HousesClassificationInfoActivity_ds.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_ds.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_ds2, 0, 0, 0);
			HousesClassificationInfoActivity_ds.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

		if (furnitureFlags[2] == 1) {
			HousesClassificationInfoActivity_sf.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_sf, 0, 0, 0);
			HousesClassificationInfoActivity_sf.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_sf.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_sf2, 0, 0, 0);
			HousesClassificationInfoActivity_sf.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

		if (furnitureFlags[3] == 1) {
			HousesClassificationInfoActivity_xyj.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_xyj, 0, 0, 0);
			HousesClassificationInfoActivity_xyj.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_xyj.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_xyj2, 0, 0, 0);
			HousesClassificationInfoActivity_xyj.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

		if (furnitureFlags[4] == 1) {
			HousesClassificationInfoActivity_c.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_c, 0, 0, 0);
			HousesClassificationInfoActivity_c.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_c.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_c2, 0, 0, 0);
			HousesClassificationInfoActivity_c.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

		if (furnitureFlags[5] == 1) {
			HousesClassificationInfoActivity_bx.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_bx, 0, 0, 0);
			HousesClassificationInfoActivity_bx.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_bx.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_bx2, 0, 0, 0);
			HousesClassificationInfoActivity_bx.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

		if (furnitureFlags[6] == 1) {
			HousesClassificationInfoActivity_kt.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_kt, 0, 0, 0);
			HousesClassificationInfoActivity_kt.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_kt.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_kt2, 0, 0, 0);
			HousesClassificationInfoActivity_kt.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

		if (furnitureFlags[7] == 1) {
			HousesClassificationInfoActivity_nq.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_nq, 0, 0, 0);
			HousesClassificationInfoActivity_nq.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_nq.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_nq2, 0, 0, 0);
			HousesClassificationInfoActivity_nq.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

		if (furnitureFlags[8] == 1) {
			HousesClassificationInfoActivity_yg.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_yg, 0, 0, 0);
			HousesClassificationInfoActivity_yg.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_yg.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_yg2, 0, 0, 0);
			HousesClassificationInfoActivity_yg.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

		if (furnitureFlags[9] == 1) {
			HousesClassificationInfoActivity_rsq.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_rsq, 0, 0, 0);
			HousesClassificationInfoActivity_rsq.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_rsq.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dsb_rsq2, 0, 0, 0);
			HousesClassificationInfoActivity_rsq.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}

	}

	/**
	 * Posts the cached account and user id with the listing id. The same request serves both
	 * collecting and un-collecting, because the success handler only flips the local state. A
	 * failed request changes nothing and shows no message.
	 */
	public void AddCollectInfo(String infoid) {

		AjaxParams params = new AjaxParams();
		params.put("createuser", SharedPreferencesCache.cacheGet("account", "",
				HouseUsedActivity.this) + "");
		params.put("infoid", infoid + "");
		params.put("userid", SharedPreferencesCache.cacheGet("id", "",
				HouseUsedActivity.this) + "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/AddCollectInfo",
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
						AddCollectPositionSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);

					}

				});
	}

	/**
	 * On status "1" the server's info text is shown and collectState flips 0→1 or 1→0 along with
	 * its icon; any other status shows info as an error. If "status" or "info" is missing,
	 * getString throws, and the catch leaves the state unchanged.
	 */
	public void AddCollectPositionSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("info");
				if ("1".equals(status)) {
					ShowToast(info, "success");
					if (collectState == 0) {
						collectState = 1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					} else if (collectState == 1) {
						collectState = 0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
					}
				} else {
					ShowToast(info, "error");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the listing by id together with the cached user id, behind a progress dialog that both
	 * callbacks dismiss.
	 */
	public void GetHousesClassificationInfo(String ids) {
		final ProgressDialog pd = new ProgressDialog(HouseUsedActivity.this);
		// Outside touches cannot close the dialog, but a back press still can; the cancel listener
		// does nothing, so the request keeps running and its callback still fills the page.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		AjaxParams params = new AjaxParams();
		params.put("id", ids + "");
		params.put("userid",
				SharedPreferencesCache.cacheGet("id", "", this) + "");
		FinalHttp fh = new FinalHttp();
		fh.post(
				"http://203.0.113.10:8090/zx_wzdsb/api/GetHousesClassificationInfo",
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
						pd.dismiss();
						GetHousesClassificationInfoSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						pd.dismiss();
						// On network failure the page keeps its layout defaults and the listeners
						// set in the success handler are never attached.
						ShowToast("网络连接不稳定", "error");
					}

				});
	}

	/**
	 * Only status "1" fills the page; any other status does nothing and shows no message. Only the
	 * first element of "datas" is used. Any exception thrown here ends the rest of the filling
	 * through the outer catch, and views already updated stay updated.
	 */
	public void GetHousesClassificationInfoSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status)) {
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					// optString yields "" when "userid" is absent, so this line never throws.
					Frienduserid = jsonData2.getJSONObject(0).optString(
							"userid");
					final JSONObject jsonData3 = jsonData2.getJSONObject(0);
					final String id = jsonData3.getString("id");
					jsonData.getString("path");
					try {
						// A missing or unparsable value is ignored, so the coordinate keeps its
						// previous value, 0.0 on first load.
						longitude = Double.parseDouble(jsonData3
								.getString("lon"));
					} catch (Exception e) {

					}
					try {
						latitude = Double.parseDouble(jsonData3
								.getString("lat"));
					} catch (Exception e) {

					}

					// JSONObject.get throws when a key is absent, which aborts the whole method.
					// The keys read this way must therefore be present, even when empty. A JSON
					// null reads back as an object whose text is "null", hence the "null" checks
					// used throughout.
					Object vid = jsonData3.get("hid");
					// A non-empty "hid" means the current user has already collected this listing,
					// so the icon and collectState start in the collected state.
					if (vid != null && !"".equals(vid.toString())
							&& !"null".equals(vid.toString())) {
						collectState = 1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					} else {
						collectState = 0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
					}
					Object address = jsonData3.get("address");
					if (address != null && !"null".equals(address.toString())
							&& !"".equals(address.toString())) {
						housesclassificationinfoactivity_dz.setText(address
								+ "");
					} else {
						// With no address, the address button loses its drawables, the secondary
						// address view is hidden and the placeholder text is shown.
						housesclassificationinfoactivity_dz
								.setCompoundDrawables(null, null, null, null);
						housesclassificationinfoactivity_dz3
								.setVisibility(View.GONE);
						housesclassificationinfoactivity_dz.setText("暂无");
					}

					// "furniture" is a comma-separated list of integers. The flags are reset to
					// ten zeros, then filled in order, and parts beyond the tenth are ignored.
					// Parsing stops at the first part that is not an integer, so "1,0,1,1" sets
					// indices 0, 2 and 3, while "1, 1" sets only index 0 because " 1" does not
					// parse. When the key is empty, the previous flags are kept.
					Object furniture = jsonData3.get("furniture");
					if (furniture != null && !"null".equals(furniture.toString())
							&& !"".equals(furniture.toString())) {
						try {
							String[] parts = furniture.toString().split(",");
							furnitureFlags = new int[10];
							for(int i = 0; i < parts.length && i < furnitureFlags.length; i++){
								furnitureFlags[i] = Integer.parseInt(parts[i]);
							}
						} catch (Exception e) {
							
						}
					}
					// xs runs even when "furniture" was empty, so the buttons always reflect the
					// current flags.
					xs();

					// "details" is rendered as HTML in the WebView, and an empty value is replaced
					// by the placeholder text.
					Object describe = jsonData3.get("details");
					if (describe == null || "null".equals(describe.toString())
							|| "".equals(describe.toString())) {
						describe = "暂无";
					}
					dsb_WebView1.getSettings().setUseWideViewPort(false);
					dsb_WebView1.loadDataWithBaseURL("", describe.toString(),
							"text/html", "utf-8", "");

					Object browse = jsonData3.get("browse");
					if (browse != null && !"null".equals(browse.toString())
							&& "".equals(browse.toString())) {
					}
					// The browse count is shown as received, with the viewers suffix appended.
					HousesClassificationInfoActivity_llrs.setText(browse + "人浏览");

					Object approver = jsonData3.get("approver");
					// An approver that is empty or "0" clears both the text and the background of
					// the badge; otherwise the badge keeps its layout appearance.
					if (approver == null || "null".equals(approver.toString())
							|| "".equals(approver.toString())
							|| "0".equals(approver.toString())) {
						HousesClassificationInfoActivity_yz.setText("");
						HousesClassificationInfoActivity_yz
								.setBackgroundResource(0);
					}

					// The publish time is shown only when present, formatted by StrUtilDate;
					// otherwise the view keeps its layout text.
					Object createtime = jsonData3.get("createtime");
					if (createtime != null
							&& !"null".equals(createtime.toString())
							&& !"".equals(createtime.toString())) {
						HousesClassificationInfoActivity_fbsj
								.setText("发布时间    "
										+ StrUtilDate
												.timestampToDateString2(createtime
														.toString()));
					}

					Object area = jsonData3.get("area");
					if (area != null && !"null".equals(area.toString())
							&& !"".equals(area.toString())) {
						HousesClassificationInfoActivity_mj.setText(area + "平方");
					} else {
						HousesClassificationInfoActivity_mj.setText("暂无");
					}

					Object decoration = jsonData3.get("decoration");
					if (decoration == null
							|| "null".equals(decoration.toString())
							|| "".equals(decoration.toString())) {
						decoration = "暂无";
					}
					// The decoration text, or its placeholder, doubles as the share text used by
					// the title-bar share button.
					txtShare = decoration + "";
					HousesClassificationInfoActivity_zx.setText(decoration + "");
					Object floor = jsonData3.get("floor");
					Object placefloor = jsonData3.get("placefloor");
					// The floor is shown only when both values exist, as placefloor/floor:
					// placefloor 3 and floor 18 give "3/18层". If either value is missing, the
					// placeholder is shown.
					if (floor != null && !"null".equals(floor.toString())
							&& !"".equals(floor.toString())) {
						if (placefloor != null
								&& !"null".equals(placefloor.toString())
								&& !"".equals(placefloor.toString())) {
							HousesClassificationInfoActivity_lc.setText(placefloor
									+ "/" + floor + "层");
						} else {
							HousesClassificationInfoActivity_lc.setText("暂无");
						}
					} else {
						HousesClassificationInfoActivity_lc.setText("暂无");
					}

					// Declared final because the SMS listener below captures it to build the
					// message body.
					final Object title = jsonData3.get("title");
					if (title != null && !"null".equals(title.toString())
							&& !"".equals(title.toString())) {
						HousesClassificationInfoActivity_bt.setText(title + "");
					} else {
						HousesClassificationInfoActivity_bt.setText("房屋信息");
					}

					Object price = jsonData3.get("price");
					// A price gets the per-month suffix, for example 1500 becomes "1500元/月"; a
					// missing price shows "面议".
					if (price != null && !"null".equals(price.toString())
							&& !"".equals(price.toString())) {
						HousesClassificationInfoActivity_je.setText(price
								+ "元/月");
					} else {
						HousesClassificationInfoActivity_je.setText("面议");
					}

					Object contact = jsonData3.get("contact");
					if (contact == null || "null".equals(contact.toString())
							|| "".equals(contact.toString())) {
						contact = "暂无";
					}
					HousesClassificationInfoActivity_lxr.setText(contact + "");

					Object aspect = jsonData3.get("aspect");
					if (aspect == null || "null".equals(aspect.toString())
							|| "".equals(aspect.toString())) {
						aspect = "暂无";
					}
					houseusedactivity_cx.setText(aspect + "");

					Object decade = jsonData3.get("decade");
					if (decade == null || "null".equals(decade.toString())
							|| "".equals(decade.toString())) {
						decade = "暂无";
					}
					houseusedactivity_nd.setText(decade + "");

					final Object mobile = jsonData3.get("mobile");
					// The SMS and call buttons get listeners only when a mobile number exists;
					// otherwise this code leaves them without listeners and only the placeholder
					// number is shown.
					if (mobile != null && !"null".equals(mobile.toString())
							&& !"".equals(mobile.toString())) {
						HousesClassificationInfoActivity_lxdh.setText(mobile
								+ "");
						dsb_fdx.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Opens the SMS app addressed to the number, with a prefilled body
								// that quotes the title or falls back to "房屋信息" when there is no
								// title.
								Uri smsToUri = Uri.parse("smsto:" + mobile);
								Intent intent = new Intent(
										Intent.ACTION_SENDTO, smsToUri);
								if (title != null
										&& !"null".equals(title.toString())
										&& !"".equals(title.toString())) {
									intent.putExtra("sms_body", "您好,我对您在零碎八碎发布的"
											+ "\"" + title + "\"" + "很感兴趣,想和您详细了解一下");
								} else {
									intent.putExtra("sms_body",
											"您好,我对您在零碎八碎发布的\"房屋信息\"很感兴趣,想和您详细了解一下");
								}
								startActivity(intent);
							}
						});
						dsb_ddh.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// ACTION_CALL places the call directly rather than opening the
								// dialer, which needs the CALL_PHONE permission on the app.
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri.parse("tel:"
												+ mobile));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						});
					} else {
						HousesClassificationInfoActivity_lxdh.setText("暂无");
					}

					// The page list is rebuilt from "tpj". An empty array still yields one
					// placeholder page with an empty url, so the pager always has a page. If "tpj"
					// is missing, the exception leaves the list empty and imageList keeps its old
					// value.
					imagePageViews = new ArrayList<View>();

					try {
						imageList = jsonData3.getJSONArray("tpj");
						for (int i = 0; i < imageList.length(); ++i) {
							imagePageViews.add(getSlideImageLayout(imageList
									.getJSONObject(i).getString("img_url")));
						}
						if (imagePageViews.size() == 0) {
							imagePageViews.add(getSlideImageLayout(""));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The adapter is attached only after imagePageViews is built, because getCount
					// and instantiateItem read that list.
					viewPager1.setAdapter(new GuidePageAdapter());

					HousesClassificationInfoActivity_jb
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									// The report screen gets consulttype "0" and the listing id as
									// consultid.
									Intent it = new Intent(
											HouseUsedActivity.this,
											feedbackActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("consulttype", "0");
									bundle.putString("consultid", id);
									it.putExtras(bundle);
									startActivityForResult(it, 0);
								}
							});

					// optString gives "" when "Baccount" is absent, so the comparison in the chat
					// listener never meets null.
					final String Baccount = jsonData2.getJSONObject(0)
							.optString("Baccount");
					dsb_yy.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String aa = SharedPreferencesCache.cacheGet("id",
									"", HouseUsedActivity.this);
							// Chat needs a cached user id, and chatting with one's own account is
							// refused by comparing Baccount with the cached account; otherwise
							// ChatActivity opens with Baccount as userId.
							if (aa == null || "".equals(aa) || "null".equals(aa)) {
								ShowToast("请登录!", "warning");
							} else {
								if (Baccount
										.equals(SharedPreferencesCache
												.cacheGet("account", "",
														HouseUsedActivity.this))) {
									ShowToast("不能与自己聊天!", "warning");
								} else {
									startActivity(new Intent(
											HouseUsedActivity.this,
											ChatActivity.class).putExtra(
											"userId", Baccount));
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

	/**
	 * Serves the prebuilt views in imagePageViews as pages. instantiateItem adds the view at a
	 * position to the pager and returns that same view as the page key, which is why
	 * isViewFromObject compares by identity. destroyItem removes the view by position.
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View v, int position, Object arg2) {
			((ViewPager) v).removeView(imagePageViews.get(position));

		}

		@Override
		public int getCount() {
			return imagePageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imagePageViews.get(position));
			return imagePageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// The PagerAdapter default reports every page as unchanged, so notifyDataSetChanged
			// would not rebuild pages that already exist.
			return super.getItemPosition(object);
		}
	}

	/**
	 * Posts the cached account, the given id and type "1"; the response is not read and failures
	 * are silent.
	 */
	public void addBrowse(String id) {
		AjaxParams params = new AjaxParams();
		params.put("account",
				SharedPreferencesCache.cacheGet("account", "", this) + "");
		params.put("id", id + "");
		params.put("type", 1 + "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addBrowse", params,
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
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);

					}

				});
	}
}
