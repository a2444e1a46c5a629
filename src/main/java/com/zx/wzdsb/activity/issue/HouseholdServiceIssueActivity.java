/*
 * Lets the user create or edit a household-service listing and post it to the server. onCreate
 * reads the category and an optional record id from the intent, wires each field to a picker
 * screen, and fetches the existing record to fill the form when an id is present. Picker screens
 * report back through onActivityResult, keyed mostly on their result codes, which updates both the
 * visible text and hidden values such as ServiceCode, dqid, seq and jjpz. Photos live in the
 * static photos list and as thumbnail views in the photo row; the delete dialog removes from both,
 * and submit splits the list into uploaded files plus a JSON array of images already on the
 * server. The submit button checks required fields in a fixed order before addHouseholdServiceInfo
 * posts everything.
 */
package com.zx.wzdsb.activity.issue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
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
 *家政发布
 */
public class HouseholdServiceIssueActivity extends FinalBaseActivity {
	
	// 已选择的照片路径
	private static List<String> photos = new ArrayList<String>();
	
	/**
	 * Shows the area name picked on SelectAreaActivity (result code 61) or loaded from an existing
	 * record; the values submitted for it are kept in dqid and seq.
	 */
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzqy) // 发布地区
	TextView RecruitmentIssueActivity_xzqy;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_bt) // 标题
	EditText HouseIssueActivity_bt;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxdh) // 联系电话
	EditText HouseIssueActivity_lxdh;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_lxr) // 联系人
	EditText HouseIssueActivity_lxr;
	/**
	 * This is a TextView, so its text is only changed through InputActivity (result code 73) or a
	 * loaded record, never typed in place.
	 */
	@ViewInject(id = R.id.dsb_HouseIssueActivity_ms) // 简介
	TextView HouseIssueActivity_ms;
	
	/**
	 * Holds one inflated thumbnail view per entry in photos; views are added by the handler or
	 * onActivityResult and removed by showDialogDeletePhoto, which keeps the row and the list in
	 * step.
	 */
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzplb) // 照片列表
	LinearLayout HouseIssueActivity_tjzplb;
	// 选择照片
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzp)
	ImageView HouseIssueActivity_tjzp;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr9) // 简介右边图标
	ImageView HouseIssueActivity_rrr9;

	@ViewInject(id = R.id.dsb_HouseIssueActivity_kkk5) // 配置右边图标
	ImageView HouseIssueActivity_kkk5;
	
	/**
	 * Hidden unless the category code is lrgy, whether that code comes from the intent or from a
	 * loaded record; sflrpz tracks the same condition for validation.
	 */
	@ViewInject(id = R.id.dsb_householdserviceissueactivity_jj) // 家居配置显示
	RelativeLayout householdserviceissueactivity_jj;
	/**
	 * Displays the flags in jjpz as comma-joined labels; the raw flag string, not this text, is
	 * what gets submitted.
	 */
	@ViewInject(id = R.id.dsb_householdserviceissueactivity_jj2) // 家居配置内容
	TextView householdserviceissueactivity_jj2;
	
	
	
	@ViewInject(id = R.id.dsb_HouseIssueActivity_fb) // 发布事件
	Button HouseIssueActivity_fb;
	
	/**
	 * RadioButton1 checked submits visitingservice 0 and anything else submits 1; loading a record
	 * whose visitingservice is 1 checks RadioButton2 to match.
	 */
	@ViewInject(id = R.id.RadioGroup1) // 是否上门服务
	RadioGroup RadioGroup1;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_RadioButton1)
	RadioButton RadioButton1;
	@ViewInject(id = R.id.dsb_advertisedissueactivity_RadioButton2)
	RadioButton RadioButton2;

	
	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_rrr3) // 服务类型右边
	ImageView HouseholdServiceIssueActivity_rrr3;
	/**
	 * Visible service-type label; the code sent to the server is held separately in ServiceCode
	 * and set from the same picker result.
	 */
	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_fwlx) // 服务类型
	TextView HouseholdServiceIssueActivity_fwlx;
	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_fwfw) // 服务范围
	EditText HouseholdServiceIssueActivity_fwfw;
	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_rrr8) // 地址
	ImageView HouseholdServiceIssueActivity_rrr8;
	@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_dz)
	EditText HouseholdServiceIssueActivity_dz;

	
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_vvv4) // 快速选择地区
	ImageView RecruitmentIssueActivity_vvv4;
	
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	
	/**
	 * Dialog with the spinning image, rebuilt on every submit and shown only while the upload
	 * request runs.
	 */
	AlertDialog alertDialog;
	
	public FinalBitmap fb;
	/**
	 * Created in onCreate on the UI thread; the background loop in GetHousekeepingInfoSuccess
	 * sends each finished thumbnail view here so that only this thread adds it to the photo row.
	 */
	private Handler handler;

	/**
	 * Both coordinates stay null until a record is loaded or the map picker returns result code
	 * 90.
	 */
	String latitude;// 纬度
	String longitude;// 经度
	
	
	// 加载数据提交到服务器的数据
	String pathss;// 图片路径
	/**
	 * Category code from the intent, replaced by categorycode when an existing record loads; the
	 * value lrgy switches on the furniture section.
	 */
	String code=""; //业务类型Code
	String name="";// 业务类型名字	
	String title1="";
	/**
	 * Submitted as lowercode; set from picker result 67 or from lowercode2 of a loaded record,
	 * while the visible label comes from lowercode.
	 */
	String ServiceCode="";// 服务类型code
	/**
	 * Record id from the intent; onCreate sets it to "0" when it is absent, empty or the text
	 * null, and it is posted as ids so the server can tell a new listing from an edit.
	 */
	String id = "";
	/**
	 * Comma-separated furniture flags, ten positions each "1" or not, passed to and returned from
	 * HouseConfigurationActivity.
	 */
	String jjpz = "";
	/**
	 * Area id and sequence from the area picker or a loaded record; "0" and empty are what gets
	 * sent if neither ever set them.
	 */
	String dqid="0";
	String seq="";
	/**
	 * 1 when the furniture section is shown, which makes the furniture label required on submit.
	 */
	int sflrpz=0;// 是否需要家居配置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_householdserviceissueactivity);

		// The launching intent must carry extras holding id, code, name and title1; getExtras
		// returns null when it carries none.
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		code = bundle.getString("code");	
		name = bundle.getString("name");	
		// The lrgy category reveals the furniture row and marks it required.
		if("lrgy".equals(code)){
			sflrpz=1;
			householdserviceissueactivity_jj.setVisibility(View.VISIBLE);
		}
		
		// photos is static, so it is reset here to keep thumbnails from an earlier screen out of
		// this one's upload.
		photos=new ArrayList<String>();
		// Image loader used by the background loop to show remote images of a loaded record; the
		// loading and failure placeholders are the same default drawable.
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.detail_defalut);
		fb.configLoadfailImage(R.drawable.detail_defalut);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {					
					 // msg.obj must be a View; the message carries no other data.
					 View viewy = (View) msg.obj;									
					// Each thumbnail is 300 pixels wide and as tall as the row.
					RelativeLayout.LayoutParams BtParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.FILL_PARENT);					
					HouseIssueActivity_tjzplb.addView(viewy, BtParams);					
			};
		};

		
		title1 = bundle.getString("title1");	
		// The title bar's action area is hidden and the title reads title1 and name joined by a
		// slash, so title1 A and name B show A/B.
		dsb_title1_gn.setVisibility(View.GONE);	
		dsb_title1_bt.setText(title1+"/"+name);	
		
		
		// --选择家具配置---//
		householdserviceissueactivity_jj2.setOnClickListener(new View.OnClickListener() {
			// The label and its arrow icon both open HouseConfigurationActivity with the current
			// flags; it answers with result code 74, which onActivityResult decodes into labels.
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseholdServiceIssueActivity.this,HouseConfigurationActivity.class);// 页面跳转				
				bundle.putString("jjpz", jjpz);
				it.putExtras(bundle);
				HouseholdServiceIssueActivity.this.startActivityForResult(it,74);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			  }
		});
		
		
		
		// --选择家具配置---//
		HouseIssueActivity_kkk5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseholdServiceIssueActivity.this,HouseConfigurationActivity.class);// 页面跳转
				
				bundle.putString("jjpz", jjpz);
				it.putExtras(bundle);
				HouseholdServiceIssueActivity.this.startActivityForResult(it,74);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			  }
		});
		
		
		// --选择地区---//
		RecruitmentIssueActivity_xzqy.setOnClickListener(new View.OnClickListener() {
			// Both area controls open SelectAreaActivity with fhz 61, and its reply is matched on
			// result code 61 in onActivityResult.
			public void onClick(View v) {
				Intent it = new Intent(HouseholdServiceIssueActivity.this,SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz","61");		
				it.putExtras(bundle);		
				HouseholdServiceIssueActivity.this.startActivityForResult(it,61);
			  }
		 });

		
		// --选择地区2---//
		RecruitmentIssueActivity_vvv4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(HouseholdServiceIssueActivity.this,SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz","61");		
				it.putExtras(bundle);		
				HouseholdServiceIssueActivity.this.startActivityForResult(it,61);
			  }
		 });

		
	/* --详细地址--*/
		HouseholdServiceIssueActivity_rrr8.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens the map picker seeded with the current coordinates and typed address;
					// it starts with request code 0, but its reply is recognized by result code
					// 90.
					Intent it = new Intent(HouseholdServiceIssueActivity.this,BaiduMapGetXYZActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "选择地址");
					bundle.putString("latitude", latitude);
					bundle.putString("longitude", longitude);
					bundle.putString("address", HouseholdServiceIssueActivity_dz.getText()+"");					
					it.putExtras(bundle);
					HouseholdServiceIssueActivity.this.startActivityForResult(it,0);
				  }
		});

		
		/* --服务类型--*/
		HouseholdServiceIssueActivity_fwlx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The label and its arrow open different pickers, SelectClassificationActivity
					// and SelectParameterActivity, for the same category, and both answers are
					// read back through result code 67.
					Intent it = new Intent(HouseholdServiceIssueActivity.this,SelectClassificationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("code", code);
					bundle.putString("title", name);
					bundle.putString("xzlx", "1");
					it.putExtras(bundle);
					HouseholdServiceIssueActivity.this.startActivityForResult(it,67);
					overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
				  }
		});
		
		/* --服务类型--*/
		HouseholdServiceIssueActivity_rrr3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					Intent it = new Intent(HouseholdServiceIssueActivity.this,SelectParameterActivity.class);
					bundle.putString("code", code);
					bundle.putString("title", name);
					bundle.putString("fhz", "12");
					bundle.putString("xzlx", "1");
					it.putExtras(bundle);
					HouseholdServiceIssueActivity.this.startActivityForResult(it,67);
					overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
				  }
		});

		


		/* --简介--*/
		HouseIssueActivity_ms.setOnClickListener(new View.OnClickListener() {
			// Both intro controls open InputActivity with the current text; the edited text comes
			// back under result code 73.
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseholdServiceIssueActivity.this,InputActivity.class);
				bundle.putString("text", HouseIssueActivity_ms.getText().toString());					
				bundle.putString("fhz", "73");
				bundle.putString("name", "简介");
				it.putExtras(bundle);
				HouseholdServiceIssueActivity.this.startActivityForResult(it, 73);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
	    });
		/* --简介右侧--*/
		HouseIssueActivity_rrr9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(HouseholdServiceIssueActivity.this,InputActivity.class);
				bundle.putString("text", HouseIssueActivity_ms.getText().toString());					
				bundle.putString("fhz", "73");
				bundle.putString("name", "简介");
				it.putExtras(bundle);
				HouseholdServiceIssueActivity.this.startActivityForResult(it, 73);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
	    });
		
		
		/* --发布按钮事件--*/
		HouseIssueActivity_fb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 
				// Checks stop at the first empty field, so only one warning shows per tap; the
				// order is title, service type, range, furniture (only when sflrpz is 1), area,
				// address, intro, contact, phone.
				if ("".equals(HouseIssueActivity_bt.getText().toString())) {
	                    ShowToast("请输入标题","warning");
				} else if ("".equals(HouseholdServiceIssueActivity_fwlx.getText().toString())) {
	                    ShowToast("请选择服务类型","warning");
				} else if ("".equals(HouseholdServiceIssueActivity_fwfw.getText().toString())) {
	                    ShowToast("请输入服务范围","warning");
				} 				
				else if(sflrpz==1&&"".equals(householdserviceissueactivity_jj2.getText().toString())) {
	                    ShowToast("请选择配置设施","warning");
				} 	
				
				else if ("".equals(RecruitmentIssueActivity_xzqy.getText().toString())) {
	                    ShowToast("请选择地区","warning");
				} else if ("".equals(HouseholdServiceIssueActivity_dz.getText().toString())) {
	                    ShowToast("请输入地址","warning");
				} else if ("".equals(HouseIssueActivity_ms.getText().toString())) {
	                    ShowToast("请输入简介","warning");
				} else if ("".equals(HouseIssueActivity_lxr.getText().toString())) {
	                    ShowToast("请输入类型人","warning");
				} else if ("".equals(HouseIssueActivity_lxdh.getText().toString())) {
	                    ShowToast("请输入联系电话","warning");
				} else {
					// RadioButton1 gives 0; RadioButton2, or no selection at all, gives 1.
					int lx=0;
					if(RadioGroup1.getCheckedRadioButtonId() == R.id.dsb_advertisedissueactivity_RadioButton1 ) {
						lx=0;
					}else{
						lx=1;
					}
					addHouseholdServiceInfo(lx);
				}
				
				
				
			}
	    });
		
		// Contact name and phone are prefilled from the cached user profile; for an edit they are
		// overwritten later, once the record arrives.
		HouseIssueActivity_lxr.setText(SharedPreferencesCache.cacheGet("relationuser", "", this));
		HouseIssueActivity_lxdh.setText(SharedPreferencesCache.cacheGet("phone", "", this));
		
		
		// 点击添加照片
		HouseIssueActivity_tjzp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
				upHeardImg();				
			  }
		 });
		
		
		
	  // A usable id means editing: the title changes to the edit caption and the record is
	  // fetched; otherwise id becomes "0" for a new listing.
	  if (null != id && !"".equals(id) && !"null".equals(id)){	
		    dsb_title1_bt.setText("修改");
		    GetHousekeepingInfo(id); 
		}else{
			id="0";
		}
	}
	
