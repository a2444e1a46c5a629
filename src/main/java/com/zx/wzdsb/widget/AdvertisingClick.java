/*
 * Turns an advertisement's link string into navigation. The string is either a plain web address
 * or a JSON object. openActivityPage picks a branch by substring test: "http" opens
 * openWebActivity, "id" opens a detail screen chosen by the JSON's lx and code, and "code" opens
 * ClassificationListActivity. It returns 1 when a screen was started and 0 otherwise.
 * Advertising_Click wires that call to the image's click, so it needs the constructor that takes
 * the ImageView.
 */
package com.zx.wzdsb.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.activity.classification.ClassificationListActivity;
import com.zx.wzdsb.activity.classification.RecruitmentInfoActivity;
import com.zx.wzdsb.activity.classification.ResumeInfoActivity;
import com.zx.wzdsb.activity.classification.house.HouseLeaseActivity;
import com.zx.wzdsb.activity.classification.house.HouseNewActivity;
import com.zx.wzdsb.activity.classification.house.HouseUsedActivity;
import com.zx.wzdsb.activity.classification.house.HouseWarehouseActivity;
import com.zx.wzdsb.activity.classification.housekeeping.HousekeepingActivity;
import com.zx.wzdsb.openWeb.openWebActivity;

import org.json.JSONObject;

public class AdvertisingClick {
	/**
	 * Set only by the two-argument constructor.
	 */
	ImageView ImageView_gg;
	Context activityContext;
	public AdvertisingClick(Context context,ImageView iv){
		this.ImageView_gg = iv;
		this.activityContext = context;
	}
	public AdvertisingClick(Context context){
		this.activityContext = context;
	}
	/**
	 * The url is captured at binding time; each click re-runs openActivityPage with it.
	 */
	public void Advertising_Click(final String url){
		ImageView_gg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				 openActivityPage(url);
			}
		});
	}
	
	
	public int openActivityPage(String url){ 
		int isopen = 0;//1 已打开   
		// A blank string starts nothing and returns 0.
		if(!StringUtil.isBlank(url)){
			if(url.contains("http")){
				try{		
				JSONObject json = new JSONObject(url);			
            	url = json.getString("url");			
				}catch(Exception e){			
				}
				Intent it = new Intent();
				it.setClass(activityContext, openWebActivity.class);
				// NEW_TASK is added because the stored context may not be an activity.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtra("title","推广");
				it.putExtra("openUrl",url);
				activityContext.startActivity(it);
				isopen = 1;
			}else if(url.contains("id")){
				try{		
	            	JSONObject json = new JSONObject(url);	 
	            	// Both lx and code must be present; {"id":"5","lx":"0"} lacks code, throws
	            	// here and returns 0 even though lx "0" needs no code.
	            	String lx = json.getString("lx");
	            	String code = json.getString("code");
	            	if(lx.equals("0")){//招聘
	    				Intent it = new Intent(activityContext, RecruitmentInfoActivity.class);
	    				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				Bundle bun = new Bundle();
	    				bun.putString("id",json.getString("id"));
	    				it.putExtras(bun);
	    				activityContext.startActivity(it);
	    				isopen = 1;
	    			}else if(lx.equals("1")){//房产信息
	    				Intent it;
	    				// For example code "fczzf" selects HouseLeaseActivity, and "fcesfqg"
	    				// selects HouseUsedActivity.
	    				if(code.equals("fcxf")){//新房
	    					it = new Intent(activityContext, HouseNewActivity.class);
	    				}else if(code.equals("fcqzf")||code.equals("fczzf")){//租赁
	    					it = new Intent(activityContext, HouseLeaseActivity.class);
	    				}else if(code.equals("fcesfcs")||code.equals("fcesfqg")||code.equals("fczfzj")){//二手
	    					it = new Intent(activityContext, HouseUsedActivity.class);	
	    				}else{
	    					// Any code not listed above opens HouseWarehouseActivity.
	    					it = new Intent(activityContext, HouseWarehouseActivity.class);
	    				}	
	    				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				Bundle bun = new Bundle();
	    				bun.putString("id",json.getString("id"));
	    				it.putExtras(bun);
	    				activityContext.startActivity(it);
	    				isopen = 1;
	    			}else if(lx.equals("2")){//家政
	    				Intent it = new Intent(activityContext, HousekeepingActivity.class);
	    				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				Bundle bun = new Bundle();
	    				bun.putString("id",json.getString("id"));
	    				it.putExtras(bun);
	    				activityContext.startActivity(it);
	    				isopen = 1;
	    			}else if(lx.equals("3")){//学校，不打开页面
	    			}else if(lx.equals("4")){//黄页
	    				// lx "4" and "5" open HousekeepingActivity with the id, the same target as
	    				// lx "2".
	    				Intent it = new Intent(activityContext, HousekeepingActivity.class);
	    				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				Bundle bun = new Bundle();
	    				bun.putString("id",json.getString("id"));
	    				it.putExtras(bun);
	    				activityContext.startActivity(it);
	    				isopen = 1;
	    			}else if(lx.equals("5")){//车辆
	    				Intent it = new Intent(activityContext, HousekeepingActivity.class);
	    				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				Bundle bun = new Bundle();
	    				bun.putString("id",json.getString("id"));
	    				it.putExtras(bun);
	    				activityContext.startActivity(it);
	    				isopen = 1;
	    			}else if(lx.equals("6")){//简历
	    				Intent it = new Intent(activityContext, ResumeInfoActivity.class);
	    				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				Bundle bun = new Bundle();
	    				bun.putString("id",json.getString("id"));
	    				it.putExtras(bun);
	    				activityContext.startActivity(it);
	    				isopen = 1;
	    			}

	            	
				}catch(Exception e){
					
				}

			}else if(url.contains("code")){
				// Requires code, title and lx in the JSON; if any is missing, nothing starts and 0
				// is returned.
				try {
					JSONObject json = new JSONObject(url);	
					Intent it = new Intent(activityContext, ClassificationListActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bun = new Bundle();
					bun.putString("code", json.getString("code"));
					bun.putString("title", json.getString("title"));
					bun.putString("lx",json.getString("lx"));
					it.putExtras(bun);
					activityContext.startActivity(it);
					isopen = 1;
				} catch (Exception e) {
				
				}
				
			}
		}
		// 1 only when some branch reached startActivity without an exception before it.
		return isopen;
		    
        }
}
