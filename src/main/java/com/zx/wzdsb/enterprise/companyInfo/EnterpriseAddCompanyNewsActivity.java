/*
 * Shows a form for one company news item in one of three modes chosen by the "pageType" extra: "1"
 * adds a new item, "2" shows an existing item read-only, and "3" edits it. onCreate reads the
 * extras and the cached shop id and account, fills the fields, then changeView applies the look
 * for the mode. The save button also switches modes: while its label is 修改 it turns the read-only
 * page into edit mode instead of saving. Saving goes through a confirmation dialog that posts the
 * form to either the add or the change endpoint, and the activity closes when the server answers
 * status "1".
 */
package com.zx.wzdsb.enterprise.companyInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class EnterpriseAddCompanyNewsActivity extends FinalBaseActivity{
	@ViewInject(id=R.id.dsb_title1_back) RelativeLayout dsb_title1_back;
	@ViewInject(id=R.id.dsb_title1_bt) TextView dsb_title1_bt;
	@ViewInject(id=R.id.dsb_title1_gn) RelativeLayout dsb_title1_gn;
	@ViewInject(id=R.id.txt_news_title) TextView txt_news_title;
	@ViewInject(id=R.id.edit_news_title) EditText edit_news_title;
	@ViewInject(id=R.id.txt_news_info) TextView txt_news_info;
	@ViewInject(id=R.id.edit_news_info) EditText edit_news_info;
	@ViewInject(id=R.id.but_save,click="but_save") Button but_save;
	
	
	/**
	 * shopid and shopAccount are filled from SharedPreferencesCache in onCreate. id is the news
	 * item's id from the extras. pageType's default of "1" is always overwritten by the extra.
	 */
	String shopid="";
	String shopAccount="";
	String id="";
	String pageType="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_add_company_news_activity);
		Bundle bu = getIntent().getExtras(); //获得Bundle对象 	
		String titleView = bu.getString("titleView");//获取字符串值
		pageType = bu.getString("pageType");//获取字符串值
		id = bu.getString("id");//获取id值
		String title = bu.getString("title");//获取标题
		String content = bu.getString("content");//获取内容
		String isDo = bu.getString("isDo");//是否显示保存按钮
		// Only an isDo of exactly "1" keeps the save button, and any other value, null included,
		// leaves the page view-only.
		if(!("1".equals(isDo))){
			but_save.setVisibility(View.GONE);
		}
		dsb_title1_bt.setText(titleView);
		dsb_title1_gn.setVisibility(View.GONE);
        dsb_title1_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
        shopid=SharedPreferencesCache.cacheGet("id", "", this);
        shopAccount=SharedPreferencesCache.cacheGet("account", "", this);
        // In mode "2" a change request is sent with click "1" and a blank title and content.
        // Because the success callback only toasts and finishes when the title is non-blank, this
        // call gives no feedback on success.
        if("2".equals(pageType)){
        	enterpriseChangeShopNewsApi("1",shopid, "",id, "", "");
        	edit_news_title.setText(title);
        	edit_news_info.setText(content);
        }else if("3".equals(pageType)){
        	edit_news_title.setText(title);
        	edit_news_info.setText(content);
        }
        // This runs after the text is set. Mode "1" matches neither branch in changeView, so the
        // layout's own defaults stay.
        changeView(pageType);
	}

	/**
	 * Mode "2" hides the labels, disables both inputs and makes their backgrounds transparent so
	 * they read as plain text. Mode "3" restores them. The button label set here is the state that
	 * but_save reads, so the label and the mode must stay in step.
	 */
	public void changeView(String viewType){
		if("2".equals(viewType)){
			txt_news_title.setVisibility(View.GONE);
			txt_news_info.setVisibility(View.GONE);
			edit_news_title.setGravity(Gravity.CENTER_HORIZONTAL);
			edit_news_title.setEnabled(false);
			edit_news_title.setTextColor(getResources().getColor(R.color.black));
			edit_news_title.setBackgroundColor(getResources().getColor(R.color.transparent));
			edit_news_info.setEnabled(false);
			edit_news_info.setTextColor(getResources().getColor(R.color.black));
			edit_news_info.setBackgroundColor(getResources().getColor(R.color.transparent));
			but_save.setText("修改");
		}else if("3".equals(viewType)){
			txt_news_title.setVisibility(View.VISIBLE);
			txt_news_info.setVisibility(View.VISIBLE);
			edit_news_title.setEnabled(true);
			edit_news_title.setGravity(Gravity.LEFT);
			edit_news_title.setBackgroundResource(R.drawable.edittext_background_rounded);
			edit_news_info.setEnabled(true);
			edit_news_info.setBackgroundResource(R.drawable.edittext_background_rounded);
			but_save.setText("保存");
			dsb_title1_bt.setText("修改公司新闻");
		}
	}
	/**
	 * Bound through the ViewInject click attribute. The current button label decides between
	 * switching to edit mode and saving.
	 */
	public void but_save(View v){
		String type=""+but_save.getText();
		if("修改".equals(type)){
			changeView("3");
		}else{
			String news_title=""+edit_news_title.getText();
			String news_info=""+edit_news_info.getText();
			// Both fields must be non-blank. The "" + getText() concatenation turns the editable
			// text into a String before the check.
			if(!StringUtil.isBlank(news_title)&&!StringUtil.isBlank(news_info)){
				showDialogView("是否保存", "", shopid, "", id, news_title, news_info, shopAccount);
			}else{
				ShowToast("输入内容不能为空", "error");
			}
		}
	}
	/**
	 * 弹出询问框  
	 * @param info
	 */
	public void showDialogView(String info,final String click,final String shopid,final String ispublic,final String id,final String title,final String content,final String account){
		// A blank prompt falls back to a default question. The caller always passes a non-blank
		// prompt.
		if(StringUtil.isBlank(info)){
			info="是否提交操作";
		}
        // Being non-cancelable, the dialog cannot be dismissed with back or an outside tap, so the
        // user must choose yes or no.
        new AlertDialog.Builder(EnterpriseAddCompanyNewsActivity.this)  
        .setTitle( "提示" )
        .setMessage(info)  
        .setPositiveButton("是",  
                new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog,int which) {  
                    	// The route is chosen by pageType, not by the button label. An item opened
                    	// in mode "2" and switched to edit still has pageType "2", so it is
                    	// updated through the change endpoint with its stored id.
                    	if("1".equals(pageType)){
                    		enterpriseAddShopNewsApi(shopid, account, title, content);
                    	}else{
                    		enterpriseChangeShopNewsApi(click, shopid, ispublic, id, title, content);
                    	}
            	        dialog.dismiss();
                    }  
                }).setNegativeButton("否" , 
                		new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        dialog.dismiss();  
                    }  
                }).setCancelable(false).show();
		
	}
	/**
	 * 修改公司新闻
	 */
	public void enterpriseChangeShopNewsApi(String click,String shopid,String ispublic,String id,String title,String content){
		// All six keys are always sent, even when their values are empty strings, as in the click
		// and ispublic values from but_save.
		AjaxParams params = new AjaxParams();
		params.put("click",click);
		params.put("shopid",shopid);
		params.put("ispublic",ispublic);
		params.put("id",id);
		params.put("title",title);
		params.put("content",content);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseChangeShopNewsApi",params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				// 开始http请求
				super.onStart();
			}
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if (t != null) {
					try {
						// getString throws when status or info is missing. The exception is only
						// logged, so the user sees no toast.
						JSONObject jsonData =new JSONObject(t.toString());
						String status =jsonData.getString("status");
						String info = jsonData.getString("info");
						if("1".equals(status)){
							// A blank title marks the silent call from onCreate, which neither
							// toasts nor closes the page.
							if(!(StringUtil.isBlank(title))){
								ShowToast(info, "success");
								finish();
							}
						}else{
							if(!(StringUtil.isBlank(title))){
								ShowToast(info, "error");
							}
						}
					} catch (Exception e) {
						Logger.debug(e.getMessage());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
			  super.onFailure(t, errorNo, strMsg);
			  // Failures are toasted whatever the title, so even the silent onCreate call reports
			  // network errors.
			  ShowToast(strMsg, "error");
			 }
		});
	}
	/**
	 * 添加公司新闻
	 */
	public void enterpriseAddShopNewsApi(String shopid,String account,String title,String content){
		// Unlike the change call, no item id or click value is sent.
		AjaxParams params = new AjaxParams();
		params.put("shopid",shopid);
		params.put("account",account);
		params.put("title",title);
		params.put("content",content);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseAddShopNewsApi",params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				// 开始http请求
			}
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if (t != null) {
					try {
						JSONObject jsonData =new JSONObject(t.toString());
						String status =jsonData.getString("status");
						String info = jsonData.getString("info");
						// Status "1" closes the form. Any other status keeps it open with the
						// server's message.
						if("1".equals(status)){
							ShowToast(info, "success");
							finish();
						}else{
							ShowToast(info, "error");
						}
					}catch (Exception e) {
						Logger.debug(e.getMessage());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
			  super.onFailure(t, errorNo, strMsg);
			  ShowToast(strMsg, "error");
			 }
		});
	}
}
