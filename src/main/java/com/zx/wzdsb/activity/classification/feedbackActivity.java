/*
 * Collects a report text and a contact detail for one item and posts them, together with the
 * cached account and the item's type and id from the starting intent, to the server's addReport
 * endpoint. onCreate stores consulttype and consultid from the extras, and the submit button calls
 * addReport only once both inputs are non-empty. addReport builds a dialog with a spinning image,
 * shows it when the request starts and dismisses it on success or failure. addReportSuccess reads
 * the reply as JSON and closes the screen only when status is 1.
 */
package com.zx.wzdsb.activity.classification;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.bootstrap.BootstrapButton;
import com.jalneria.control.bootstrap.BootstrapEditText;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class feedbackActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_feedbackActivity_jbnr)
	BootstrapEditText feedbackActivity_jbnr;

	@ViewInject(id = R.id.dsb_feedbackActivity_lxfs)
	BootstrapEditText feedbackActivity_lxfs;
	
	@ViewInject(id = R.id.dsb_feedbackActivity_tj)
	BootstrapButton eedbackActivity_tj;
	
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	
	/**
	 * Both are replaced in onCreate from the extras, even by null when an extra is absent, and are
	 * read by addReport.
	 */
	String consulttype="";
	String consultid="";
	
	/**
	 * Reassigned on every addReport call; each callback dismisses whichever dialog the field holds
	 * when it runs.
	 */
	AlertDialog alertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_feedbackactivity);
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_bt.setText("用户举报");
        Bundle bundle =this.getIntent().getExtras();
		consulttype=bundle.getString("consulttype");
		consultid=bundle.getString("consultid");
		eedbackActivity_tj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order, so only the first empty field is reported; the text is
				// not trimmed, so a field holding only spaces passes.
				if("".equals(feedbackActivity_jbnr.getText().toString()))ShowToast("请输入举报内容", "warning");
				else if("".equals(feedbackActivity_lxfs.getText().toString()))ShowToast("请输入联系方式", "warning");
				else addReport(feedbackActivity_jbnr.getText().toString(),feedbackActivity_lxfs.getText().toString());

			}
		});

	}
	public void addReport(String nr,String lxfs) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("remark", nr);
		ajaxParams.put("mobile", lxfs);
		ajaxParams.put("createuser", SharedPreferencesCache.cacheGet("account", "", this));
		ajaxParams.put("consulttype", consulttype);
		ajaxParams.put("consultid",consultid);
		// The dialog view is inflated without a parent because AlertDialog.Builder.setView
		// attaches it to the dialog.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//调用布局
		View view = inflater.inflate(R.layout.dsb_custom_dialog, null);
		//调用控件
		ImageView imageView = (ImageView)  view.findViewById(R.id.dsb_custom_dialog_IV);
		AlertDialog.Builder car_type_choose_dialog=new AlertDialog.Builder(this);
        // Turns 0 to 360 degrees about the image's centre (0.5 of its own width and height), one
        // turn every 500 ms at constant speed, repeating without end.
        Animation operatingAnim = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF ,0.5f,Animation.RELATIVE_TO_SELF ,0.5f );
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setFillAfter(true);
        operatingAnim.setDuration(500);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(operatingAnim);
		car_type_choose_dialog.setView(view);
		alertDialog = car_type_choose_dialog.create();
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post("http://203.0.113.10:8090/zx_wzdsb/api/addReport",ajaxParams, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				 // The dialog is shown only once the request starts, not when it is built above.
				 alertDialog.show();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);

			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
	            // The reply is handled before the dialog is dismissed; addReportSuccess may call
	            // finish, and the dismiss still runs afterwards.
	            addReportSuccess(t);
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
	 * Expects a JSON object with a status field: {"status":"1"} gives the success toast and
	 * finishes, {"status":"0"} gives the failure toast, and text that is not JSON or has no status
	 * throws into the catch and gives the same failure toast. A null reply shows nothing.
	 */
	public void addReportSuccess(Object datas){
		try {
			if (datas != null) {
					String status = new JSONObject(datas.toString()).getString("status");
					if (status != null && status.equals("1")) {
						ShowToast("提交成功!", "success");
						finish();
					}else{
						ShowToast("提交失败!", "error");
					}
			}
		} catch (Exception e) {
			ShowToast("提交失败!", "error");
		}
	}
}
