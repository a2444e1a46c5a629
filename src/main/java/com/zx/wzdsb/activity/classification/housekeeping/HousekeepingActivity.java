/*
 * Shows one service listing fetched from a remote API by the id passed in the launching intent's
 * extras, and wires actions to the loaded data: share, favourite, add friend, map, call, SMS,
 * chat, report and comment list. onCreate sets up the title bar and the listeners that need only
 * that id, then calls GetHousekeepingInfo. Its success callback GetHousekeepingInfoSuccess fills
 * every view, stores the share text, friend id, coordinates and favourite flag in fields, and
 * attaches the listeners that need loaded values. Listeners set in onCreate read those fields when
 * clicked, so before the response arrives they see the defaults. The image pager is fed by
 * imagePageViews through GuidePageAdapter, and that list is built before the adapter is set.
 */
package com.zx.wzdsb.activity.classification.housekeeping;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.ChatUi.chatuidemo.activity.ChatActivity;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.activity.classification.CommentListActivity;
import com.zx.wzdsb.activity.classification.feedbackActivity;
import com.zx.wzdsb.baiduMap.BaiduMapShowActivity;
import com.zx.wzdsb.enterprise.CommonButEvent;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyInfoActivity;
import com.zx.wzdsb.youtui.YTMainActivity;

import com.jalneria.control.supertoasts.util.StringUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 家政服务详情
public class HousekeepingActivity extends FinalBaseActivity {

	/**
	 * Share button; its click builds a share link from the listing id and the cached user id.
	 */
	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;// 标题栏分享按钮
	/**
	 * Favourite button; its icon reflects sfsc, set from the response's hid and flipped on each
	 * successful favourite call.
	 */
	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;// 标题栏收藏按钮
	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;// 标题栏标题