//======================================自定义方法=========================================
	
public Handler getHandler() {
	// Returns the same handler that adds thumbnail views to the photo row.
	return handler;
}
	
	
	
	
/*=========================获取详细信息=====================*/
public void GetHousekeepingInfo(String ids) {
		
		// Touches outside do not close this dialog, and cancelling it with back only hides it
		// while the request keeps running.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {			
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		
		//添加参数设置
		AjaxParams params = new AjaxParams();	
		params.put("id", ids + "");
		// Sends the record id together with the cached user id; a missing cache entry becomes an
		// empty string.
		params.put("userid", SharedPreferencesCache.cacheGet("id","",this)+"");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetHousekeepingInfo", params,
				new AjaxCallBack<Object>() {
					public void onStart() {
						super.onStart();
					};

					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					};

					/** 成功调用,t为返回内容 */
					public void onSuccess(Object t) {
						super.onSuccess(t); 
						// The reply is applied before the dialog closes; on failure only a toast
						// appears and the form keeps its prefilled values.
						GetHousekeepingInfoSuccess(t);  
						pd.dismiss();
					};

					/** 失败调用 */
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ShowToast("网络连接不稳定","error");
						pd.dismiss();
					};
	
		});
}






/**
 * The reply needs status "1" and a non-empty datas array, and only its first object is used.
 * Values are read in two try blocks: a failure in the first returns after the area, coordinates,
 * seq and dqid may already be set, but before any of the text fields below are written.
 */
