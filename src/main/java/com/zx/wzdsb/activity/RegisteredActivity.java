/*
 * Runs a registration screen that collects a phone number, a password typed twice, a verification
 * code and an account type from a radio group, then posts them to a server. One button asks the
 * server to send a code to the phone once the number passes validation. The other checks the
 * fields in turn and shows an error toast for the first one that fails before submitting. The
 * progress button also serves as an in-flight flag: it is set to 50 when a submission starts and
 * reset to 0 when the callback returns. A status of "1" in the reply closes the screen.
 */
package com.zx.wzdsb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.common.Logger;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.bootstrap.BootstrapEditText;
import com.jalneria.control.circularProgressButton.CircularProgressButton;
import com.jalneria.tools.RegularVerification;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class RegisteredActivity extends FinalBaseActivity {
	
	@ViewInject(id = R.id.RadioGroup1)
	RadioGroup RadioGroup1;

	@ViewInject(id = R.id.dsb_registered_EditText1)
	BootstrapEditText registered_EditText1;
	
	@ViewInject(id = R.id.dsb_registered_EditText2)
	BootstrapEditText registered_EditText2;
	
	@ViewInject(id = R.id.dsb_registered_EditText3)
	BootstrapEditText registered_EditText3;
	
	@ViewInject(id = R.id.dsb_registered_EditTextcode)
	BootstrapEditText dsb_registered_EditTextcode;
	
	
	@ViewInject(id = R.id.dsb_registered_Button_zc,click = "Click_zc")
	CircularProgressButton registered_Button_zc;
	
	@ViewInject(id = R.id.find_code,click = "Click_findcode")
	Button find_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_registeredactivity);
		
		// Indeterminate mode lets the button spin while a request runs instead of showing a
		// measured fraction.
		registered_Button_zc.setIndeterminateProgressMode(true);//循环
		
	}
	
	public void Click_fh(View v){
		finish();
	}
	
	/**
	 * 获取验证码接口
	 */
	public void Click_findcode(View v){
		String EditText1 = registered_EditText1.getText().toString();
		// The literal text "null" is rejected the same as an empty field.
		if(EditText1==null||"".equals(EditText1)||"null".equals(EditText1)){
			ShowToast("请输入手机号码!","error");
			return;
		}
		
		// Validation runs before any request, so a malformed number never reaches the server.
		if(!RegularVerification.Mobile(EditText1)){//验证手机号是否有效
			ShowToast("不是有效的手机号码!","error");
			return;
		}
		
		AjaxParams params = new AjaxParams();
		params.put("phone", EditText1);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/getCaptchasCode",params,new AjaxCallBack<Object>() {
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
				if(t!=null){
					try {
						// A missing "status" key or a body that is not JSON throws, which lands in
						// the catch below with the generic failure toast.
						JSONObject jsonData = new JSONObject(t.toString());
						String status = jsonData.getString("status");
						if("1".equals(status)){
							String captchasCode = jsonData.getString("captchasCode");
							ShowToast("获取成功，请注册查收!","success");
						}else{
							ShowToast("获取失败!","error");
						}
					} catch (Exception e) {
						ShowToast("获取失败!","error");
						Logger.debug(e.getMessage());
					}
				}else{
					ShowToast("获取失败!","error");
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Reached on transport errors rather than on a negative status, so it reports a
				// connection problem.
				ShowToast("网络连接出错","error");
			}
		});
		
	}
	

	public void Click_zc(View v){
		String EditText1 = registered_EditText1.getText().toString();
		String EditText2 = registered_EditText2.getText().toString();
		String EditText3 = registered_EditText3.getText().toString();
		String captchasCode = dsb_registered_EditTextcode.getText().toString();
		
		if(EditText1==null||"".equals(EditText1)||"null".equals(EditText1)){
			ShowToast("请输入手机号码!","error");
		}
		
		if(!RegularVerification.Mobile(EditText1)){//验证手机号是否有效
			ShowToast("不是有效的手机号码!","error");
		}else{
			if(EditText2==null||"".equals(EditText2)||"null".equals(EditText2)){
				ShowToast("请输入密码!","error");
			}else{
				if(EditText3==null||"".equals(EditText3)||"null".equals(EditText3)){
					ShowToast("请再次输入密码!","error");
				}else
				
				if(!EditText2.equals(EditText3)){
					ShowToast("两次输入的密码不一致!","error");
				}else{
					
					if(captchasCode==null||"".equals(captchasCode)||"null".equals(captchasCode)){
						ShowToast("验证码不能为空!","error");
					}else {
						
						// A progress value of 50 means a submission is already pending, so
						// repeated taps send nothing until a callback resets the value to 0.
						if(registered_Button_zc.getProgress()!=50){
							registered_Button_zc.setProgress(50);
						
							int lx;
							// The type is 0 only when the first radio button is checked, and 1 for
							// any other choice, including no choice.
							if(RadioGroup1.getCheckedRadioButtonId()==R.id.dsb_registered_RadioButton1){
								lx = 0;
							}else{
								lx =1;
							}
							
							RegisteredApi(EditText1,EditText2,lx,captchasCode);
						}
					}
					
				}
			}
		}
		
	}
	
	public void RegisteredApi(String Account,String password,int type,String captchasCode) {
		AjaxParams params = new AjaxParams();
		params.put("Account", Account);
		params.put("password", password);
		// The type goes out as a decimal string, for example 1 becomes "1".
		params.put("type", type+"");
		params.put("captchasCode", captchasCode);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/RegisteredApi",params,new AjaxCallBack<Object>() {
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
				RegisteredApiSuccess(t);
				// The reset comes after the reply is handled, whatever its status, so the user can
				// submit again after a rejection.
				registered_Button_zc.setProgress(0);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接出错","error");
				registered_Button_zc.setProgress(0);
			}
		});
	}
	
	/**
	 * A null reply produces no toast, and the screen stays open.
	 */
	public void RegisteredApiSuccess(Object datas){
		if(datas!=null){
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if("1".equals(status)){
					ShowToast("注册成功!","success");
					finish();
				}else{
					// When the status is not "1", the server's own "info" text is shown; if that
					// key is absent, getString throws and the generic failure toast appears
					// instead.
					String info = jsonData.getString("info");
					ShowToast(info,"error");
				}
			} catch (Exception e) {
				ShowToast("注册失败!","error");
				Logger.debug(e.getMessage());
			}
		}
	}
	
}
