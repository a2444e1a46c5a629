/*
 * Shows the details of one job-seeker record whose id comes from the launching intent. onCreate
 * sets up the title bar and the image loader, then GetResumeApi posts that id together with the
 * user id cached under "id" in SharedPreferencesCache. A successful reply goes to
 * GetResumeApiSuccess, which fills the text views and the avatar from the first record of the
 * datas array. Any failure ends in an error toast, and the views keep their layout defaults.
 */
package com.zx.wzdsb.activity.classification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobhuntingInfoActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;

	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;
	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;

	@ViewInject(id = R.id.dsb_ResumeInfoActivity_tx)
	ImageView ResumeInfoActivity_tx;

	@ViewInject(id = R.id.dsb_ResumeInfoActivity_xb)
	TextView ResumeInfoActivity_xb;
	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_yx)
	TextView ResumeInfoActivity_yx;

	@ViewInject(id = R.id.dsb_ResumeInfoActivity_xl)
	TextView ResumeInfoActivity_xl;

	@ViewInject(id = R.id.dsb_ResumeInfoActivity_zy)
	TextView ResumeInfoActivity_zy;

	
	@ViewInject(id = R.id.dsb_ResumeInfoActivity_xm)
	TextView ResumeInfoActivity_xm;

	@ViewInject(id = R.id.dsb_ResumeInfoActivity_jy)
	TextView ResumeInfoActivity_jy;

	@ViewInject(id = R.id.dsb_ResumeInfoActivity_dh)
	TextView ResumeInfoActivity_dh;

	@ViewInject(id = R.id.dsb_ResumeInfoActivity_jj)
	TextView ResumeInfoActivity_jj;
	
	/**
	 * Created in onCreate before the request is sent; it later loads the avatar, showing
	 * empty_photo while loading and on failure.
	 */
	private FinalBitmap fb;// ====图片浏览器
		
	
	/**
	 * Set from the userid of the first record each time a load succeeds.
	 */
	String Frienduserid = "";	

	String id = "";

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.dsb_jobhuntinginfoactivity);

		// 标题
		dsb_title1_bt.setText("求职详情");
		// The icons set here are hidden again further down, so neither title button appears.
		dsb_title2_fb.setImageResource(R.drawable.dsb_fx3);
		dsb_title2_fb.setVisibility(View.GONE);
		dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
		Bundle bundle = getIntent().getExtras();
		
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);

		// The launching intent must carry extras, because the bundle is used here without a null
		// check.
		id = bundle.getString("id");
		
		dsb_title2_ss.setVisibility(View.GONE);
		dsb_title2_fb.setVisibility(View.GONE);
		
		GetResumeApi();
	}

	/***
	 * 查询求职信息
	 * */
	public void GetResumeApi() {
		String url = "http://203.0.113.10:8090/zx_wzdsb/api/GetResumeApi";

		AjaxParams params = new AjaxParams();
		params.put("id", id);
		// The second parameter is the cached user id, or an empty string when none has been
		// stored.
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", this));

		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new AjaxCallBack<Object>() {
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
				GetResumeApiSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接出错", "error");
			}
		});

	}

	/***
	 * 显示求职信息
	 * */
	public void GetResumeApiSuccess(Object datas) {

		try {
			if (datas == null) {
				return;
			}
			// 字符串转json对象
			JSONObject jsonData = new JSONObject(datas.toString());
			// 获取结果
			String status = jsonData.getString("status");

			// Any status other than "1" ends with the failure toast; a missing status key makes
			// getString throw and reaches the same toast through the catch.
			if (status == null || !status.equals("1")) {
				ShowToast("查询失败!", "error");
				return;
			}

			// 获取集合
			JSONArray jsonData2 = jsonData.getJSONArray("datas");
			// An empty datas array leaves the views untouched and shows no toast.
			if (jsonData2.length() > 0) {
				// Path is read from the top-level object, not from the record, and is put in front
				// of headimg to form the avatar address.
				String Path = jsonData.getString("Path");// 图片读取路径
				
				JSONObject jsonData3 = jsonData2.getJSONObject(0);
				Frienduserid = jsonData2.getJSONObject(0).optString("userid");
			
				String monthlypay = jsonData3.getString("monthlypay");// 月薪
				// These lookups discard their results, but getString still throws when a key is
				// absent, which jumps to the catch and the failure toast before any view is
				// filled.
				jsonData3.getString("monthlypay2");
				
				jsonData3.getString("code");
				String name = jsonData3.getString("name");// 职务名称
				
				String realname = jsonData3.getString("realname");// 真实姓名
				jsonData3.getString("resumename");
				String headimg = jsonData3.getString("headimg");// 应聘者头像路径
				String phone = jsonData3.getString("phone");// 手机号码
				String education = jsonData3.getString("education");// 最高学历
				jsonData3.getString("education2");
				String sex = jsonData3.getString("sex");// 性别 1-》 女，其余为男				
				
				String workexperience = jsonData3
						.getString("workexperience");// 工作经验
				jsonData3.getString("workexperience2");
				String skillspecialty = jsonData3
						.getString("skillspecialty");// 技能专长

				
				//图片
				fb.display(ResumeInfoActivity_tx, Path + headimg);
				
				ResumeInfoActivity_xm.setText(realname);
				// Only "1" shows female; any other value, including an empty one, shows male.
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

		} catch (Exception e) {
			ShowToast("查询失败!", "error");
		}
	}	
}
