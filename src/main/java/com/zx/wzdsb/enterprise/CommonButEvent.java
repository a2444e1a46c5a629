/*
 * Wraps three server requests for a host Activity: adding a friend, collecting a résumé, and
 * adding a generic collection entry. The dialog* entry points copy their arguments into shared
 * fields. They then either post at once (résumé) or show a yes/no dialog whose positive button
 * reads those fields back and posts. Each post uses FinalHttp with an AjaxCallBack that parses a
 * JSON reply holding info and status and reports the result through ShowToast. Because the fields
 * are shared, a second dialog* call made before a pending dialog is confirmed replaces the values
 * that confirmation sends.
 */
package com.zx.wzdsb.enterprise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;

import com.common.Logger;
import com.easemob.chat.EMContactManager;
import com.jalneria.control.supertoasts.SuperToast;
import com.zx.wzdsb.common.myApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class CommonButEvent {
	/**
	 * Written by the dialog* methods and read by the confirmation listener at click time. They
	 * start empty, so a showDialogView call made before any setter posts empty strings.
	 */
	String userid="",frienduserid="",resumeid="",description="";

	/**
	 * Used for the dialogs, the toasts, resource lookups and runOnUiThread, and kept for this
	 * object's whole lifetime.
	 */
	Activity activity;
	
	public CommonButEvent(Activity ac){
		activity=ac;
	}

	/**
	 * 加好友
	 * @param Userid 用户ID
	 * @param Frienduserid 好友用户ID
	 */
	public void dialogAddFriend(String Userid,String Frienduserid){
		userid=Userid;
		frienduserid=Frienduserid;
		// Type 1 makes the confirmation call mobileAddFriendApi with the two stored ids.
		showDialogView(1);
	}
	
	/**
	 * 收藏简历 
	 * @param Userid 用户ID
	 * @param Resumeid  收藏简历ID
	 * @param Description 收藏描述
	 */
	public void dialogCollectResume(String Userid,String Resumeid,String Description){
		userid=Userid;
		resumeid=Resumeid;
		description=Description;
		// Unlike the other two entry points there is no confirmation step, so the request is sent
		// as soon as this is called.
		mobileCollectResumeApi(userid,resumeid,description);
	}
	
	/**
	 * 添加收藏
	 * @param Userid  用户ID
	 * @param Collectid  收藏对象ID
	 * @param Collecttype  收藏类型
	 */
	public void dialogAddCollect(String Userid,String Collectid,String Collecttype){
		userid=Userid;
		// The collect id and type reuse the resumeid and description fields, so confirmation type
		// 3 passes them back as collectid and collecttype.
		resumeid=Collectid;
		description=Collecttype;
		showDialogView(3);
	}

	/**
	 * doType picks both the prompt and the action: 1 adds a friend, 2 collects a résumé and 3 adds
	 * a collection entry. Any other value shows the generic prompt and, when confirmed, only an
	 * error toast. setCancelable(false) means the user must press one of the two buttons.
	 */
	public void showDialogView(final int doType){
		String info="是否提交操作";
		
		if(doType==1){
			info="是否加为好友";
		}else if(doType==2 || doType==3){
			info="是否加入收藏";
		}

		new AlertDialog.Builder(activity).setTitle("提示").setMessage(info).setPositiveButton("是",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// doType is captured from the final parameter, but the ids are read from
						// the fields when the button is pressed, not when the dialog is built.
						switch (doType) {
						case 1:
							mobileAddFriendApi(userid,frienduserid);
							break;
						case 2: 
							mobileCollectResumeApi(userid,resumeid,description);
							break;
						case 3:
							mobileAddCollectApi(userid,resumeid,description);
							break;
						default:
							ShowToast("操作错误", "error");
							break;
						}
						
						dialog.dismiss();
					}
				}).setNegativeButton("否",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						}).setCancelable(false).show();
	
	}

	/**
	 * 加好友服务接口
	 * @param myuserid
	 * @param frienduserid
	 */
	public void mobileAddFriendApi(String myuserid,String frienduserid){
		AjaxParams params = new AjaxParams();
		params.put("myuserid", myuserid);
		params.put("frienduserid", frienduserid);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/mobileAddFriendApi", params, new AjaxCallBack<Object>() {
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
    			// A null reply is ignored with no toast. Malformed JSON or a missing info or
    			// status key throws here and is only logged below.
    			if(t!=null){
    				try {
    					JSONObject jsonData = new JSONObject(t.toString());
    					String info=jsonData.getString("info");
        				String status=jsonData.getString("status");
        				// Status is compared as the string "1". Any other value, for example "0",
        				// shows the server's info text as an error.
        				if("1".equals(status)){
        					final String hymc=jsonData.getString("hymc"); 
        					ShowToast(info, "success");
        					// The returned hymc name starts a chat contact request only if it is
        					// not the logged-in user's own name and is not already in the contact
        					// list.
        					if (!myApplication.getInstance().getUserName().equals(hymc)){
        						if(myApplication.getInstance().getContactList().containsKey(hymc)) { 
        							if(EMContactManager.getInstance().getBlackListUsernames().contains(hymc)) {}
        					    }else{
        					    	// addContact runs on a separate thread, so this callback
        					    	// returns without waiting for the contact request to finish.
        					    	new Thread(new Runnable() {
        								public void run() {
        							    	try { 
        							    		EMContactManager.getInstance().addContact(hymc, "加个好友呗");
        							    		activity.runOnUiThread(new Runnable() {
        													public void run() {
        													}
        												});
        			    					}catch (final Exception e) {
        										activity.runOnUiThread(new Runnable() {
        														public void run() {
        														}
        													});
        									}
        								}
        					    	}).start();
        					    }
        					}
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
				// Every transport failure shows the same fixed network message, whatever errorNo
				// or strMsg say.
				ShowToast("网络连接不稳定", "error");
            }
		 });
	}
	
	
	/**
	 * 收藏简历之api
	 * @param userid
	 * @param resumeid
	 * @param description
	 */
	public void mobileCollectResumeApi(String userid,String resumeid,String description){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("resumeid", resumeid);
		params.put("description", description);
		// A fixed type value is always sent with the résumé fields, and callers cannot change it.
		params.put("type", "3");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/mobileCollectResumeApi", params, new AjaxCallBack<Object>() {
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
    					JSONObject jsonData = new JSONObject(t.toString());
    					String info=jsonData.getString("info");
        				String status=jsonData.getString("status");
        				if("1".equals(status)){ 
        					ShowToast(info, "success");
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
				ShowToast("网络连接不稳定", "error");
            }
		 });
	}
	
	
	/**
	 * 添加加入收藏api
	 * @param userid
	 * @param collectid
	 * @param collecttype
	 */
	public void mobileAddCollectApi(String userid,String collectid,String collecttype){
		AjaxParams params = new AjaxParams();
		// Parameters are sent under the names userid, collectid and collecttype, while the dialog
		// path stores the last two in the resumeid and description fields.
		params.put("userid", userid);
		params.put("collectid", collectid);
		params.put("collecttype", collecttype);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/mobileAddCollectApi", params, new AjaxCallBack<Object>() {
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
    					JSONObject jsonData = new JSONObject(t.toString());
    					String info=jsonData.getString("info");
        				String status=jsonData.getString("status");
        				if("1".equals(status)){
        					ShowToast(info, "success");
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
				ShowToast("网络连接不稳定", "error");
            }
		 });
	}
	
	
	/**
	 * SuperToast提示效果
	 * @param info
	 * @param type
	 */
	public void ShowToast(String info,String type){
		// Success and error toasts are built the same way: blue background, popup animation, and
		// white size-16 text centred on screen for 2750 ms.
		SuperToast st=SuperToast.create(activity, info, 2750);
		st.setBackground(SuperToast.Background.BLUE);
		st.setAnimations(SuperToast.Animations.POPUP);
		st.setTextColor(activity.getResources().getColor(android.R.color.white));
		st.setTextSize(16);
		st.setGravity(Gravity.CENTER, 0, 0);
		st.show();
	}

}
