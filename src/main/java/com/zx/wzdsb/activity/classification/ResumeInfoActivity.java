/*
 * Shows one resume fetched by the "id" extra and lets an enterprise member act on it. onCreate
 * wires the title-bar icon and two buttons to mobileCollectResumeApi with action codes 3, 1 and 4,
 * then calls GetResumeApi. That reply goes through GetResumeApiSuccess, which fills the text views
 * and sets the shared fields sfsc and Frienduserid. Collect calls first check the cached login id
 * and member type, and send guests to LoginActivity. A successful code-3 reply flips sfsc and
 * swaps the icon, which keeps the two in step.
 */
package com.zx.wzdsb.activity.classification;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.enterprise.CommonButEvent;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResumeInfoActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;

	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;	

	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_tx)
	ImageView ResumeInfoActivity_tx;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_xm)
	TextView ResumeInfoActivity_xm;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_xb)
	TextView ResumeInfoActivity_xb;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_xl)
	TextView ResumeInfoActivity_xl;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_zy)
	TextView ResumeInfoActivity_zy;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_yx)
	TextView ResumeInfoActivity_yx;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_jy)
	TextView ResumeInfoActivity_jy;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_dh)
	TextView ResumeInfoActivity_dh;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_jj)
	TextView ResumeInfoActivity_jj;
	
	@ViewInject(id = R.id.dsb_add)
	Button dsb_add;
	
	@ViewInject(id = R.id.dsb_fx)
	Button dsb_fx;
	
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jhy)
	Button dsb_HousesClassificationInfoActivity_jhy;  //添加好友
	
	/**
	 * Image loader created in onCreate; GetResumeApiSuccess uses it for the avatar, so it must
	 * exist before the detail request replies.
	 */
	private FinalBitmap fb;
	
	/**
	 * Either 0 or 1, mirroring the collect icon: 0 pairs with dsb_scxx1 and 1 with dsb_scxx2. It
	 * is set from the server in GetResumeApiSuccess and flipped after each successful code-3 call.
	 */
	int sfsc=0;
	/**
	 * User id of the first resume record; it stays "" until the detail reply is parsed, so tapping
	 * add-friend earlier passes an empty id.
	 */
	String Frienduserid="";

	/**
	 * Resume id from the launching intent's extras, sent by both GetResumeApi and
	 * mobileCollectResumeApi.
	 */
	String id="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_resumeinfoactivity);
		
		dsb_title1_bt.setText("简历详情");		
		dsb_title2_fb.setImageResource(R.drawable.dsb_fx3);
		dsb_title2_fb.setVisibility(View.GONE);
		dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
		Bundle bundle = getIntent().getExtras();		
		fb = FinalBitmap.create(this);
    	fb.configLoadingImage(R.drawable.empty_photo);
    	fb.configLoadfailImage(R.drawable.empty_photo);
    	
    	// Read here because GetResumeApi at the end of onCreate sends it.
    	id = bundle.getString("id");
    	
    	dsb_title2_ss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//先判断是否登录
				String userid =  SharedPreferencesCache.cacheGet("id", "", ResumeInfoActivity.this);
				// An empty cached id means no login; request code 10 marks the login launch.
				if("".equals(userid)){
					Bundle bundle = new Bundle();
					Intent it = new Intent(ResumeInfoActivity.this, LoginActivity.class);
					it.putExtras(bundle);
					startActivityForResult(it, 10);
				}else{
					String usertype = SharedPreferencesCache.cacheGet("type", "", ResumeInfoActivity.this);
					// Only member type "1" may collect; any other type gets a warning toast and no
					// request is sent.
					if(!"1".equals(usertype)){
						ShowToast("只有企业会员才能收藏简历", "warning");
					}else{
						// Code 3 is the only action whose success toggles sfsc and the icon.
						mobileCollectResumeApi(3);
					}
				}				
			}
		});
    	
    	
    	//添加成为好友
    	dsb_HousesClassificationInfoActivity_jhy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonButEvent cbe=new CommonButEvent(ResumeInfoActivity.this);
				// Passes the cached user id and the resume owner's id, which comes from the latest
				// detail reply.
				cbe.dialogAddFriend(SharedPreferencesCache.cacheGet("id", "", ResumeInfoActivity.this), Frienduserid);
			}
		});
    	
    	dsb_fx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This listener has no login check of its own; mobileCollectResumeApi performs it.
				mobileCollectResumeApi(1);
			}
		});
    	
    	dsb_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as above, with action code 4.
				mobileCollectResumeApi(4);		
				
			}
		});
		
		GetResumeApi();
    	
	}
	
	
	
	/**
	 * Sends one collect-API action for this resume. It repeats the login and member-type checks,
	 * so every caller is guarded; only a logged-in type-"1" user reaches the POST. The POST
	 * carries the cached account as description, the resume id, the action code and the user id.
	 * The callback captures type, so the reply handler knows which action answered.
	 */
	public void mobileCollectResumeApi(int type){
		//先判断是否登录
		String userid =  SharedPreferencesCache.cacheGet("id", "", this);
		if("".equals(userid)){
			Bundle bundle = new Bundle();
			Intent it = new Intent(ResumeInfoActivity.this, LoginActivity.class);
			it.putExtras(bundle);
			startActivityForResult(it, 10);
		}else{
			String usertype = SharedPreferencesCache.cacheGet("type", "", this);
			if(!"1".equals(usertype)){
				showLongToast("企业用户才可以操作。");
			}else{
				AjaxParams params = new AjaxParams();
				params.put("description", ""+SharedPreferencesCache.cacheGet("account", "", this));
				params.put("resumeid",""+id);
				params.put("type",""+type);
				params.put("userid", userid);
				FinalHttp fh = new FinalHttp();
				fh.post("http://203.0.113.10:8090/zx_wzdsb/api/mobileCollectResumeApi", params,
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
						// Failures only call super; a network error brings no toast and no state
						// change here.
						mobileCollectResumeApiSuccess(t,type);
					}
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}
				});
			}
		}
	}
	
	/**
	 * Reads status and info from the reply: status "1" shows info as a success toast, anything
	 * else shows it as an error. A null reply does nothing, and a parse failure or missing key
	 * shows the generic failure toast. For type 3, sfsc 0 becomes 1 (icon scxx2) and 1 becomes 0
	 * (icon scxx1).
	 */
	public void mobileCollectResumeApiSuccess(Object datas,int type){
		if (datas != null) {
			JSONObject jsonData;
			try {
				jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");		
				String info = jsonData.getString("info");
				
				if ("1".equals(status)) {
					ShowToast(info, "success");
					if(type==3){
						if(sfsc==0){
							sfsc=1;
							dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
						}else if(sfsc==1){
							sfsc=0;
							dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
						}
					}

				} else {
					ShowToast(info, "error");
				}
			} catch (Exception e) {
				ShowToast("查询失败!", "error");
			}
		}
	}
	
	/**
	 * 根据简历ID查询简历详情
	 */
	public void GetResumeApi(){
		// Blocking spinner while the detail loads. Outside touches can't close it, and a cancel
		// only hides it while the request keeps running.
		final ProgressDialog pd = new ProgressDialog(ResumeInfoActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		
    	AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", this));
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetResumeApi", params,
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
						// Dismissed before parsing, so a parse error still clears the dialog.
						pd.dismiss();
						GetResumeApiSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						pd.dismiss();
						ShowToast("网络连接出错", "error");
					}
				});
    }
    
    /**
	 * 查询招聘宝简历详情成功
	 * @param datas
	 */
	public void GetResumeApiSuccess(Object datas){
		JSONObject jsonData;		
		JSONArray jsonData2;
		try{
			if (datas != null) {
				jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if (status != null && status.equals("1")) {
					jsonData2 = jsonData.getJSONArray("datas");
					// An empty datas array leaves the views as laid out and shows no message.
					if(jsonData2.length()>0)
					{
						// Path is a prefix joined directly to headimg: Path "p/" and headimg
						// "a.jpg" give "p/a.jpg".
						String Path=jsonData.getString("Path");
						JSONObject ob=jsonData2.getJSONObject(0);
						Frienduserid=jsonData2.getJSONObject(0).optString("userid");
						String monthlypay=ob.getString("monthlypay");//月薪
						// Values that are read and dropped still need their keys; a missing key
						// throws into the catch and leaves the later views unfilled.
						ob.getString("monthlypay2");
						ob.getString("code");
						String name=ob.getString("name");//专业
						String realname=ob.getString("realname");//名字
						ob.getString("resumename");
						String headimg=ob.getString("headimg");
						String phone=ob.getString("phone");
						String education=ob.getString("education");//学历
						ob.getString("education2");
						String sex=ob.getString("sex");//用于判断性别
						String vid=ob.getString("sfsc");//用于判断是否已收藏
						// A missing collect record arrives as empty or as the text "null", since
						// getString renders a JSON null as "null"; either one means not collected.
						if(vid==null||"".equals(vid.toString())||"null".equals(vid.toString())){
							sfsc=0;
							dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
						}else{
							sfsc=1;
							dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
						}
						
						String workexperience=ob.getString("workexperience");//经验
						ob.getString("workexperience2");
						String skillspecialty=ob.getString("skillspecialty");//技能特长
						fb.display(ResumeInfoActivity_tx, Path+headimg);
						ResumeInfoActivity_xm.setText(realname);
						// Sex "1" selects the first label; every other value, including empty,
						// selects the second.
						if("1".equals(sex)){
							ResumeInfoActivity_xb.setText("女");
						}else{
							ResumeInfoActivity_xb.setText("男");
						}
						ResumeInfoActivity_xl.setText(education);
						ResumeInfoActivity_zy.setText(name);
						ResumeInfoActivity_yx.setText(monthlypay);
						ResumeInfoActivity_jy.setText(workexperience);
						ResumeInfoActivity_dh.setText(phone);
						ResumeInfoActivity_jj.setText(skillspecialty);
						
					}
				} else {
					ShowToast("查询失败!", "error");
				}
			}
		}catch(Exception e){
			ShowToast("查询失败!", "error");
		}
	}
}
