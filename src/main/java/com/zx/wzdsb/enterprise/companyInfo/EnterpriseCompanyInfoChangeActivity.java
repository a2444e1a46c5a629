/*
 * Lets an enterprise user view and edit the company's basic profile. onCreate reads the user id
 * from SharedPreferencesCache and posts it to the info API, and enterpriseCompanyBasicInfoDatas
 * fills the form, keeping the record id and the coordinates in fields. The choice rows open
 * SelectParameterActivity or BaiduMapGetXYZActivity, and onActivityResult writes each returned
 * name into the view's text and its code into the view's tag. Saving checks the email and the
 * amount, asks for confirmation in a dialog, then posts the fields with those tags as the codes
 * and closes the screen when the status is "1".
 */
package com.zx.wzdsb.enterprise.companyInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.tools.RegularVerification;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.issue.SelectParameterActivity;
import com.zx.wzdsb.baiduMap.BaiduMapGetXYZActivity;

import java.math.BigDecimal;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Module:企业基本信息修改
 * 
 * */
public class EnterpriseCompanyInfoChangeActivity extends FinalBaseActivity{

	/**
	 * Shared title bar: the back row closes the screen, and the function row is hidden in
	 * onCreate.
	 */
	@ViewInject(id=R.id.dsb_title1_back)RelativeLayout dsb_title1_back;
	@ViewInject(id=R.id.dsb_title1_bt)TextView dsb_title1_bt;
	@ViewInject(id=R.id.dsb_title1_gn)RelativeLayout dsb_title1_gn;
	
	@ViewInject(id=R.id.edit_registermoney)EditText edit_registermoney;
	@ViewInject(id=R.id.edit_relationemail)EditText edit_relationemail;
	@ViewInject(id=R.id.edit_url)EditText edit_url;
	@ViewInject(id=R.id.edit_introduce)EditText edit_introduce;
	/**
	 * These four rows show a display name, while the code sent on save is held in each view's tag,
	 * which both the load and onActivityResult set.
	 */
	@ViewInject(id=R.id.txt_shoptype)TextView txt_shoptype;
	@ViewInject(id=R.id.txt_shopindustry)TextView txt_shopindustry;
	@ViewInject(id=R.id.txt_scale)TextView txt_scale;
	@ViewInject(id=R.id.txt_registertype)TextView txt_registertype;//资金类型
	@ViewInject(id=R.id.txt_lon_lat)TextView txt_lon_lat;
	
	
	@ViewInject(id=R.id.but_save)Button but_save;
	
