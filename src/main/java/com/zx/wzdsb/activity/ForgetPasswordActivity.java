/*
 * Resets an account password in two server steps: requestCaptcha posts the phone number and a
 * caller-chosen type to get a verification code, and Click_dl posts the account, the new password
 * and that code to the update endpoint. The listeners and callbacks built in onCreate each receive
 * this activity, and the update reply comes back to onUpdateResult for parsing. The submit
 * button's progress value works as the in-flight flag between taps: Click_dl sets it to 50 before
 * posting and refuses to post again while it holds that value.
 */
package com.zx.wzdsb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import com.common.PreferencesUtil;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.bootstrap.BootstrapButton;
import com.jalneria.control.circularProgressButton.CircularProgressButton;
import com.jalneria.util.ValidationUtil;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class ForgetPasswordActivity extends FinalBaseActivity{

	@ViewInject(id =R.id.dsb_login_EditText1 )
	AppCompatEditText phoneEditText;
	@ViewInject(id =R.id.dsb_login_dl )
	CircularProgressButton submitButton;
	@ViewInject(id =R.id.dsb_login_EditText2 )
	AppCompatEditText newPasswordEditText;
	@ViewInject(id =R.id.dsb_login_EditText3 )
	AppCompatEditText confirmPasswordEditText;
	@ViewInject(id =R.id.find_code )
	BootstrapButton captchaButton;
	@ViewInject(id =R.id.dsb_registered_EditTextcode )
	AppCompatEditText captchaEditText;
	@ViewInject(id =R.id.dsb_registered_voicecode )
	LinearLayout voiceCodeLayout;
	@ViewInject(id =R.id.find_voicecode )
	BootstrapButton voiceCodeButton;
	
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_forgetpasswordactivity);
		
		// Prefills the phone field from the "account" preference, passing an empty string as the
		// default value.
		phoneEditText.setText(PreferencesUtil.getString("account","",this));        
        submitButton.enableIndeterminateMode();
        
        // Each helper receives the whole activity, not single views, so it can reach the public
        // methods and injected fields.
        handler=new ForgetPasswordHandler(this);
        captchaButton.setOnClickListener(new ForgetPasswordCaptchaListener(this));
        
        voiceCodeButton.setOnClickListener(new ForgetPasswordVoiceCodeListener(this));
        
        submitButton.setOnClickListener(new ForgetPasswordSubmitListener(this));
        
    }
	
	/**
	 * Checks run in a fixed order (phone, captcha, new password, match), and only the first
	 * failing message is shown; the request is sent only when all checks pass and no request is
	 * marked as running.
	 */
	public void Click_dl(View view){
		String account=phoneEditText.getText().toString();
		String password=newPasswordEditText.getText().toString();
		String confirmPassword=confirmPasswordEditText.getText().toString();
		String captchas=captchaEditText.getText().toString();
		
		// The literal text "null" is rejected the same way as an empty field.
		if(account==null || "".equals(account) || "null".equals(account)){
			showMessage("请输入手机号码!");
		}
		else if(captchas==null || "".equals(captchas) || "null".equals(captchas)){
			showMessage("验证码不能为空!");
		}
		else if(password==null || "".equals(confirmPassword) || "null".equals(password)){
			showMessage("请输入新密码!");
		}
		else if(!password.equals(confirmPassword)){
			showMessage("两次输入的密码不一致!");
		}
		
		// progress 50 means a request is already running
		else if(submitButton.getProgress() !=50){
			// Setting progress to 50 before the post means a second tap, while this request runs,
			// falls through every branch and sends nothing.
			submitButton.setProgress(50);
			String u =captchaEditText.getText().toString();
			AjaxParams ajaxParams = new AjaxParams();
	        ajaxParams.put("Account", account);
	        ajaxParams.put("password", password);
	        ajaxParams.put("captchasCode", u);
	        FinalHttp fh = new FinalHttp();
			fh.post("https://api-server.example/zx_wzdsb/api/updatepasswordApi", ajaxParams, new ForgetPasswordUpdateCallBack(this));
		}
		
	}
	
	/**
	 * Expects JSON with string fields "status" and "info". Status "1" shows info and closes the
	 * screen, and any other status shows info and stays open. A missing key or an unparsable body
	 * ends in the catch with a fixed failure message, and a null result does nothing.
	 */
	public final void onUpdateResult(Object result) {
		if(result!=null){
			try {
				JSONObject jsonObject = new JSONObject(result.toString());
				String status = jsonObject.getString("status");
				String info = jsonObject.getString("info");
				if(status!=null && status.equals("1")){
					showMessage(info);
					finish();
				}
				else {
					showMessage(info);
				}
			} catch (Exception e) {
				showMessage("修改失败!");
			}
		}
	}
	
	public void Click_fh(View view){
		finish();
	}
	
	
	/**
	 * The phone is checked first for emptiness and then for mobile-number format before any
	 * request; type is forwarded unchanged as the "type" parameter.
	 */
	public final void requestCaptcha(String type) {
		
		
		String mobile = this.phoneEditText.getText().toString();
		if(mobile==null || "".equals(mobile) || "null".equals(mobile)){
			showMessage("请输入手机号码!");
		}
		else {
			if(!ValidationUtil.isMobileNumber(mobile)){
				showMessage("不是有效的手机号码!");
			}
			else {
				AjaxParams ajaxParams = new AjaxParams();
				ajaxParams.put("phone", mobile);
				ajaxParams.put("type", type);
				FinalHttp fh = new FinalHttp();
				fh.post("https://api-server.example/zx_wzdsb/api/getCaptchasCode", ajaxParams, new ForgetPasswordCaptchaCallBack(this));
			}
		}
	}
	

}
