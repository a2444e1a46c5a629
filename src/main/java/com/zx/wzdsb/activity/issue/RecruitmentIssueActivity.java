/*
 * Builds the form for publishing a job posting, or for editing one when an id arrives in the
 * launch extras. Each choice field opens a picker or input screen, and onActivityResult copies the
 * reply into both the visible text and a hidden code field. Those code fields, together with the
 * visible form text and ids cached in SharedPreferencesCache, make up the publish request. In edit
 * mode, getPositionInfo fetches the saved posting first and getPositionInfoSuccess fills the same
 * views and code fields, so a later publish resends the loaded values. Replies are routed by
 * resultCode, not by requestCode.
 */
package com.zx.wzdsb.activity.issue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.baiduMap.BaiduMapGetXYZActivity;

import java.util.Date;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecruitmentIssueActivity extends FinalBaseActivity{
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzqy) TextView RecruitmentIssueActivity_xzqy;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_vvv4) ImageView RecruitmentIssueActivity_vvv4;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_rrr7) ImageView RecruitmentIssueActivity_rrr7;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_gzjy) TextView RecruitmentIssueActivity_gzjy;//经验
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_rrr4) ImageView RecruitmentIssueActivity_rrr4;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xlyq) TextView RecruitmentIssueActivity_xlyq;//学历
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_rrr9) ImageView RecruitmentIssueActivity_rrr9;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzsp) TextView RecruitmentIssueActivity_xzsp;//薪资
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_rrr2) ImageView RecruitmentIssueActivity_rrr2;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_zprs) EditText RecruitmentIssueActivity_zprs;//招聘人数
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_zwlb) TextView RecruitmentIssueActivity_zwlb;//职位类别
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_zwyq) TextView RecruitmentIssueActivity_zwyq;//职位要求
	
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_rrr3) ImageView RecruitmentIssueActivity_rrr3;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_zwbq) TextView RecruitmentIssueActivity_zwbq;//职位标签
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_kkk2) ImageView RecruitmentIssueActivity_kkk2;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_bt) EditText RecruitmentIssueActivity_bt;//标题
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_lxr) EditText RecruitmentIssueActivity_lxr;//联系人
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_lxdz) EditText RecruitmentIssueActivity_lxdz;//联系地址
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_lxdh) EditText RecruitmentIssueActivity_lxdh;//联系电话
	
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_fb) Button RecruitmentIssueActivity_fb;//发布
	
	@ViewInject(id = R.id.dsb_title1_bt) TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn) RelativeLayout dsb_title1_gn;
	
	/**
	 * Spinner dialog shown while a publish request is in flight; addRecruitmentInfo rebuilds it on
	 * every call, so it always refers to the latest request.
	 */
	AlertDialog alertDialog;
	/** 图像工具类 */
	public FinalBitmap fb;

	/**
	 * Stay null until a map reply arrives, and are then sent to the server as text, so an
	 * untouched form sends the string "null".
	 */
	String latitude;//纬度
	String longitude;//经度
	
	/**
	 * Category id and name sent as code and codename; they start from the launch extras and are
	 * replaced by category and cname when an existing posting is loaded.
	 */
	String code="";//职位类别id
	String name="";//职位类别名称
	String title1="";
	/**
	 * xzsp, gzjy, xlyq and zwbqid hold the codes returned by the pickers, while the matching views
	 * show only the readable names; publishing sends these codes, not the view text.
	 */
	String xzsp="";//薪资
	String gzjy="";//工作经验
	String xlyq="";//学历要求
	String zwbqid="";//职位标签
	/**
	 * Position id sent as "ids"; "0" means a new posting, and onCreate resets any blank or "null"
	 * extra to "0".
	 */
	String id="0";//职位ID
	String jjpz="";
	/**
	 * Region id and seq come back together from the area picker or from a loaded posting, and are
	 * sent as dqid and seq.
	 */
	String dqid="0";//工作地区id
	String seq="";	//地区seq
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_recruitmentissueactivity);
		
		// The activity expects extras with id, code, name and title1; each of them may be absent
		// or the literal "null", which the checks below treat like an empty string.
		Bundle bund=getIntent().getExtras();
		id=bund.getString("id");
		code=bund.getString("code");
		name=bund.getString("name");
		title1=bund.getString("title1");
		
		//标题
		dsb_title1_gn.setVisibility(View.GONE);
		// The header shows "title1/name" when a parent title exists, for example "A/B", and only
		// name otherwise.
		if(title1==null || "null".equals(title1) || "".equals(title1)){
			dsb_title1_bt.setText(name);
		}else{
			dsb_title1_bt.setText(title1+"/"+name);
		}
		
		// Both this text view and the icon below open the same area picker; the reply is handled
		// by the resultCode 61 branch, which sets the region name, seq and dqid.
		RecruitmentIssueActivity_xzqy.setOnClickListener(new View.OnClickListener(){//选择地区
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(RecruitmentIssueActivity.this,SelectAreaActivity.class);
				Bundle bun = new Bundle();
				bun.putString("title", "选择地区");
				bun.putString("fhz", "61");
				it.putExtras(bun);
				startActivityForResult(it, 61);
			}
		});
		
		RecruitmentIssueActivity_vvv4.setOnClickListener(new View.OnClickListener(){//选择地区
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(RecruitmentIssueActivity.this,SelectAreaActivity.class);
				Bundle bun = new Bundle();
				bun.putString("title", "选择地区");
				bun.putString("fhz", "61");
				it.putExtras(bun);
				startActivityForResult(it, 61);
			}
		});
		
		// Opens the map picker with the current coordinates and address, so it can start from the
		// last choice; onActivityResult reads the reply in its resultCode 90 branch.
		RecruitmentIssueActivity_rrr7.setOnClickListener(new View.OnClickListener(){//地图选择地址
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(RecruitmentIssueActivity.this,BaiduMapGetXYZActivity.class);
				Bundle bun = new Bundle();
				bun.putString("title", "选择地址");
				bun.putString("latitude", latitude);
				bun.putString("longitude", longitude);
				// Appending "" turns the Editable into a plain String for the bundle.
				bun.putString("address", RecruitmentIssueActivity_lxdz.getText()+"");
				it.putExtras(bun);
				startActivityForResult(it, 0);
			}
		});
		
		// The salary view and its icon open the parameter list for "wage_scope"; the 40 branch
		// stores the display name and the code.
		RecruitmentIssueActivity_xzsp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,SelectParameterActivity.class);
				bundle.putString("code", "wage_scope");
				bundle.putString("title","薪资水平");
				bundle.putString("fhz","40");
				it.putExtras(bundle);
				startActivityForResult(it, 40);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		RecruitmentIssueActivity_rrr2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,SelectParameterActivity.class);
				bundle.putString("code", "wage_scope");
				bundle.putString("title","薪资水平");
				bundle.putString("fhz","40");
				it.putExtras(bundle);
				startActivityForResult(it, 	40);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		
		// Passes the current requirement text so the input screen can edit it rather than start
		// empty; only the text comes back, and there is no separate code.
		RecruitmentIssueActivity_zwyq.setOnClickListener(new View.OnClickListener(){//职业要求
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,InputActivity.class);
				bundle.putString("text",RecruitmentIssueActivity_zwyq.getText().toString());
				bundle.putString("fhz","41");
				bundle.putString("name", "职位要求");
				it.putExtras(bundle);
				startActivityForResult(it, 41);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		
		RecruitmentIssueActivity_rrr3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,InputActivity.class);
				bundle.putString("text",RecruitmentIssueActivity_zwyq.getText().toString());
				bundle.putString("fhz","41");
				bundle.putString("name", "职位要求");
				it.putExtras(bundle);
				startActivityForResult(it, 41);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		
		// Experience view and icon both open the "experience" parameter list; the 42 branch fills
		// gzjy.
		RecruitmentIssueActivity_gzjy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,SelectParameterActivity.class);
				bundle.putString("code", "experience");
				bundle.putString("title","工作经验");
				bundle.putString("fhz","42");
				it.putExtras(bundle);
				startActivityForResult(it, 42);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		
		RecruitmentIssueActivity_rrr4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,SelectParameterActivity.class);
				bundle.putString("code", "experience");
				bundle.putString("title","工作经验");
				bundle.putString("fhz","42");
				it.putExtras(bundle);
				startActivityForResult(it, 42);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		
		// Passes the current tag ids as xzid together with type "1"; the 50 branch stores the
		// returned ids in zwbqid and the names in the view.
		RecruitmentIssueActivity_zwbq.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,SelectLabelActivity.class);
				bundle.putString("type", "1");
				bundle.putString("title","职业标签");
				bundle.putString("xzid",zwbqid);
				bundle.putString("fhz","50");
				it.putExtras(bundle);
				startActivityForResult(it, 50);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		
		RecruitmentIssueActivity_kkk2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,SelectLabelActivity.class);
				bundle.putString("type", "1");
				bundle.putString("title","职业标签");
				bundle.putString("xzid",zwbqid);
				bundle.putString("fhz","50");
				it.putExtras(bundle);
				startActivityForResult(it, 50);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		
		// Education view and icon both open the "education" parameter list; the 43 branch fills
		// xlyq.
		RecruitmentIssueActivity_xlyq.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,SelectParameterActivity.class);
				bundle.putString("code", "education");
				bundle.putString("title","学历要求");
				bundle.putString("fhz","43");
				it.putExtras(bundle);
				startActivityForResult(it, 43);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		
		RecruitmentIssueActivity_rrr9.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				Intent it=new Intent(RecruitmentIssueActivity.this,SelectParameterActivity.class);
				bundle.putString("code", "education");
				bundle.putString("title","学历要求");
				bundle.putString("fhz","43");
				it.putExtras(bundle);
				startActivityForResult(it, 43);
				overridePendingTransition(R.anim.dsb_right,R.anim.dsb_left);
			}
		});
		
		RecruitmentIssueActivity_fb.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Checks the fields in a fixed order and stops at the first empty one with a
				// warning toast, so only one message shows per tap. The choice fields are checked
				// by their visible text, not by their hidden codes, and only a form with every
				// field filled reaches addRecruitmentInfo.
				if("".equals(RecruitmentIssueActivity_bt.getText().toString())){
					ShowToast("请输入标题","warning");
				}else if("".equals(RecruitmentIssueActivity_xzsp.getText().toString())){
					ShowToast("请选择薪资水平","warning");
				}else if("".equals(RecruitmentIssueActivity_xlyq.getText().toString())){
					ShowToast("请选择学历要求","warning");
				}else if("".equals(RecruitmentIssueActivity_zprs.getText().toString())){
					ShowToast("请输入招聘人数","warning");
				}else if("".equals(RecruitmentIssueActivity_gzjy.getText().toString())){
					ShowToast("请选择工作经验","warning");
				}else if("".equals(RecruitmentIssueActivity_xzqy.getText().toString())){
					ShowToast("请选择地区","warning");
				}else if("".equals(RecruitmentIssueActivity_zwyq.getText().toString())){
					ShowToast("请输入职位要求","warning");
				}else if("".equals(RecruitmentIssueActivity_zwbq.getText().toString())){
					ShowToast("请选择职位标签","warning");
				}else if("".equals(RecruitmentIssueActivity_lxr.getText().toString())){
					ShowToast("请输入联系人","warning");
				}else if("".equals(RecruitmentIssueActivity_lxdh.getText().toString())){
					ShowToast("请输入联系电话","warning");
				}else if("".equals(RecruitmentIssueActivity_lxdz.getText().toString())){
					ShowToast("请输入联系地址","warning");
				}else{
					addRecruitmentInfo();
				}
			}
		});
		
		
		// Same "title1/name" rule as the header, applied to the category label.
		if(title1==null || "null".equals(title1) || "".equals(title1)){
			RecruitmentIssueActivity_zwlb.setText(name);
		}else{
			RecruitmentIssueActivity_zwlb.setText(title1+"/"+name);
		}
		
	
		//id不等于空说明是修改
		if(id!=null && !"".equals(id) && !"null".equals(id)){
			dsb_title1_bt.setText("修改");
			getPositionInfo();//获取详情
		}else{
			id="0";
		}
	}
	
	/**
	 * 发布职业信息
	 */
	public void addRecruitmentInfo(){
		// Posts the whole form in one request. The hidden code fields supply the chosen values,
		// and the free-text fields are read straight from the views at call time.
		AjaxParams params = new AjaxParams();
			params.put("type",SharedPreferencesCache.cacheGet("type", "",this));
			params.put("comuserid",SharedPreferencesCache.cacheGet("comuserid", "",this));
			params.put("code", code);
		    if(title1==null || "null".equals(title1) || "".equals(title1)){
		    	params.put("codename", name);
			}else{
				params.put("codename", title1+"/"+name);		
			}
			// "id" carries the cached user id, while the position id travels as "ids", so the two
			// must not be swapped.
			params.put("id", SharedPreferencesCache.cacheGet("id", "",this)+"");
			params.put("username", SharedPreferencesCache.cacheGet("account", "",this)+"");
			params.put("name", RecruitmentIssueActivity_bt.getText().toString());
			params.put("pay", xzsp);
			params.put("ids", id);
			params.put("education", xlyq);
			params.put("population", RecruitmentIssueActivity_zprs.getText().toString());
			params.put("workexperience", gzjy);
			params.put("description", RecruitmentIssueActivity_zwyq.getText().toString());
			params.put("contactname", RecruitmentIssueActivity_lxr.getText().toString());
			params.put("phone", RecruitmentIssueActivity_lxdh.getText().toString());
			params.put("address", RecruitmentIssueActivity_lxdz.getText().toString());
			params.put("Features", zwbqid);
			// String concatenation sends a null coordinate, seq or dqid as the text "null" instead
			// of omitting the parameter.
			params.put("latitude",latitude+"");
			params.put("longitude",longitude+"");
			params.put("dqid", dqid+"");
			params.put("seq", seq+"");
			params.put("dqmc", RecruitmentIssueActivity_xzqy.getText()+"");
		 // Builds a custom dialog whose image spins continuously while the request runs.
		 LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View layout = inflater.inflate(R.layout.dsb_custom_dialog, null);
	        ImageView ImageView_1 = (ImageView) layout.findViewById(R.id.dsb_custom_dialog_IV);
	        AlertDialog.Builder builder =new AlertDialog.Builder(this);
	        // Rotates about the image centre (0.5, 0.5), one full turn every 500 ms at a constant
	        // speed, and repeats until the dialog is dismissed.
	        Animation animation = new RotateAnimation(0f, 360f, Animation.RESTART,0.5f, Animation.RESTART, 0.5f);
	        LinearInterpolator lin = new LinearInterpolator();
	        animation.setInterpolator(lin);
	        animation.setFillAfter(true);
	        animation.setDuration(500);
	        animation.setRepeatCount(Animation.INFINITE);
	        ImageView_1.startAnimation(animation);
	        builder.setView(layout);
	        alertDialog=builder.create();
		    FinalHttp fh = new FinalHttp();
		    fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addRecruitmentInfo", params,
					new AjaxCallBack<Object>() {

						@Override
						public void onStart() {
							super.onStart();
							// The dialog appears only once the HTTP request has actually started.
							alertDialog.show();
						}
						@Override
						public void onLoading(long count, long current) {
							super.onLoading(count, current);
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							// The reply is handled before the dialog closes; on success the
							// handler may already have called finish().
							addRecruitmentInfoSuccess(t);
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
		 * 处理发布结果
		 * 
		 * @param datas
		 */
		public void addRecruitmentInfoSuccess(Object datas) {
			// A null reply does nothing. A status of "1" reports success, returns resultCode 19 to
			// the caller and closes the screen.
			if (datas != null) {
				try {
					JSONObject jsonData = new JSONObject(datas.toString());
					String status=jsonData.getString("status");
					if(status!=null && status.equals("1")){
						ShowToast("发布成功!", "success");
						setResult(19, null);
						finish();
					}else{
						String info="发布失败!";
						if(jsonData.has("info")){
							info=jsonData.getString("info");
						}
						ShowToast(info, "error");
					}
				} catch (Exception e) {
					ShowToast("发布失败!", "error");
				}
			}
		}
		
		/**
		 * 获取职位详情
		 */
		public void getPositionInfo() {
			// Blocks the form with a loading dialog while the saved posting is fetched; touching
			// outside does not close it, and the empty cancel listener means a back-press cancel
			// only closes the dialog, not the request.
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			pd.setMessage("正在加载数据");
			pd.show();
			AjaxParams params = new AjaxParams();
			// zwid selects the posting, and userid is the cached user id.
			params.put("zwid", id+"");
			params.put("userid", SharedPreferencesCache.cacheGet("id", "", this)+"");
			FinalHttp fh = new FinalHttp();
			fh.post("http://203.0.113.10:8090/zx_wzdsb/api/getPositionInfo", params,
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
							// The dialog is closed before parsing, so a parse failure leaves no
							// dialog open.
							pd.dismiss();
							getPositionInfoSuccess(t);
						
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
		 * Fills the form from the first element of the "datas" array.
		 */
		public void getPositionInfoSuccess(Object datas) {
			if (datas != null) {
				try {
					// Each getString throws when its key is missing, and the outer catch then
					// drops everything after that point.
					JSONObject jsonData = new JSONObject(datas.toString());
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					JSONObject jsonData3=jsonData2.getJSONObject(0);
					String names=jsonData3.getString("name");//标题
					// seq, the region text and dqid are set before the other reads, so they stay
					// updated even if a later key is missing and the rest of the form is left
					// unchanged.
					seq=jsonData3.getString("regionseq");
					RecruitmentIssueActivity_xzqy.setText(jsonData3.getString("regionname")+"");
					dqid=jsonData3.getString("workregion");
					
					
					// Blank or "null" values are turned into "" so the views never show the
					// literal text "null".
					String contactname=jsonData3.getString("contactname");//联系人姓名
					if(contactname==null || "".equals(contactname) || "null".equals(contactname)){
						contactname="";
					}
					String phone=jsonData3.getString("phone");//联系电话
					if(phone==null || "".equals(phone) || "null".equals(phone)){
						phone="";
					}
					String address=jsonData3.getString("address"); //联系地址
					String address2=jsonData3.getString("address2");
					if(address2!=null && !"".equals(address2) &&"null".equals(address2)){
						
					}
					
					String population=jsonData3.getString("population");
					String gsgm=jsonData3.getString("gsgm");//企业规模
					if(gsgm!=null && !"".equals(gsgm) &&"null".equals(gsgm)){
						
					}
					String nickname=jsonData3.getString("nickname");//企业简称 
					if(nickname!=null && !"".equals(nickname) &&"null".equals(nickname)){
						
					}
					String features=jsonData3.getString("features");//招聘企业的职业标签ID
					String description=jsonData3.getString("description");//条件要求
					if(description==null || "".equals(description) || "null".equals(description)){
						description="";
					}
					String education=jsonData3.getString("education");//学历要求
					String zybq="";
					// zybq is optional, unlike the other keys, and defaults to "".
					if(jsonData3.has("zybq")){
						zybq=jsonData3.getString("zybq");//工作标签
					}
					if(zybq==null || "".equals(zybq) || "null".equals(zybq)){
						zybq="";
					}
					String createtime=jsonData3.getString("createtime");//发布开始时间
					if(createtime==null || "".equals(createtime) || "null".equals(createtime)){
						createtime="";
					}
					String category=jsonData3.getString("category"); //工作分类
					
					String educationname=jsonData3.getString("educationname");//学历要求
					if(educationname==null || "".equals(educationname) || "null".equals(educationname)){
						educationname="";
					}
					String workexperiencename=jsonData3.getString("workexperiencename");
					String workexperience=jsonData3.getString("workexperience");
					if(workexperiencename==null || "".equals(workexperiencename) || "null".equals(workexperiencename)){
						workexperiencename="";
					}
					String industry=jsonData3.getString("shoptype"); //工作行业
					if(industry!=null && !"".equals(industry) &&"null".equals(industry)){

					}
					if(names==null || "".equals(names) || "null".equals(names)){
						names="";
					}
					String cname=jsonData3.getString("cname");//工作类别
					if(cname==null || "".equals(cname) || "null".equals(cname)){
						cname="";
					}
					String payname=jsonData3.getString("payname");
					String pay=jsonData3.getString("pay");
					if(payname==null || "".equals(payname) || "null".equals(payname)){
						payname="";
					}
					
					String shopindustry=jsonData3.getString("shopindustry");
					if(shopindustry!=null && !"".equals(shopindustry) &&"null".equals(shopindustry)){
						
					}
					String regionname=jsonData3.getString("regionname");  //招聘企业所在地区
					if(regionname!=null && !"".equals(regionname) &&"null".equals(regionname)){
						
					}
					if(address==null || "".equals(address) || "null".equals(address)){
						address="";
					}
					
					Date date1=StrUtilDate.timestampToDate(createtime);
					StrUtilDate.daysBetween(date1, new Date());//发布时间与现在时间差（天数）
					try{
						RecruitmentIssueActivity_zprs.setText(population);//招聘人数
					
						//职位标签
						String adc="";
						// zybq is a JSON array of tag names joined with commas, for example
						// ["a","b"] becomes "a,b". A malformed array is only logged, and the tag
						// view is then set to an empty string.
						if(!"".equals(zybq)){
							try{
								JSONArray abc=new JSONArray(zybq);
								for(int x=0;x<abc.length();x++){
									if(x==abc.length()-1){
										adc+=abc.get(x);
									}else{
										adc+=abc.get(x)+",";
									}
								}
							}catch(Exception e){
								e.printStackTrace();
							}
							
						}
						
						// Replaces the hidden codes with the saved ones, so republishing without
						// touching a picker resends the stored values.
						code=category;
						name=cname;
						xzsp=pay;
						gzjy=workexperience;
						xlyq=education;
						zwbqid=features;
						
						RecruitmentIssueActivity_zwbq.setText(adc);
						RecruitmentIssueActivity_xlyq.setText(educationname);
						RecruitmentIssueActivity_gzjy.setText(workexperiencename);
						RecruitmentIssueActivity_bt.setText(names);
						RecruitmentIssueActivity_xzsp.setText(payname);
						RecruitmentIssueActivity_lxdz.setText(address);
						RecruitmentIssueActivity_zwlb.setText(cname);
						RecruitmentIssueActivity_lxr.setText(contactname);
						RecruitmentIssueActivity_lxdh.setText(phone);
						RecruitmentIssueActivity_zwyq.setText(description);
					}catch(Exception e){
						e.printStackTrace();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches test resultCode, and each picker's number matches the "fhz" value sent in its
		// bundle.
		if(90==resultCode){//定位回调
			try{
			// Appending "" turns a missing extra into the text "null".
			latitude=data.getStringExtra("latitude")+"";
			longitude=data.getStringExtra("longitude")+"";
			// A missing address extra throws here; the catch keeps the coordinates already stored
			// and leaves the address field as it was.
			if(data.getStringExtra("address").equals("null")){
				RecruitmentIssueActivity_lxdz.setText("");
			}else{
				RecruitmentIssueActivity_lxdz.setText(data.getStringExtra("address")+"");
			}
			}catch(Exception ex){}
		}
		// The area picker returns the display name as dzmc and the region id as id.
		if(61==resultCode){//选择地区返回
			RecruitmentIssueActivity_xzqy.setText(data.getStringExtra("dzmc"));
			seq=data.getStringExtra("seq");
			dqid=data.getStringExtra("id");
		}
		// Salary, experience and education replies share one shape: the name extra goes to the
		// view and the code extra to the matching hidden field.
		if(40==resultCode){//薪资水平选择返回
			RecruitmentIssueActivity_xzsp.setText(data.getStringExtra("name"));
			xzsp=data.getStringExtra("code");
		}
		if(41==resultCode){//职位要求输入返回
			RecruitmentIssueActivity_zwyq.setText(data.getStringExtra("text"));
		}
		if(42==resultCode){//选择经验返回
			RecruitmentIssueActivity_gzjy.setText(data.getStringExtra("name"));
			gzjy=data.getStringExtra("code");
		}
		if(43==resultCode){//选择学历返回
			RecruitmentIssueActivity_xlyq.setText(data.getStringExtra("name"));
			xlyq=data.getStringExtra("code");
		}
		// Tag replies carry the display names in name and the ids in id, which are later sent as
		// Features.
		if(50==resultCode){//职位标签选择返回
			RecruitmentIssueActivity_zwbq.setText(data.getStringExtra("name"));
			zwbqid=data.getStringExtra("id");
		}
		
		
	}
}
