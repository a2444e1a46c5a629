/*
 * Drives a form for publishing a house-rental listing, or editing one when the launching intent
 * carries a usable id, and posts it to a server over HTTP. Each picker field starts another screen
 * with startActivityForResult, and onActivityResult copies the returned display text into the view
 * and the returned code into a matching field that addHouseInfo later sends. In edit mode,
 * GetHousesClassificationInfo fetches the listing and GetHousesClassificationInfoSuccess fills the
 * form and photo strip. The static photos list holds both remote image URLs and local file paths,
 * and the strip shows one view per entry. Deleting a thumbnail removes both its view and its list
 * entry.
 */
package com.zx.wzdsb.activity.issue.house;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.issue.HouseConfigurationActivity;
import com.zx.wzdsb.activity.issue.InputActivity;
import com.zx.wzdsb.activity.issue.SelectAreaActivity;
import com.zx.wzdsb.activity.issue.SelectParameterActivity;
import com.zx.wzdsb.baiduMap.BaiduMapGetXYZActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseLeaseIssueActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzplb)
	LinearLayout HouseIssueActivity_tjzplb;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzp)
	ImageView HouseIssueActivity_tjzp;
	/**
	 * Static, so it is shared by every instance of this screen; onCreate replaces it with a fresh
	 * list so each form starts with no photos. Entries containing "http" are treated as
	 * already-uploaded images, and all others as local files.
	 */
	private static List<String> photos = new ArrayList<String>();
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	/**
	 * Loads remote thumbnails in edit mode; configured in onCreate with the same drawable for both
	 * the loading and the failed state.
	 */
	public FinalBitmap fb;
	// 随房租所需参数
	String code = "";
	String name = "";
	String title1 = "";

	// 内容控件

	@ViewInject(id = R.id.dsb_HouseIssueActivity_bt)
	EditText HouseIssueActivity_bt;// 标题
	@ViewInject(id = R.id.dsb_HouseIssueActivity_je)
	EditText HouseIssueActivity_je;// 价格
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lc1)
	EditText HouseIssueActivity_lc1;// 总楼层
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr5)
	ImageView HouseIssueActivity_rrr5;// 限制条件1
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lc2)
	EditText HouseIssueActivity_lc2;// 在第几楼层
	@ViewInject(id = R.id.dsb_HouseIssueActivity_mj)
	EditText HouseIssueActivity_mj;// 面积
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr3)
	ImageView HouseIssueActivity_rrr3;// 户型1
	@ViewInject(id = R.id.dsb_HouseIssueActivity_ts)
	TextView HouseIssueActivity_ts;// 厅室
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr4)
	ImageView HouseIssueActivity_rrr4;// 卧室
	@ViewInject(id = R.id.dsb_HouseIssueActivity_ws)
	TextView HouseIssueActivity_ws;// 卧室
	@ViewInject(id = R.id.dsb_HouseIssueActivity_xz)
	TextView HouseIssueActivity_xz;// 限制条件2
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr6)
	ImageView HouseIssueActivity_rrr6;// 装修
	@ViewInject(id = R.id.dsb_HouseIssueActivity_zx)
	TextView HouseIssueActivity_zx;// 装修
	@ViewInject(id = R.id.dsb_HouseIssueActivity_jj)
	TextView HouseIssueActivity_jj;// 家具配置
	@ViewInject(id = R.id.dsb_HouseIssueActivity_kkk5)
	ImageView HouseIssueActivity_kkk5;// 家具配置
	@ViewInject(id = R.id.dsb_HouseIssueActivity_ms)
	TextView HouseIssueActivity_ms;// 描述
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr9)
	ImageView HouseIssueActivity_rrr9;// 描述
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzqy)
	TextView RecruitmentIssueActivity_xzqy;// 选择地区
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_vvv4)
	ImageView RecruitmentIssueActivity_vvv4;// 选择地区
	@ViewInject(id = R.id.dsb_HouseIssueActivity_dz)
	EditText HouseIssueActivity_dz;// 地址
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr8)
	ImageView HouseIssueActivity_rrr8;// 地址
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxr)
	EditText HouseIssueActivity_lxr;// 联系人
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxdh)
	EditText HouseIssueActivity_lxdh;// 联系电话
	@ViewInject(id = R.id.dsb_HouseIssueActivity_fb)
	Button HouseIssueActivity_fb;// 发布
	/**
	 * Picker codes sent to the server, while the views show only the matching names; they are set
	 * by onActivityResult or by the edit-mode load.
	 */
	String housetypeCode = "";// 户型编码
	String bedroomCode = "";// 卧室编码
	String decorationCode = "";// 装修编码
	String housingrestrictionCode = "";// 房屋限制编码
	/**
	 * Stays "0" for a new listing; otherwise it holds the id of the listing being edited and is
	 * sent as "ids".
	 */
	String id = "";// 房屋信息id
	/**
	 * Comma-separated list of ten "1"/"0" furniture flags returned by HouseConfigurationActivity,
	 * sent unchanged as "jjpz".
	 */
	String jjpz = "";
	/**
	 * 经度
	 */
	String longitude;
	/**
	 * 纬度
	 */
	String latitude;
	/**
	 * Created on the main thread in onCreate, so the edit-mode photo loader thread can hand it
	 * views to attach to the strip.
	 */
	private Handler handler;
	// 动态获取照片
	private final static String[] items = { "拍照", "从本地相册选择" };
	AlertDialog alertDialog;
	/**
	 * Area id and sequence start as "0" and "" and are replaced by the area picker result or the
	 * edit-mode data.
	 */
	String dqid = "0";// 地区id
	String seq = ""; // 序列

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_houseissueactivity);
		// Reads the extras without a null check, so the launching intent must carry a bundle with
		// code, id, name and title1.
		Bundle bundle = getIntent().getExtras();
		code = bundle.getString("code");
		id = bundle.getString("id");
		name = bundle.getString("name");
		title1 = bundle.getString("title1");

		dsb_title1_gn.setVisibility(View.GONE);

		// Shows "parent/name" in the title bar; edit mode later replaces this with the edit label.
		dsb_title1_bt.setText(title1 + "/" + name);

		photos = new ArrayList<String>();
		fb = FinalBitmap.create(this);// 初始化FinalBitmap模块
		fb.configLoadingImage(R.drawable.detail_defalut);
		fb.configLoadfailImage(R.drawable.detail_defalut);

		// Adds each view posted from the loader thread to the photo strip, 300 px wide and as tall
		// as the strip, matching the local-photo path in onActivityResult.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				View viewy = (View) msg.obj;
				RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(
						300, android.view.ViewGroup.LayoutParams.FILL_PARENT);
				HouseIssueActivity_tjzplb.addView(viewy, btParams);
			}

		};

		// Request code 61 and fhz "61" pair with the 61 result-code branch in onActivityResult,
		// which reads dzmc, seq and id.
		RecruitmentIssueActivity_xzqy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz", "61");
				it.putExtras(bundle);
				startActivityForResult(it, 61);
			}
		});

		RecruitmentIssueActivity_vvv4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz", "61");
				it.putExtras(bundle);
				startActivityForResult(it, 61);
			}
		});

		// Passes the current coordinates and address so the map screen can start from them.
		HouseIssueActivity_rrr8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						BaiduMapGetXYZActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地址");
				bundle.putString("latitude", latitude);
				bundle.putString("longitude", longitude);
				bundle.putString("address", HouseIssueActivity_dz.getText()
						+ "");
				it.putExtras(bundle);
				// The result is picked up by the 90 result-code branch in onActivityResult, which
				// tests the result code and ignores this request code.
				startActivityForResult(it, 0);// 回调后刷新
			}
		});

		// Every SelectParameterActivity launch passes a parameter code and title; the screen's
		// result code, 69 here, decides which view and code field onActivityResult updates.
		HouseIssueActivity_ts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "housetype");
				bundle.putString("title", "厅室");
				bundle.putString("fhz", "69");
				it.putExtras(bundle);
				startActivityForResult(it, 69);
				// Called right after startActivityForResult so the new screen slides in with the
				// custom animations.
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});

		HouseIssueActivity_rrr3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "housetype");
				bundle.putString("title", "厅室");
				bundle.putString("fhz", "69");
				it.putExtras(bundle);
				startActivityForResult(it, 69);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});

		HouseIssueActivity_ws.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "bedroom");
				bundle.putString("title", "卧室");
				bundle.putString("fhz", "70");
				it.putExtras(bundle);
				startActivityForResult(it, 70);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});

		HouseIssueActivity_rrr4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "bedroom");
				bundle.putString("title", "卧室");
				bundle.putString("fhz", "70");
				it.putExtras(bundle);
				startActivityForResult(it, 70);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});

		HouseIssueActivity_xz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "housingrestriction");
				bundle.putString("title", "限制");
				bundle.putString("fhz", "71");
				it.putExtras(bundle);
				startActivityForResult(it, 71);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		HouseIssueActivity_rrr5.setOnClickListener(new OnClickListener() {// 限制条件
																				// 1
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "housingrestriction");
				bundle.putString("title", "限制");
				bundle.putString("fhz", "71");
				it.putExtras(bundle);
				startActivityForResult(it, 71);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});

		HouseIssueActivity_zx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "decoration");
				bundle.putString("title", "装修");
				bundle.putString("fhz", "72");
				it.putExtras(bundle);
				startActivityForResult(it, 72);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		// 装修1
		HouseIssueActivity_rrr6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "decoration");
				bundle.putString("title", "装修");
				bundle.putString("fhz", "72");
				it.putExtras(bundle);
				startActivityForResult(it, 72);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});

		// Passes the current description so InputActivity can edit it; result code 73 brings back
		// the edited text.
		HouseIssueActivity_ms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						InputActivity.class);
				bundle.putString("text", HouseIssueActivity_ms.getText()
						.toString());
				bundle.putString("fhz", "73");
				bundle.putString("name", "房屋描述");
				it.putExtras(bundle);
				startActivityForResult(it, 73);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		HouseIssueActivity_rrr9.setOnClickListener(new OnClickListener() {// 描述
																				// 1
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						InputActivity.class);
				bundle.putString("text", HouseIssueActivity_ms.getText()
						.toString());
				bundle.putString("fhz", "73");
				bundle.putString("name", "房屋描述");
				it.putExtras(bundle);
				startActivityForResult(it, 73);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		// Passes the current flag string so the configuration screen can show the existing
		// choices; result code 74 returns the updated string.
		HouseIssueActivity_jj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						HouseConfigurationActivity.class);
				bundle.putString("jjpz", jjpz);
				it.putExtras(bundle);
				startActivityForResult(it, 74);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		HouseIssueActivity_kkk5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseLeaseIssueActivity.this,
						HouseConfigurationActivity.class);
				bundle.putString("jjpz", jjpz);
				it.putExtras(bundle);
				startActivityForResult(it, 74);
				HouseLeaseIssueActivity.this.overridePendingTransition(
						R.anim.dsb_right, R.anim.dsb_left);
			}
		});

		// Checks the fields in the listed order, toasts about the first one that is empty and
		// submits only when all are filled. Furniture and photos are not checked, so a listing can
		// be sent without them.
		HouseIssueActivity_fb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("".equals(HouseIssueActivity_bt.getText().toString())) {
					ShowToast("请输入标题", "warning");
				} else if ("".equals(HouseIssueActivity_je.getText().toString())) {
					ShowToast("请输入价格", "warning");
				} else if ("".equals(HouseIssueActivity_lc1.getText()
						.toString())) {
					ShowToast("请输入楼层总数", "warning");
				} else if ("".equals(HouseIssueActivity_lc2.getText()
						.toString())) {
					ShowToast("请输入所在楼层", "warning");
				} else if ("".equals(HouseIssueActivity_mj.getText().toString())) {
					ShowToast("请输入面积", "warning");
				} else if ("".equals(HouseIssueActivity_ts.getText().toString())) {
					ShowToast("请选择厅室", "warning");
				} else if ("".equals(HouseIssueActivity_ws.getText().toString())) {
					ShowToast("请选择卧室", "warning");
				} else if ("".equals(HouseIssueActivity_xz.getText().toString())) {
					ShowToast("请选择限制条件", "warning");
				} else if ("".equals(HouseIssueActivity_zx.getText().toString())) {
					ShowToast("请选择装修情况", "warning");
				} else if ("".equals(RecruitmentIssueActivity_xzqy.getText()
						.toString())) {
					ShowToast("请选择地区", "warning");
				} else if ("".equals(HouseIssueActivity_dz.getText().toString())) {
					ShowToast("请输入地址", "warning");
				} else if ("".equals(HouseIssueActivity_ms.getText().toString())) {
					ShowToast("请输入描述情况", "warning");
				} else if ("".equals(HouseIssueActivity_lxr.getText()
						.toString())) {
					ShowToast("请输入联系人", "warning");
				} else if ("".equals(HouseIssueActivity_lxdh.getText()
						.toString())) {
					ShowToast("请输入联系电话", "warning");
				} else {
					addHouseInfo();
				}
			}
		});
		// Pre-fills contact name and phone from cached values; in edit mode the server values
		// loaded later overwrite them.
		HouseIssueActivity_lxr.setText(SharedPreferencesCache.cacheGet(
				"relationuser", "", this));
		HouseIssueActivity_lxdh.setText(SharedPreferencesCache.cacheGet(
				"phone", "", this));

		// 添加照片
		HouseIssueActivity_tjzp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				upHeardImg();
			}
		});
		// A missing, empty or literal "null" id means a new listing and becomes "0"; any other
		// value switches to edit mode and starts the async load.
		if (id == null || "".equals(id) || "null".equals(id)) {
			id = "0";
		} else {
			dsb_title1_bt.setText("修改");
			GetHousesClassificationInfo(id);
		}
	}

	/**
	 * Returns the handler built in onCreate, or null if called before onCreate.
	 */
	public Handler getHandler() {
		return handler;
	}

	/**
	 * 得到房屋信息
	 */
	public void GetHousesClassificationInfo(final String ids) {
		// 进度条
		final ProgressDialog pd = new ProgressDialog(this);
		// Tapping outside the dialog does not close it; a back-key cancel closes it without
		// stopping the request.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		// 访问网络
		AjaxParams params = new AjaxParams();
		params.put("id", ids + "");
		params.put(
				"userid",
				SharedPreferencesCache.cacheGet("id", "", HouseLeaseIssueActivity.this)
						+ "");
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
						// The response is parsed before the dialog is dismissed, so the form is
						// filled while the spinner is still showing.
						GetHousesClassificationInfoSuccess(t);
						pd.dismiss();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ShowToast("网络连接不稳定", "error");
						pd.dismiss();
					}
				});
	}

	/**
	 * Fills the form only when status is "1", and uses just the first element of "datas". Any JSON
	 * error, such as a missing key or an empty array, is caught and printed, leaving the fields
	 * filled so far as they are.
	 */
	public void GetHousesClassificationInfoSuccess(Object datas) {
		if (datas != null) {
			JSONObject jsonData;
			try {
				jsonData = new JSONObject(datas.toString());
				// 获取访问状态、成功或者失败
				String status = jsonData.getString("status");
				if ("1".equals(status)) {
					JSONArray jsonArray = jsonData.getJSONArray("datas");
					JSONObject jsonItem = jsonArray.getJSONObject(0);
					// Area seq, id and coordinates go into fields so that resubmitting without
					// touching the pickers sends the same values.
					seq = jsonItem.getString("areaseq");// 序列
					RecruitmentIssueActivity_xzqy.setText(jsonItem.getString("areaname") + "");// 地区名称
					dqid = jsonItem.getString("areaid");// 地区id
					longitude=jsonItem.getString("lon");
					latitude=jsonItem.getString("lat");
					String id = jsonItem.getString("id");// 房屋ID
					String title = jsonItem.getString("title");// 标题
					String price = jsonItem.getString("price");// 价格
					String contact = jsonItem.getString("contact");// 联系人
					String mobile = jsonItem.getString("mobile");// 手机号
					String phone = jsonItem.getString("phone");// 固定电话
					String areaname = jsonItem.getString("areaname");// 地区名称
					if (phone != null && phone.equals("null")) {
						phone = "";
					}
					String address = jsonItem.getString("address");// 地址
					String details = jsonItem.getString("details");// 简介

					// The server may send the literal text "null"; each such optional value is
					// replaced with "" so it does not appear in the form, except area, which
					// defaults to "0".
					if (details == null || details.equals("null")) {
						details = "";
					}
					if (address == null || address.equals("null")) {
						address = "";
					}
					String createtime = jsonItem.getString("createtime");// 创建时间

					String createTime = StrUtilDate
							.timestampToDateString2(createtime);

					String furniture = jsonItem.getString("furniture");// 家具配备
					if (furniture == null || furniture.equals("null")) {
						furniture = "";
					}
					String area = jsonItem.getString("area");// 面积
					if (area == null || area.equals("null")) {
						area = "0";
					}

					String path = jsonData.getString("path");

					String placefloor = jsonItem.getString("placefloor");// 所在楼层
					String floor = jsonItem.getString("floor");// 总楼层
					String housetype = jsonItem.getString("housetype");// 户型
					if (housetype == null || housetype.equals("null")) {
						housetype = "";
					}
					String housingrestriction = jsonItem
							.getString("housingrestriction");// 房屋限制
					if (housingrestriction == null
							|| housingrestriction.equals("null")) {
						housingrestriction = "";
					}
					String decoration = jsonItem.getString("decoration");// 房屋装修情况
					if (decoration == null || decoration.equals("null")) {
						decoration = "";
					}
					String bedroom = jsonItem.getString("bedroom");// 卧室
					if (bedroom == null || bedroom.equals("null")) {
						bedroom = "";
					}
					String bedroomCode1 = jsonItem.getString("bedroomCode1");// 卧室
																					// 编码
					String housetypeCode1 = jsonItem.getString("housetypeCode1");// 厅室
																					// 编码
					String decoration1 = jsonItem.getString("decoration1");// 装修
																					// 编码
					String housingrestriction1 = jsonItem
							.getString("housingrestriction1");// 限制 编码

					// The numeric codes are kept apart from the display names below, because
					// addHouseInfo sends the codes while the views show the names.
					bedroomCode = bedroomCode1;
					housetypeCode = housetypeCode1;
					decorationCode = decoration1;
					housingrestrictionCode = housingrestriction1;

					jjpz = furniture;
					HouseIssueActivity_bt.setText(title);
					HouseIssueActivity_je.setText(price);
					HouseIssueActivity_lc1.setText(floor);
					HouseIssueActivity_lc2.setText(placefloor);
					HouseIssueActivity_mj.setText(area);
					HouseIssueActivity_ts.setText(housetype);
					HouseIssueActivity_ws.setText(bedroom);
					HouseIssueActivity_xz.setText(housingrestriction);
					HouseIssueActivity_zx.setText(decoration);
					HouseIssueActivity_dz.setText(address);
					HouseIssueActivity_lxr.setText(contact);
					HouseIssueActivity_lxdh.setText(mobile);
					HouseIssueActivity_ms.setText(details);
					
					// Turns the ten-flag string into readable labels in a fixed order: broadband,
					// TV, sofa, washing machine, bed, fridge, air conditioning, heating, wardrobe,
					// water heater. For example, "1,0,1,0,0,0,0,0,0,1" gives "宽带,沙发,热水器" once the
					// trailing comma is cut. A string that does not split into exactly ten parts
					// leaves the label empty.
					if (!"".equals(jjpz)) {
						String[] str = jjpz.split(",");
						String nr = "";
						if (str.length == 10) {
							if ("1".equals(str[0])) {
								nr += "宽带,";
							}
							if ("1".equals(str[1])) {
								nr += "电视,";
							}
							if ("1".equals(str[2])) {
								nr += "沙发,";
							}
							if ("1".equals(str[3])) {
								nr += "洗衣机,";
							}
							if ("1".equals(str[4])) {
								nr += "床,";
							}
							if ("1".equals(str[5])) {
								nr += "冰箱,";
							}
							if ("1".equals(str[6])) {
								nr += "空调,";
							}
							if ("1".equals(str[7])) {
								nr += "暖气,";
							}
							if ("1".equals(str[8])) {
								nr += "衣柜,";
							}
							if ("1".equals(str[9])) {
								nr += "热水器,";
							}
						}
						// 截掉最后一个“，”
						if (!nr.equals("")) {
							nr = nr.substring(0, nr.length() - 1);
						}
						
						HouseIssueActivity_jj.setText(nr);
						
					}
					// Each "tpj" entry has an img_url; these remote URLs enter photos, so
					// addHouseInfo later sends them in updateurl instead of uploading them as
					// files.
					JSONArray tpjArray = jsonItem.getJSONArray("tpj");
					final JSONArray tpjArray2 = tpjArray;
					// 绑定图片数据，开子线程
					new Thread(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; i < tpjArray2.length(); i++) {
								try {
									final String path = tpjArray2
											.getJSONObject(i).getString(
													"img_url");
									photos.add(path);
									
									final View viewy = android.view.View
											.inflate(
													HouseLeaseIssueActivity.this,
													R.layout.dsb_image_view2,
													null);
									ImageView imageview = (ImageView) viewy
											.findViewById(R.id.image);
									imageview
											.setOnClickListener(new OnClickListener() {
												// Opens the full-screen viewer with a snapshot of
												// every current photo, not just this one.
												@Override
												public void onClick(View v) {
													// 传值
													Bundle pBundle = new Bundle();
													ArrayList<String> paths = new ArrayList<String>();
													ArrayList<String> pathdetail = new ArrayList<String>();
													for (int x = 0; x < photos
															.size(); x++) {
														paths.add(photos
																.get(x));
														pathdetail.add("图片");
													}
													pBundle.putStringArrayList(
															"pathdetail",
															paths);
													pBundle.putStringArrayList(
															"paths", paths);
													openActivity(
															ViewPagerActivity.class,
															pBundle);
												}
											});

									// 删除
									ImageView img_delete = (ImageView) viewy
											.findViewById(R.id.img_delete);
									img_delete
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													// The captured path lets the delete dialog remove
													// this exact entry from photos together with its
													// view.
													showDialogDeletePhoto(
															"是否删除图片", path,
															"1", viewy);
												}
											});

									// Loads the remote image asynchronously, showing the
									// configured placeholder until it arrives.
									fb.display(imageview, path);
									Message message = Message.obtain();
									message.obj = viewy;
									handler.sendMessage(message);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}
					}).start();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the request from the form fields and the picker codes and attaches photos. It shows a
	 * spinning dialog while the post runs, and addHouseInfoSuccess handles the reply. If building
	 * the params throws, it toasts and returns without sending anything.
	 */
	public void addHouseInfo() {
		AjaxParams params = new AjaxParams();
		try {
			params.put("code", code);// 管理大类信息code
			// With title1 null the name alone is sent; otherwise "title1/name", the same text
			// shown in the title bar.
			params.put("codename", title1 == null ? name : title1 + "/" + name);// 管理大类信息名称
			params.put(
					"ids",
					id + "");// 房屋信息id
			// "id" here is the logged-in user's cached id, while "ids" above carries the listing
			// id, which is "0" for a new listing.
			params.put(
					"id",
					SharedPreferencesCache.cacheGet("id", "",
							HouseLeaseIssueActivity.this)
							+ "");
			params.put(
					"username",
					SharedPreferencesCache.cacheGet("account", "",
							HouseLeaseIssueActivity.this)
							+ "");
			params.put("title", HouseIssueActivity_bt.getText().toString());
			params.put("price", HouseIssueActivity_je.getText().toString());
			params.put("bedroom", bedroomCode);// 卧室ID
			params.put("housetypeCode", housetypeCode);// 户型
			params.put("area", HouseIssueActivity_mj.getText().toString());
			params.put("decoration", decorationCode);// 装修
			params.put("housingrestriction", housingrestrictionCode);// 房屋限制
																		// 编码
			params.put("address", HouseIssueActivity_dz.getText().toString());
			params.put("details", HouseIssueActivity_ms.getText().toString());
			params.put("Lat", latitude + "");
			params.put("Lon", longitude + "");
			params.put("jjpz", jjpz + "");
			params.put("floor", HouseIssueActivity_lc1.getText().toString()
					+ "");
			params.put("Placefloor", HouseIssueActivity_lc2.getText().toString() + "");
			params.put("relationuser", HouseIssueActivity_lxr.getText().toString());
			params.put("phone", HouseIssueActivity_lxdh.getText().toString());
			params.put("dqid", dqid + "");
			params.put("seq", seq + "");
			params.put("dqmc", RecruitmentIssueActivity_xzqy.getText() + "");

			// 图片URL
			// 循环传输图片
			int i = 1;
			JSONArray aa = new JSONArray();
			for (String photopath : photos) {
				// 判断http是否存在
				if (photopath.contains("http")) {
					aa.put(photopath);
				} else {
					params.put("file" + (i++), new File(photopath));
				}
			}
			params.put("updateurl", aa.toString());
		} catch (Exception e1) {
			showShortToast("提交的数据不正确，请检查！");
			return;
		}

		// 加载弹出框
		LayoutInflater layoutInflater = (LayoutInflater) HouseLeaseIssueActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.dsb_custom_dialog, null);
		ImageView ImageView_1 = (ImageView) layout
				.findViewById(R.id.dsb_custom_dialog_IV);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				HouseLeaseIssueActivity.this);

		// 旋转动画
		Animation animation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setFillAfter(true);
		animation.setDuration(500);
		animation.setRepeatCount(Animation.INFINITE);
		ImageView_1.startAnimation(animation);
		builder.setView(layout);
		alertDialog = builder.create();

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addHouseInfo", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						// The dialog appears when the request starts; both the success and failure
						// callbacks dismiss it.
						alertDialog.show();
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						addHouseInfoSuccess(t);
						alertDialog.dismiss();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ShowToast("网络连接出错", "error");
						alertDialog.dismiss();
					}
				});

	}

	/**
	 * On status "1" it returns result code 19 to the caller and closes the screen. Any other
	 * status, or a reply that is not valid JSON, shows a failure toast and keeps the form open. A
	 * null reply does nothing.
	 */
	public void addHouseInfoSuccess(Object datas) {
		if (datas != null) {
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if (status != null && status.equals("1")) {
					ShowToast("发布成功!", "success");
					setResult(19, null);
					finish();
				} else {
					ShowToast("发布失败!", "error");
				}
			} catch (Exception e) {
				ShowToast("发布失败!", "error");
			}
		}
	}

	/** 上传图片 **/
	public void upHeardImg() {
		// The camera result comes back with request code 3 and the gallery result with request
		// code 4, both handled in onActivityResult.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择上传照片的方式");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 记录用户选择的值
				switch (which) {
				case 0:
					// The camera option runs only when external storage is mounted; otherwise it
					// asks for an SD card.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// 拍照
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, 3);
					} else {
						ShowToast("请插入SD卡", "error");
					}
					break;
				case 1:
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/jpeg"); // 设置获取图片类型
					startActivityForResult(intent, 4);
					break;
				default:
					break;
				}
			}
		}).show();
	}

	/**
	 * Result codes 61 and 69–74 come from the picker screens and 90 from the map screen; they are
	 * tested on their own, apart from the request-code branches (3, 4, 6) that handle photos.
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each picker branch reads "name" for display and "code" for submission, so the picker
		// must return both extras.
		if (69 == resultCode) {
			HouseIssueActivity_ts.setText(data.getStringExtra("name"));
			housetypeCode = data.getStringExtra("code");
		}
		if (70 == resultCode) {
			HouseIssueActivity_ws.setText(data.getStringExtra("name"));
			bedroomCode = data.getStringExtra("code");
		}
		if (71 == resultCode) {
			HouseIssueActivity_xz.setText(data.getStringExtra("name"));
			housingrestrictionCode = data.getStringExtra("code");
		}
		if (72 == resultCode) {
			HouseIssueActivity_zx.setText(data.getStringExtra("name"));
			decorationCode = data.getStringExtra("code");
		}
		if (73 == resultCode) {
			HouseIssueActivity_ms.setText(data.getStringExtra("text"));
		}
		// Decodes the returned flags with the same ten-slot mapping as the edit-mode load.
		if (74 == resultCode) {
			jjpz = data.getStringExtra("jjpz");
			String[] str = jjpz.split(",");
			String nr = "";
			if (str.length == 10) {
				if ("1".equals(str[0])) {
					nr += "宽带,";
				}
				if ("1".equals(str[1])) {
					nr += "电视,";
				}
				if ("1".equals(str[2])) {
					nr += "沙发,";
				}
				if ("1".equals(str[3])) {
					nr += "洗衣机,";
				}
				if ("1".equals(str[4])) {
					nr += "床,";
				}
				if ("1".equals(str[5])) {
					nr += "冰箱,";
				}
				if ("1".equals(str[6])) {
					nr += "空调,";
				}
				if ("1".equals(str[7])) {
					nr += "暖气,";
				}
				if ("1".equals(str[8])) {
					nr += "衣柜,";
				}
				if ("1".equals(str[9])) {
					nr += "热水器,";
				}
			}
			// 截掉最后一个“，”
			if (!nr.equals("")) {
				nr = nr.substring(0, nr.length() - 1);
			}
			HouseIssueActivity_jj.setText(nr);
		}
		if (61 == resultCode) {
			RecruitmentIssueActivity_xzqy.setText(data
					.getStringExtra("dzmc"));
			seq = data.getStringExtra("seq");
			dqid = data.getStringExtra("id");
		}
		// Appending "" turns a missing coordinate into the text "null". A literal "null" address
		// clears the field, and any exception, such as a missing address extra, is swallowed.
		if (90 == resultCode) {
			try {
				latitude = data.getStringExtra("latitude") + "";
				longitude = data.getStringExtra("longitude") + "";
				if (data.getStringExtra("address").equals("null")) {
					HouseIssueActivity_dz.setText("");
				} else {
					HouseIssueActivity_dz.setText(data
							.getStringExtra("address") + "");
				}
			} catch (Exception e) {
			}
		}
		// Resolves the gallery URI to a file path through the MediaStore DATA column, since
		// addHouseInfo uploads a File built from that path.
		if (4 == requestCode) {
			if (data != null) {
				Uri uri = data.getData();
				try {
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null) {
						ContentResolver cr = this.getContentResolver();
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						final String path = cursor.getString(colunm_index);

						// 判断是否是图片“.png”“.jpg”
						if (path.endsWith("jpg") || path.endsWith("png")) {
							photos.add(path);
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = false;
							// 设置图片压缩
							options.inSampleSize = 10;
							Bitmap bitmap = BitmapFactory.decodeStream(
									cr.openInputStream(uri), null, options);
							final View viewy = android.view.View.inflate(this,
									R.layout.dsb_image_view2, null);

							ImageView imageview = (ImageView) viewy
									.findViewById(R.id.image);
							imageview.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 传值
									Bundle pBundle = new Bundle();
									ArrayList<String> paths = new ArrayList<String>();
									ArrayList<String> pathdetail = new ArrayList<String>();
									for (int x = 0; x < photos.size(); x++) {
										paths.add(photos.get(x));
										pathdetail.add("图片");
									}
									pBundle.putStringArrayList("pathdetail",
											paths);
									pBundle.putStringArrayList("paths", paths);
									openActivity(ViewPagerActivity.class,
											pBundle);
								}
							});

							// 删除
							ImageView img_delete = (ImageView) viewy
									.findViewById(R.id.img_delete);
							img_delete.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									showDialogDeletePhoto("是否删除图片", path, "1",
											viewy);
								}
							});

							RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(
									300,
									android.view.ViewGroup.LayoutParams.FILL_PARENT);
							imageview.setImageBitmap(bitmap);
							HouseIssueActivity_tjzplb.addView(viewy, btParams);
						}
					}
				} catch (Exception e) {
					ShowToast("图片读取失败，请重新选择", "error");
				}
			}
		} else if (3 == requestCode) {
			try {
				// The camera returns a small bitmap in the "data" extra, which is used for the
				// thumbnail.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				Uri uri = data.getData();
				// 检索图片地址信息
				if (null != data.getData()) {
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null) {
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						final String path = cursor.getString(colunm_index);
						if (path != null) {
							photos.add(path);
							final View viewy = android.view.View.inflate(this,
									R.layout.dsb_image_view2, null);

							ImageView imageview = (ImageView) viewy
									.findViewById(R.id.image);
							imageview.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 传值
									Bundle pBundle = new Bundle();
									ArrayList<String> paths = new ArrayList<String>();
									ArrayList<String> pathdetail = new ArrayList<String>();
									for (int x = 0; x < photos.size(); x++) {
										paths.add(photos.get(x));
										pathdetail.add("图片");
									}
									pBundle.putStringArrayList("pathdetail",
											paths);
									pBundle.putStringArrayList("paths", paths);
									openActivity(ViewPagerActivity.class,
											pBundle);
								}
							});

							// 删除
							ImageView img_delete = (ImageView) viewy
									.findViewById(R.id.img_delete);
							img_delete.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									showDialogDeletePhoto("是否删除图片", path, "1",
											viewy);
								}
							});

							RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(
									300,
									android.view.ViewGroup.LayoutParams.FILL_PARENT);
							imageview.setImageBitmap(photo);
							HouseIssueActivity_tjzplb.addView(viewy, btParams);

						}

					}
					// 没有返回图片地址时，先保存到媒体库
				} else {
					// insertImage saves the bitmap to the media store and returns the new entry's
					// URI, which is then queried for a file path that can be uploaded.
					Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), photo, null, null));
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri2, pojo, null, null, null);
					int colunm_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					final String path = cursor.getString(colunm_index);

					photos.add(path);
					final View viewy = android.view.View.inflate(this,
							R.layout.dsb_image_view2, null);

					ImageView imageview = (ImageView) viewy
							.findViewById(R.id.image);
					imageview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 传值
							Bundle pBundle = new Bundle();
							ArrayList<String> paths = new ArrayList<String>();
							ArrayList<String> pathdetail = new ArrayList<String>();
							for (int x = 0; x < photos.size(); x++) {
								paths.add(photos.get(x));
								pathdetail.add("图片");
							}
							pBundle.putStringArrayList("pathdetail", paths);
							pBundle.putStringArrayList("paths", paths);
							openActivity(ViewPagerActivity.class, pBundle);
						}
					});

					// 删除
					ImageView img_delete = (ImageView) viewy
							.findViewById(R.id.img_delete);
					img_delete.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showDialogDeletePhoto("是否删除图片", path, "1", viewy);
						}
					});

					RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(
							300,
							android.view.ViewGroup.LayoutParams.FILL_PARENT);
					imageview.setImageBitmap(photo);
					HouseIssueActivity_tjzplb.addView(viewy, btParams);
				}
			} catch (Exception e) {

			}
		} else if (6 == requestCode) {
			try {
				// 获取相机照片
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 判断是否删除
	public void showDialogDeletePhoto(String info, final String path,
			String type, final View viewy) {
		// Removes the path from photos and the view from the strip only when the user confirms.
		// Because remove takes the first equal string, duplicate paths lose one entry per
		// deletion.
		new AlertDialog.Builder(this).setTitle("提示").setMessage(info)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 删除
						photos.remove(path);
						HouseIssueActivity_tjzplb.removeView(viewy);
						dialog.dismiss();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 不删除
						dialog.dismiss();
					}
				}).setCancelable(false).show();

	}

}
