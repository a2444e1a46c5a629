/*
 * Enterprise menu screen. The int pageType extra makes one of seven button groups visible, and
 * each group's public handler method switches on the clicked View's id. Most buttons open another
 * activity with a Bundle of string extras such as title, type or pageType. The account group also
 * opens instant messaging, via a worker thread that reports failure to the main thread through
 * handler. It also handles logout: a confirmation dialog that clears the preference cache while
 * keeping three keys, then calls the application logout with a progress dialog.
 */
package com.zx.wzdsb.enterprise;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.jalneria.control.ChatUi.chatuidemo.DemoHXSDKHelper;
import com.jalneria.control.ChatUi.chatuidemo.activity.MainActivity;
import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.IndexActivity;
import com.zx.wzdsb.activity.classification.ClassificationListActivity;
import com.zx.wzdsb.activity.person.FriendsListActivity;
import com.zx.wzdsb.common.myApplication;
import com.zx.wzdsb.enterprise.accountManage.EnterpriseMessageManageActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseBusinessLicenseActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyInfoChangeActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyNewsActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyUserActivity;
import com.zx.wzdsb.enterprise.recruitmentManage.EnterpriseResumeActivity;
import com.zx.wzdsb.enterprise.recruitmentMeeting.EnterpriseReservationBoothActivity;
import com.zx.wzdsb.enterprise.serviceCentre.EnterpriseConsumptionDetailActivity;
import com.zx.wzdsb.enterprise.serviceCentre.EnterpriseRechargeActivity;
import com.zx.wzdsb.enterprise.serviceCentre.WebPageActivity;
import com.zx.wzdsb.openWeb.openWebActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class EnterpriseManageActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_back)  RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)  TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)  RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.LinearLayout_account_manage)  LinearLayout LinearLayout_account_manage;//账户管理
	@ViewInject(id = R.id.LinearLayout_company_info)  LinearLayout LinearLayout_company_info;//企业信息管理
	@ViewInject(id = R.id.LinearLayout_enterprise_promotion)  LinearLayout LinearLayout_enterprise_promotion;//企业推广
	@ViewInject(id = R.id.LinearLayout_recruitment_manage)  LinearLayout LinearLayout_recruitment_manage;//招聘管理
	@ViewInject(id = R.id.LinearLayout_recruitment_meeting)  LinearLayout LinearLayout_recruitment_meeting;//招聘会
	@ViewInject(id = R.id.LinearLayout_position_manage)  LinearLayout LinearLayout_position_manage;//职位管理
	@ViewInject(id = R.id.LinearLayout_service_centre)  LinearLayout LinearLayout_service_centre;//服务中心
	
	/**
	 * Created in onCreate and bound to the main thread. jstx's worker thread sends it messages
	 * whose obj is "0" when the chat screen cannot be opened.
	 */
	private Handler handler;
	private static final int sleepTime = 2000;
	/**
	 * Read from the extras in onCreate: values 1 to 7 each show one group, and any other value,
	 * including the 0 that getInt returns when the key is absent, shows none.
	 */
	int pageType=0;
	/**
	 * Cached login account read in onCreate with an empty default, and later added to the feedback
	 * page URL.
	 */
	String account="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_manage_activity);
		
		// A no-argument Handler attaches to the current thread's Looper. Because it is made in
		// onCreate, handleMessage runs on the main thread, where showing a toast is allowed.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				String status=(String) msg.obj;
				if ("0".equals(status)) {
					ShowToast("请重新登录", "error");
				}
		  	}
		};
		
		// getExtras returns null when the launching Intent carries no extras, so callers must
		// always supply title and an int pageType.
		Bundle bu = this.getIntent().getExtras();
		String title = bu.getString("title");
		pageType=bu.getInt("pageType");
		
		dsb_title1_bt.setText(title);
	
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		account = SharedPreferencesCache.cacheGet("account", "", this);

		// Only one group is turned on here, and none is hidden, so whatever else appears depends
		// on the layout's own visibility settings.
		switch (pageType) {
		case 1:
			LinearLayout_position_manage.setVisibility(View.VISIBLE);
			break;
		case 2:
			LinearLayout_recruitment_manage.setVisibility(View.VISIBLE);
			break;
		case 3:
			LinearLayout_recruitment_meeting.setVisibility(View.VISIBLE);
			break;
		case 4:
			LinearLayout_enterprise_promotion.setVisibility(View.VISIBLE);
			break;
		case 5:
			LinearLayout_service_centre.setVisibility(View.VISIBLE);
			break;
		case 6:
			LinearLayout_company_info.setVisibility(View.VISIBLE);
			break;
		case 7:
			LinearLayout_account_manage.setVisibility(View.VISIBLE);
			break;
		}
		
	}

	/**
	 * Returns null if called before onCreate has run.
	 */
	public Handler getHandler() {
		return this.handler;
	}

	/**
	 * 职位管理
	 * @param v
	 */
	public void PositionManage(View v){
		switch (v.getId()) {
		
		}
	}
	
	/**
	 * 招聘管理
	 * @param v
	 */
	public void RecruitmentManage(View v){
		// The Intent and Bundle are built up front. The search case instead puts its extras in the
		// same Bundle but attaches it to its own Intent.
		Intent inResume=new Intent(EnterpriseManageActivity.this,EnterpriseResumeActivity.class);
		Bundle buResume = new Bundle();  
		
		switch (v.getId()) {
		case R.id.but_search_talent://求职
			Intent it=new Intent(EnterpriseManageActivity.this, ClassificationListActivity.class);
			buResume.putString("code", "dsb_recruitment");
			buResume.putString("title", "求职");
			buResume.putString("lx", "6");
			it.putExtras(buResume);
			// Started for a result with request code 0.
			startActivityForResult(it,0);
			break; 
		case R.id.but_download_resume://下载简历
			buResume.putString("title", "已下载简历");
			// Every case except search opens EnterpriseResumeActivity, and the type string picks
			// the list: "0" received, "1" downloaded, "2" interview invitations, "3" collected,
			// "4" talent pool.
			buResume.putString("type", "1"); 
			inResume.putExtras(buResume);
			startActivity(inResume); 
			break;
		case R.id.but_received_resume://收到的简历
			buResume.putString("title", "收到的简历");
			buResume.putString("type", "0");
			inResume.putExtras(buResume);
			startActivity(inResume); 
			break;
		case R.id.but_interview_invitation://面试邀请
			buResume.putString("title", "面试邀请");
			buResume.putString("type", "2");
			inResume.putExtras(buResume);
			startActivity(inResume); 
			break;
		case R.id.but_talent://企业人才库
			buResume.putString("title", "企业人才库");
			buResume.putString("type", "4");
			inResume.putExtras(buResume);
			startActivity(inResume); 
			break;
		case R.id.but_job_users://收藏简历
			buResume.putString("title", "收藏简历");
			buResume.putString("type", "3");
			inResume.putExtras(buResume);
			startActivity(inResume); 
			break;
		}
	}
	
	/**
	 * 招聘会
	 * @param v
	 */
	public void RecruitmentMeeting(View v){
		Intent inMeeting=new Intent(EnterpriseManageActivity.this,EnterpriseReservationBoothActivity.class);
		Bundle buMeeting = new Bundle();  
		
		switch (v.getId()) {
		case R.id.but_reservation_booth://预定展位
			buMeeting.putString("title", "招聘会");
			// Both buttons open the same activity and differ only by pageType, "1" for booking a
			// booth and "2" for the user's own bookings. It is passed as a String, unlike the int
			// pageType this screen reads.
			buMeeting.putString("pageType", "1");
			inMeeting.putExtras(buMeeting);
			startActivity(inMeeting); 
			break;
		case R.id.but_my_reservation://我的预定
			buMeeting.putString("title", "我的预定");
			buMeeting.putString("pageType", "2");
			inMeeting.putExtras(buMeeting);
			startActivity(inMeeting); 
			break;
		}
	}
	
	/**
	 * 企业推广
	 * @param v
	 */
	public void EnterprisePromotion(View v){

		switch (v.getId()) {
			
		}
	}
	
	/**
	 * 服务中心
	 * @param v
	 */
	public void ServiceCentre(View v){
		switch (v.getId()) {
		case R.id.but_service_recharge://服务充值
			openActivity(EnterpriseRechargeActivity.class);
			break;
		case R.id.but_consumption_detail://消费明细
			Intent inConsumption=new Intent(EnterpriseManageActivity.this,EnterpriseConsumptionDetailActivity.class);
			Bundle buConsumption = new Bundle();  
			buConsumption.putString("title", "消费明细");
			// An empty changeType is always passed from this button.
			buConsumption.putString("changeType", "");
			inConsumption.putExtras(buConsumption);
			startActivity(inConsumption); 
			break;
		case R.id.but_gold_rule://积分规则
			Intent intent = new Intent();
			intent.setClass(EnterpriseManageActivity.this, openWebActivity.class);
			// With CLEAR_TOP, if an openWebActivity is already in the task, the activities above
			// it are finished instead of stacking a new copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("title", "积分规则");
			intent.putExtra("openUrl","http://203.0.113.1:8090/zx_wzdsb/api/content_notitle_page.html?id=85");
			startActivity(intent);
			break;
		case R.id.but_opinion_advice://意见反馈
			Intent inWebPage=new Intent(EnterpriseManageActivity.this,WebPageActivity.class);
			Bundle buWebPage = new Bundle();  
			buWebPage.putString("title", "反馈");
			// An account value that is still empty leaves the query parameter blank.
			buWebPage.putString("url","http://203.0.113.1:8090/zx_wzdsb/api/feedback_web_page.html?account="+account);
			inWebPage.putExtras(buWebPage);
			startActivity(inWebPage); 
			break;
		}
	}
	
	/**
	 *  公司信息管理
	 * @param v
	 */
	public void CompanyInfo(View v){
		// Shared by the business licence case (pageType "1") and the company photo case (pageType
		// "2"), which differ only by title and pageType.
		Intent inLicense=new Intent(EnterpriseManageActivity.this,EnterpriseBusinessLicenseActivity.class);
		Bundle buLicense = new Bundle();  
		
		switch (v.getId()) {
		case R.id.but_company_basic_info://公司基本信息
			openActivity(EnterpriseCompanyInfoChangeActivity.class);
			break;
		case R.id.but_business_license://营业执照
			buLicense.putString("title", "营业执照");
			buLicense.putString("pageType", "1");
			inLicense.putExtras(buLicense);
			startActivity(inLicense);
			break;
		case R.id.but_company_news://公司新闻
			Intent inCompanyNews=new Intent(EnterpriseManageActivity.this,EnterpriseCompanyNewsActivity.class);
			Bundle buCompanyNews = new Bundle();  
			buCompanyNews.putString("title", "公司新闻");
			buCompanyNews.putString("pageType", "1");
			inCompanyNews.putExtras(buCompanyNews);
			startActivity(inCompanyNews); 
			break;
		case R.id.but_company_photo://公司图片
			buLicense.putString("title", "公司图片");
			buLicense.putString("pageType", "2");
			inLicense.putExtras(buLicense);
			startActivity(inLicense);
			break;
		case R.id.but_company_user://公司用户
			Intent inCompany=new Intent(EnterpriseManageActivity.this,EnterpriseCompanyUserActivity.class);
			startActivity(inCompany); 
			break;
		}
	}
	
	/**
	 * 账户管理
	 * @param v
	 */
	public void AccountManage(View v){
		switch (v.getId()) {
		case R.id.but_friends_list:
			Intent it=new Intent(EnterpriseManageActivity.this,FriendsListActivity.class);
			Bundle bundle = new Bundle();  
			// An empty Bundle is attached, so FriendsListActivity receives no extras from here.
			it.putExtras(bundle); 
			startActivityForResult(it,0); 
			break;
		case R.id.but_message_manage:
			openActivity(EnterpriseMessageManageActivity.class); 
			break;
		case R.id.but_instant_messaging:
			jstx();
			break;
		case R.id.but_exit_safely:
			showDialogView();
			break;
		}
	}

	/**
	 * 即时通讯
	 */
	public void jstx(){
		// The login check and the loading of groups and conversations run on a new thread. If the
		// user is not logged in, or if loading throws, obj "0" goes to handler so the toast
		// appears on the main thread. On success startActivity is called from this worker thread.
		new Thread(new Runnable() {
			public void run() {
			try {
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					// 已登录时加载所有本地群和会话
					try {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						startActivity(new Intent(EnterpriseManageActivity.this, MainActivity.class));
					} catch (Exception e) {
						e.printStackTrace();
						Message message = Message.obtain();
						message.obj = "0";
						handler.sendMessage(message);
					}
				} else {
					Message message = Message.obtain();
					message.obj = "0";
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace(); 
			}
			}
		}).start();
	}

	/**
	 * 退出登录之信息确认提示框
	 */
	public void showDialogView(){
		new AlertDialog.Builder(EnterpriseManageActivity.this).setTitle("提示").setMessage("是否退出登录").setPositiveButton("是",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						AppManager.getInstance().finishAllActivity();
						
				        Intent in=new Intent(EnterpriseManageActivity.this,IndexActivity.class);
						startActivity(in);
						
						// These three values are read before clearCache and written back
						// afterwards, so they survive logout while every other cached entry is
						// wiped. Reversing the order would lose them.
						String Logo = SharedPreferencesCache.cacheGet("Logo", "", EnterpriseManageActivity.this);
						String account = SharedPreferencesCache.cacheGet("account", "", EnterpriseManageActivity.this);
						String nicakname = SharedPreferencesCache.cacheGet("nicakname", "", EnterpriseManageActivity.this);
						
						SharedPreferencesCache.clearCache(EnterpriseManageActivity.this);//退出登录清空缓存
						SharedPreferencesCache .cacheSave("Logo", Logo,EnterpriseManageActivity.this);
						SharedPreferencesCache .cacheSave("account", account,EnterpriseManageActivity.this);
						SharedPreferencesCache .cacheSave("nicakname", nicakname,EnterpriseManageActivity.this);
						dialog.dismiss();
						// Dismisses the confirmation first, then starts the logout that shows its
						// own progress dialog.
						logout();
					}
				}).setNegativeButton("否",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						}).setCancelable(false).show();
	}
	
	void logout() {
		// The progress dialog stays up until the logout callback reports success. A touch outside
		// does not close it.
		final ProgressDialog pd = new ProgressDialog(EnterpriseManageActivity.this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		myApplication.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				// The callback's work is posted to the UI thread before it touches the dialog or
				// finishes the activity.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						finish();
					}
				});
			}
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, String message) {
			}
		});
	}

}