	@ViewInject(id = R.id.dsb_housekeepingactivity_bt)
	// 标题
	TextView housekeepingactivity_bt;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxr)
	// 别名称（联系人）
	TextView HousesClassificationInfoActivity_lxr;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_lxdh)
	// 手机号码
	TextView HousesClassificationInfoActivity_lxdh;
	@ViewInject(id = R.id.dsb_housekeepingactivity_rz)
	// 认证
	TextView housekeepingactivity_rz;
	@ViewInject(id = R.id.dsb_housekeepingactivity_xxdz)
	// 详细地址
	TextView housekeepingactivity_xxdz;
	@ViewInject(id = R.id.dsb_housekeepingactivity_llrs)
	// 浏览人数
	TextView housekeepingactivity_llrs;
	@ViewInject(id = R.id.dsb_housekeepingactivity_gsmc)
	// 公司名称
	TextView housekeepingactivity_gsmc;
	@ViewInject(id = R.id.dsb_housekeepingactivity_gswz)
	// 公司网址
	TextView housekeepingactivity_gswz;
	@ViewInject(id = R.id.dsb_housekeepingactivity_gsyx)
	// 公司邮箱
	TextView housekeepingactivity_gsyx;
	@ViewInject(id = R.id.dsb_HousekeepingActivity_gslxr)
	// 公司联系人
	TextView HousekeepingActivity_gslxr;
	@ViewInject(id = R.id.dsb_HousekeepingActivity_gsqq)
	// 公司qq
	TextView HousekeepingActivity_gsqq;
	@ViewInject(id = R.id.dsb_HousekeepingActivity_gslogo)
	// 公司logo
	ImageView HousekeepingActivity_gslogo1;
	@ViewInject(id = R.id.dsb_HousekeepingActivity_yyzz)
	// 营业执照
	ImageView HousekeepingActivity_yyzz1;

	@ViewInject(id = R.id.dsb_HousekeepingActivity_fwlx)
	// 服务类型
	TextView HousekeepingActivity_fwlx;
	@ViewInject(id = R.id.dsb_housekeepingactivity_js)
	// 介绍
	TextView housekeepingactivity_js;
	@ViewInject(id = R.id.dsb_HousekeepingActivity_fwqy)
	// 服务区域
	TextView HousekeepingActivity_fwqy;
	@ViewInject(id = R.id.dsb_HousekeepingActivity_smfw)
	// 上门服务
	TextView HousekeepingActivity_smfw;
	@ViewInject(id = R.id.dsb_housekeepingactivity_gsdz)
	// 公司地址
	TextView housekeepingactivity_gsdz;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_c)
	Button HousesClassificationInfoActivity_c; // 床
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_bx)
	Button HousesClassificationInfoActivity_bx; // 冰箱
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_ds)
	Button HousesClassificationInfoActivity_ds; // 电视
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_kd)
	Button HousesClassificationInfoActivity_kd;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_kt)
	Button HousesClassificationInfoActivity_kt;
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_nq)
	Button HousesClassificationInfoActivity_nq;// 暖气
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_rsq)
	Button HousesClassificationInfoActivity_rsq; // 热水器
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_sf)
	Button HousesClassificationInfoActivity_sf; // 沙发
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_xyj)
	Button HousesClassificationInfoActivity_xyj; // 洗衣机
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_yg)
	Button HousesClassificationInfoActivity_yg; // 衣柜

	/**
	 * Shown only when the listing's Ttype is "5", together with the hours row below.
	 */
	@ViewInject(id = R.id.dsb_HousekeepingActivity_rjxf2)
	LinearLayout HousekeepingActivity_rjxf2;// 人均消费布局
	@ViewInject(id = R.id.dsb_HousekeepingActivity_yysj2)
	LinearLayout HousekeepingActivity_yysj2;// 营业时间布局
	@ViewInject(id = R.id.dsb_HousekeepingActivity_rjxf)
	TextView HousekeepingActivity_rjxf; // 人均消费
	// 营业时间
	@ViewInject(id = R.id.dsb_HousekeepingActivity_yysj)
	TextView HousekeepingActivity_yysj;

	/**
	 * Hidden when Ttype is "5", where the price and hours rows take its place.
	 */
	@ViewInject(id = R.id.dsb_HousekeepingActivity_jzfwlbbj)
	LinearLayout HousekeepingActivity_jzfwlbbj;
	/**
	 * Add-friend button, which uses Frienduserid from the loaded listing.
	 */
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jhy)
	Button dsb_HousesClassificationInfoActivity_jhy;
	/**
	 * Shows the company phone gsdh and dials it on click when a number is present.
	 */
	@ViewInject(id = R.id.dsb_HousekeepingActivity_hd)
	TextView HousekeepingActivity_hd;
	@ViewInject(id = R.id.dsb_housekeepingactivity_jb)
	// 举报
	TextView housekeepingactivity_jb;
	/**
	 * Container that receives one star ImageView per point of commentlevel.
	 */
	@ViewInject(id = R.id.dsb_housekeepingactivity_pj)
	LinearLayout housekeepingactivity_pj;
	/**
	 * Comment count text, set to "N人评论      >" or to a zero count when level or count is missing.
	 */
	@ViewInject(id = R.id.dsb_housekeepingactivity_plrs)
	TextView housekeepingactivity_plrs;
	/**
	 * Clickable area that opens the comment list for this listing.
	 */
	@ViewInject(id = R.id.dsb_housekeepingactivity_plrs2)
	RelativeLayout housekeepingactivity_plrs2;
	/**
	 * Hidden when categorycode is "swfwggqs".
	 */
	@ViewInject(id = R.id.dsb_housekeepingactivity_qyxxbj)
	LinearLayout housekeepingactivity_qyxxbj;

	/**
	 * Call button; gets a listener only when the response has a mobile number.
	 */
	@ViewInject(id = R.id.dsb_ddh)
	Button dsb_ddh;
	/**
	 * SMS button; gets a listener only when the response has a mobile number.
	 */
	@ViewInject(id = R.id.dsb_fdx)
	Button dsb_fdx;
	/**
	 * Chat button, set up after load with the publisher's Baccount.
	 */
	@ViewInject(id = R.id.dsb_yy)
	Button dsb_yy;
	@ViewInject(id = R.id.dsb_housekeepingactivity_fbsj)
	TextView housekeepingactivity_fbsj;// 发布时间
	@ViewInject(id = R.id.viewPager_fltpj)
	// 图片展示区布局
	ViewPager viewPager1;

	/**
	 * The six pz layouts are made visible only when categorycode is "lrgy", together with the
	 * furniture buttons.
	 */
	@ViewInject(id = R.id.dsb_housekeepingactivity_pz1)
	LinearLayout housekeepingactivity_pz1;
	@ViewInject(id = R.id.dsb_housekeepingactivity_pz2)
	LinearLayout housekeepingactivity_pz2;
	@ViewInject(id = R.id.dsb_housekeepingactivity_pz3)
	LinearLayout housekeepingactivity_pz3;
	@ViewInject(id = R.id.dsb_housekeepingactivity_pz4)
	LinearLayout housekeepingactivity_pz4;
	@ViewInject(id = R.id.dsb_housekeepingactivity_pz5)
	RelativeLayout housekeepingactivity_pz5;
	@ViewInject(id = R.id.dsb_housekeepingactivity_pz6)
	LinearLayout housekeepingactivity_pz6;

	/**
	 * One flag per furniture button, indexed as xs() reads it; 1 means present, any other value
	 * means absent. Replaced with a longer array if the furniture list has more than ten entries.
	 */
	int[] sz = new int[10];
	/**
	 * Publisher's userid from the first record of the response; empty until the load succeeds, so
	 * add friend before that passes "".
	 */
	String Frienduserid = "";
	/**
	 * Pages for viewPager1, built in GetHousekeepingInfoSuccess before GuidePageAdapter is
	 * attached, since the adapter reads this list directly.
	 */
	private ArrayList<View> imagePageViews = null;// 预留的页面
	/**
	 * Coordinates passed to the map screen; they stay 0.0 when lon or lat is missing or not a
	 * number.
	 */
	Double longitude = 0.0;
	Double latitude = 0.0;
	/**
	 * Image loader created in onCreate before any image is requested; the logo, licence and slide
	 * images all go through it.
	 */
	FinalBitmap fb;
	/**
	 * Favourite state: 1 shows the filled icon, 0 the empty one.
	 */
	int sfsc = 0;
	String id = "";
	/**
	 * Image records from the response's tpj array; the slide click handler reads img_url from each
	 * to build the viewer's list.
	 */
	JSONArray tpj2 = new JSONArray();
	/**
	 * Description text used as the share message; empty until the listing has loaded.
	 */
	String txtShare = "";

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// The layout must be set before the injected views are touched below.
		setContentView(R.layout.dsb_housekeepingactivity);
		Bundle bundle = this.getIntent().getExtras();
		// 标题栏设置
		dsb_title1_bt.setText("详情");
		// The loader must exist before GetHousekeepingInfo, because the success callback displays
		// images through it.
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.detail_defalut);
		fb.configLoadfailImage(R.drawable.detail_defalut);
		dsb_title2_fb.setImageResource(R.drawable.dsb_fx3);
		dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
		// 读取家政服务信息
		GetHousekeepingInfo(bundle.getString("id"));
		final String sa = bundle.getString("id");
		dsb_title2_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Share opens with txtShare as it is at click time, so it is empty if the listing
				// has not loaded yet.
				new YTMainActivity()
						.OpenYouTuiShare(
								HousekeepingActivity.this,
								"http://203.0.113.10:8090/zx_wzdsb/api/Housekeeping_page.html"
										+ "?id=" + sa + "&userid="
										+ SharedPreferencesCache.cacheGet("id", "", HousekeepingActivity.this),
								"服务详情", HousekeepingActivity.this.getString(R.string.app_name),
								txtShare, sa, "");
			}
		});
		dsb_title2_ss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty cached user id means nobody is logged in, so the login screen opens
				// with request code 10 instead of sending the favourite request.
				if ("".equals(SharedPreferencesCache.cacheGet(
						"id", "", HousekeepingActivity.this))) {
					Bundle bundle = new Bundle();
					Intent it = new Intent(HousekeepingActivity.this,
							LoginActivity.class);
					it.putExtras(bundle);
					HousekeepingActivity.this.startActivityForResult(it, 10);
				} else {
					// The same call is used to add and to remove; AddCollectPositionSuccess flips
					// the icon on each successful reply.
					AddCollectInfo(sa);
				}
			}
		});
		// 加为好友
		dsb_HousesClassificationInfoActivity_jhy
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the current cached user id and the publisher id captured from the
						// response.
						new CommonButEvent(HousekeepingActivity.this)
								.dialogAddFriend(SharedPreferencesCache.cacheGet(
										"id", "", HousekeepingActivity.this), Frienduserid);
					}
				});
		// Clicking the address opens the map screen with the stored coordinates and the texts
		// currently shown for address, title and phone.
		housekeepingactivity_xxdz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent it = new Intent(HousekeepingActivity.this,
						BaiduMapShowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("latitude", latitude);
				bundle.putDouble("longitude", longitude);
				bundle.putString("address",
						housekeepingactivity_xxdz.getText().toString()
				);
				bundle.putString("title",
						housekeepingactivity_bt.getText().toString()
				);
				bundle.putString("telphone",
						HousesClassificationInfoActivity_lxdh.getText().toString()
				);
				it.putExtras(bundle);
				HousekeepingActivity.this.startActivityForResult(it, 0);
			}
		});
	}

	/**
	 * Paints the ten furniture buttons from sz: a flag of 1 gives the normal icon and black text,
	 * anything else gives the "2" icon and the dsb_hs colour. Index order is kd, ds, sf, xyj, c,
	 * bx, kt, nq, yg, rsq; for example "1,0,1" marks kd and sf as present and greys the other
	 * eight.
	 */
	public void xs() {
		if (sz[0] == 1) {
			HousesClassificationInfoActivity_kd
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_kd, 0, 0, 0);
			HousesClassificationInfoActivity_kd.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_kd
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_kd2, 0, 0, 0);
			HousesClassificationInfoActivity_kd.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}
		if (sz[1] == 1) {
			HousesClassificationInfoActivity_ds
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_ds, 0, 0, 0);
			HousesClassificationInfoActivity_ds.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_ds
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_ds2, 0, 0, 0);
			HousesClassificationInfoActivity_ds.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}
		if (sz[2] == 1) {
			HousesClassificationInfoActivity_sf
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_sf, 0, 0, 0);
			HousesClassificationInfoActivity_sf.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_sf
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_sf2, 0, 0, 0);
			HousesClassificationInfoActivity_sf.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}
		if (sz[3] == 1) {
			HousesClassificationInfoActivity_xyj
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_xyj, 0, 0, 0);
			HousesClassificationInfoActivity_xyj.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_xyj
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_xyj2, 0, 0, 0);
			HousesClassificationInfoActivity_xyj.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}
		if (sz[4] == 1) {
			HousesClassificationInfoActivity_c
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_c, 0, 0, 0);
			HousesClassificationInfoActivity_c.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_c
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_c2, 0, 0, 0);
			HousesClassificationInfoActivity_c.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}
		if (sz[5] == 1) {
			HousesClassificationInfoActivity_bx
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_bx, 0, 0, 0);
			HousesClassificationInfoActivity_bx.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_bx
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_bx2, 0, 0, 0);
			HousesClassificationInfoActivity_bx.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}
		if (sz[6] == 1) {
			HousesClassificationInfoActivity_kt
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_kt, 0, 0, 0);
			HousesClassificationInfoActivity_kt.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_kt
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_kt2, 0, 0, 0);
			HousesClassificationInfoActivity_kt.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}
		if (sz[7] == 1) {
			HousesClassificationInfoActivity_nq
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_nq, 0, 0, 0);
			HousesClassificationInfoActivity_nq.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_nq
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_nq2, 0, 0, 0);
			HousesClassificationInfoActivity_nq.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}
		if (sz[8] == 1) {
			HousesClassificationInfoActivity_yg
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_yg, 0, 0, 0);
			HousesClassificationInfoActivity_yg.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_yg
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_yg2, 0, 0, 0);
			HousesClassificationInfoActivity_yg.setTextColor(getResources()
					.getColor(R.color.dsb_hs));
		}
		if (sz[9] == 1) {
			HousesClassificationInfoActivity_rsq
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_rsq, 0, 0, 0);
			HousesClassificationInfoActivity_rsq.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			HousesClassificationInfoActivity_rsq
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.dsb_rsq2, 0, 0, 0);
			HousesClassificationInfoActivity_rsq.setTextColor(getResources()
					.getColor(R.color.dsb_hs));

		}
	}

	/**
	 * Posts the current account, the listing id and the cached user id to the AddCollectInfo API.
	 * Only a successful reply reaches AddCollectPositionSuccess; on failure the callbacks show no
	 * message and the icon stays as it was.
	 */
	public void AddCollectInfo(String infoid) {
		AjaxParams params = new AjaxParams();
		params.put("createuser",
				new StringBuilder().append(
						SharedPreferencesCache.cacheGet("account", "", this))
						.toString());
		params.put("infoid", new StringBuilder().append(infoid).toString());
		params.put("userid",
				new StringBuilder().append(
						SharedPreferencesCache.cacheGet(
								"id", "", this)).toString());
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

	// 收藏信息
	public void AddCollectPositionSuccess(Object datas) {
		// Expects a JSON body with status and info; a body missing either key throws and is only
		// logged, so no toast appears.
		if (datas != null) {
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("info");
				// Status "1" means the server accepted the change, so the local flag and icon are
				// flipped; for example sfsc 0 becomes 1 with the dsb_scxx2 icon.
				if ("1".equals(status)) {
					ShowToast(info, "success");
					if (sfsc == 0) {
						sfsc = 1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					} else if (sfsc == 1) {
						sfsc = 0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
					}
				} else {
					// Any other status shows the server's info text as an error and leaves sfsc
					// unchanged.
					ShowToast(info, "error");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a blocking progress dialog, posts the listing id and cached user id, and passes the
	 * reply to GetHousekeepingInfoSuccess. The dialog is dismissed on both success and failure.
	 */
	public void GetHousekeepingInfo(final String ids) {
		final ProgressDialog pd = new ProgressDialog(this);
		// Touching outside does not close the dialog. The cancel listener does nothing, so a
		// back-key cancel leaves the request running and its result still fills the screen.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		AjaxParams params = new AjaxParams();
		params.put("id", new StringBuilder().append(ids).toString());
		params.put("userid", new StringBuilder().append(SharedPreferencesCache.cacheGet("id", "", this)).toString());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetHousekeepingInfo", params,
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
						// Dismissed before parsing, so a parse error cannot leave the dialog on
						// screen.
						pd.dismiss();
						GetHousekeepingInfoSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						pd.dismiss();
						ShowToast("网络连接不稳定", "error");
					}
				});
	}

	/**
	 * Parses the listing and fills the views in order. Any exception that is not caught locally
	 * jumps to the outer catch, so every step after the failing line is skipped; JSONObject.get
	 * and getString throw when a key is absent. JSON null comes back as JSONObject.NULL, whose
	 * text is "null", which is why each field is also compared with "null".
	 */
	public void GetHousekeepingInfoSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				// Only status "1" is rendered; any other status leaves the screen with its layout
				// defaults and shows no message.
				if ("1".equals(status)) {
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					jsonData.getString("path");
					// Only the first element of datas is used; optString gives "" when userid is
					// absent instead of throwing.
					Frienduserid = jsonData2.getJSONObject(0).optString(
							"userid");

					JSONObject jsonData3 = jsonData2.getJSONObject(0);

					// Each coordinate is parsed in its own try so that a bad value keeps the
					// previous value, 0.0 at first, without stopping the rest of the render.
					try {
						longitude = Double.parseDouble(jsonData3.getString("lon"));
					} catch (Exception e) {
					}
					try {
						latitude = Double.parseDouble(jsonData3.getString("lat"));
					} catch (Exception e) {
					}

					// This local id, not the field of the same name, is what the comment-list and
					// report listeners below capture.
					final String id = jsonData3.getString("id");
					String Ttype = jsonData3.getString("Ttype");
					// Ttype "5" swaps the service-list block for the price and opening-hours rows,
					// each falling back to "暂无" when empty.
					if ("5".equals(Ttype)) {
						HousekeepingActivity_rjxf2.setVisibility(View.VISIBLE);
						HousekeepingActivity_yysj2.setVisibility(View.VISIBLE);
						HousekeepingActivity_jzfwlbbj.setVisibility(View.GONE);
						Object businessdate = jsonData3.get("businessdate");
						if (businessdate != null
								&& !"".equals(businessdate.toString())
								&& !"null".equals(businessdate.toString())) {
							HousekeepingActivity_yysj.setText(new StringBuilder().append(businessdate).toString());
						} else {
							HousekeepingActivity_yysj.setText("暂无");
						}
						Object consumption = jsonData3.get("consumption");
						if (consumption != null
								&& !"".equals(consumption.toString())
								&& !"null".equals(consumption.toString())) {
							HousekeepingActivity_rjxf.setText(new StringBuilder().append(consumption).toString());
						} else {
							HousekeepingActivity_rjxf.setText("暂无");
						}
					}
					String categorycode = jsonData3.getString("categorycode");
					if ("swfwggqs".equals(categorycode)) {
						housekeepingactivity_qyxxbj.setVisibility(View.GONE);
					}
					// Only "lrgy" listings show the furniture rows; for other categories xs() is
					// not called and the buttons keep their layout look.
					if ("lrgy".equals(categorycode)) {
						housekeepingactivity_pz1.setVisibility(View.VISIBLE);
						housekeepingactivity_pz2.setVisibility(View.VISIBLE);
						housekeepingactivity_pz3.setVisibility(View.VISIBLE);
						housekeepingactivity_pz4.setVisibility(View.VISIBLE);
						housekeepingactivity_pz5.setVisibility(View.VISIBLE);
						housekeepingactivity_pz6.setVisibility(View.VISIBLE);
						// furniture is a comma-separated list of flags. Parsing stops at the first
						// non-integer part, but entries written before it stay: "1,x,1" leaves
						// sz[0] = 1 and every other entry 0. When furniture is empty, sz keeps its
						// all-zero default and every button is greyed.
						String furniture = jsonData3.getString("furniture");
						if (furniture != null
								&& !"null".equals(furniture.toString())
								&& !"".equals(furniture.toString())) {
							try {
								String[] parts = furniture.toString().split(
										",");
								// xs() reads ten entries
								sz = new int[Math.max(parts.length, 10)];
								for (int i = 0; i < parts.length; i++) {
									sz[i] = Integer.parseInt(parts[i]);
								}
							} catch (Exception e) {
							}
						}
						xs();
					}
					// A non-empty hid means the current user has already favourited this listing,
					// so the filled icon is shown from the start.
					Object vid = jsonData3.get("hid");
					if (vid != null && !"".equals(vid.toString())
							&& !"null".equals(vid.toString())) { // 收藏
						sfsc = 1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					} else {
						sfsc = 0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
					}

					// The resolved title is also used later in the SMS text.
					Object stitle = jsonData3.get("title");
					if (stitle == null || "".equals(stitle.toString())
							|| "null".equals(stitle.toString())) {
						stitle = "分类信息";
					} //获取分类信息的标题
					final String title = new StringBuilder().append(stitle).toString();
					housekeepingactivity_bt.setText(title);

					Object ccontact = jsonData3.get("contact");
					if (ccontact == null || "".equals(ccontact.toString())
							|| "null".equals(ccontact.toString())) {
						ccontact = "暂无";
					} // 别称（联系人）
					String contact = new StringBuilder().append(ccontact).toString();
					HousesClassificationInfoActivity_lxr.setText(contact
							+ "(联系人)");

					// The verification badge is hidden for a missing value or "1" and shown for
					// any other value.
					Object approver = jsonData3.get("approver");
					if (approver == null || "".equals(approver.toString())
							|| "null".equals(approver.toString())
							|| "1".equals(approver.toString())) {
						housekeepingactivity_rz.setVisibility(View.GONE);
					}
					Object address = jsonData3.get("address");
					if (address == null || "".equals(address.toString())
							|| "null".equals(address.toString())) {
						address = "暂无";
					} //获取详细地址
					housekeepingactivity_xxdz.setText(new StringBuilder().append(address).toString());

					// A missing count shows as "已有0人浏览".
					Object browse = jsonData3.get("browse");
					if (browse == null || "".equals(browse.toString())
							|| "null".equals(browse.toString())) {
						browse = "0";
					}
					housekeepingactivity_llrs.setText("已有" + browse + "人浏览");

					Object gsmc = jsonData3.get("gsmc");
					// getString throws when gsid is absent, which stops the render here; a blank
					// gsid keeps the company name from opening anything.
					final String gsid = jsonData3.getString("gsid");
					if (gsmc == null || "".equals(gsmc.toString())
							|| "null".equals(gsmc.toString())) {
						gsmc = "暂无";
					}
					housekeepingactivity_gsmc.setText(new StringBuilder().append(gsmc).toString());
					housekeepingactivity_gsmc
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (!StringUtil.isBlank(gsid)) {
										Intent inCompanyNews = new Intent(
												HousekeepingActivity.this,
												EnterpriseCompanyInfoActivity.class);
										Bundle buCompanyNews = new Bundle();
										buCompanyNews.putString("title", "公司");
										buCompanyNews.putString("userid", gsid);
										inCompanyNews.putExtras(buCompanyNews);
										startActivity(inCompanyNews);
									}
								}
							});//打开公司信息

					Object gsurl = jsonData3.get("gsurl");
					if (gsurl == null || "".equals(gsurl.toString())
							|| "null".equals(gsurl.toString())) {
						gsurl = "暂无";
					}
					housekeepingactivity_gswz.setText(new StringBuilder().append(gsurl).toString());

					Object gsemail = jsonData3.get("gsemail");
					if (gsemail == null || "".equals(gsemail.toString())
							|| "null".equals(gsemail.toString())) {
						gsemail = "暂无";
					}
					housekeepingactivity_gsyx.setText(new StringBuilder().append(gsemail).toString());

					// A missing logo or licence is passed to the loader as an empty string rather
					// than skipped.
					Object gsLogo = jsonData3.get("gsLogo");
					if (gsLogo == null || "".equals(gsLogo.toString())
							|| "null".equals(gsLogo.toString())) {
						gsLogo = "";
					}
					fb.display(HousekeepingActivity_gslogo1, new StringBuilder().append(gsLogo).toString());

					Object gsimg = jsonData3.get("gsimg");
					if (gsimg == null || "".equals(gsimg.toString())
							|| "null".equals(gsimg.toString())) {
						gsimg = "";
					}
					fb.display(HousekeepingActivity_yyzz1, new StringBuilder().append(gsimg).toString());

					Object gsrelationuser = jsonData3.get("gsrelationuser");
					if (gsrelationuser == null
							|| "".equals(gsrelationuser.toString())
							|| "null".equals(gsrelationuser.toString())) {
						gsrelationuser = "暂无";
					}
					HousekeepingActivity_gslxr
							.setText(new StringBuilder().append(gsrelationuser).toString());

					Object gsqq = jsonData3.get("gsqq");
					if (gsqq == null || "".equals(gsqq.toString())
							|| "null".equals(gsqq.toString())) {
						gsqq = "暂无";
					}
					HousekeepingActivity_gsqq.setText(new StringBuilder().append(gsqq).toString());

					// details feeds both the description view and the share text, with "暂无" as the
					// fallback for both.
					Object describe = jsonData3.get("details");
					if (describe == null || "".equals(describe.toString())
							|| "null".equals(describe.toString())) {
						describe = "暂无";
					}
					txtShare = new StringBuilder().append(describe).toString();
					housekeepingactivity_js.setText(new StringBuilder().append(describe).toString());

					// When createtime is missing the publish-time view keeps its layout text.
					Object createtime = jsonData3.get("createtime");
					if (createtime != null
							&& !"".equals(createtime.toString())
							&& !"null".equals(createtime.toString())) {
						String createtime1 = StrUtilDate
								.timestampToDateString2(createtime.toString());
						housekeepingactivity_fbsj.setText(new StringBuilder().append(createtime1).toString());
					}

					Object servicerange = jsonData3.get("servicerange");
					if (servicerange == null
							|| "".equals(servicerange.toString())
							|| "null".equals(servicerange.toString())) {
						servicerange = "暂无";
					}
					HousekeepingActivity_fwqy
							.setText(new StringBuilder().append(servicerange).toString());

					Object lowercode = jsonData3.get("lowercode");
					if (lowercode == null || "".equals(lowercode.toString())
							|| "null".equals(lowercode.toString())) {
						lowercode = "暂无";
					}
					HousekeepingActivity_fwlx
							.setText(new StringBuilder().append(lowercode).toString());

					// Any value other than empty, "null" or "1" is shown as "上门服务"; those three
					// show "到店服务".
					Object visitingservice = jsonData3.get("visitingservice");
					if (visitingservice != null
							&& !"".equals(visitingservice.toString())
							&& !"null".equals(visitingservice.toString())
							&& !"1".equals(visitingservice.toString())) {
						HousekeepingActivity_smfw.setText("上门服务");
					} else {
						HousekeepingActivity_smfw.setText("到店服务");
					}

					Object gsdz = jsonData3.get("gsdz");
					if (gsdz == null || "".equals(gsdz.toString())
							|| "null".equals(gsdz.toString())) {
						gsdz = "暂无";
					}
					housekeepingactivity_gsdz.setText(new StringBuilder().append(gsdz).toString());

					// Stars and the count are shown only when both level and count are present.
					// For example level "3" and count "12" add three star images and show "12人评论
					// >". A level that is not an integer throws before any star is added, and the
					// count text is then left unset.
					Object pj = jsonData3.get("commentlevel");
					Object jsq = jsonData3.get("commentcount");
					if (pj == null || "".equals(pj.toString())
							|| "null".equals(pj.toString())) {
						housekeepingactivity_plrs.setText("0人评论      >");
					} else {
						if (jsq == null || "".equals(jsq.toString())
								|| "null".equals(jsq.toString())) {
							housekeepingactivity_plrs.setText("0人评论      >");
						} else {
							try {
								// The star container is only appended to, so stars are added once
								// per successful load.
								for (int j = 0; j < Integer.parseInt(new StringBuilder().append(pj).toString()); j++) {
									ImageView iv2 = new ImageView(HousekeepingActivity.this);
									iv2.setImageResource(R.drawable.dsb_xingji);
									housekeepingactivity_pj.addView(iv2);
								}
								housekeepingactivity_plrs.setText(new StringBuilder().append(jsq).append("人评论      >").toString());
							} catch (Exception e) {
							}
						}
					}
					housekeepingactivity_plrs2
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent it = new Intent(
											HousekeepingActivity.this,
											CommentListActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("id", id);
									bundle.putString("type", "1");
									it.putExtras(bundle);
									HousekeepingActivity.this
											.startActivityForResult(it, 0);
								}
							});

					// One page per tpj image; an empty tpj array gives a single page with an empty
					// URL so the pager is not empty. A missing tpj key throws, is logged, and
					// leaves the list as built so far, which can be empty.
					imagePageViews = new ArrayList<View>();
					try {
						tpj2 = jsonData3.getJSONArray("tpj");
						for (int i = 0; i < tpj2.length(); i++) {
							imagePageViews.add(getSlideImageLayout(tpj2
									.getJSONObject(i).getString("img_url")));
						}
						if(imagePageViews.size() == 0){
							imagePageViews.add(getSlideImageLayout(""));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Set after imagePageViews is filled, because the adapter reads that list for
					// its count and pages.
					viewPager1.setAdapter(new GuidePageAdapter());

					// The company phone is dialled straight away with ACTION_CALL, which needs the
					// CALL_PHONE permission.
					final Object gsdh = jsonData3.get("gsdh");
					if (gsdh == null || "".equals(gsdh.toString())
							|| "null".equals(gsdh.toString())) {
						HousekeepingActivity_hd.setText(new StringBuilder().append(gsdh).append("暂无").toString());
					} else {
						HousekeepingActivity_hd.setText(new StringBuilder().append(gsdh).toString());
						HousekeepingActivity_hd
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
												.parse("tel:" + gsdh));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}
								});
					}

					// Without a mobile number the call and SMS buttons get no listener in this
					// method, so tapping them does nothing.
					final Object mobile = jsonData3.get("mobile");
					if (mobile == null || "".equals(mobile.toString())
							|| "null".equals(mobile.toString())) {
						HousesClassificationInfoActivity_lxdh.setText("暂无");
					} else {
						HousesClassificationInfoActivity_lxdh.setText(new StringBuilder().append(mobile).toString());
						dsb_ddh.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + mobile));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						});
						dsb_fdx.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// The smsto URI prefills the recipient, and sms_body prefills a
								// message that quotes the listing title.
								Uri smsToUri = Uri.parse("smsto:" + mobile);
								Intent intent = new Intent(
										Intent.ACTION_SENDTO, smsToUri);
								intent.putExtra(
										"sms_body",
										"您好,我对您在零碎八碎发布的\"" + title
												+ "\"很感兴趣,想和您详细了解一下");
								startActivity(intent);
							}
						});
					}

					housekeepingactivity_jb
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent it = new Intent(
											HousekeepingActivity.this,
											feedbackActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("consulttype", "0");
									bundle.putString("consultid", id);
									it.putExtras(bundle);
									HousekeepingActivity.this
											.startActivityForResult(it, 0);
								}
							});
					// optString yields "" when Baccount is absent, so the equals check below never
					// meets a null.
					final String Baccount = jsonData2.getJSONObject(0).optString(
							"Baccount");
					dsb_yy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							String aa = SharedPreferencesCache.cacheGet("id", "", HousekeepingActivity.this);
							// The cached user id decides whether someone is logged in; the chat
							// itself is keyed by account.
							if (aa == null || "".equals(aa) || "null".equals(aa)) {
								ShowToast("请登录!", "warning");
							} else {
								// Comparing the publisher's account with the cached account keeps
								// users from opening a chat with themselves.
								if (Baccount.equals(SharedPreferencesCache.cacheGet("account", "", HousekeepingActivity.this))) {
									ShowToast("不能与自己聊天!", "warning");
								} else {
									HousekeepingActivity.this
											.startActivity(new Intent(
													HousekeepingActivity.this,
													ChatActivity.class).putExtra("userId", Baccount));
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
	 * Builds one pager page: a LinearLayout holding an image that fills it and is centred without
	 * scaling. Clicking any page opens the image viewer with every tpj URL, not only the tapped
	 * one, and a parallel list with "图片" for each entry.
	 */
	public View getSlideImageLayout(final String url) {
		LinearLayout imageLinerLayout = new LinearLayout(this);
		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
		// 图片
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(imageLinerLayoutParames);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		iv.setAdjustViewBounds(true);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle pBundle = new Bundle();
				ArrayList<String> paths = new ArrayList<String>();
				ArrayList<String> pathdetail = new ArrayList<String>();
				// Reads tpj2 when clicked; for the placeholder page tpj2 is empty, so the viewer
				// gets two empty lists. An entry without img_url is skipped in paths but still
				// gets a label, so the two lists can differ in length.
				for (int x = 0; x < tpj2.length(); x++) {
					try {
						paths.add(tpj2.getJSONObject(x).getString("img_url"));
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

		// The image loads asynchronously through the shared loader, with the loading and failure
		// images set in onCreate.
		fb.display(iv, url);

		// 将图片加进布局中
		imageLinerLayout.addView(iv, imageLinerLayoutParames);

		return imageLinerLayout;
	}

	/**
	 * Posts the current account, a listing id and type "1" to the addBrowse API; the callbacks
	 * only call their superclass and do nothing with the reply.
	 */
	public void addBrowse(String id) {
		AjaxParams params = new AjaxParams();
		params.put("account", new StringBuilder().append(SharedPreferencesCache.cacheGet("account", "", this)).toString());
		params.put("id", new StringBuilder().append(id).toString());
		params.put("type", "1");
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

	/**
	 * Serves the prebuilt views in imagePageViews as pager pages; each page object is the view
	 * itself.
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the same view it adds.
			return view == object;
		}

		@Override
		public int getCount() {
			// Reads the field at call time, so imagePageViews must be non-null before the adapter
			// is attached.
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
		 * 载入图片进去
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imagePageViews.get(position));
			// The returned key is the page view, which isViewFromObject compares by identity.
			return imagePageViews.get(position);
		}
	}

}
