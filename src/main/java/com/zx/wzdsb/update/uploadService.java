/*
 * Runs a background update check. Each start posts an empty request to the update API, and a
 * success hands the raw response to dealMyDatas. dealMyDatas requires status, info, url and
 * version. When status is "1" and version differs from the installed versionName, it broadcasts
 * "android.uploadReceiver2.action" with the raw JSON as "jsonresult". uploadReceiver2 turns that
 * broadcast into alertFullScreen, which parses the JSON and repeats the same version comparison. A
 * network failure only shows a toast.
 */
package com.zx.wzdsb.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.common.Logger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class uploadService extends Service{
		
		private static final String TAG = "uploadService";

		public static final String ACTION = "upload.broadcastReceiver.uploadService";
		
		/**
		 * Bound to the service itself when the instance is constructed; used for the
		 * package-manager lookups in dealMyDatas.
		 */
		private Context mContext = uploadService.this;


		private String saveFilepath;
		 private int fileSize;
		private SharedPreferences sp;
	 	 	
		/**
	     * @see android.app.Service#onBind(android.content.Intent)
	     */
	    @Override
	    public IBinder onBind(Intent intent) {
	        Log.v(TAG, "ServiceDemo onBind");

	        return null;
	    }
	    
	    /**
	     * @see android.app.Service#onCreate()
	     */
	    @Override
	    public void onCreate() {
	        Log.v(TAG, "ServiceDemo onCreate");
	        super.onCreate();

	       
	       sp = getSharedPreferences("versioninfo", Context.MODE_PRIVATE);
			
	    }
	    
	    /**
	     * @see android.app.Service#onStart(android.content.Intent, int)
	     */
	    @Override
	    public void onStart(Intent intent, int startId) {
	        Log.v(TAG, "ServiceDemo onStart");
	        super.onStart(intent, startId);

	        //接口检测服务
	        getMoreOrNewItem();
	        
	    }
	    
	    public void getMoreOrNewItem(){
	    	String API_URL = "http://203.0.113.10:8090/zx_wzdsb/api/updateFindApi";    //接口
			
	    	// No parameters are added, so the post carries an empty body.
	    	AjaxParams params = new AjaxParams();
			
			FinalHttp fh = new FinalHttp(); 
			
			fh.post(API_URL, params, new AjaxCallBack<Object>() {
				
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
					// The raw result object goes on unparsed; dealMyDatas converts it with
					// toString.
					dealMyDatas(t);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// Failures end with a toast; no retry is scheduled.
					Toast.makeText(uploadService.this,"网络连接出错",Toast.LENGTH_LONG).show();
				}

			});
	    }
	    
	    // 处理返回来的json 数据
		public void dealMyDatas(Object datas){
			// A null result is ignored without any message.
			if(datas!=null){
				try{
					JSONObject jsonData = null;
					jsonData = new JSONObject(datas.toString());
		            
					final String status = jsonData.getString("status");
					// 校验字段是否存在
					jsonData.getString("info");
					jsonData.getString("url");
					String version = jsonData.getString("version");
					
					// 服务器版本与当前版本不同时，才提示升级
					if("1".equals(status)){
						
						// 获取当前软件版本  
				        PackageManager manager = mContext.getPackageManager();
				        PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);  
				        String oldversion = info.versionName;

				        if(!oldversion.equals(version)){
				        	
				        	Intent intent1 = new Intent();  
				        	// The original JSON text is forwarded, so the receiving screen
				        	// re-parses the full response itself.
				        	intent1.putExtra("jsonresult", datas.toString()); 

					        intent1.setAction("android.uploadReceiver2.action");  
					        sendBroadcast(intent1);  

				        }
			        
					}
					
				}catch(Exception e){
					// JSON errors and package lookup failures are logged and dropped, so no prompt
					// appears.
					Logger.debug(e.getMessage());
				}
			}
			
		}
	
	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	        Log.v(TAG, "ServiceDemo onStartCommand");
	        // The default implementation forwards to onStart, so every start command triggers
	        // exactly one update request.
	        return super.onStartCommand(intent, flags, startId);
	    }

	   
}
