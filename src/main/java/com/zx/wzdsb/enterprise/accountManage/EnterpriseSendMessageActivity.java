/*
 * Composes and sends one message between two user ids passed in as extras, with the screen title
 * also taken from the extras. but_save checks that both the title field and the body field are
 * non-blank. It then opens a confirmation dialog whose positive button calls addProjectMessageApi.
 * A reply with status "1" shows the server's info message and closes the screen, and any other
 * reply leaves the screen open with an error toast so the user can send again.
 */
package com.zx.wzdsb.enterprise.accountManage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class EnterpriseSendMessageActivity extends FinalBaseActivity {
	 @ViewInject(id = R.id.dsb_title1_back) RelativeLayout dsb_title1_back;
	 @ViewInject(id = R.id.dsb_title1_bt) TextView dsb_title1_bt;
	 @ViewInject(id = R.id.dsb_title1_gn) RelativeLayout dsb_title1_gn;
	 @ViewInject(id = R.id.txt_news_title) TextView txt_news_title;
	 @ViewInject(id = R.id.txt_news_info) TextView txt_news_info;
	 @ViewInject(id = R.id.edit_news_title) EditText edit_news_title;
	 @ViewInject(id = R.id.edit_news_info) EditText edit_news_info;
	 @ViewInject(click = "but_save",id = R.id.but_save) Button but_save;
	 
	/**
	 * S_userid is sent as the creator and R_userid as the receiver. The list screen's reply button
	 * fills them with the row's receiver and creator, in that order.
	 */
	String S_userid = "";
	String R_userid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_send_message_activity);

		Bundle bu = this.getIntent().getExtras();
		String title = bu.getString("title");
		S_userid = bu.getString("S_userid");
		R_userid = bu.getString("R_userid");
		dsb_title1_bt.setText(title);
		
		dsb_title1_gn.setVisibility(View.GONE);		
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void  but_save(View v) {
		// Concatenating with an empty string turns the Editable into a String before the blank
		// check.
		String news_title = ""+edit_news_title.getText();
		String news_info = ""+edit_news_info.getText();
		if(!StringUtil.isBlank(news_title)&&!StringUtil.isBlank(news_info)){
			 showDialogView( "是否发送",S_userid ,R_userid ,news_title,news_info);
		}else {
			 ShowToast("输入内容不能为空", "error");
		}
	}
	/**
	 * A blank prompt falls back to a default message. Because the dialog cannot be cancelled, only
	 * its two buttons close it. The positive button starts the request and then dismisses the
	 * dialog, and the request carries on asynchronously.
	 */
	public void showDialogView(String info,final String Suserid ,final String Ruserid ,final String title,final String txt) {
		  String s = StringUtil.isBlank(info)?"是否提交操作":info;
		  new AlertDialog.Builder(this).setTitle("提示").setMessage(s).
		  setPositiveButton("是", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		     addProjectMessageApi(Suserid,Ruserid,title,txt);
		     dialog.dismiss();
		  }
		  }).setNegativeButton("否", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		     dialog.dismiss();
		  }
		  }).setCancelable(false).show();
	}
	/**
	 * The argument order matters: sender id first, then receiver id, then title and body.
	 */
	public void addProjectMessageApi(String createuserid,String receiveuserid,String title,String contents){
		AjaxParams params = new AjaxParams();
		params.put("createuserid", createuserid);
		params.put("receiveuserid", receiveuserid);
		params.put("title", title);
		params.put("contents", contents);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addProjectMessageApi",params, new AjaxCallBack<Object>() {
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
				// A null reply produces no toast and leaves the screen open.
				if (null != t) {
					try {
							JSONObject jsonData = new JSONObject(t.toString());
							String status = jsonData.getString("status");
							String info = jsonData.getString("info");
							if ("1".equals(status)) {
								ShowToast(info, "success");
								// The screen closes only after the server confirms with status
								// "1".
								EnterpriseSendMessageActivity.this.finish();
					        }else {
					        	ShowToast(info, "error");
							}
					 }catch (Exception e) {
						  // A reply that cannot be parsed is only logged, and the user sees no
						  // message.
						  Logger.debug(e.getMessage());
				      }
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On a transport failure the toast shows the message text supplied by the HTTP
				// library's failure callback.
				ShowToast(strMsg, "error");
			}
		});
	}

}
