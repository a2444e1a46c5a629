/*
 * Lets the user create or edit a business-service listing. onCreate reads the category and an
 * optional record id from the launching intent; a real id switches the screen to edit mode, which
 * fetches the record and fills the form. Area, service-type, map-address and description pickers
 * are opened with startActivityForResult, and onActivityResult copies their answers into the views
 * and into fields such as dqid, seq, ServiceCode, latitude and longitude. Photos from the camera,
 * the album or an existing record are kept as paths in the static photos list, each with a
 * thumbnail in the photo container. The publish listener validates the form, then
 * addHouseholdServiceInfo posts every field and photo in one multipart request and finishes the
 * activity when the server reports success.
 */
package com.zx.wzdsb.activity.issue;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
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
*@explain 商务服务发布
*/
public class BusinessServicesIssueActivity extends FinalBaseActivity{
	/**
	 * Title bar views. dsb_title1_bt shows "title1/name", or "修改" in edit mode. dsb_title1_gn is
	 * hidden in onCreate.
	 */
	@ViewInject(id=R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id=R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;

	/**
	 * The two visiting-service choices. When publishing, RadioButton1 maps to 0 and any other
	 * state maps to 1. A loaded record with visitingservice "1" checks RadioButton2.
	 */
	@ViewInject(id = R.id.dsb_advertisedissueactivity_RadioButton1)
	RadioButton RadioButton1;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_RadioButton2)
	RadioButton RadioButton2;
	@ViewInject(id = R.id.RadioGroup1)
	RadioGroup RadioGroup1;
	/**
	 * The area text and its arrow share one listener that opens the area picker. The text is also
	 * sent as dqmc and must be non-empty before publishing.
	 */
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzqy)
	TextView RecruitmentIssueActivity_xzqy;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_vvv4)
	ImageView RecruitmentIssueActivity_vvv4;
	
	/**
	 * Listing title; it is the first field the publish check tests.
	 */
	@ViewInject(id = R.id.dsb_HouseIssueActivity_bt)
	EditText HouseIssueActivity_bt;
	
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr9)
	ImageView HouseIssueActivity_rrr9;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_ms)
	TextView HouseIssueActivity_ms;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxr)
	EditText HouseIssueActivity_lxr;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxdh)
	EditText HouseIssueActivity_lxdh;
	
	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_fwfw)
	EditText HouseholdServiceIssueActivity_fwfw;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_fb)
	Button HouseIssueActivity_fb;
	
	/**
	 * Tapping this opens the camera/album choice. Each photo added gets a child view in
	 * HouseIssueActivity_tjzplb, and deleting a photo removes both the path and that view.
	 */
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzp)
	ImageView HouseIssueActivity_tjzp;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzplb)
	LinearLayout HouseIssueActivity_tjzplb;

	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_rrr8)
	ImageView HouseholdServiceIssueActivity_rrr8;
	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_dz)
	EditText HouseholdServiceIssueActivity_dz;
	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_fwlx)
	TextView HouseholdServiceIssueActivity_fwlx;
	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_rrr3)
	ImageView HouseholdServiceIssueActivity_rrr3;
	
	/**
	 * Choices shown by upHeardImg. Position 0 starts the camera with request 3; position 1 starts
	 * the album picker with request 4.
	 */
	private static final String[] items = { "拍照", "从本地相册选择" };
	/**
	 * Paths of the photos to publish: server URLs from a loaded record plus local file paths. The
	 * list is static and so shared by all instances; onCreate replaces it with a fresh list so a
	 * new screen starts empty.
	 */
	private static List<String> photos = new ArrayList<String>();
	/**
	 * Loads remote thumbnails in edit mode and shows detail_defalut while loading and on failure.
	 */
	public FinalBitmap fb;
	
	/**
	 * code and name start as the category from the intent and are replaced by categorycode and
	 * categorynames when a record is loaded. ServiceCode is the chosen subtype code, sent as
	 * lowercode. id is the record id, "0" for a new listing.
	 */
	String code = "",name="",title1="",ServiceCode="",id="";
	String jjpz="";
	/**
	 * Selected area id, "0" until an area is picked or a record is loaded. seq travels with it as
	 * the area's ordering value.
	 */
	String dqid="0";
	String seq ="";
	/**
	 * Coordinates as text from the map picker or a loaded record. They stay null until set, and
	 * the upload then sends the text "null".
	 */
	String latitude,longitude;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_businessservicesissueactivity);
		// The launching intent must carry extras. Without them getExtras returns null and the
		// following reads throw.
		Bundle bundle = getIntent().getExtras();
		code = bundle.getString("code");
		id = bundle.getString("id");
		name = bundle.getString("name");
		title1 = bundle.getString("title1");
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_bt.setText(title1+"/"+name);
		// Replaces the static list so paths left by an earlier instance are not uploaded again.
		photos = new ArrayList<String>();
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.detail_defalut);
		fb.configLoadfailImage(R.drawable.detail_defalut);
		
		// Must exist before GetHousekeepingInfo runs, because the loader thread posts each
		// inflated thumbnail here. handleMessage runs on the main thread and appends the view to
		// the photo container, 300 px wide and as tall as its parent.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				View viewy = (View) msg.obj;
				LayoutParams btParams = new LayoutParams(300, LayoutParams.MATCH_PARENT);
				HouseIssueActivity_tjzplb.addView(viewy, btParams);
			}
			
		};
		
		
		/**
		* @explain 选择地区
		 */
		RecruitmentIssueActivityXzqy RecruitmentIssueActivityXzqy = new RecruitmentIssueActivityXzqy();
		RecruitmentIssueActivity_xzqy.setOnClickListener(RecruitmentIssueActivityXzqy);
		/**
		 * @explain 选择地区
		 */
		RecruitmentIssueActivity_vvv4.setOnClickListener(RecruitmentIssueActivityXzqy);
		/**
		 * @explain 服务地址
		 */
		HouseholdServiceIssueActivity_rrr8.setOnClickListener(HouseholdServiceIssueActivityFWDZ);
		/**
		 * @explain 选择服务类型
		 */
		HouseholdServiceIssueActivity_fwlx.setOnClickListener(RecruitmentIssueActivityLXFL);
		/**
		 * @explain 选择服务类型
		 */
		HouseholdServiceIssueActivity_rrr3.setOnClickListener(RecruitmentIssueActivityLXFL);
		/**
		 * @explain 填写简介
		 */
		HouseIssueActivity_ms.setOnClickListener(HouseIssueActivityjj);
		/**
		 * @explain 填写简介
		 */
		HouseIssueActivity_rrr9.setOnClickListener(HouseIssueActivityjj);
		/**
		 * @explain 发布
		 */
		HouseIssueActivity_fb.setOnClickListener(HouseIssueActivityfb);
		
		// Prefills contact and phone from the cache. In edit mode GetHousekeepingInfoSuccess
		// overwrites them with the record's contact and mobile.
		HouseIssueActivity_lxr.setText(SharedPreferencesCache.cacheGet("relationuser", "", BusinessServicesIssueActivity.this));
		HouseIssueActivity_lxdh.setText(SharedPreferencesCache.cacheGet("phone", "", BusinessServicesIssueActivity.this));
		
		HouseIssueActivity_tjzp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				upHeardImg();
			}
		});
		
		// A null, empty or "null" id means a new listing and is stored as "0". Any other value
		// switches to edit mode; for example, id "25" retitles the bar and loads record 25.
		if(id == null || "".equals(id) || "null".equals(id)){
			id="0";
		}else{
			dsb_title1_bt.setText("修改");
		  	GetHousekeepingInfo(id);
		}
	}
	
	private Handler handler;
	public Handler getHandler(){
		return handler;
	}
	
	// 监听器：简介
		OnClickListener HouseIssueActivityjj = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(BusinessServicesIssueActivity.this, InputActivity.class);
				bundle.putString("text",HouseIssueActivity_ms.getText().toString());
				bundle.putString("fhz", "73");
				bundle.putString("name", "简介");
				intent.putExtras(bundle);
				BusinessServicesIssueActivity.this.startActivityForResult(intent, 73);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		};
		
		/**
		 * @explain 详情
		 */
		public void GetHousekeepingInfo(String id) {
			// A touch outside the dialog cannot close it. The request posts the record id and the
			// cached user id, and the dialog is dismissed after the response is parsed or after
			// the failure toast.
			final ProgressDialog pd = new ProgressDialog(BusinessServicesIssueActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {}
			});
			pd.setMessage("正在加载数据");
			pd.show();
			AjaxParams params = new AjaxParams();
			params.put("id", id + "");
			params.put("userid", SharedPreferencesCache.cacheGet("id", "", BusinessServicesIssueActivity.this) + "");
			FinalHttp fh = new FinalHttp();
			fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetHousekeepingInfo", params, new AjaxCallBack<Object>() {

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
					// Parsing runs before the dismiss, so the dialog stays up while the form and
					// photo thread are set up.
					GetHousekeepingInfoSuccess(t);
					pd.dismiss();
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					ShowToast("网络连接不稳定", "error");
					pd.dismiss();
				}
			});
		}
		
		/**
		* @explain 获取详情信息,并且解析刷新到界面
		 */
		public void GetHousekeepingInfoSuccess(Object datas) {
			// Only status "1" fills the form, and only from the first element of datas. A null
			// response does nothing; any parse error is printed and stops filling at that point.
			if (datas != null) {
				try {
					JSONObject jsonData = new JSONObject(datas.toString());
					String status = jsonData.getString("status");
					if("1".equals(status)){
						JSONArray datasArray = jsonData.getJSONArray("datas");
						JSONObject dataItem = datasArray.getJSONObject(0);
						jsonData.getString("path");
						seq = dataItem.getString("areaseq");
						RecruitmentIssueActivity_xzqy.setText(dataItem.getString("areaname")+"");
						dqid = dataItem.getString("areaid");
						longitude = dataItem.getString("lon");
						latitude = dataItem.getString("lat");
						String title = dataItem.getString("title");
						String contact = dataItem.getString("contact");
						String mobile = dataItem.getString("mobile");
						String phone = dataItem.getString("phone");//电话，可以为空
						// getString returns a JSON null as the text "null". It is turned into an
						// empty string here and likewise for details, address, servicerange and
						// lowercode.
						if(phone != null && phone.equals("null")){
							phone = "";
						}
						String address = dataItem.getString("address");
						String describe = dataItem.getString("details");
						
						if(describe == null || describe.equals("null")){
							describe = "";
						}
						if(address == null || address.equals("null")){
							address = "";
						}
						String createtime = dataItem.getString("createtime");
						StrUtilDate.timestampToDateString2(createtime);
						String servicerange = dataItem.getString("servicerange");
						if(servicerange == null || servicerange.equals("null")){
							servicerange = "";
						}
						String lowercode = dataItem.getString("lowercode");
						String visitingservice = dataItem.getString("visitingservice");
						String categorycode = dataItem.getString("categorycode");
						String categorynames = dataItem.getString("categorynames");
						if(lowercode == null || lowercode.equals("null")){
							lowercode = "";
						}
						// lowercode is the subtype name shown in the type field, and lowercode2 is
						// its code, posted back as lowercode. A record with lowercode "X" and
						// lowercode2 "12" shows X and publishes 12.
						String lowercode2 = dataItem.getString("lowercode2");
						/**
						* @explain 修改的服务类型
						 */
						ServiceCode = lowercode2;
						try {
							// The record's category replaces the intent's, so codename on publish
							// is built from categorynames. Errors while setting views are
							// swallowed so the photo loading below still runs.
							code = categorycode;
							name = categorynames;
							HouseIssueActivity_lxr.setText(contact);
							HouseIssueActivity_lxdh.setText(mobile);
							HouseIssueActivity_bt.setText(title);	
							HouseholdServiceIssueActivity_fwfw.setText(servicerange);
							HouseholdServiceIssueActivity_fwlx.setText(lowercode);
							HouseIssueActivity_ms.setText(describe);
							HouseholdServiceIssueActivity_dz.setText(address);
							// visitingservice "1" checks the second button and anything else
							// checks the first, matching the 0/1 mapping used when publishing.
							if("1".equals(visitingservice)){
								RadioButton1.setChecked(false);
								RadioButton2.setChecked(true);
							}else {
								RadioButton1.setChecked(true);
								RadioButton2.setChecked(false);
							}
						} catch (Exception e) {}
						
						// A missing tpj array throws here and skips every photo. The thread
						// appends each img_url to photos, builds its thumbnail view and hands the
						// view to handler so it is attached on the main thread. An entry without
						// img_url is skipped by the per-item catch.
						final JSONArray tpjArray = dataItem.getJSONArray("tpj");
						new Thread(new Runnable() {
							@Override
							public void run() {
								for (int i = 0; i < tpjArray.length(); i++) {
									try {
										final String path = tpjArray.getJSONObject(i).getString("img_url");
										photos.add(path);
										final View viewy = View.inflate(BusinessServicesIssueActivity.this, R.layout.dsb_image_view2, null);
										ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
										// Opens the full-screen viewer with a snapshot of photos
										// taken at click time, so it shows every current photo in
										// list order, not only this one.
										imageview.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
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
										ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
										// After confirmation, deleting removes this path from
										// photos and this view from the container.
										img_delete.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												showDialogDeletePhoto("是否删除图片", path, "1", viewy);
											}
										});
										// The remote image loads asynchronously into the view
										// before the view is attached.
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
				} catch (Exception e) {e.printStackTrace();}
			}
		}
		
		/**
		 * Upload progress dialog, rebuilt on each publish in addHouseholdServiceInfo and dismissed
		 * when the request ends.
		 */
		AlertDialog alertDialog;
		/**
		* @explain 发布
		 */
		OnClickListener HouseIssueActivityfb = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in form order and stop at the first empty field, so each tap shows
				// only one warning. A field holding only spaces passes.
				if ("".equals(HouseIssueActivity_bt.getText().toString())) {
					ShowToast("请输入标题", "warning");
					return;
				}else if ("".equals(HouseholdServiceIssueActivity_fwlx.getText().toString())) {
					ShowToast("请选择服务类型", "warning");
					return;
				}else if ("".equals(HouseholdServiceIssueActivity_fwfw.getText().toString())) {
					ShowToast("请输入服务范围", "warning");
					return;
				}else if ("".equals(RecruitmentIssueActivity_xzqy.getText().toString())) {
					ShowToast("请选择地区", "warning");
					return;
				}else if ("".equals(HouseholdServiceIssueActivity_dz.getText().toString())) {
					ShowToast("请输入地址", "warning");
					return;
				}else if ("".equals(HouseIssueActivity_ms.getText().toString())) {
					ShowToast("请输入简介", "warning");
					return;
				}else if ("".equals(HouseIssueActivity_lxr.getText().toString())) {
					ShowToast("请输入类型人", "warning");
					return;
				}else if ("".equals(HouseIssueActivity_lxdh.getText().toString())) {
					ShowToast("请输入联系电话", "warning");
					return;
				}
				
				// RadioButton1 checked gives 0; RadioButton2 or no selection gives 1.
				int lx = 0;
				if (RadioGroup1.getCheckedRadioButtonId() == R.id.dsb_advertisedissueactivity_RadioButton1) {
					lx = 0;
				}else {
					lx = 1;
				}
				addHouseholdServiceInfo(lx);
			}
		};
		
		/**
		 * Builds one multipart request. ids is the record id ("0" for new), id and username come
		 * from the cache, and the area, type and coordinates come from fields set by the pickers
		 * or the loaded record. If building throws, a toast is shown and nothing is sent.
		 */
		public void addHouseholdServiceInfo(int lx) {
			AjaxParams params = new AjaxParams();
			JSONArray updateUrlArray = null;
			try {
				updateUrlArray = new JSONArray();
				params.put("ids", id);
				params.put("code", code);
				// With title1 "A" and name "B", codename is "A/B"; a null title1 sends only the
				// name.
				params.put("codename", title1 == null ? name : title1 + "/" + name);
				params.put("id", SharedPreferencesCache.cacheGet("id", "", BusinessServicesIssueActivity.this) + "");
				params.put("username", SharedPreferencesCache.cacheGet("account", "", BusinessServicesIssueActivity.this) + "");
				params.put("title", HouseIssueActivity_bt.getText().toString() + "");// 标题
				params.put("address", HouseholdServiceIssueActivity_dz.getText().toString() + "");// 位置
				params.put("details", HouseIssueActivity_ms.getText().toString() + "");// 简介
				params.put("Lat", latitude + "");// 纬度
				params.put("Lon", longitude + "");// 经度
				params.put("jjpz", jjpz + "");
				params.put("relationuser", HouseIssueActivity_lxr.getText().toString() + "");
				params.put("phone", HouseIssueActivity_lxdh.getText().toString() + "");
				
				/**
				 * @explain 上门服务
				 */
				params.put("visitingservice", lx + "");
				params.put("servicerange", HouseholdServiceIssueActivity_fwfw.getText().toString() + "");
				params.put("lowercode", ServiceCode + "");

				
				/**
				 * @explain 传递区域和排序
				 */
				params.put("dqid", dqid + "");
				params.put("seq", seq + "");
				params.put("dqmc", RecruitmentIssueActivity_xzqy.getText()+"");
				// Paths containing "http" are existing server images and go into the updateurl
				// JSON array. Every other path is attached as a file numbered from 1. For example,
				// [a server URL, /a.jpg, /b.jpg] sends updateurl holding the URL, file1=/a.jpg and
				// file2=/b.jpg.
				int i = 1;
				for (String photopath : photos) {
					if(photopath.contains("http")){
						//修改
						updateUrlArray.put(photopath);
					}else{
						params.put("file" + i, new File(photopath));
						i++;
					}
				}
				params.put("updateurl", updateUrlArray.toString());
			} catch (Exception e1) {
				showShortToast("提交的数据不正确，请检查！");
				return;
			}
			LayoutInflater li = (LayoutInflater) BusinessServicesIssueActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 加载自定义的布局文件
			View layout = li.inflate(R.layout.dsb_custom_dialog, null);
			ImageView ImageView_1 = (ImageView) layout.findViewById(R.id.dsb_custom_dialog_IV);
			AlertDialog.Builder builder = new AlertDialog.Builder(BusinessServicesIssueActivity.this);
			// Spinner for the dialog: the image turns a full circle about its centre every 500 ms
			// at constant speed, repeating until the dialog closes.
			Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new LinearInterpolator());
			animation.setFillAfter(true);
			animation.setDuration(500);
			animation.setRepeatCount(Animation.INFINITE);
			ImageView_1.startAnimation(animation);
			builder.setView(layout);
			alertDialog = builder.create();
			FinalHttp fh = new FinalHttp();
			fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addHouseholdServiceInfo", params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
					// Shown when the request starts. It is dismissed on success, after the
					// response is handled, or on failure.
					alertDialog.show();
				}

				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					addHouseholdServiceInfoSuccess(t);
					alertDialog.dismiss();
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					ShowToast("网络连接出错", "error");
					alertDialog.dismiss();
				}
			});
		}
		
		/**
		 * Status "1" shows a success toast, returns result code 19 to the caller and closes the
		 * screen. Any other status shows the server's info text when present, otherwise a generic
		 * failure. Unparseable output also shows the generic failure, and a null response shows
		 * nothing.
		 */
		public void addHouseholdServiceInfoSuccess(Object datas) {
			if (datas != null) {
				try {
					JSONObject jsonData = new JSONObject(datas.toString());
					String status = jsonData.getString("status");
					if (status != null && status.equals("1")) {
						ShowToast("发布成功!", "success");
						setResult(19, null);
						BusinessServicesIssueActivity.this.finish();
					} else {
						String info = "发布失败!";
						if(jsonData.has("info")){
							info = jsonData.getString("info");
						}
						ShowToast(info, "error");
					}
				} catch (Exception e) {
					ShowToast("发布失败!", "error");
				}
			}
		}

		/**
		 * @explain 选择服务类型
		 */
		OnClickListener RecruitmentIssueActivityLXFL = new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the type picker for the current category with xzlx "1" and request code
				// 67. The chosen name and code are read in the result-code 67 branch.
				Intent intent = new Intent(BusinessServicesIssueActivity.this, SelectClassificationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", code);
				bundle.putString("title", name);
				bundle.putString("xzlx", "1");
				intent.putExtras(bundle);
				BusinessServicesIssueActivity.this.startActivityForResult(
						intent, 67);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		};
		
		/**
		 * @explain 服务地址
		 */
		OnClickListener HouseholdServiceIssueActivityFWDZ = new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the map with the current coordinates and address so it can start from
				// them. Its answer is read in the result-code 90 branch, not by the request code 0
				// used here.
				Intent intent = new Intent(BusinessServicesIssueActivity.this, BaiduMapGetXYZActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地址");
				bundle.putString("latitude", latitude);
				bundle.putString("longitude", longitude);
				bundle.putString("address", HouseholdServiceIssueActivity_dz.getText()+"");
				intent.putExtras(bundle);
				BusinessServicesIssueActivity.this.startActivityForResult(intent, 0);
			}
		};
		
		/**
		* @explain 监听器：所属区域
		 */
		 class RecruitmentIssueActivityXzqy implements OnClickListener{
			@Override
			public void onClick(View view) {
				// Opens the area picker with request code 61 and fhz "61". The result-code 61
				// branch reads dzmc, seq and id from the reply.
				Intent intent = new Intent(BusinessServicesIssueActivity.this, SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz","61");
				intent.putExtras(bundle);
				BusinessServicesIssueActivity.this.startActivityForResult(intent, 61);
			}
		}
		
		/**
		* @explain 选择上传照片的方式
		*/
		public void upHeardImg() {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					BusinessServicesIssueActivity.this);
			builder.setTitle("请选择上传照片的方式");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					// 0代表拍照，1代表从本地相册选择
					case 0:
						// The camera needs mounted external storage; otherwise a toast is shown
						// and nothing starts.
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							Intent intent1 = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(intent1, 3);
						} else {
							ShowToast("请插入SD卡", "error");
							return;
						}
						break;
					case 1:
						// The album pick asks for openable JPEG content with request code 4.
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/jpeg");
						startActivityForResult(intent, 4);
						break;
					}
				}
			}).show();
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The picker branches test resultCode (67, 61, 73, 90) and each runs on its own. The
			// photo branches test requestCode (4, 3, 6) and are exclusive of one another.
			super.onActivityResult(requestCode, resultCode, data);
			/**
			 * @explain 选择服务类型
			 */
			if (67 == resultCode) {
				HouseholdServiceIssueActivity_fwlx.setText(data.getStringExtra("name"));
				// The displayed name and the posted code are updated together, so the form and the
				// upload keep the same subtype.
				ServiceCode = data.getStringExtra("code");
			}
			/**
			 * @explain 选择地区
			 */
			if (61 == resultCode) {
				RecruitmentIssueActivity_xzqy.setText(data.getStringExtra("dzmc"));
				// seq and dqid are replaced together with the shown area name, so all three stay
				// consistent for the upload.
				seq = data.getStringExtra("seq");
				dqid = data.getStringExtra("id");
			}
			/**
			 * @explain 修改简介
			 */
			if (73 == resultCode) {
				HouseIssueActivity_ms.setText(data.getStringExtra("text"));
			}
			
			/**
			 * @explain 选择位置地图
			 */
			if (90 == resultCode) {
				try {
					// Appending "" turns a missing extra into the text "null" instead of a null
					// reference.
					latitude = data.getStringExtra("latitude")+"";
					longitude = data.getStringExtra("longitude")+"";
					// An address of "null" clears the field. A missing address makes equals throw,
					// and the catch ignores it after the coordinates are already stored.
					if(data.getStringExtra("address").equals("null")){
						HouseholdServiceIssueActivity_dz.setText("");
					}else {
						HouseholdServiceIssueActivity_dz.setText(data.getStringExtra("address")+"");
					}
				} catch (Exception e) {}
			}
			
			/**
			* @explain 相册路径
			 */
			if (4 == requestCode) {
				// Resolves the picked URI to a file path through the MediaStore DATA column. Only
				// paths ending in jpg or png are kept; any other pick returns without a message.
				if (data != null) {
					Uri uri = data.getData();
					try {
						String[] pojo = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(uri, pojo, null, null, null);
						if (cursor != null) {
							ContentResolver cr = this.getContentResolver();
							int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							final String path = cursor.getString(colunm_index);
							
							if (path.endsWith("jpg") || path.endsWith("png")) {
								photos.add(path);
							}else {return;}
							// The preview is decoded with inSampleSize 10, so the bitmap held in
							// memory is much smaller than the full image. The upload reads the
							// file at path, not this bitmap.
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = false;
							options.inSampleSize = 10;
							Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
							final View viewy = View.inflate(BusinessServicesIssueActivity.this, R.layout.dsb_image_view2, null);
							ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
							imageview.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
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
							ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
							img_delete.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showDialogDeletePhoto("是否删除图片", path, "1", viewy);
								}
							});
							LayoutParams btParams = new LayoutParams(300, LayoutParams.MATCH_PARENT);
							imageview.setImageBitmap(bitmap);
							HouseIssueActivity_tjzplb.addView(viewy, btParams);
						}
					} catch (Exception e) {
						ShowToast("图片读取失败，请重新选择", "error");
					}
				}
			} 
			/**
			 * @explain 相机路径
			 */
			else if (3 == requestCode) {
				// The thumbnail comes from the extras key "data". If the intent carries a URI, its
				// file path is looked up; otherwise the bitmap is saved into the media store and
				// the new entry's path is used, so that saved copy is what gets uploaded. A
				// cancelled capture with no data throws here and is ignored.
				try {
					Bitmap photo = (Bitmap) data.getExtras().get("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					Uri uri = data.getData();
					if (data.getData() != null) {
						String[] pojo = { MediaStore.Images.Media.DATA };
						Cursor cursor = this.managedQuery(uri, pojo, null, null, null);
						if (cursor != null) {
							int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							final String path = cursor.getString(colunm_index);
							if (path != null) {
								photos.add(path);
								final View viewy = View.inflate(this,R.layout.dsb_image_view2, null);
								ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
								imageview.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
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
								ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
								img_delete.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										showDialogDeletePhoto("是否删除图片", path, "1", viewy);
									}
								});
								LayoutParams btParams = new LayoutParams(300, LayoutParams.MATCH_PARENT);
								imageview.setImageBitmap(photo);
								HouseIssueActivity_tjzplb.addView(viewy, btParams);
							}
						}
					}else {
						// insertImage returns the new entry's content URI as a string, which is
						// parsed and queried for its file path.
						Uri newUri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), photo, null,null));
						String[] pojo = { MediaStore.Images.Media.DATA };
						Cursor cursor = this.managedQuery(newUri, pojo, null,null, null);
						int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						final String path = cursor.getString(colunm_index);
						photos.add(path);
						final View viewy = View.inflate(this,R.layout.dsb_image_view2, null);
						ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
						imageview.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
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
						ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
						img_delete.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showDialogDeletePhoto("是否删除图片", path, "1", viewy);
							}
						});
						LayoutParams btParams = new LayoutParams(300,LayoutParams.MATCH_PARENT);
						imageview.setImageBitmap(photo);
						HouseIssueActivity_tjzplb.addView(viewy, btParams);
					}
				} catch (Exception e1) {}
			} else if (6 == requestCode) {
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
		 * 移除照片
		 */
		public void showDialogDeletePhoto(String info,final String path,String type,final View viewy) {
			// Asks for confirmation and cannot be dismissed without a button. "是" removes the
			// first entry equal to path from photos and the given view from the container; "否"
			// only closes the dialog.
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(info)
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									photos.remove(path);
									HouseIssueActivity_tjzplb.removeView(viewy);
									dialog.dismiss();
								}
							})
					.setNegativeButton("否",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							}).setCancelable(false).show();
		}
}