public void GetHousekeepingInfoSuccess(Object datas) {
		
		if (datas != null) {			
				JSONObject jsonData3;
				String status = "";
				String title="";
				String lowercode="";
				String details="";
				String address="";
				String visitingservice="";
				String relationuser="";
				String mobile="";
				String phone="";
				String servicerange="";
				String categorycode="";
				String categorynames="";
				String createtime="";
			
			
			 try{
				 
				
				 JSONObject jsonData= new JSONObject(datas.toString());	
				 status =jsonData.getString("status");	
				 // Any status other than "1" leaves the form untouched and shows no message.
				 if(!"1".equals(status)){
					 return;
				 }
				 JSONArray jsonData2=jsonData.getJSONArray("datas");
				 pathss=jsonData.getString("path");
						 jsonData3=jsonData2.getJSONObject(0);
						String areaseq=jsonData3.getString("areaseq");
						seq=areaseq;
						String areaname=jsonData3.getString("areaname");
						RecruitmentIssueActivity_xzqy.setText(areaname+"");	
						
						String area=jsonData3.getString("areaid");
						dqid=area;
						
						String lat=jsonData3.getString("lat");
						String lon=jsonData3.getString("lon");						
						latitude=lat;
						longitude=lon;
						
						title=jsonData3.getString("title");	
						
						relationuser=jsonData3.getString("contact");
						
						 mobile=jsonData3.getString("mobile");						
						phone=jsonData3.getString("phone");
						if(phone!=null && phone.equals("null")){
						}	
						
						
						 address=jsonData3.getString("address");
						 details=jsonData3.getString("details");						
						 // The server can send the literal text null; these fields treat it as
						 // empty so the form never shows that word.
						 if(details==null||details.equals("null")){
							 details = "";
						 }
						 if(address==null||address.equals("null")){
							 address = "";
						 }
						
						 createtime=jsonData3.getString("createtime");
						StrUtilDate.timestampToDateString2(createtime);
						
						 servicerange=jsonData3.getString("servicerange");//服务范围
						 if(servicerange==null||servicerange.equals("null")){
							 servicerange = "";
						 }	
						
						lowercode=jsonData3.getString("lowercode");//服务类型
						
						// lowercode is the display name and lowercode2 the code; they go to the
						// label and to ServiceCode respectively.
						String ids2=jsonData3.getString("lowercode2");
						ServiceCode=ids2;
						 visitingservice=jsonData3.getString("visitingservice");
						 categorycode=jsonData3.getString("categorycode");
						 categorynames=jsonData3.getString("categorynames");
						 if (lowercode == null || lowercode.equals("null")) {lowercode = "";}

						 // Same decoding as result code 74 in onActivityResult: each of ten
						 // comma-separated flags equal to "1" adds its label. Example:
						 // "1,0,1,0,0,0,0,0,0,0" builds "宽带,沙发," and the trailing comma is cut to
						 // "宽带,沙发". A string that does not split into exactly ten parts shows
						 // nothing.
						 if("lrgy".equals(categorycode)){
							householdserviceissueactivity_jj.setVisibility(View.VISIBLE);
							sflrpz =1;
							String jj=jsonData3.getString("furniture");								
							if(jj==null||jj.equals("null")){
								jj = "";
							}
							jjpz=jj;
							if(!jjpz.equals("")){
								String[] str=jjpz.split(",");
								String nr = "";
							 if(str.length==10){
								 if("1".equals(str[0])){
										nr=nr+"宽带,";
									}
								 if("1".equals(str[1])){
										nr=nr+"电视,";
									}
								 if("1".equals(str[2])){
										nr=nr+"沙发,";
									}
								 if("1".equals(str[3])){
										nr=nr+"洗衣机,";
									}
								 if("1".equals(str[4])){
										nr=nr+"床,";
									}
								 if("1".equals(str[5])){
										nr=nr+"冰箱,";
									}
								 if("1".equals(str[6])){
										nr=nr+"空调,";
									}
								 if("1".equals(str[7])){
										nr=nr+"暖气,";
									}
								 if("1".equals(str[8])){
										nr=nr+"衣柜,";
									}
								 if("1".equals(str[9])){
										nr=nr+"热水器,";
									}
							 }
								// 去掉末尾的逗号
								if(!nr.equals("")){
									nr=nr.substring(0,nr.length()-1);
								}
								householdserviceissueactivity_jj2.setText(nr);
							}
						 }
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
						 
					// Writes the text fields, then starts image loading; exceptions here are
					// swallowed, so a record without a tpj array still fills every field written
					// before that read.
					try {
							code=categorycode;
							name=categorycode.equals(categorycode) ? categorynames : categorynames;
						
							HouseIssueActivity_lxr.setText(relationuser);	
							
							// 手机号					 
							
							HouseIssueActivity_lxdh.setText(mobile);
							HouseIssueActivity_bt.setText(title);
							HouseholdServiceIssueActivity_fwfw.setText(servicerange);
							HouseholdServiceIssueActivity_fwlx.setText(lowercode);
							HouseIssueActivity_ms.setText(details);
							HouseholdServiceIssueActivity_dz.setText(address);
							if("1".equals(visitingservice)){
									RadioButton1.setChecked(false);
									RadioButton2.setChecked(true);
								}else{
									RadioButton1.setChecked(true);
									RadioButton2.setChecked(false);
								}
							
							
						// Each tpj entry's img_url goes into photos and gets a thumbnail; these
						// are server paths, which addHouseholdServiceInfo resends in updateurl
						// instead of uploading.
						final JSONArray tpj2=jsonData3.getJSONArray("tpj");
						// The loop runs on a new thread and hands each finished view to handler,
						// which alone adds it to the layout.
						new Thread(new Runnable() {
							public void run() {
									
								for (int i = 0; i < tpj2.length(); i++) {									
									try {
										final String path = tpj2.getJSONObject(i).getString("img_url");
										photos.add(path);									
										final View viewy = View.inflate(
									    HouseholdServiceIssueActivity.this, R.layout.dsb_image_view2,null);
										ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
										imageview.setOnClickListener(new View.OnClickListener() {
											public void onClick(View v) {
												Bundle pBundle = new Bundle();

												// The viewer gets a copy of photos taken at tap
												// time, so it reflects later deletions and
												// additions; the same list is passed as both
												// pathdetail and paths.
												final List<String> paths = new ArrayList<String>();
												List<String> pathdetail = new ArrayList<String>();
												for (int x = 0; x < photos.size(); x++) {
													paths.add(photos.get(x));
													pathdetail.add("图片");
												}

												pBundle.putStringArrayList("pathdetail",(ArrayList<String>) paths);
												pBundle.putStringArrayList("paths",(ArrayList<String>) paths);

												openActivity(ViewPagerActivity.class, pBundle);
											}
										});

									ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);

									img_delete.setOnClickListener(new View.OnClickListener() {
											public void onClick(View v) {
												// Passes this server path, so confirming also drops
												// it from updateurl on the next submit.
												showDialogDeletePhoto("是否删除图片",path, "1", viewy);
											}
										});
										// FinalBitmap fetches the remote image into the thumbnail
										// without holding up the loop.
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
							
						
						} catch (Exception e) {
						}
		}
	}

	
	
/**
 * lx is the visitingservice value chosen in the submit handler. Text fields are read straight from
 * the views, while code, ServiceCode, dqid, seq, jjpz and the coordinates come from fields kept
 * current by the pickers and the record loader.
 */
public void addHouseholdServiceInfo(int lx) {
		AjaxParams params = new AjaxParams();
		try {
		
				// ids "0" creates a listing and any other value edits that record; id under its
				// own key carries the cached user id.
				params.put("ids", id);
				params.put("code", code);
				// For title1 A and name B this sends A/B; when title1 is null only the name is
				// sent.
				params.put("codename", title1==null ? name : title1+"/"+name);			
				params.put("id", SharedPreferencesCache.cacheGet("id", "", this)+ "");
				params.put("username", SharedPreferencesCache.cacheGet("account", "", this)+ "");
				params.put("title",	HouseIssueActivity_bt.getText().toString());
				params.put("address", HouseholdServiceIssueActivity_dz.getText().toString());
				params.put("details",HouseIssueActivity_ms.getText().toString());
				// Coordinates are concatenated with "", so unset ones are sent as the text null.
				params.put("Lat", latitude + "");
				params.put("Lon", longitude + "");
				params.put("jjpz", jjpz+ "");
				params.put("relationuser",	HouseIssueActivity_lxr.getText().toString());
				params.put("phone",	HouseIssueActivity_lxdh.getText().toString());
				params.put("visitingservice", lx+"");
				params.put("servicerange",HouseholdServiceIssueActivity_fwfw.getText().toString()+"");
				params.put("lowercode", ServiceCode+"");
				params.put("dqid",	dqid + "");// 地区id
				params.put("seq",seq + "");
				params.put("dqmc",  RecruitmentIssueActivity_xzqy.getText() + "");
		
			// Paths containing http came from the server and go into one JSON array; local paths
			// are attached as numbered files. Example: a server image, then /sdcard/b.jpg, then
			// /sdcard/c.png gives updateurl with one entry plus file1 and file2.
			int i = 1;
			JSONArray aa = new JSONArray();
			for (String path : photos) {
				if (path.contains("http")) {
					aa.put(path);
				} else {
					params.put("file" + i, new File(path));
					i++;
				}

			}
			params.put("updateurl", aa.toString());

		} catch (Exception e) {
			// Any failure while collecting the parameters ends here with a toast, before the
			// dialog or the request is created.
			showShortToast("提交的数据不正确，请检查！");
			return;
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dsb_custom_dialog, null);
		ImageView ImageView_1 = (ImageView) layout.findViewById(R.id.dsb_custom_dialog_IV);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(HouseholdServiceIssueActivity.this);

		// Turns the dialog image a full circle about its center every 500 ms at constant speed
		// with no end, until the dialog is dismissed.
		RotateAnimation Rate = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		Rate.setInterpolator(new LinearInterpolator());
		Rate.setFillAfter(true);

		Rate.setDuration(500);
		Rate.setRepeatCount(Animation.INFINITE);
		ImageView_1.startAnimation(Rate);
		
		
		builder.setView(layout);
		alertDialog = builder.create();
		
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addHouseholdServiceInfo", params,
				new AjaxCallBack<Object>() {
					public void onStart() {
						super.onStart();
						// The dialog appears when the request starts and is dismissed in both the
						// success and the failure callback.
						alertDialog.show();
					};

					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					};

					/** 成功调用,t为返回内容 */
					public void onSuccess(Object t) {
						super.onSuccess(t);
						addHouseholdServiceInfoSuccess(t);
						alertDialog.dismiss();
					};

					/** 失败调用 */
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ShowToast("网络连接出错","error");
						alertDialog.dismiss();
					};

				});
	}

	/**
	 * status "1" means success: RESULT_PREMYI (19) goes back to the opener and the screen closes.
	 * Otherwise the server's info text is shown when present, else a generic failure message,
	 * which unparsable replies also get.
	 */
	public void addHouseholdServiceInfoSuccess(Object datas) {
		if (datas != null) {
			try {				
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if (status != null && status.equals("1")) {
					ShowToast("发布成功!","success");
					 setResult(RESULT_PREMYI, null);
					finish();
				} else {		
					String info="发布失败!";
					if(jsonData.has("info")){
						info = jsonData.getString("info");
					}					
					ShowToast(info,"error");
				}
			} catch (Exception e) {
				ShowToast("发布失败!","error");
			}
		}
	}

	// 选择照片
	private static final String[] items = new String[] { "拍照", "从本地相册选择" };
	
	/* 定义一个返回码 */
	private static final int PHOTO_REQUEST_GALLERY = 4;// 从相册中选择
	/**
	 * Request codes for the two photo sources; onActivityResult matches these against requestCode,
	 * not resultCode.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 3;// 从相机中得到
	/**
	 * Result code handed back to the opener after a successful publish.
	 */
	private static final int RESULT_PREMYI = 19;// 返回

	
	/**
	 * Camera capture needs mounted external storage and returns under PHOTO_REQUEST_CAMERA; the
	 * gallery asks for openable JPEG content and returns under PHOTO_REQUEST_GALLERY.
	 */
	public void upHeardImg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(HouseholdServiceIssueActivity.this);
		builder.setTitle("请选择上传照片的方式");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					String status = Environment.getExternalStorageState();
					if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
						Intent it = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(it, PHOTO_REQUEST_CAMERA);
					} else {
						ShowToast("请插入SD卡","error");
					}
					break;
				case 1:
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/jpeg");
					startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
					break;
				}
			}
		}).show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//服务类型返回
		if (67 == resultCode) {
			// name becomes the visible label and code is kept in ServiceCode for submission.
			HouseholdServiceIssueActivity_fwlx.setText(data.getStringExtra("name"));
			ServiceCode=data.getStringExtra("code");
		}
		
		if (61 == resultCode) {//选择地区
			// dzmc is the displayed area name; seq and id are submitted as seq and dqid.
			RecruitmentIssueActivity_xzqy.setText(data.getStringExtra("dzmc"));
			seq=data.getStringExtra("seq");
			dqid=data.getStringExtra("id");
		}
		
		
		
		if (73 == resultCode) {//简述
			HouseIssueActivity_ms.setText(
					data.getStringExtra("text"));
		}
		
		if (74 == resultCode) {//家具配置
			// Keeps the raw flags for submission and redisplays them as labels, using the same
			// ten-slot decoding as a loaded record.
			jjpz=data.getStringExtra("jjpz");
			String[] str=jjpz.split(",");
			String nr = "";
			  if(str.length==10){
				 if("1".equals(str[0])){
						nr=nr+"宽带,";
					}
				 if("1".equals(str[1])){
						nr=nr+"电视,";
					}
				 if("1".equals(str[2])){
						nr=nr+"沙发,";
					}
				 if("1".equals(str[3])){
						nr=nr+"洗衣机,";
					}
				 if("1".equals(str[4])){
						nr=nr+"床,";
					}
				 if("1".equals(str[5])){
						nr=nr+"冰箱,";
					}
				 if("1".equals(str[6])){
						nr=nr+"空调,";
					}
				 if("1".equals(str[7])){
						nr=nr+"暖气,";
					}
				 if("1".equals(str[8])){
						nr=nr+"衣柜,";
					}
				 if("1".equals(str[9])){
						nr=nr+"热水器,";
					}
			 }
			  // 去掉末尾的逗号
			  if(!nr.equals("")){
				  nr=nr.substring(0,nr.length()-1);
			  }
				
			householdserviceissueactivity_jj2.setText(nr);
		}
		
		
		
		
		
		
		
		if (90 == resultCode) {
			try {
				// A missing coordinate becomes the text null; an address equal to the text null
				// clears the field, and a missing address throws after the coordinates are stored
				// and is ignored.
				latitude = data.getStringExtra("latitude") + "";
				longitude = data.getStringExtra("longitude") + "";
				if (data.getStringExtra("address").equals("null")) {
					HouseholdServiceIssueActivity_dz.setText("");
				} else {
					HouseholdServiceIssueActivity_dz.setText(	data.getStringExtra("address") + "");
				}
					} catch (Exception e) {
			}
		}

		// The content URI is resolved to a file path through the MediaStore DATA column; only
		// paths ending in jpg or png are kept, and others are skipped without a message.
		if (PHOTO_REQUEST_GALLERY == requestCode) {
			if (data != null) {

				// 得到图片的全路径
				Uri uri = data.getData();

				try {
					String[] pojo = { MediaStore.Images.Media.DATA};
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null) {
						ContentResolver cr = this.getContentResolver();
						int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						final String path = cursor.getString(colunm_index);
						if (path.endsWith("jpg") || path.endsWith("png")) {
							photos.add(path);

							BitmapFactory.Options options = new BitmapFactory.Options();
							// 按采样率解码出缩小的图片
							options.inJustDecodeBounds = false;
							// Decodes only a reduced preview: each side shrinks by about ten, so
							// 4000×3000 becomes roughly 400×300, or 500×375 where the decoder
							// rounds the factor to a power of two. The full file at path is still
							// what gets uploaded.
							options.inSampleSize = 10; // decodeStream直接调用压缩，设置每隔多少个像素取一个像素。
							
							Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
							final View viewy = View.inflate(this, R.layout.dsb_image_view2,null);
							ImageView imageview = (ImageView) viewy	.findViewById(R.id.image);

							imageview.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Bundle bundle = new Bundle();

									List<String> paths = new ArrayList<String>();
									List<String> pathdetail = new ArrayList<String>();
									for (int i = 0; i < photos.size(); i++) {
										paths.add(photos.get(i));
										pathdetail.add("图片");
									}

									bundle.putStringArrayList("pathdetail",(ArrayList<String>) paths);
									bundle.putStringArrayList("paths",(ArrayList<String>) paths);

									openActivity(ViewPagerActivity.class,bundle);
								}
							});

							ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);

							img_delete.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
									showDialogDeletePhoto("是否删除图片",path, "1", viewy);
								}
							});

							RelativeLayout.LayoutParams BtParams = new RelativeLayout.LayoutParams(300,RelativeLayout.LayoutParams.FILL_PARENT);
							
							imageview.setImageBitmap(bitmap);
							// Same thumbnail wiring as the record loader, but this runs on the UI
							// thread, so the view is added directly without the handler.
							HouseIssueActivity_tjzplb.addView(viewy, BtParams);

						}
					}
				} catch (Exception e) {
					ShowToast("图片读取失败，请重新选择","error");
				}

			}
		} else if (PHOTO_REQUEST_CAMERA == requestCode) {
			try {
				// The camera hands back a small bitmap in the data extra; it becomes the
				// thumbnail, while the stored path decides what is uploaded.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				Uri uri = data.getData();

				// When the camera also returns a content URI its file path is looked up; otherwise
				// the bitmap is saved into the media store below to obtain one.
				if (data.getData() != null) {
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null) {
						int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						final String path = cursor.getString(colunm_index);
						if (path != null) {
							photos.add(path);
							final View viewy = View.inflate(this,R.layout.dsb_image_view2, null);
							ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
							imageview.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Bundle bundle = new Bundle();

									List<String> paths = new ArrayList<String>();
									List<String> pathdetail = new ArrayList<String>();
									for (int i = 0; i < photos.size(); i++) {
										paths.add(photos.get(i));
										pathdetail.add("图片");
									}

									bundle.putStringArrayList("pathdetail",(ArrayList<String>) paths);
									bundle.putStringArrayList("paths",(ArrayList<String>) paths);

									openActivity(ViewPagerActivity.class,bundle);
								}
							});

							ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);

							img_delete.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											showDialogDeletePhoto("是否删除图片",path, "1", viewy);
										}
									});

							RelativeLayout.LayoutParams BtParams = new RelativeLayout.LayoutParams(300,RelativeLayout.LayoutParams.FILL_PARENT);
						
							imageview.setImageBitmap(photo);
							HouseIssueActivity_tjzplb.addView(viewy,BtParams);

						}
					}
				} else {

					// Saving the returned bitmap creates a new media entry whose file path becomes
					// the upload source, so the uploaded image is this small version.
					Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, null,null));
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri2, pojo, null, null, null);
					int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					final String path = cursor.getString(colunm_index);
					photos.add(path);
					final View viewy = View.inflate(this,R.layout.dsb_image_view2, null);
					ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
					imageview.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Bundle bundle = new Bundle();

							List<String> paths = new ArrayList<String>();
							List<String> pathdetail = new ArrayList<String>();
							for (int i = 0; i < photos.size(); i++) {
								paths.add(photos.get(i));
								pathdetail.add("图片");
							}

							bundle.putStringArrayList("pathdetail",(ArrayList<String>) paths);
							bundle.putStringArrayList("paths",(ArrayList<String>) paths);

							openActivity(ViewPagerActivity.class, bundle);
						}
					});

					ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);

					img_delete.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							showDialogDeletePhoto("是否删除图片", path, "1", viewy);
						}
					});

					RelativeLayout.LayoutParams BtParams = new RelativeLayout.LayoutParams(300,RelativeLayout.LayoutParams.FILL_PARENT);

					imageview.setImageBitmap(photo);
					HouseIssueActivity_tjzplb.addView(viewy, BtParams);
				}
			} catch (Exception e) {
			}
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
	 * 删除图片提示
	 * 
	 * @param info
	 * @param path
	 * @param type
	 * @param viewy
	 */
	public void showDialogDeletePhoto(String info, String path,String type, View viewy) {
		// The dialog cannot be dismissed without choosing; confirming removes the first entry
		// equal to path from photos, which decides the upload list, and removes the given
		// thumbnail view from the row.
		new AlertDialog.Builder(HouseholdServiceIssueActivity.this)
				.setTitle("提示")
				.setMessage(info)
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								photos.remove(path);
								HouseIssueActivity_tjzplb.removeView(viewy);
								
								dialog.dismiss();
							}

						})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setCancelable(false).show();
	}
	
	
	
	
	
}
