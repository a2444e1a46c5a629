/*
 * Runs a form for publishing a new catering listing or editing an existing one. onCreate reads the
 * category and record id from the launching intent and wires up click listeners. Those listeners
 * open the area picker, the map picker, the description editor and the photo source dialog.
 * onActivityResult writes each returned value back into the fields and into shared state: area
 * ids, coordinates and the static photos list. When an id is supplied, GetCateInfo loads the
 * record, fills the form and adds its server images through the handler. On submit,
 * addHouseholdServiceInfo posts every field, the kept image URLs and the new local files in one
 * request.
 */
package com.zx.wzdsb.activity.issue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
 * 餐饮信息添加
 * 
 * */
public class CateIssueActivity extends FinalBaseActivity{
	/**
	 * Area id, sent as "dqid"; starts at "0" and is replaced by the area picker result or by the
	 * loaded record's areaid.
	 */
	String dqid="0";
	/**
	 * Area sequence, sent as "seq"; set by the area picker or from the loaded record's areaseq.
	 */
	String seq="";
	    //标题
	@ViewInject(id = R.id.dsb_title1_bt)    TextView dsb_title1_bt;
	/**
	 * Hidden in onCreate, so only the title text shows in the header.
	 */
	@ViewInject(id = R.id.dsb_title1_gn)    RelativeLayout dsb_title1_gn;

