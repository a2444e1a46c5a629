/*
 * Settings screen whose five entries are all bound by ViewInject to LinearLayoutBut, which either
 * opens a web page in openWebActivity, asks to clear the image cache or starts an update check.
 * The update check runs LinearLayoutBut, getMoreOrNewItem and then dealMyDatas, which compares the
 * server's version string with the installed versionName and, when they differ, broadcasts the raw
 * response for another component to act on. bitmapLoader is created in onCreate and must exist
 * before the cache-clear dialog uses it.
 */
package com.zx.wzdsb.activity.found;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;
import com.zx.wzdsb.openWeb.openWebActivity;
import com.zx.wzdsb.update.uploadService;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**设置页面*/
public class SettingActivity extends FinalBaseActivity {
	FinalBitmap bitmapLoader;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	
	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;

	/**
	 * All five entries share one click handler, which tells them apart by view id.
	 */
	@ViewInject(click = "LinearLayoutBut", id = R.id.LinearLayout_clean)
	LinearLayout LinearLayout_clean;
	@ViewInject(click = "LinearLayoutBut", id = R.id.LinearLayout_feedback)
	LinearLayout LinearLayout_feedback;
	@ViewInject(click = "LinearLayoutBut", id = R.id.LinearLayout_about)
	LinearLayout LinearLayout_about;
	@ViewInject(click = "LinearLayoutBut", id = R.id.LinearLayout_help)
	LinearLayout LinearLayout_help;
	@ViewInject(click = "LinearLayoutBut", id = R.id.LinearLayout_up)
	LinearLayout LinearLayout_up;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_setting_activity);
		dsb_title1_bt.setText("设置");
		dsb_title1_gn.setVisibility(View.GONE);
		
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingActivity.this.finish();
			}
		});
		// Kept so the cache-clear dialog can call clearCache on it.
		bitmapLoader = FinalBitmap.create(SettingActivity.this);
	
	}
	
	/**
	 * Builds one Intent for openWebActivity and fills it per entry with a "title" and an "openUrl"
	 * extra; web pages are started for a result with request code 1.
	 */
	public void LinearLayoutBut(View v) {
		Intent intent = new Intent();
		intent.setClass(this, openWebActivity.class);
		switch (v.getId()) {
		case R.id.LinearLayout_help://帮助
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//每当启动的Activity中，如果该Activity已经在Activity栈中则销毁该activity上面所有activity，由该Activity重新接收intnet 在入栈
			intent.putExtra("title","帮助");//标题
			intent.putExtra("openUrl","http://203.0.113.10:8090/zx_wzdsb/api/content_notitle_page.html?id=83");//访问地址
			startActivityForResult(intent, 1);
			break;
		case R.id.LinearLayout_about://关于我们
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//每当启动的Activity中，如果该Activity已经在Activity栈中则销毁该activity上面所有activity，由该Activity重新接收intnet 在入栈
			intent.putExtra("title", "关于我们");//标题
			intent.putExtra("openUrl", "http://203.0.113.10:8090/zx_wzdsb/api/content_notitle_page.html?id=84");//访问地址
			startActivityForResult(intent, 1);
			break;
		case R.id.LinearLayout_feedback://反馈
			// Feedback needs a logged-in account: a blank cached account only shows a login
			// prompt, otherwise the account is appended to the feedback page's query string.
			String account=	SharedPreferencesCache.cacheGet("account", "", SettingActivity.this);
	     if(StringUtil.isBlank(account)){
	    	 ShowToast("请先登录！","error");
	     }else{
	    	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//每当启动的Activity中，如果该Activity已经在Activity栈中则销毁该activity上面所有activity，由该Activity重新接收intnet 在入栈
				intent.putExtra("title", "反馈");//标题
				intent.putExtra("openUrl",  "http://203.0.113.10:8090/zx_wzdsb/api/feedback_web_page.html?account=" + account);//访问地址
				startActivityForResult(intent, 1);
	     }
			break;
            
		case R.id.LinearLayout_clean://清除缓存
			showDialogDelete();
			break;
		case R.id.LinearLayout_up://升级版本
			// The server is asked for updates only when the cached "versionsFind" value is exactly
			// "0"; any other value, including the "" default, does nothing.
			String versionsFind=SharedPreferencesCache.cacheGet("versionsFind", "", SettingActivity.this);
		      updataService = new Intent(SettingActivity.this, uploadService.class);
			if("0".equals(versionsFind)){
				getMoreOrNewItem();
			}
			break;
		
		}
	}
	


	
	  Intent updataService;
	/**
	 * Posts with no parameters; a response goes to dealMyDatas and a network failure only shows an
	 * error toast.
	 */
	public void getMoreOrNewItem() {
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp(); 
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/updateFindApi", params, new AjaxCallBack<Object>() {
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
				dealMyDatas(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接出错","error");
			}
		});
	}
	/**
	 * The response must contain status, info, url and version; if any is missing getString throws,
	 * the error is logged and nothing is shown. With status "1", any difference from the installed
	 * versionName counts, e.g. installed "1.2" and server "1.1" still broadcasts the JSON under
	 * "jsonresult" with action "android.uploadReceiver2.action"; another status is ignored
	 * silently.
	 */
	public void dealMyDatas(Object datas) {
		if (datas != null) {
			try{
				JSONObject jsonData = new JSONObject(datas.toString());
				String status=	jsonData.getString("status");
				String info=	jsonData.getString("info");
				String url=	jsonData.getString("url");
				String version= jsonData.getString("version");
				if("1".equals(status)){
				    PackageManager manager = this.getPackageManager();  
				    PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
				   String oldversion = packageInfo.versionName;
					if(!oldversion.equals(version)){
        	        Intent intent1 = new Intent();
        	        intent1.putExtra("jsonresult",datas.toString());
        	        intent1.setAction("android.uploadReceiver2.action");
        	        sendBroadcast(intent1);//广播用于传递参数给service
				   }else{
					   ShowToast("已经是最新的版本","success");
				   }
				}
			}catch(Exception e){
				Logger.debug(e.getMessage());
			}
		}
	}

	/**
	 * Cannot be cancelled; "yes" clears bitmapLoader's cache and reports success or failure in a
	 * toast, while "no" just closes the dialog.
	 */
	public void showDialogDelete() {
		String message = "是否清除缓存";
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//在此处完成用户要求的操作
				try {
					bitmapLoader.clearCache();
					   ShowToast("清除缓存成功","success");
				} catch (Exception e) {
					   ShowToast("清除缓存失败","error");
				}
				dialog.dismiss(); //返回Activity
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss(); //返回Activity
			}
		}).setCancelable(false).show();
	}
}
