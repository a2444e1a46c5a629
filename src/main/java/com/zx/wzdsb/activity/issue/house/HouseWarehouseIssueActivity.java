/*
 * A form for publishing or editing a house or warehouse listing. It starts blank, or is prefilled
 * from the server when the intent carries a listing id, and it posts the result to the server.
 * Picker screens are launched with startActivityForResult, and their answers come back through
 * onActivityResult: area, decoration, description and map results are matched by result code (61,
 * 72, 73, 90), while camera and gallery photos are matched by request code (3, 4). Photos build up
 * in the static photos list, and each is paired with a thumbnail view in the horizontal strip;
 * deleting one removes both. On submit, addHouseInfo checks that no field is empty, sends the
 * fields and photos, and on a server status of "1" sets result 0x13 and finishes.
 */
package com.zx.wzdsb.activity.issue.house;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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
import android.view.ViewGroup.LayoutParams;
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

/**
 * The annotated fields are bound to the layout ids named in their ViewInject annotations; onCreate
 * uses them only after setContentView.
 */
public class HouseWarehouseIssueActivity extends FinalBaseActivity{
	@ViewInject(id = R.id.dsb_title1_gn)RelativeLayout dsb_title1_gn;//查询
	@ViewInject(id = R.id.dsb_title1_bt)TextView dsb_title1_bt;//标题
	@ViewInject(id = R.id.dsb_HouseIssueActivity_bt)EditText HouseIssueActivity_bt;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_je)EditText HouseIssueActivity_je;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lc1)EditText HouseIssueActivity_lc1;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lc2)EditText HouseIssueActivity_lc2;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_mj)EditText HouseIssueActivity_mj;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_zx)TextView HouseIssueActivity_zx;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzqy)TextView RecruitmentIssueActivity_xzqy;//地区
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_vvv4)ImageView RecruitmentIssueActivity_vvv4;//地区
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr6)ImageView HouseIssueActivity_rrr6; //装修
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr9)ImageView HouseIssueActivity_rrr9;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr8)ImageView HouseIssueActivity_rrr8;//获取定位
	@ViewInject(id = R.id.dsb_HouseIssueActivity_dz)EditText HouseIssueActivity_dz;//地址
	@ViewInject(id = R.id.dsb_HouseIssueActivity_ms)TextView HouseIssueActivity_ms;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxr)EditText HouseIssueActivity_lxr;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxdh)EditText HouseIssueActivity_lxdh;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_fb)Button HouseIssueActivity_fb;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzp)ImageView HouseIssueActivity_tjzp;//添加图片
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzplb)LinearLayout HouseIssueActivity_tjzplb;//添加图片列表

	/**
	 * code, name and title1 come from the intent extras and are sent back unchanged as the
	 * listing's category; decorationCode holds the picker's code for the chosen decoration, which
	 * is sent in place of the text shown in HouseIssueActivity_zx.
	 */
	String code = "";
	String name = "";
	String title1 = "";
	String decorationCode = "";
	/**
	 * Holds remote URLs, which contain "http", loaded from the server, and local file paths from
	 * the camera or gallery; addHouseInfo tells the two apart by that substring.
	 */
	private static List<String> photos = new ArrayList<String>();
	public FinalBitmap fb; // 加载图片类
	/**
	 * Index 0 maps to the camera branch and index 1 to the gallery branch in upHeardImg.
	 */
	private static final String[] items = new String[] { "拍照", "从本地相册选择" };
	/**
	 * Receives thumbnail views built on the worker thread in GetHousesClassificationInfoSuccess
	 * and adds them to the photo strip.
	 */
	private Handler handler;
	/**
	 * Stays "0" for a new listing (set at the end of onCreate); otherwise it is the listing being
	 * edited and is sent as "ids".
	 */
	String id = "";//房屋信息id
	AlertDialog alertDialog;
	/**
	 * Null until the map picker returns or server data is loaded; addHouseInfo concatenates them
	 * with "", so an unset value is sent as the text "null".
	 */
	String latitude;String longitude;//地图
	/**
	 * Area id and sequence, filled either by the area picker (result 61) or by the loaded listing,
	 * so an edit that keeps the area resubmits the same values.
	 */
	String dqid="0";String seq="";
	/**
	 * Reads the extras before anything else, so the launching intent must carry them. It wires
	 * every picker, validates on submit, and loads the listing when an id is present.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_housewarehouseissueactivity);
		Bundle bundle = getIntent().getExtras();
		code = bundle.getString("code");
		id = bundle.getString("id");
		name = bundle.getString("name");
		title1 = bundle.getString("title1");
		dsb_title1_gn.setVisibility(LinearLayout.GONE);
		dsb_title1_bt.setText(title1+"/"+name);
		// Reset here because the list is static; without this, photos from an earlier instance
		// would be shown and uploaded again.
		photos = new ArrayList<String>();
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.detail_defalut);// 设置默认图片
		fb.configLoadfailImage(R.drawable.detail_defalut);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				View viewy = (View) msg.obj;
				// Each thumbnail gets a fixed width of 300 px and fills the strip's height; the
				// same params are used for gallery and camera thumbnails.
				RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300, LayoutParams.FILL_PARENT);
				HouseIssueActivity_tjzplb.addView(viewy, btParams);
			}
		};
		// The area text and its icon below open the same picker; the result is read in
		// onActivityResult when resultCode is 61 (keys dzmc, seq, id).
		RecruitmentIssueActivity_xzqy.setOnClickListener(new OnClickListener() {
			// 选择地区
			public void onClick(View view) {
				Intent it = new Intent(HouseWarehouseIssueActivity.this,
						SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz", "61");
				it.putExtras(bundle);
				startActivityForResult(it, 61);

			}
		});
		RecruitmentIssueActivity_vvv4.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent it = new Intent(HouseWarehouseIssueActivity.this,
						SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz", "61");
				it.putExtras(bundle);
				startActivityForResult(it, 61);

			}
		});
		HouseIssueActivity_rrr8.setOnClickListener(new OnClickListener() {
			// 地图定位
			public void onClick(View view) {
				Intent it = new Intent(HouseWarehouseIssueActivity.this,
						BaiduMapGetXYZActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地址");
				// The current coordinates and typed address are passed so the map can start from
				// them; before any selection, latitude and longitude are null.
				bundle.putString("latitude", latitude);
				bundle.putString("longitude", longitude);
				bundle.putString("address", HouseIssueActivity_dz.getText()+"");
				it.putExtras(bundle);
				// Started with request code 0, but the answer is handled by result code 90, which
				// reads latitude, longitude and address.
				startActivityForResult(it, 0);
			}
		});
		HouseIssueActivity_zx.setOnClickListener(new OnClickListener() {
			// 装修
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseWarehouseIssueActivity.this,
						SelectParameterActivity.class);
				// The code "decoration" asks the parameter picker for decoration options; the
				// answer under result code 72 supplies the shown name and the stored code.
				bundle.putString("code", "decoration");
				bundle.putString("title", "装修");
				bundle.putString("fhz", "72");
				it.putExtras(bundle);
				startActivityForResult(it, 72);
				HouseWarehouseIssueActivity.this.overridePendingTransition(R.anim.dsb_right,
						R.anim.dsb_left);
			}
		});
		HouseIssueActivity_rrr6.setOnClickListener(new OnClickListener() {
			// 装修
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseWarehouseIssueActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "decoration");
				bundle.putString("title", "装修");
				bundle.putString("fhz", "72");
				it.putExtras(bundle);
				startActivityForResult(it, 72);
				HouseWarehouseIssueActivity.this.overridePendingTransition(R.anim.dsb_right,
						R.anim.dsb_left);

			}
		});
		HouseIssueActivity_ms.setOnClickListener(new OnClickListener() {
			// 描述
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseWarehouseIssueActivity.this,
						InputActivity.class);
				// The existing description is passed in so the input screen edits it rather than
				// starting empty; the new text comes back under result code 73.
				bundle.putString("text", HouseIssueActivity_ms.getText()
						.toString());
				bundle.putString("fhz", "73");
				bundle.putString("name", "房屋描述");
				it.putExtras(bundle);
				startActivityForResult(it, 73);
				HouseWarehouseIssueActivity.this.overridePendingTransition(R.anim.dsb_right,
						R.anim.dsb_left);

			}
		});
		HouseIssueActivity_rrr9.setOnClickListener(new OnClickListener() {
			// 描述
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseWarehouseIssueActivity.this,
						InputActivity.class);
				bundle.putString("text", HouseIssueActivity_ms.getText()
						.toString());
				bundle.putString("fhz", "73");
				bundle.putString("name", "房屋描述");
				it.putExtras(bundle);
				startActivityForResult(it, 73);
				HouseWarehouseIssueActivity.this.overridePendingTransition(R.anim.dsb_right,
						R.anim.dsb_left);

			}
		});
		HouseIssueActivity_fb.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// The first empty field in this order wins, and only one warning is shown per
				// click. Only emptiness is checked, not format, and photos are optional.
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
				} else if ("".equals(HouseIssueActivity_mj.getText()
						.toString())) {
					ShowToast("请输入面积", "warning");
				} else if ("".equals(HouseIssueActivity_zx.getText()
						.toString())) {
					ShowToast("请选择装修情况", "warning");
				} else if ("".equals(RecruitmentIssueActivity_xzqy.getText()
						.toString())) {
					ShowToast("请选择地区", "warning");
				} else if ("".equals(HouseIssueActivity_dz.getText()
						.toString())) {
					ShowToast("请输入地址", "warning");
				} else if ("".equals(HouseIssueActivity_ms.getText()
						.toString())) {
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
		// The contact name and phone start from the cached profile; when editing,
		// GetHousesClassificationInfoSuccess overwrites them with the listing's own values.
		HouseIssueActivity_lxr.setText(SharedPreferencesCache.cacheGet("relationuser", "", this));
		HouseIssueActivity_lxdh.setText(SharedPreferencesCache.cacheGet("phone", "", this));
		HouseIssueActivity_tjzp.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				upHeardImg();
			}
		});
		// An id counts as an edit only when it is non-null, non-empty and not the literal text
		// "null"; anything else becomes "0", meaning a new listing.
		if(id!=null&&!"".equals(id)&&!"null".equals(id)){
			dsb_title1_bt.setText("修改");
			GetHousesClassificationInfo(id);
		}else{
			id ="0";
		}
	}
	public Handler getHandler() {
		return handler;
	}
	/**
	 *  获取信息
	 * @param ids 房屋信息id
	 */
	public void GetHousesClassificationInfo(String ids){
		// The progress dialog's cancel listener does nothing; both the success and failure
		// callbacks dismiss the dialog.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		AjaxParams params = new AjaxParams();
		params.put("id", ids+"");
		// The user id comes from the cached "id" key, while the listing id goes as "id" here but
		// as "ids" in addHouseInfo.
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", this)+"");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/GetHousesClassificationInfo", params, new AjaxCallBack<Object>() {
			public void onStart() {
				super.onStart();
			}
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The response is parsed and the form filled before the dialog is dismissed;
				// parsing errors are caught inside the handler and never reach this callback.
				GetHousesClassificationInfoSuccess(t);
				pd.dismiss();
			}
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定", "error");
				pd.dismiss();
			}
		});
	}
	/**
	 * 获取信息成功
	 */
	public void GetHousesClassificationInfoSuccess(final Object datas){
		// Expects {"status", "path", "datas":[{...}]} and acts only when status is "1". Only the
		// first element of datas is used, and a missing key throws JSONException, which skips the
		// rest of the filling.
		if (datas!=null) {
			try {
				final JSONObject jsonData = new JSONObject(datas.toString());
				final String status = jsonData.getString("status");
				if("1".equals(status)){
					final JSONArray jsonData2 = jsonData.getJSONArray("datas");
					String path  = jsonData.getString("path");
					JSONObject jsonData3 = jsonData2.getJSONObject(0);
					// Area and coordinates are stored in the fields, not just shown, so a resubmit
					// without re-picking keeps them.
					seq = jsonData3.getString("areaseq");
					RecruitmentIssueActivity_xzqy.setText(jsonData3.getString("areaname")+"");
					dqid = jsonData3.getString("areaid");
					longitude = jsonData3.getString("lon");
					latitude = jsonData3.getString("lat");
					String id = jsonData3.getString("id");
					String title = jsonData3.getString("title");
					String price = jsonData3.getString("price");
					String contact = jsonData3.getString("contact");
					String mobile = jsonData3.getString("mobile");
					String phone = jsonData3.getString("phone");
					// For a JSON null, org.json getString yields the text "null", which is turned
					// into an empty string here; for example, "details": null leaves the
					// description blank.
					if(phone!=null&&phone.equals("null")){
						phone="";
					}
					String address = jsonData3.getString("address");
					String describe = jsonData3.getString("details");
					if(describe==null||describe.equals("null")){
						describe="";
					}
					if(address==null||address.equals("null")){
						address="";
					}
					String createtime = jsonData3.getString("createtime");
					createtime = StrUtilDate.timestampToDateString2(createtime);
					String tpj = jsonData3.getString("tpj");
					String area = jsonData3.getString("area");
					// A null area becomes "0" so the required area field is not left empty.
					if(area==null||area.equals("null")){
						area="0";
					}
					String imgurl = jsonData.getString("path");
					String placefloor = jsonData3.getString("placefloor");
					String floor = jsonData3.getString("floor");
					String housetype = jsonData3.getString("housetype");
					if(housetype!=null&&housetype.equals("null")){
						housetype="";
					}
					String housingrestriction = jsonData3.getString("housingrestriction");
					if(housingrestriction!=null&&housingrestriction.equals("null")){
						housingrestriction="";
					}
					String decoration = jsonData3.getString("decoration");
					if(decoration==null||decoration.equals("null")){
						decoration="";
					}
					String decoration1 = jsonData3.getString("decoration1");
					// The decoration code is taken from decoration1 while the text field shows
					// decoration, so resubmitting sends a code, as the picker would.
					decorationCode = decoration1;
					HouseIssueActivity_bt.setText(title);
					HouseIssueActivity_je.setText(price);
					HouseIssueActivity_lc1.setText(floor);
					HouseIssueActivity_lc2.setText(placefloor);
					HouseIssueActivity_mj.setText(area);
					HouseIssueActivity_zx.setText(decoration);
					HouseIssueActivity_dz.setText(address);
					HouseIssueActivity_lxr.setText(contact);
					// The phone field is filled from mobile, not from phone.
					HouseIssueActivity_lxdh.setText(mobile);
					HouseIssueActivity_ms.setText(describe);
					/*****图片*******/
					final JSONArray tpj2 =  jsonData3.getJSONArray("tpj");
					// Each tpj element's img_url is added to photos, and a thumbnail view is
					// inflated and wired here; the view is then passed to the handler, which adds
					// it to the strip.
					new Thread(new Runnable() {
						public void run() {
							for (int i = 0; i < tpj2.length(); i++) {
								try {
									JSONObject jsonData3 = tpj2.getJSONObject(i);
									final String path = jsonData3.getString("img_url");
									// These server URLs contain "http", so addHouseInfo sends them
									// back inside updateurl instead of uploading them as files.
									photos.add(path);
									final View viewy = View.inflate(HouseWarehouseIssueActivity.this, R.layout.dsb_image_view2, null);
									ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
									imageview.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {
											Bundle pBundle = new Bundle();
											ArrayList<String> paths = new ArrayList<String>();
											ArrayList<String> pathdetail= new ArrayList<String>();
											// Copies photos at click time, so the viewer shows
											// every current photo in list order, including ones
											// added or removed after this thumbnail was built.
											for (int x = 0; x < photos.size(); x++) {
												paths.add(photos.get(x));
												pathdetail.add("图片");
											}
											pBundle.putStringArrayList("pathdetail", paths);
											pBundle.putStringArrayList("paths", paths);
											openActivity(ViewPagerActivity.class , pBundle);
										}
									});
									ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
									img_delete.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {
											showDialogDeletePhoto("是否删除图片", path, "1", viewy);
										}
									});

									// FinalBitmap loads the URL asynchronously and shows
									// detail_defalut while loading or on failure.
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
	 *  提交数据
	 */
	public void addHouseInfo(){
		AjaxParams params = new AjaxParams();
		try {
			params.put("code", code);
			// When title1 is null only name is sent; otherwise "title1/name", for example A and B
			// give "A/B".
			params.put("codename", title1==null ? name : title1+"/"+name);
			// ids carries the listing id ("0" for a new one); id carries the logged-in user's
			// cached id.
			params.put("ids", id+"");
			params.put("id", SharedPreferencesCache.cacheGet("id", "", this)+"");
			params.put("username", SharedPreferencesCache.cacheGet("account", "", this)+"");
			params.put("title", HouseIssueActivity_bt.getText().toString());
			params.put("price", HouseIssueActivity_je.getText().toString());
			params.put("area", HouseIssueActivity_mj.getText().toString());
			params.put("decoration", decorationCode);
			params.put("address", HouseIssueActivity_dz.getText().toString());
			params.put("details", HouseIssueActivity_ms.getText().toString());
			params.put("Lat", latitude+"");
			params.put("Lon", longitude+"");
			params.put("floor", HouseIssueActivity_lc1.getText().toString()+"");
			params.put("Placefloor", HouseIssueActivity_lc2.getText().toString()+"");
			params.put("relationuser", HouseIssueActivity_lxr.getText().toString());
			params.put("phone", HouseIssueActivity_lxdh.getText().toString());
			params.put("dqid", dqid+"");
			params.put("seq", seq+"");
			params.put("dqmc", RecruitmentIssueActivity_xzqy.getText()+"");
			// i numbers the file parameters from 1. For example, photos [remote URL U, local path
			// P1, local path P2] give updateurl = [U], file1 = P1, file2 = P2.
			int i = 1;
			String photopath = "";
			JSONArray aa = new JSONArray();
			if (photos.size()>0) {
				// A local path becomes a File parameter; the catch below turns any failure while
				// building the parameters into a toast and aborts the submit.
				for (String string : photos) {
					// 网络图片地址另行提交，本地图片作为文件上传
					if(string.contains("http")){
						aa.put(string);
					}else{
						photopath = string;
						params.put("file"+i, new File(photopath));// 将文件加入参数
						i++;
					}

				}
			}
			// Always sent, as "[]" when there are no remote photos.
			params.put("updateurl", aa.toString());
		} catch (Exception e) {
			showShortToast("提交的数据不正确，请检查！");
			return;
		}
		// The upload dialog shows the custom layout's image spinning around its centre: one linear
		// turn every 500 ms, repeated without end until the dialog is dismissed.
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

//Inflate the layout file
		View layout = factory.inflate(R.layout.dsb_custom_dialog, null);

//Reference specific elements in the layout
		ImageView ImageView_1 = (ImageView) layout.findViewById(R.id.dsb_custom_dialog_IV);
		Builder builder = new Builder(HouseWarehouseIssueActivity.this);
		RotateAnimation rotate  = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f ,Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lir = new LinearInterpolator();
		rotate.setInterpolator(lir);
		rotate.setFillAfter(true);
		rotate.setDuration(500);
		rotate.setRepeatCount(RotateAnimation.INFINITE);
		ImageView_1.startAnimation(rotate);
		builder.setView(layout);

		// Kept in a field so the HTTP callbacks can show it in onStart and dismiss it on success
		// or failure.
		alertDialog = builder.create();
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/addHouseInfo", params, new AjaxCallBack<Object>() {
			public void onStart() {
				super.onStart();
				alertDialog.show();
			}

			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			public void onSuccess(Object t) {
				super.onSuccess(t);
				addHouseInfoSuccess(t);
				alertDialog.dismiss();
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接出错", "error");
				alertDialog.dismiss();
			}
		});
	}
	/**
	 *  发布成功
	 */
	public void addHouseInfoSuccess(Object datas ){
		// A null response does nothing. Status "1" shows success, returns result 0x13 (19) and
		// closes the screen; any other status or a parse error shows the failure toast.
		if (datas!=null) {
			JSONObject jsonData1;
			try {
				jsonData1 = new JSONObject(datas.toString());
				String status = jsonData1.getString("status");
				if (status!=null&&status.equals("1")) {
					ShowToast("发布成功!", "success");
					setResult(0X13, null);
					HouseWarehouseIssueActivity.this.finish();
				} else {
					ShowToast("发布失败!", "error");
				}
			} catch (Exception e) {
				ShowToast("发布失败!", "error");
			}
		}
	}

	/**
	 * Offers camera or gallery. The camera needs mounted external storage and uses request 3; the
	 * gallery asks for openable image/jpeg content and uses request 4.
	 */
	public void upHeardImg(){
		Builder builder = new Builder(this);
		builder.setTitle("请选择上传照片的方式");
		builder.setItems(items ,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0://拍照
						if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			            	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			            	startActivityForResult(intent, 3);
			            }else{
			            	ShowToast("请插入SD卡", "error");
			            }
						break;
					case 1://选择图片
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/jpeg");
						startActivityForResult(intent, 4);
						break;
					default:
						break;
				}

			}});

		builder.show();
	}

	/**
	 * Picker answers are dispatched on resultCode, so they run whatever request code started them;
	 * photo answers are dispatched on requestCode, with the gallery checked first, then the
	 * camera.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(72 == resultCode){
			HouseIssueActivity_zx.setText(data.getStringExtra("name"));
			decorationCode = data.getStringExtra("code");
		}
		if(73 == resultCode){
			HouseIssueActivity_ms.setText(data.getStringExtra("text"));
		}
		if(61 == resultCode){
			RecruitmentIssueActivity_xzqy.setText(data.getStringExtra("dzmc"));
			seq = data.getStringExtra("seq");
			dqid = data.getStringExtra("id");
		}
		if(90 == resultCode){
			try {
				latitude = data.getStringExtra("latitude")+"";
				longitude = data.getStringExtra("longitude")+"";
				if(data.getStringExtra("address").equals("null")){
					HouseIssueActivity_dz.setText("");
				}else{
					HouseIssueActivity_dz.setText(data.getStringExtra("address")+"");
				}
			} catch (Exception e) {
			}
		}
		// A cancelled pick returns a null intent and is ignored. The file path is read from the
		// MediaStore DATA column, and only paths ending in jpg or png are accepted; others are
		// dropped without a message.
		if (requestCode == 4) {//相册的
			if (data==null) {
				return ;
			}
			Uri uri = data.getData();
			try {
				final String[] pojo = {MediaStore.Images.Media.DATA};
				Cursor cursor = managedQuery(uri, pojo, null, null, null);
				if(cursor!=null) {
					ContentResolver cr =this.getContentResolver();
					int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					final String path =cursor.getString(colunm_index);
					// The full-size file path goes into photos for upload; only the thumbnail
					// below is decoded at reduced size.
					if(path.endsWith("jpg") || path.endsWith("png")){
						photos.add(path);
				 		BitmapFactory.Options options=new BitmapFactory.Options();

						  /**
						  *  读取缩小后的图片；inJustDecodeBounds 为 true 时只读取尺寸，返回 null。
						  */
						options.inJustDecodeBounds = false;
						// The decoder rounds this down to a power of two, 8, so a 3000x2000 image
						// is decoded at about 375x250.
						options.inSampleSize = 10;
						final Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
						final View viewy = View.inflate(HouseWarehouseIssueActivity.this, R.layout.dsb_image_view2, null);
						ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
						imageview.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Bundle pBundle = new Bundle();
								ArrayList<String> paths = new ArrayList<String>();
								ArrayList<String> pathdetail= new ArrayList<String>();
								for (int x = 0; x < photos.size(); x++) {
									paths.add(photos.get(x));
									pathdetail.add("图片");
								}
								pBundle.putStringArrayList("pathdetail", paths);
								pBundle.putStringArrayList("paths", paths);
								openActivity(ViewPagerActivity.class , pBundle);
							}
						});
						ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
						img_delete.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								showDialogDeletePhoto("是否删除图片", path, "1", viewy);
							}
						});
						RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300, LayoutParams.FILL_PARENT);
						imageview.setImageBitmap(bitmap);
						HouseIssueActivity_tjzplb.addView(viewy,btParams);
			 		}
			 	}
			 } catch (Exception e) {
				ShowToast("图片读取失败，请重新选择", "error");
			}
		}else
		if(3==requestCode){//拍照
			try {
				// A camera intent without an output target returns a small bitmap in the "data"
				// extra; this bitmap is what the thumbnail shows.
				Bitmap photo = (Bitmap) data.getExtras().get("data"); //获取拍照的图片
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				Uri uri = data.getData();
				// When the camera returns a Uri, its file path is looked up in MediaStore.
				// Otherwise the bitmap is first saved into the system gallery so there is a file
				// path to upload.
				if(data.getData()!=null){
					final String[] pojo = {MediaStore.Images.Media.DATA};
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if(cursor!=null) {
						int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						final String path =cursor.getString(colunm_index);
						if(path!=null){
							photos.add(path);
							final View viewy = View.inflate(HouseWarehouseIssueActivity.this, R.layout.dsb_image_view2, null);
							ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
							imageview.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									Bundle pBundle = new Bundle();
									ArrayList<String> paths = new ArrayList<String>();
									ArrayList<String> pathdetail= new ArrayList<String>();
									for (int x = 0; x < photos.size(); x++) {
										paths.add(photos.get(x));
										pathdetail.add("图片");
									}
									pBundle.putStringArrayList("pathdetail", paths);
									pBundle.putStringArrayList("paths", paths);
									openActivity(ViewPagerActivity.class , pBundle);
								}
							});
							ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
							img_delete.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									showDialogDeletePhoto("是否删除图片", path, "1", viewy);
								}
							});
							RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300, LayoutParams.FILL_PARENT);
							imageview.setImageBitmap(photo);
							HouseIssueActivity_tjzplb.addView(viewy,btParams);
						}
					}
				}else{
					// 没有返回地址时先存入系统相册
					Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, null,null));
					final String[] pojo = {MediaStore.Images.Media.DATA};
					Cursor cursor = managedQuery(uri2, pojo, null, null, null);
					int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					final String path =cursor.getString(colunm_index);
					photos.add(path);
					final View viewy = View.inflate(HouseWarehouseIssueActivity.this, R.layout.dsb_image_view2, null);
					ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
					imageview.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Bundle pBundle = new Bundle();
							ArrayList<String> paths = new ArrayList<String>();
							ArrayList<String> pathdetail= new ArrayList<String>();
							for (int x = 0; x < photos.size(); x++) {
								paths.add(photos.get(x));
								pathdetail.add("图片");
							}
							pBundle.putStringArrayList("pathdetail", paths);
							pBundle.putStringArrayList("paths", paths);
							openActivity(ViewPagerActivity.class , pBundle);
						}
					});
					ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
					img_delete.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							showDialogDeletePhoto("是否删除图片", path, "1", viewy);
						}
					});
					RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300, LayoutParams.FILL_PARENT);
					imageview.setImageBitmap(photo);
					HouseIssueActivity_tjzplb.addView(viewy,btParams);
				}
			} catch (Exception e) {
			}
		}
		else if (6== requestCode) {
			try {
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Asks for confirmation and cannot be dismissed by back or an outside tap. "Yes" removes the
	 * path from photos and the view from the strip together; "No" only closes the dialog.
	 */
	public void showDialogDeletePhoto(String info, final String path, final String type, final View viewy){
		new AlertDialog.Builder(HouseWarehouseIssueActivity.this)
				.setTitle("提示")
				.setMessage(info)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// List.remove(Object) removes only the first equal entry, so if the same
						// path was added twice, one copy stays for upload.
						photos.remove(path);
							HouseIssueActivity_tjzplb.removeView(viewy);
						dialog.dismiss();
					}

				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(false).show();

	}
}