	//图片集合
		@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzplb)LinearLayout HouseIssueActivity_tjzplb;   //添加的图片
		/**
		 * Tapping this image opens the camera/album choice in upHeardImg.
		 */
		@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzp)  ImageView    HouseIssueActivity_tjzp;   //添加照片 的button
		//标题
		@ViewInject(id = R.id.dsb_HouseIssueActivity_bt)EditText HouseIssueActivity_bt;
		//人均消费
		@ViewInject(id = R.id.dsb_CateIssueActivity_rjxf)EditText CateIssueActivity_rjxf;
		 //营业时间
		@ViewInject(id = R.id.dsb_CateIssueActivity_yysj)EditText CateIssueActivity_yysj;
		  //选择区域
		@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzqy)TextView RecruitmentIssueActivity_xzqy;
		//选择区域
		@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_vvv4)ImageView RecruitmentIssueActivity_vvv4;
		//选择地址
		@ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_dz)EditText HouseholdServiceIssueActivity_dz;
		//选择地址________箭头
	    @ViewInject(id = R.id.dsb_HouseholdServiceIssueActivity_rrr8)ImageView HouseholdServiceIssueActivity_rrr8;
		//简介
		@ViewInject(id = R.id.dsb_HouseIssueActivity_ms)TextView HouseIssueActivity_ms;
		//简介_箭头
		@ViewInject(id = R.id.dsb_HouseIssueActivity_rrr9)ImageView HouseIssueActivity_rrr9;
		
		
		//联系人
		@ViewInject(id = R.id.dsb_HouseIssueActivity_lxr)EditText HouseIssueActivity_lxr;
		//联系电话
		@ViewInject(id = R.id.dsb_HouseIssueActivity_lxdh)EditText HouseIssueActivity_lxdh;
		//RadioGroup
		@ViewInject(id = R.id.RadioGroup1)RadioGroup RadioGroup1;
		//出诊1
		@ViewInject(id = R.id.dsb_CateIssueActivity_RadioButton1)RadioButton RadioButton1;
		//出诊2
		@ViewInject(id = R.id.dsb_CateIssueActivity_RadioButton2)RadioButton RadioButton2;
		
		//发布							   
		@ViewInject(id = R.id.dsb_HouseIssueActivity_fb)Button HouseIssueActivity_fb; 
		 
		
		/**
		 * Both coordinates stay null until the map picker returns or a record is loaded; because
		 * they are sent with +"", a null goes to the server as the text "null".
		 */
		String  latitude;//纬度 
		String  longitude;//经度
		/**
		 * Record id from the intent; "0" marks a new listing, and any other value makes onCreate
		 * load that record for editing. Sent as "ids".
		 */
		String id="";
		 String code="";
		       //二级分类
		 String name="";
		 /**
		  * First-level category label, shown in the header as title1/name and joined into
		  * "codename" on submit.
		  */
		 String title1="";
		 /**
		  * Sent as "lowercode" on submit.
		  */
		 String ServiceCode="";
		 
		 //经纪品质
		 String jjpz="";
		/**
		 * Loads server images into thumbnails, showing the default detail image while loading and
		 * when loading fails.
		 */
		public FinalBitmap fb;
		 
		/**
		 * Dialog entries; index 0 is handled as camera and index 1 as album by the switch in
		 * upHeardImg.
		 */
		private static final String[] items = new String[] { "拍照", "从本地相册选择" };
		/**
		 * Paths of all photos in the strip: http URLs for images already on the server and local
		 * file paths for new ones. Read by the viewer, the delete dialog and the upload. Being
		 * static, it outlives the activity, so onCreate replaces it with a fresh list.
		 */
		private static List<String> photos=new ArrayList<String>();
		/**
		 * Rotating-spinner dialog built for each submission, shown when the request starts and
		 * dismissed on success or failure.
		 */
		AlertDialog alertDialog ;
		/**
		 * Created on the main thread in onCreate; receives finished thumbnail views from the
		 * image-loading thread and adds them to the photo strip.
		 */
		private Handler handler;
		/**
		 * Each entry point needs the intent extras id, code, name and title1. The layout must be
		 * set before the injected views are used. Listeners are attached before GetCateInfo runs,
		 * so a loaded record can overwrite the cached contact values.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dsb_cateissueactivity);
			 // getExtras() returns null if the caller passed no extras, and the next line would
			 // then throw; callers must always supply the bundle.
			 Bundle bundle = getIntent().getExtras();
			 id= bundle.getString("id");
		     code= bundle.getString("code");
	         name=bundle.getString("name");
	         title1=bundle.getString("title1");;
	        dsb_title1_gn.setVisibility(View.GONE);
	        // For example, title1 "A" and name "B" show as "A/B"; a missing title1 shows as
	        // "null/B".
	        dsb_title1_bt.setText(title1+"/"+name);
	        // Clears any photos left in the static list by a previous instance.
	        photos=new ArrayList<String>();
	        
			  fb=FinalBitmap.create(this);
			  fb.configLoadingImage(R.drawable.detail_defalut);
			  fb.configLoadfailImage(R.drawable.detail_defalut);
	         // msg.obj must be a View; it is added 300 px wide and filling the strip's height.
	         handler = new Handler()
				{
					@Override
					public void handleMessage(Message msg )
					{
						View viewy=(View) msg.obj;
						RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300,
							     LayoutParams.FILL_PARENT);
						     HouseIssueActivity_tjzplb.addView(viewy, btParams);
					}
					
				};
	         
				 //选择城市
				RecruitmentIssueActivity_xzqy.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Opens the area picker with request code 61; its answer is read in
						// onActivityResult when the result code is 61, not by request code.
						Intent it=new Intent(CateIssueActivity.this, SelectAreaActivity.class);
						  Bundle bundle=new Bundle();
						  bundle.putString("title", "选择地区");
						  bundle.putString("fhz", "61");
						  it.putExtras(bundle);
						 startActivityForResult(it, 61);
						
					}
				});  
				//选择城市
				RecruitmentIssueActivity_vvv4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Same area picker launch as the area text, so tapping the arrow does the
						// same.
						Intent it=new Intent(CateIssueActivity.this, SelectAreaActivity.class);
						  Bundle bundle=new Bundle();
						  bundle.putString("title", "选择地区");
						  bundle.putString("fhz", "61");
						  it.putExtras(bundle);
						 startActivityForResult(it, 61);
					}
				}); 
				//查看位置
				HouseholdServiceIssueActivity_rrr8.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						  // Passes the current coordinates (possibly null) and address text to the
						  // map picker with request code 0; its answer is read in onActivityResult
						  // when the result code is 90.
						  Intent it=new Intent(CateIssueActivity.this, com.zx.wzdsb.baiduMap.BaiduMapGetXYZActivity.class);
						  Bundle bundle=new Bundle();
						  bundle.putString("title", "选择地址");
						  bundle.putString("latitude", latitude);
						  bundle.putString("longitude", longitude);
						  bundle.putString("address",""+HouseholdServiceIssueActivity_dz.getText());
						  it.putExtras(bundle);
						startActivityForResult(it, 0);
					}
				}); 
				
				//简介
				HouseIssueActivity_ms.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Opens the description editor, prefilled with the current text; the
						// edited text returns with result code 73.
						Bundle  bundle=new Bundle();
						   Intent it=new Intent(CateIssueActivity.this,InputActivity.class);
						   bundle.putString("text", HouseIssueActivity_ms.getText().toString());
						   bundle.putString("fhz","73");
						   bundle.putString("name","简介");
					       it.putExtras(bundle);
						   startActivityForResult(it, 73);
						  // Slide transition applied to the editor launch.
						  CateIssueActivity.this.overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
					}
				}); 
				
				//简介
				HouseIssueActivity_rrr9.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Same description editor launch as tapping the text itself.
						Bundle  bundle=new Bundle();
						   Intent it=new Intent(CateIssueActivity.this,InputActivity.class);
						   bundle.putString("text", HouseIssueActivity_ms.getText().toString());
						   bundle.putString("fhz","73");
						   bundle.putString("name","简介");
					       it.putExtras(bundle);
						   startActivityForResult(it, 73);
						  CateIssueActivity.this.overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
					}
				}); 
				
				//发布
				HouseIssueActivity_fb.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The fields are checked in form order, and only the first empty one gets
						// a warning. Only an exact empty string fails, so whitespace-only input
						// passes. The radio choice is not validated.
						if("".equals(HouseIssueActivity_bt.getText().toString())){
							ShowToast("请输入标题", "warning");
						}else if("".equals(CateIssueActivity_rjxf.getText().toString())){
							ShowToast("请输入人均消费", "warning");
						}else if("".equals(CateIssueActivity_yysj.getText().toString())){
							ShowToast("请输入营业时间", "warning");
						}
						else if("".equals(RecruitmentIssueActivity_xzqy.getText().toString())){
							ShowToast("请选择地区", "warning");
						}else if("".equals(HouseholdServiceIssueActivity_dz.getText().toString())){
							ShowToast("请输入地址", "warning");
						}else if("".equals(HouseIssueActivity_ms.getText().toString())){
							ShowToast("请输入简介", "warning");
						}
						else if("".equals(HouseIssueActivity_lxr.getText().toString())){
							ShowToast("请输入类型人", "warning");
						}
						else if("".equals(HouseIssueActivity_lxdh.getText().toString())){
							ShowToast("请输入联系电话", "warning");
						}
						else{
							// Maps the radio choice to the "visitingservice" value. The first
							// button gives 0, and anything else, including no selection (-1),
							// gives 1.
							int lx=RadioGroup1.getCheckedRadioButtonId();
							if(lx==R.id.dsb_CateIssueActivity_RadioButton1){
								lx=0; 
							}else{
								lx=1; 
							}
							
							addHouseholdServiceInfo(lx);
							
						}
						
						
					}
				});
	         
				
		 //填入缓存的联系人和联系电话
		 HouseIssueActivity_lxr.setText(SharedPreferencesCache.cacheGet("relationuser", "", this));
		 // Prefills contact and phone from the cache; an edited record loaded below replaces them.
		 HouseIssueActivity_lxdh.setText(SharedPreferencesCache.cacheGet("phone", "", this));
		 //添加照片
			HouseIssueActivity_tjzp.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens the camera/album choice dialog.
					upHeardImg();
				}
			});
			
			//存在id不等于0表示修改
			if(id!=null&&!"".equals(id)&&!"null".equals(id)){
			    //修改表示标题
				dsb_title1_bt.setText("修改"); 
				//请求接口数据
				GetCateInfo(id);	
			}else{
				// Empty, null or the text "null" all count as a new listing, so "ids" is submitted
				// as "0".
				id="0";
			}
		}
		/**
		 * Exposes the thumbnail handler to other classes.
		 */
		public Handler getHandler() {
			return handler;
		}
		
		
		
		//加载一条信息   餐饮
		public void GetCateInfo(String ids ){
			// Modal loading dialog that touches outside cannot close. The empty cancel listener
			// means the back key closes it without stopping the request.
			final ProgressDialog pd=new ProgressDialog(CateIssueActivity.this);
		    pd.setCanceledOnTouchOutside(false);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
		           @Override
		           public void onCancel(DialogInterface dialog) {
		    	   }});
			pd.setMessage("正在加载数据");
			pd.show();
			AjaxParams params=new AjaxParams();
			params.put("id", ids+"");
			// Identifies the logged-in user by the cached user id.
			params.put("userid", SharedPreferencesCache.cacheGet("id", "", this)+"");
			FinalHttp fh=new FinalHttp();
			// Fetches the record from the GetHousekeepingInfo endpoint; the body is handed to
			// GetCateInfoSuccess.
			fh.post("http://203.0.113.1:8090/zx_wzdsb/api/GetHousekeepingInfo", params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
				}
				public void onSuccess(Object t) {
					super.onSuccess(t);
					// Parsing happens before the dialog closes, so the form is filled while it is
					// still showing.
					GetCateInfoSuccess(t);
					pd.dismiss();
				}
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// On failure the form stays empty and only a toast is shown.
					ShowToast("网络连接不稳定", "error");
					pd.dismiss();
				};
			});
		}	
		
		
		/**
		 * Expects {status, path, datas:[record]} and reads the first record only. Any status other
		 * than "1" is ignored silently. getString throws on a missing key; the outer catch then
		 * only logs, and any fields already written stay as set.
		 */
		public void GetCateInfoSuccess(Object datas ){
		 if(datas!=null){
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status=jsonData.getString("status");if("1".equals(status)){
				JSONArray jsonData2 = jsonData.getJSONArray("datas");
				String path=jsonData.getString("path");
					JSONObject jsonData3= jsonData2.getJSONObject(0);
					String id=jsonData3.getString("id");
					// The area and coordinates go into activity state here, so submitting
					// unchanged edits sends them back unchanged.
					seq=jsonData3.getString("areaseq");
					RecruitmentIssueActivity_xzqy.setText(jsonData3.getString("areaname")+"");
					dqid=jsonData3.getString("areaid");
					longitude=jsonData3.getString("lon");;
					latitude=jsonData3.getString("lat");;
					String title=jsonData3.getString("title");
					String price=jsonData3.getString("price");
					String contact=jsonData3.getString("contact");
					String mobile=jsonData3.getString("mobile");
					String phone=jsonData3.getString("phone");
					String areaname=jsonData3.getString("areaname");
					if(phone!=null&&phone.equals("null")){
					}
					String address=jsonData3.getString("address");
					String describe=jsonData3.getString("details");
					// JSON nulls come back from getString as the text "null"; these are shown as
					// empty fields instead.
					if(describe==null||describe.equals("null")){
						describe="";
					}
					if(address==null||address.equals("null")){
						address="";
					}
					String browse=jsonData3.getString("browse");
					String approver=jsonData3.getString("approver");
					String createtime=jsonData3.getString("createtime");
					String date=StrUtilDate.timestampToDateString2(createtime);
					String servicerange=jsonData3.getString("servicerange");
					if(servicerange!=null&&servicerange.equals("null")){
					}
					
					String lowercode=jsonData3.getString("lowercode");
					if(lowercode!=null&&lowercode.equals("null")){
					}
					
					//营业时间
				    String businessdate=jsonData3.getString("businessdate");
				    // Same "null"-to-empty rule for opening hours and average spend.
				    if(businessdate==null||businessdate.equals("null")){
				    	businessdate="";
					}
				    //人均消费
				    String consumption=jsonData3.getString("consumption");
				    if(consumption==null||consumption.equals("null")){
				    	consumption="";
					}
					// Any failure while filling the views is swallowed, leaving later fields
					// unset.
					try {
						CateIssueActivity_yysj.setText(businessdate);
						HouseIssueActivity_bt.setText(title);//标题内容
						CateIssueActivity_rjxf.setText(consumption);
						//简介
						HouseIssueActivity_ms.setText(describe);
						//地址
						HouseholdServiceIssueActivity_dz.setText(address);
						//联系人
						HouseIssueActivity_lxr.setText(contact);
						//联系电话
						HouseIssueActivity_lxdh.setText(mobile);
					} catch (Exception e) {
					}
					// Each tpj element is an object whose img_url is the server image address.
					final  JSONArray tpj2= jsonData3.getJSONArray("tpj");
					//更新图片
					new Thread(new Runnable() {
						public void run() {
							for(int   i=0;i<tpj2.length();i++  )  {
								try {
									final String path=tpj2.getJSONObject(i).getString("img_url");
									// These entries contain "http", so on submit they go into
									// "updateurl" rather than being uploaded again.
									photos.add(path);
									final View  viewy=View.inflate(CateIssueActivity.this, R.layout.dsb_image_view2, null);
									ImageView imageview = (ImageView) viewy.findViewById(R.id.image);
									imageview.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											     // Copies photos at click time, so the viewer shows
											     // the current list, including later additions and
											     // deletions.
											     Bundle  pBundle = new Bundle();
											       ArrayList<String> paths = new ArrayList<String>();
											       ArrayList<String> pathdetail = new ArrayList<String>();
											       for (int x = 0; x < photos.size(); x++) {
											        	    paths.add(photos.get(x));
											        	    pathdetail.add("图片");
	                                         }
											       pBundle.putStringArrayList("pathdetail", paths);
											       pBundle.putStringArrayList("paths", paths);
												  CateIssueActivity.this.openActivity(ViewPagerActivity.class, pBundle);
										}
									});
										ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
										     img_delete.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													// Deleting removes this exact URL from photos and
													// this thumbnail from the strip.
													showDialogDeletePhoto("是否删除图片",path,"1",viewy);
												}
											});
											
												 // FinalBitmap loads the image asynchronously into
												 // the thumbnail.
												 fb.display(imageview, path);
												  
												 // Message.obtain reuses a pooled message instead of
												 // allocating a new one.
												 Message message=Message.obtain();
										         message.obj=viewy;
										  CateIssueActivity.this.handler.sendMessage(message);
											} catch (JSONException e) {
											e.printStackTrace();
										}  
							}  } } ).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	 
		 }
		}
		
		
		
		//发布餐饮信息
		public void addHouseholdServiceInfo(int lx){
			// Builds the submit parameters from the form and shared state, then posts them with a
			// spinner dialog. Building stops at the first exception and shows a toast, and no
			// request is sent.
			AjaxParams params=new AjaxParams(); 
			try {
				params.put("ids", id);
			    params.put("code", code);
				// With title1 "A" and name "B", codename is "A/B"; with title1 null it is just
				// "B".
				params.put("codename", title1==null ? name : title1+"/"+name+"");
				// "id" is the logged-in user's id, while "ids" above is the listing's record id.
				params.put("id", SharedPreferencesCache.cacheGet("id", "", CateIssueActivity.this)+"");
				params.put("username", SharedPreferencesCache.cacheGet("account", "", CateIssueActivity.this)+"");
				params.put("title", HouseIssueActivity_bt.getText().toString());
				params.put("address",HouseholdServiceIssueActivity_dz.getText().toString()+"");
				params.put("details", HouseIssueActivity_ms.getText().toString()+"");
				// Null coordinates are sent as the text "null".
				params.put("Lat",latitude+"");//纬度
				params.put("Lon", longitude+"");//经度
				params.put("jjpz", jjpz+"");
				params.put("relationuser", HouseIssueActivity_lxr.getText().toString()+"");
				params.put("phone", HouseIssueActivity_lxdh.getText().toString()+"");
				params.put("visitingservice", lx+"");
				params.put("lowercode", ServiceCode+"");
//				人均	消费
				params.put("consumption", CateIssueActivity_rjxf.getText().toString()+"");
//				营业时间
				params.put("businessdate", CateIssueActivity_yysj.getText().toString()+"");
				
				params.put("dqid", dqid+"");
				params.put("seq", seq+"");
				params.put("dqmc", RecruitmentIssueActivity_xzqy.getText()+"");
				
				// Splits photos by content. Paths containing "http" are collected into the JSON
				// array "updateurl", and every other path is uploaded as file1, file2 and so on.
				// Example: photos [U, P1, P2] with U a server URL gives updateurl ["U"], file1=P1,
				// file2=P2.
				int  i=1;
				JSONArray aa=new JSONArray();
		        for(String photopath:photos){
		        	if(photopath.contains("http")){
		        		//原始的
		        		aa.put(photopath);
		        	}else{
		        		//修改的
		        		params.put("file"+i, new File(photopath));
		        		i++;
		        	}
				}
		        params.put("updateurl",aa.toString());
			} catch (Exception e2) {
				// Reached if a parameter cannot be added, such as a new photo file that no longer
				// exists.
				showShortToast("提交的数据不正确，请检查！");
				return;
			}
			 // Spinner dialog: the image turns 360° about its centre every 500 ms at constant
			 // speed and repeats without end.
			 LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		       View layout = inflater.inflate(R.layout.dsb_custom_dialog,
				null);
		       ImageView ImageView_1= (ImageView)layout.findViewById(R.id.dsb_custom_dialog_IV);
			   AlertDialog.Builder builder = new AlertDialog.Builder(this);  
			   Animation animation= new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		       animation.setInterpolator(new LinearInterpolator());
		       animation.setFillAfter(true);
			   animation.setDuration(500);
			   animation.setRepeatCount(Animation.INFINITE);
			   ImageView_1.startAnimation(animation);
			   builder.setView(layout);
			   // Created now but shown only when the request starts, in onStart.
			   alertDialog = builder.create();
			FinalHttp fh=new FinalHttp();
			// Posts the listing to the addHouseholdServiceInfo endpoint; the reply goes to
			// addHouseholdServiceInfoSuccess.
			fh.post("http://203.0.113.1:8090/zx_wzdsb/api/addHouseholdServiceInfo", params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
				    alertDialog.show();
				}
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
				}
				public void onSuccess(Object t) {
					super.onSuccess(t);
					// The reply is handled before the spinner closes; on success that handling
					// also finishes the activity.
					addHouseholdServiceInfoSuccess(t);
				    alertDialog.dismiss();
				}
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg); 
					ShowToast("网络连接出错","error");
				    alertDialog.dismiss();
				};
			});
		}	
		
		/**
		 * A status of "1" shows success, returns result code 19 with no data to the caller and
		 * closes the form. Any other status shows the server's "info" text, or "发布失败!" if there is
		 * none; unparseable replies also show "发布失败!".
		 */
		public void addHouseholdServiceInfoSuccess(Object datas ){
			 if(datas!=null){
				 try {
					 JSONObject jsonData = new JSONObject(datas.toString());
					 String status=jsonData.getString("status");
					 if(status!=null&&status.equals("1")){
						 ShowToast("发布成功!","success");
						 setResult(19, null);
						 finish();
					 }else{  String info="发布失败!";
					       if(jsonData.has("info")){
							   info=jsonData.getString("info");
					       }
						   ShowToast(info,"error");
					 }
				} catch (Exception e) {
					ShowToast("发布失败!","error"); 
				}
			}
		}
		
		
		//选择拍照或从相册选择图片
		public void upHeardImg() {
			// Camera needs mounted external storage and uses request code 3; the album uses
			// request code 4 with an openable image/jpeg picker. Both results are handled in
			// onActivityResult.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择上传照片的方式");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) { 
					case 0:
						// 相机
						String SDState = Environment.getExternalStorageState();
						if (SDState.equals(Environment.MEDIA_MOUNTED)) {
							// No output URI is given, so the camera hands back only a small bitmap
							// in the "data" extra.
							Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
							startActivityForResult(intent, 3);
						} else {
							ShowToast("请插入SD卡", "error");
						}
						break;
					case 1:
						// 相册
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/jpeg");
						startActivityForResult(intent, 4);
						break;
		
					default:
						break;
					}
				}
			}).show();
		}
		
		/**
		 * Two independent groups of checks run here. Picker results (73 description, 61 area, 90
		 * map) are matched by result code whatever the request code. Photo results (4 album, 3
		 * camera) are matched by request code. The picker branches assume data is not null.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			 if(73==resultCode){
				 HouseIssueActivity_ms.setText( data.getStringExtra("text"));
			 }
			 if(61==resultCode){
					// The area picker returns the display name as "dzmc", plus "seq" and "id".
					RecruitmentIssueActivity_xzqy.setText(data.getStringExtra("dzmc"));
					seq=data.getStringExtra("seq");
					dqid=data.getStringExtra("id");
					
				}
			if(90==resultCode){
				    try {
				   // +"" turns a missing extra into the text "null".
				   latitude=data.getStringExtra("latitude")+"";
				   longitude=data.getStringExtra("longitude")+"";
				   // An address of "null" clears the field. A missing address throws, the throw is
				   // swallowed, and the already-updated coordinates are kept.
				   if(data.getStringExtra("address").equals("null")){
					   HouseholdServiceIssueActivity_dz.setText("");
				   }else{
				   HouseholdServiceIssueActivity_dz.setText(data.getStringExtra("address")+"");
				   }
				   
				} catch (Exception e) {
				}
			}
			// Turns the album URI into a file path through the MediaStore DATA column. Only paths
			// ending in "jpg" or "png" (case-sensitive) are added; any other file is ignored
			// without a message.
			if (4 == requestCode) {
				if(data!=null){
					Uri uri = data.getData();
					try {
						 String[] pojo = { MediaStore.Images.Media.DATA }; 
						 Cursor cursor = managedQuery(uri, pojo, null, null, null); 
						 if(cursor!=null){ 
						 ContentResolver cr = this.getContentResolver();
						 int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						 cursor.moveToFirst();
						 String path = cursor.getString(colunm_index);
						if(path.endsWith("jpg")||path.endsWith("png")){
						photos.add(path);
						BitmapFactory.Options options = new BitmapFactory.Options();
						//false加载图片
						options.inJustDecodeBounds = false;
						// Decodes a reduced preview for the thumbnail. The decoder rounds 10 down
						// to 8, so a 4000×3000 image decodes to about 500×375. The upload still
						// sends the full file at the path.
						options.inSampleSize=10;
						Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
						View  viewy=View.inflate(CateIssueActivity.this, R.layout.dsb_image_view2, null);
						ImageView imageview = (ImageView) viewy.findViewById(R.id.image); 
						imageview.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								     Bundle  pBundle = new Bundle();
								       ArrayList<String> paths = new ArrayList<String>();
								       ArrayList<String> pathdetail = new ArrayList<String>();
								       for (int x = 0; x < photos.size(); x++) {
								        	    paths.add(photos.get(x));
								        	    pathdetail.add("图片");
	                            }
								       pBundle.putStringArrayList("pathdetail", paths);
								       pBundle.putStringArrayList("paths", paths);
									  CateIssueActivity.this.openActivity(ViewPagerActivity.class, pBundle);
							}
						});
						ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
						img_delete.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Deletes this thumbnail and removes its local path from photos.
								showDialogDeletePhoto("是否删除图片",path,"1",viewy);
							}
						});
						RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300,
							     LayoutParams.FILL_PARENT);
						imageview.setImageBitmap(bitmap);
						// Same 300 px wide, full-height slot as thumbnails added through the
						// handler.
						HouseIssueActivity_tjzplb.addView(viewy, btParams);
						}
					 }
					} catch (Exception e) {
						// Covers a null URI, a failed query or an unreadable stream; no photo is
						// added.
						ShowToast("图片读取失败，请重新选择", "error");
					}
			   }
			}else if (3 == requestCode) {
				// The camera bitmap is the small "data" thumbnail. If the camera also returned a
				// URI, its file path is looked up; otherwise the bitmap is first saved into the
				// media store to get a path. Any failure in this branch is swallowed without a
				// message.
				try {
					Bitmap photo = (Bitmap) data.getExtras().get("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					Uri uri =  data.getData(); 
			        if(data.getData()!=null){
			        String[] pojo = { MediaStore.Images.Media.DATA }; 
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
							if(cursor!=null){
								int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								cursor.moveToFirst();
								String path = cursor.getString(colunm_index);
								// A URI with no file path adds nothing.
								if(path!=null){
								  photos.add(path); 
								  View  viewy=View.inflate(CateIssueActivity.this, R.layout.dsb_image_view2, null);
								  ImageView imageview = (ImageView) viewy.findViewById(R.id.image); 
								  imageview.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											     Bundle  pBundle = new Bundle();
											       ArrayList<String> paths = new ArrayList<String>();
											       ArrayList<String> pathdetail = new ArrayList<String>();
											       for (int x = 0; x < photos.size(); x++) {
											        	    paths.add(photos.get(x));
											        	    pathdetail.add("图片");
				                        }
										       pBundle.putStringArrayList("pathdetail", paths);
										       pBundle.putStringArrayList("paths", paths);
											  CateIssueActivity.this.openActivity(ViewPagerActivity.class, pBundle);
										}
									});
								ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
								img_delete.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										showDialogDeletePhoto("是否删除图片",path,"1",viewy);
									}
								});
								RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300,
									     LayoutParams.FILL_PARENT);
								imageview.setImageBitmap(photo);
								HouseIssueActivity_tjzplb.addView(viewy, btParams);
			        }
			     }
      }else{ //	没有返回URI时先把图片插入媒体库再取路径
				      // insertImage stores the thumbnail-size bitmap in the gallery and returns
				      // its content URI. The stored file's path becomes the photo that is later
				      // uploaded.
				      Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), photo, null,null));
				     String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri2, pojo, null, null, null); 
					int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
		           String path = cursor.getString(colunm_index);
		           photos.add(path);
		           View  viewy=View.inflate(CateIssueActivity.this, R.layout.dsb_image_view2, null);
		           ImageView imageview = (ImageView) viewy.findViewById(R.id.image); 
		           imageview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							     Bundle  pBundle = new Bundle();
							       ArrayList<String> paths = new ArrayList<String>();
							       ArrayList<String> pathdetail = new ArrayList<String>();
							       for (int x = 0; x < photos.size(); x++) {
							        	    paths.add(photos.get(x));
							        	    pathdetail.add("图片");
                        }
							       pBundle.putStringArrayList("pathdetail", paths);
							       pBundle.putStringArrayList("paths", paths);
								  CateIssueActivity.this.openActivity(ViewPagerActivity.class, pBundle);
						}
					});
		           ImageView img_delete = (ImageView) viewy.findViewById(R.id.img_delete);
		           img_delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialogDeletePhoto("是否删除图片",path,"1",viewy);
					}
				  });
		           RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(300,
					     LayoutParams.FILL_PARENT);
		           imageview.setImageBitmap(photo);
				   HouseIssueActivity_tjzplb.addView(viewy, btParams);
		
		      }
		} catch (Exception e) {
		}
			}else if (6 == requestCode) {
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
		 */
	   public void showDialogDeletePhoto(String info, final String path,String type,final View viewy) {
			// Confirmation dialog that can't be dismissed by back or outside taps. "是" removes the
			// first entry equal to path from photos and the thumbnail view from the strip; "否"
			// only closes the dialog.
			new AlertDialog.Builder(CateIssueActivity.this).setTitle("提示")
					.setMessage(info).setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								//从图片集合中删除
								photos.remove(path);
								// The view must be removed together with its path, so that the
								// strip and photos keep matching what gets uploaded.
								HouseIssueActivity_tjzplb.removeView(viewy);
								dialog.dismiss();
								return;}
							}).setNegativeButton("否",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									return;
								}
							}).setCancelable(false).show();
		}
}