	/**
	 * Coordinates are kept apart from the shown text because save sends these fields, not
	 * txt_lon_lat; they start empty and are filled by the load or the map result.
	 */
	String longitude="";
	String latitude="";
	/**
	 * Record id of the company profile; it stays empty until the load succeeds and is sent as-is
	 * on save.
	 */
	String id = "";
	String userid ="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_company_info_change_activity);
		dsb_title1_bt.setText("基本信息");
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EnterpriseCompanyInfoChangeActivity.this.finish();
			}
		});
		//获取用户ID
		userid = SharedPreferencesCache.cacheGet("id", "", EnterpriseCompanyInfoChangeActivity.this);
		// One listener class serves every clickable row and the save button, branching on the view
		// id.
		txt_shoptype.setOnClickListener(new TextBut());
		txt_shopindustry.setOnClickListener(new TextBut());
		txt_scale.setOnClickListener(new TextBut());
		txt_registertype.setOnClickListener(new TextBut());
		txt_lon_lat.setOnClickListener(new TextBut());
		but_save.setOnClickListener(new TextBut());
		//获取企业基本信息
		enterpriseCompanyBasicInfoApi(userid);
	}
	/**
	 * Each choice case sends SelectParameterActivity a dictionary code, a title and an fhz value
	 * equal to its request code (1 to 4), and onActivityResult assigns the reply to a row by that
	 * same number taken from the result code.
	 */
	public class TextBut implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent itParameter = new Intent(EnterpriseCompanyInfoChangeActivity.this, SelectParameterActivity.class);
			Bundle buParameter = new Bundle();
			switch (v.getId()) {
			case R.id.txt_shoptype://企业性质：1
				buParameter.putString("code","enterpriseproperty");
				buParameter.putString("title","企业性质");
				buParameter.putString("fhz","1");
				itParameter.putExtras(buParameter);
				startActivityForResult(itParameter, 1);
				break;
			case R.id.txt_shopindustry://所属行业：2
				buParameter.putString("code","industry");
				buParameter.putString("title","所属行业");
				buParameter.putString("fhz","2");
				itParameter.putExtras(buParameter);
				startActivityForResult(itParameter, 2);
				break;
			case R.id.txt_scale://公司规模：3
				buParameter.putString("code","companysize");
				buParameter.putString("title","公司规模");
				buParameter.putString("fhz","3");
				itParameter.putExtras(buParameter);
				startActivityForResult(itParameter, 3);
				break;
			case R.id.txt_registertype://资金类型：4
				buParameter.putString("code","registeredcapital_type");
				buParameter.putString("title","资金类型");
				buParameter.putString("fhz","4");
				itParameter.putExtras(buParameter);
				startActivityForResult(itParameter, 4);
				break;
			// The map picker gets empty coordinates and the row's current text as its address; its
			// reply is handled by the result code 90 branch.
			case R.id.txt_lon_lat:
				Intent it = new Intent(EnterpriseCompanyInfoChangeActivity.this,BaiduMapGetXYZActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地址");
				bundle.putString("latitude", "");
				bundle.putString("longitude", "");
				bundle.putString("address", ""+txt_lon_lat.getText());
				it.putExtras(bundle);
				startActivityForResult(it, 0);//地址
				break;
			case R.id.but_save:
				String email = ""+edit_relationemail.getText();
				// An empty email is allowed; only a non-blank one must pass the email pattern.
				if(!StringUtil.isBlank(email)){
					if(!RegularVerification.isEmail(email)){
						ShowToast("错误的邮箱地址", "warning");
						return ;
					}
				}
				// Only the integer part is limited: "12345678901.5" splits into "12345678901" of
				// 11 digits and is rejected, while "1234567890.99" passes with exactly 10.
				String money = ""+edit_registermoney.getText();
				if(!StringUtil.isBlank(money)){
					String[] m = money.split("\\.");
					if(m.length>0 && m[0].length()>10 ){
						ShowToast("输入金额过大", "warning");
						return ;
					}
				}
				
				//保存修改
				showDialogView();
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Non-cancelable confirmation, so only "是" or "否" can close it.
	 */
	public void showDialogView(){
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("是否保存数据")
		.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Values are read when the user confirms, not when save is pressed, so they
				// reflect the form at that moment.
				enterpriseChangeCompanyBasicInfoApi(id,userid,longitude,
						latitude,
						""+txt_shoptype.getTag(),
						""+txt_shopindustry.getTag(),
						""+txt_scale.getTag(),
						""+edit_registermoney.getText(),
						""+txt_registertype.getTag(),
						""+edit_relationemail.getText(),
						""+edit_url.getText(),
						""+edit_introduce.getText()
						);
				
				dialog.dismiss();
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setCancelable(false)
		.show();
		
	}
	
	
	/**
	 * Module:企业基本信息修改
	 * 自增编号：id
	 * 用户id：userid
	 * lon：经度
	 * lat：纬度 
	 * shoptype：企业性质
	 * shopindustry：所属行业
	 * scale：公司规模
	 * registermoney：注册资金
	 * registertype：资金类型
	 * relationemail：常用邮箱
	 * url：公司网址
	 * introduce：自我介绍
	 * */
	public void enterpriseChangeCompanyBasicInfoApi(String id,String userid,String lon,String lat,
			String shoptype,String shopindustry,String scale,String registermoney,String registertype,String relationemail,String url,String introduce){
		
		// Every field is posted as a string, including the empty or unchanged ones, so the server
		// receives the full record each time.
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("userid", userid);
		params.put("lon", lon);
		params.put("lat", lat);
		params.put("shoptype", shoptype);
		params.put("shopindustry", shopindustry);
		params.put("scale", scale);
		params.put("registermoney", registermoney);
		params.put("registertype", registertype);
		params.put("relationemail", relationemail);
		params.put("url", url);
		params.put("introduce", introduce);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseChangeCompanyBasicInfoApi", params, new AjaxCallBack<Object>() {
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
				// The reply must be JSON with "status" and "info"; a missing key or bad JSON is
				// only logged and the screen stays open.
				if(t != null){
					try {
						JSONObject jsonData = new JSONObject(t.toString());
						
						String status = jsonData.getString("status");
						String info = jsonData.getString("info");
						// Status "1" counts as success and closes the screen; any other status
						// shows the server's info text as an error.
						if("1".equals(status)){
							ShowToast(info, "success");
							EnterpriseCompanyInfoChangeActivity.this.finish();
						}else{
							ShowToast(info, "error");
						}
					} catch (Exception e) {
						Logger.debug(e.getMessage());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Network failures show the library's message as-is.
				ShowToast(strMsg, "error");
			}
		});
		
	}
	
	
	
	
	
	
	/**
	 * Module:获取企业基本信息
	 * 
	 * */
	public void enterpriseCompanyBasicInfoApi(String userid){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		FinalHttp fh = new FinalHttp();
		// A successful reply is handed to enterpriseCompanyBasicInfoDatas, which also deals with a
		// null body.
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseCompanyBasicInfoApi", params, new AjaxCallBack<Object>() {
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
				enterpriseCompanyBasicInfoDatas(t);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定", "error");
			}
		});
	}
	
	/**
	 * Parses the load reply and fills the form from the first element of "datas"; a status other
	 * than "1" or an empty array leaves the form blank. Any exception is swallowed, and because
	 * all setText calls come last, a failure anywhere leaves the whole form unfilled.
	 */
	public void enterpriseCompanyBasicInfoDatas(Object datas){
		try {
			if(datas != null){
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				// The info string is read but not shown; a missing key still throws and so aborts
				// the fill.
				jsonData.getString("info");
				if("1".equals(status)){
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					if(jsonData2.length()>0){
						JSONObject jsonobject = jsonData2.getJSONObject(0);
						id = jsonobject.optString("id");
						jsonobject.optString("userid");
						longitude = jsonobject.optString("lon");
						latitude = jsonobject.optString("lat");
						
						//企业性质
						String shoptype = jsonobject.optString("shoptype");
						String shoptypeName = jsonobject.optString("shoptypeName");
						//所属行业
						String shopindustry = jsonobject.optString("shopindustry");
						String shopindustryName = jsonobject.optString("shopindustryName");
						//公司规模
						String scale = jsonobject.optString("scale");
						String scaleName = jsonobject.optString("scaleName");
						
						//注册资金
						String registermoney = jsonobject.optString("registermoney");
						
						//资金类型
						String registertype = jsonobject.optString("registertype");
						String registertypeName = jsonobject.optString("registertypeName");
						
						String relationemail = jsonobject.optString("relationemail");
						String url = jsonobject.optString("url");
						String introduce = jsonobject.optString("introduce");
						jsonobject.optString("isshow");
						
						// Blank coordinates are normalised to empty strings so the save request
						// and the label hold no stray whitespace.
						if(StringUtil.isBlank(longitude)){
							longitude = "";
						}
						if(StringUtil.isBlank(latitude)){
							latitude = "";
						}
						if(StringUtil.isBlank(registermoney)){
							registermoney = "";
						}else{
							// 只显示整数部分
							BigDecimal b = new BigDecimal(registermoney);
							registermoney = b.toPlainString();
							registermoney = registermoney.split("\\.")[0];
						}
						
						txt_shoptype.setText(shoptypeName);//企业性质
						txt_shoptype.setTag(shoptype);
						txt_shopindustry.setText(shopindustryName);//所属行业
						txt_shopindustry.setTag(shopindustry);
						txt_scale.setText(scaleName);//公司规模
						txt_scale.setTag(scale);
						txt_registertype.setText(registertypeName);//资金类型
						txt_registertype.setTag(registertype);
						// The label joins longitude and latitude with a full-width comma, matching
						// the map result branch.
						txt_lon_lat.setText(longitude+"，"+latitude);
						edit_registermoney.setText(registermoney);
						edit_relationemail.setText(relationemail);
						edit_url.setText(url);
						edit_introduce.setText(introduce);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(1 == resultCode){
			String name = data.getStringExtra("name");
			String code = data.getStringExtra("code");
			txt_shoptype.setText(name);//企业性质
			txt_shoptype.setTag(code);
		}
		if(2 == resultCode){
			String name = data.getStringExtra("name");
			String code = data.getStringExtra("code");
			txt_shopindustry.setText(name);//所属行业
			txt_shopindustry.setTag(code);
		}
		if(3 == resultCode){
			String name = data.getStringExtra("name");
			String code = data.getStringExtra("code");
			txt_scale.setText(name);//公司规模
			txt_scale.setTag(code);
		}
		if(4 == resultCode){
			String name = data.getStringExtra("name");
			String code = data.getStringExtra("code");
			txt_registertype.setText(name);//资金类型
			txt_registertype.setTag(code);
		}
		if(90==resultCode){
			try {
				// Appending to a StringBuilder turns a missing extra into text rather than null,
				// so the fields always end up non-null.
				latitude = new StringBuilder().append(data.getStringExtra("latitude")).toString();//纬度
				longitude = new StringBuilder().append(data.getStringExtra("longitude")).toString();//经度
				String address = new StringBuilder().append(data.getStringExtra("address")).toString();
				// The coordinates are kept even when the address is blank; only the label is
				// cleared in that case.
				if(!StringUtil.isBlank(address)){
					txt_lon_lat.setText(longitude+"，"+latitude);
				}else{
					txt_lon_lat.setText("");
				}
			} catch (Exception e) {
				txt_lon_lat.setText("");
			}
		}
	}
}
