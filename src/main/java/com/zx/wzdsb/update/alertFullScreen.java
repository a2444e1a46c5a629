/*
 * Shows the version-update prompt from a JSON string passed in the "jsonresult" extra. It caches
 * the reported version, then prompts only when status is "1" and the installed versionName differs
 * from it. The dialog cannot be dismissed except by its buttons. OK opens the download url in a
 * browser, and cancel just closes. Any parse failure, package lookup failure or "no update" result
 * finishes the activity at once, so it never stays on screen without a dialog.
 */
package com.zx.wzdsb.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.common.SharedPreferencesCache;

import org.json.JSONObject;

/**
 * 显示版本更新提示
 *
 */

public class alertFullScreen extends Activity {

	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        Intent intent = getIntent();
        final String jsonresult = intent.getStringExtra("jsonresult");
        
        try{
	        // Each getString throws when its key is missing, so a response lacking status, info,
	        // version or url ends in the outer catch and the activity finishes.
	        JSONObject json = new JSONObject(jsonresult);
	            
			final String status = json.getString("status");
			String infoApi = json.getString("info");
			String version = json.getString("version");
			final String url = json.getString("url");
			
			// The version is cached before the status check, so it is stored even when no prompt
			// follows.
			SharedPreferencesCache.cacheSave("versionsNumber", version, alertFullScreen.this);
			
			// 服务器版本与当前版本不同时，才提示升级
			if("1".equals(status)){
				// 获取当前软件版本  
		        PackageManager manager = this.getPackageManager();
		        PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);  
		        String oldversion = info.versionName;

		        // Plain string inequality, so any difference prompts, including a server version
		        // older than the installed one.
		        if(!oldversion.equals(version)){
		        	// setCancelable(false) stops the back key and outside taps from closing the
		        	// dialog; only the two buttons end it.
		        	new AlertDialog.Builder(alertFullScreen.this).setTitle("系统有更新，是否升级？")
		    				.setIcon(android.R.drawable.ic_dialog_info)
		    				.setMessage("最新版本号："+version+"\n更新内容："+infoApi).setPositiveButton("确定",
		    						new DialogInterface.OnClickListener() {
		    							public void onClick(DialogInterface dialog,
		    									int which) {
		    							
		    								try{
		    									Log.e("AlertDialog", "准备下载的版本app路径："+ url);
		    									
		    									//直接在浏览器中打开下载
		    									Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    									// The explicit class names one particular browser
		    									// activity; if it cannot be started, the catch
		    									// retries below.
		    									it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		    									startActivity(it);  
		    										
		    									alertFullScreen.this.finish();
		    								}catch(Exception e){
		    									e.printStackTrace();
		    									try{
		    										// The fallback is an implicit view intent for the
		    										// same url, letting the system choose a handler; a
		    										// second failure is only printed.
		    										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		    										alertFullScreen.this.finish();
		    									}catch(Exception ex){
		    										ex.printStackTrace();
		    									}
		    								} 
		    							}
		    						})
		    				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog, int which) {
		    						dialog.dismiss();
		    						alertFullScreen.this.finish();
		    					}
		    				}).setCancelable(false).show();
		        }else{
		        	this.finish();
		        }
			}else{
				// 直接关闭当前activity
				this.finish();
			}
        }catch(Exception e){
        	// 直接关闭当前activity
			this.finish();
        }
    }
    

    /**   
    * 方法名: buttonOk   
    * 详述:单机确定按钮触发    
    * @param view
    */
    public void buttonOk(View view){
    	// Only closes the activity.
    	alertFullScreen.this.finish();
    }
    
    
    /**   
    * 方法名: onKeyDown   
    * 详述:监听物理按键事件
    * @param keyCode
    * @param event
    * @return
    */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK://监听手机上返回按键事件
	    		// Back finishes the activity and still hands the event to the superclass, whose
	    		// result is returned.
	    		alertFullScreen.this.finish();
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
