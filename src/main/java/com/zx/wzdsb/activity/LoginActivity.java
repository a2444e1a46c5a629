/*
 * Signs a user in against the zx_wzdsb HTTP API through FinalHttp, either with account and
 * password or with phone and SMS code. The layout's click handlers drive it: dsb_login_quick flips
 * logintype and which inputs show, Click_findcode requests a code, and Click_dl validates input
 * before calling LoginApi, whose success callback hands the JSON body to LoginApiSuccess. That
 * method copies every profile field into SharedPreferencesCache, starts Baidu push, begins the
 * EaseMob chat login (which loads contacts through processContactsAndGroups) and finishes with
 * result code 66. The cached Logo and account values feed the next onCreate.
 */
package com.zx.wzdsb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bidaround.ytcore.login.AuthListener;
import cn.bidaround.ytcore.login.AuthLogin;
import cn.bidaround.ytcore.login.AuthUserInfo;
import cn.bidaround.ytcore.util.YtToast;

import com.baidu.android.pushservice.PushManager;
import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.jalneria.control.ChatUi.chatuidemo.db.UserDao;
import com.jalneria.control.ChatUi.chatuidemo.domain.User;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.bootstrap.BootstrapCircleThumbnail;
import com.jalneria.control.bootstrap.BootstrapEditText;
import com.jalneria.control.circularProgressButton.CircularProgressButton;
import com.jalneria.tools.RegularVerification;
import com.jalneria.tools.StrUtilDate;
import com.jalneria.tools.myPublicClass;
import com.zx.wzdsb.R;
import com.zx.wzdsb.baiduPush.Utils;
import com.zx.wzdsb.common.myApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * afinal's ViewInject binds each annotated field by id, and its click attribute names the public
 * method called on tap, so those method names must match the strings in the annotations.
 */
public class LoginActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_login_logo)
	BootstrapCircleThumbnail login_logo;
	@ViewInject(id = R.id.dsb_login_EditText1)
	BootstrapEditText login_EditText1;
	@ViewInject(id = R.id.dsb_login_EditText2)
	BootstrapEditText login_EditText2;
	@ViewInject(id = R.id.dsb_registered_EditTextcode)
	BootstrapEditText dsb_registered_EditTextcode;
	@ViewInject(click = "click_login_zc", id = R.id.dsb_login_zc)
	TextView login_zc;
	Bitmap bitmap;
	@ViewInject(click = "Click_dl", id = R.id.dsb_login_dl)
	CircularProgressButton login_dl;//登录
	@ViewInject(click = "Click_findcode", id = R.id.find_code)//获取验证码
	Button find_code;
	
	@ViewInject(click = "dsb_login_quick", id = R.id.dsb_login_quick)//快捷登录
	TextView dsb_login_quick;
	@ViewInject(id = R.id.dsb_login_linearLayout)//快捷登录-布局
	LinearLayout  dsb_login_linearLayout;
	
	/************************************图片缓存**********************/
	private FinalBitmap fb;
	/**
	 * Sent to the server as text in LoginApi and decides whether Click_dl checks the password or
	 * the code field; only dsb_login_quick changes it.
	 */
	int logintype=0;//0:普通登录,1:短信登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);//执行父类方法再重载初始化View
		setContentView(R.layout.dsb_loginactivity);
		fb = FinalBitmap.create(this);// 初始化FinalBitmap模块
		fb.configLoadingImage(R.drawable.dsb_yh);
		fb.configLoadfailImage(R.drawable.dsb_yh);
		// The lookup reads only the memory cache, keyed by the Logo URL that LoginApiSuccess saved
		// as Path plus Logo, so a cold cache or a first run falls back to the dsb_yh avatar.
		Bitmap bitmap = fb.getBitmapFromMemoryCache(SharedPreferencesCache
				.cacheGet("Logo", "", LoginActivity.this));
		if (bitmap != null) {
			login_logo.setImage(bitmap);
		} else {
			login_logo.setImage(R.drawable.dsb_yh);
		}

		// 自动填充账号
		String cacheAccount = SharedPreferencesCache.cacheGet("account", "",
				LoginActivity.this);
		// Prefills the account saved by the last successful login; with no saved value the default
		// empty string leaves the field blank.
		login_EditText1.setText(cacheAccount);
		
		// Needed for the spinning state that Click_dl sets with setProgress(50); both LoginApi
		// callbacks put the button back to 0.
		login_dl.setIndeterminateProgressMode(true);

	}

	/*******************************
	 * 获取验证码按键事件
	 * 
	 * @param v
	 *******************************/
	public void Click_findcode(View v) {
		String phone = login_EditText1.getText().toString();
		// Rejects an empty field or the literal text "null" before the format check.
		if (phone == null || "".equals(phone) || "null".equals(phone)) {
			ShowToast("请输入手机号码!", "error");
			return;
		}
		// RegularVerification.Mobile decides what counts as a valid number; only numbers it
		// accepts are sent to the server.
		boolean result = RegularVerification.Mobile(phone);
		if (result == false) {
			ShowToast("不是有效的手机号码!", "error");
			return;
		}

		// ----------请求参数------------
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		// ---初始化最终布局码对象------
		FinalHttp fh = new FinalHttp();
		// Posts only the phone; a JSON reply whose status is "1" means the code was sent.
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/getCaptchasCode", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {// 开始时调用
						super.onStart();

					}

					@Override
					public void onLoading(long count, long current) {// 传输过程调用

						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object t) {// 成功时调用
						super.onSuccess(t);
						// A null response body counts as a failure.
						if (t != null) {
							try {
								JSONObject jsonData = new JSONObject(t
										.toString());
								String status = jsonData.getString("status");
								// Any status other than "1" shows the same failure toast as a
								// parse error.
								if ("1".equals(status)) {
									String captchasCode = jsonData
											.getString("captchasCode");
									ShowToast("获取成功，请注册查收!",
											"success");
								} else {
									ShowToast("获取失败!",
											"error");
								}
							} catch (Exception e) {
								// A non-JSON body or a missing status key lands here; the message
								// goes to Logger.
								ShowToast("获取失败!",
										"error");
								Logger.debug(e.getMessage());
							}
						} else {
							ShowToast("获取失败!", "error");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {// 出现异常时调用
						super.onFailure(t, errorNo, strMsg);
						// Only transport failures reach onFailure; the request is not retried.
						ShowToast("网络连接出错","error");
					}

				});
	}

	/*******************************
	 * 注册按键事件
	 * 
	 * @param v
	 *******************************/
	public void click_login_zc(View v) {
		Intent it = new Intent(LoginActivity.this, RegisteredActivity.class);
		Bundle bundle = new Bundle();
		it.putExtras(bundle);
		// Request code 0; the extras bundle is empty, so the register screen gets no prefilled
		// data.
		startActivityForResult(it, 0);
	}
	/**
	 * dsb_login_quick-快捷登录
	 */
	public void dsb_login_quick(View v){
		// Each tap toggles the mode: from 0 it hides the password field and shows the code layout,
		// from 1 it reverses that, and the label names the mode the next tap would switch to.
		if(logintype==0){
			logintype=1;
			dsb_login_quick.setText("普通登录");
			login_EditText2.setVisibility(View.GONE); 
			dsb_login_linearLayout.setVisibility(View.VISIBLE); 
		}else{
			logintype=0;
			dsb_login_quick.setText("手机快捷登录");
			login_EditText2.setVisibility(View.VISIBLE); 
			dsb_login_linearLayout.setVisibility(View.GONE); 
		}
	}

	/********************************
	 * 返回按键
	 * 
	 * @param v
	 ********************************/
	public void Click_fh(View v) {
		// Closes the screen without setting a result.
		finish();
	}

	/********************************
	 * 登录按钮
	 * 
	 * @param v
	 */
	public void Click_dl(View v) {
		// 控制登录进度提示
		String account = login_EditText1.getText().toString();
		// Both fields are read up front; in SMS mode the password is still sent, possibly empty,
		// alongside logintype.
		String password = login_EditText2.getText().toString();
		if (account == null || "".equals(account) || "null".equals(account)) {
			ShowToast("请输入账号!", "error");
			return;
		}
		// The second check depends on the mode: SMS login needs the code field, normal login the
		// password.
		if(logintype==1){
			String captchasCode = dsb_registered_EditTextcode.getText().toString();
			if (captchasCode == null || "".equals(captchasCode) || "null".equals(captchasCode)) {
				ShowToast("验证码不能为空!", "error");
				return;
			}
		}else{
			if (password == null || "".equals(password) || "null".equals(password)) {
				ShowToast("请输入密码!", "error");
				return;
			}
		}

		// Progress 50 marks a request in flight, so taps while waiting send nothing; both LoginApi
		// callbacks set it back to 0, which lets the next tap through.
		if (login_dl.getProgress() != 50) {
			login_dl.setProgress(50);
			// The device IP from myPublicClass.getIp is sent along with the credentials.
			String ip = myPublicClass.getIp(LoginActivity.this);
			LoginApi(account, password, ip);
		}
	}
	// ------------网络请求登录抓取数据-----------------------

		public void LoginApi(String Account, String password, String ip) {
			// The code field is read again here and sent whatever the mode, next to logintype.
			String captchasCode = dsb_registered_EditTextcode.getText().toString();
			// ----------请求参数------------
			AjaxParams params = new AjaxParams();
			params.put("Account", Account);
			params.put("password", password);
			params.put("logintype",logintype+"");
			params.put("captchasCode",captchasCode);
			params.put("ip", ip);

			// ---初始化最终布局码对象------
			FinalHttp fh = new FinalHttp();
			// Posts Account, password, logintype, captchasCode and ip; the raw response object is
			// handed to LoginApiSuccess.
			fh.post("http://203.0.113.10:8090/zx_wzdsb/api/LoginApi", params,
					new AjaxCallBack<Object>() {
						@Override
						public void onStart() {// 开始时调用
							super.onStart();

						}

						@Override
						public void onLoading(long count, long current) {// 传输过程调用

							super.onLoading(count, current);
						}

						@Override
						public void onSuccess(Object t) {// 成功时调用
							super.onSuccess(t);
							// Parsing runs first; the button returns to idle afterwards whether
							// the login succeeded or not.
							LoginApiSuccess(t, password);
							login_dl.setProgress(0);

						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {// 出现异常时调用
							super.onFailure(t, errorNo, strMsg);
							ShowToast("网络连接出错",
									"error");
							// Resetting progress here lets Click_dl send again after a network
							// error.
							login_dl.setProgress(0);
						}

					});
		}

		/*******************
		 * 网络请求登录数据
		 * 
		 * @param datas
		 *******************/
		public void LoginApiSuccess(Object datas, String mm) {
			// A null body is dropped without a toast; the caller still resets the button
			// afterwards.
			if (datas != null) {
				try {
					JSONObject jsonData = new JSONObject(datas.toString());
					String status = jsonData.getString("status");
					// Expected shape: status "1", a Path prefix for image URLs, isSignin, and a
					// datas array of user objects; any other status shows the server's info text.
					if (status != null && status.equals("1")) {
						String Path = jsonData.getString("Path");
						String isSignin = jsonData.getString("isSignin");
						JSONArray dataArray = jsonData.getJSONArray("datas");
						// With several elements, each pass overwrites the same preference keys, so
						// the last user's values remain.
						for (int x = 0; x < dataArray.length(); x++) {
							JSONObject dataObject = dataArray.getJSONObject(x);
							// 2.1获取对象
							// 2.2解析数据
							String Logo = dataObject.getString("Logo");
							String areaseq = dataObject.getString("areaseq");
							String areaid = dataObject.getString("areaid");
							String areaname = dataObject.getString("areaname");
							// org.json's getString turns a JSON null into the text "null", so
							// these checks map it to a default: areaid becomes "0", the other
							// checked text fields become empty. Unchecked fields such as type, id
							// or phone are cached as "null" verbatim.
							if (areaid == null || "null".equals(areaid)) {
								areaid = "0";
							}
							if (areaseq == null || "null".equals(areaseq)) {
								areaseq = "";
							}
							if (areaname == null || "null".equals(areaname)) {
								areaname = "";
							}

							String nicakname = dataObject.getString("nicakname");
							if (nicakname == null || "null".equals(nicakname)) {
								nicakname = "";
							}

							String type = dataObject.getString("type");

							String id = dataObject.getString("id");

							String account = dataObject.getString("account");

							String points = dataObject.getString("points");
							if (points == null || "null".equals(points)) {
								points = "";
							}
							String gold = dataObject.getString("gold");
							if (gold == null || "null".equals(gold)) {
								gold = "";
							}

							String password = dataObject.getString("password");

							String phone = dataObject.getString("phone");

							String email = dataObject.getString("email");
							if (email == null || "null".equals(email)) {
								email = "";
							}

							String qq = dataObject.getString("qq");
							if (qq == null || "null".equals(qq)) {
								qq = "";
							}

							String relationuser = dataObject
									.getString("relationuser");
							if (relationuser == null
									|| "null".equals(relationuser)) {
								relationuser = "";
							}

							String sex = dataObject.getString("sex");

							String birthday = dataObject.getString("birthday");
							if (birthday == null || "null".equals(birthday)) {
								birthday = "";
							}

							String details = dataObject.getString("details");
							if (details == null || "null".equals(details)) {
								details = "";
							}

							String address = dataObject.getString("address");
							if (address == null || "null".equals(address)) {
								address = "";
							}

							String comuserid = dataObject
									.getString("comuserid");

							String signindate = dataObject
									.getString("signindate");

							String signinnumber = dataObject
									.getString("signinnumber");

							// 2.3缓存数据
							SharedPreferencesCache.cacheSave("signindate",
									StrUtilDate.timestampToDateString2(signindate), LoginActivity.this);
							// signindate was stored just above after
							// StrUtilDate.timestampToDateString2 converted it from a timestamp;
							// the other fields are stored as received.
							SharedPreferencesCache.cacheSave("signinnumber",
									signinnumber, LoginActivity.this);
							SharedPreferencesCache.cacheSave("comuserid",
									comuserid, LoginActivity.this);
							SharedPreferencesCache.cacheSave("details", details,
									LoginActivity.this);
							SharedPreferencesCache.cacheSave("birthday",
									birthday, LoginActivity.this);
							SharedPreferencesCache.cacheSave("sex", sex,
									LoginActivity.this);
							SharedPreferencesCache.cacheSave("relationuser",
									relationuser, LoginActivity.this);
							SharedPreferencesCache
									.cacheSave("qq", qq, LoginActivity.this);
							SharedPreferencesCache.cacheSave("areaseq", areaseq,
									LoginActivity.this);
							SharedPreferencesCache.cacheSave("areaid", areaid,
									LoginActivity.this);
							SharedPreferencesCache.cacheSave("areaname",
									areaname, LoginActivity.this);
							SharedPreferencesCache.cacheSave("address", address,
									LoginActivity.this);
							SharedPreferencesCache.cacheSave("email", email,
									LoginActivity.this);
							SharedPreferencesCache.cacheSave("phone", phone,
									LoginActivity.this);
							// Stored as the full URL Path + Logo; onCreate uses this same string
							// as the memory-cache key for the avatar.
							SharedPreferencesCache.cacheSave("Logo", Path
									+ Logo, LoginActivity.this);
							// gold is parsed as a double and truncated, e.g. "12.7" becomes "12";
							// an empty value, including a JSON null mapped to empty above, makes
							// Double.valueOf throw, so the outer catch shows the failure toast and
							// the keys after this one are not written for that element.
							SharedPreferencesCache.cacheSave(
									"gold",
									Double.valueOf(gold).intValue()
											+ "", LoginActivity.this);
							SharedPreferencesCache.cacheSave("points", points,
									LoginActivity.this);

							SharedPreferencesCache.cacheSave("nicakname",
									nicakname, LoginActivity.this);
							SharedPreferencesCache.cacheSave("type", type,
									LoginActivity.this);
							// This account is what onCreate prefills next time.
							SharedPreferencesCache.cacheSave("account",
									account, LoginActivity.this);
							SharedPreferencesCache.cacheSave("password",
									password, LoginActivity.this);
							SharedPreferencesCache.cacheSave("id", id,
									LoginActivity.this);
							SharedPreferencesCache.cacheSave("isSignin",
									isSignin, LoginActivity.this);
							SharedPreferencesCache.cacheSave("mwpassword",
									account, LoginActivity.this);    
							/***账号整合，百度账号****************************/
							PushManager.startWork(getApplicationContext(),
									0,
									Utils.getMetaValue(LoginActivity.this,
											"api_key"));
							/***账号整合，百度账号****************************/
/**************环信账号登录****************************/
							EMChatManager.getInstance().login(account, account, new EMCallBack() {//回调
								@Override
								public void onSuccess() {
									// On chat sign-in success the application singleton stores the
									// account value as both user name and password.
									myApplication.getInstance().setUserName(account);
									myApplication.getInstance().setPassword(account);
									runOnUiThread(new Runnable() {
										public void run() {
											
										}
									});
									// Groups and conversations are loaded before contacts; any
									// exception in this block logs the chat session out on the UI
									// thread and returns before the nickname update.
									try {
										// 加载组和会话到内存中
										EMGroupManager.getInstance().loadAllGroups();
										EMChatManager.getInstance().loadAllConversations();
										// 处理好友和群组
										processContactsAndGroups();
										
									} catch (Exception e) {
										e.printStackTrace();
										// 取好友或者群聊失败，退出登录
										runOnUiThread(new Runnable() {
											public void run() {
												myApplication.getInstance().logout(null);
											}
										});
										return;
									}
									// 更新当前用户的nickname
									boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
											myApplication.currentUserNick.trim());
									// A failed nickname update is only logged; it does not undo
									// the chat login.
									if (!updatenick) {
										Log.e("LoginActivity", "update current user nick fail");
									}
									
									LoginActivity.this.isFinishing();
									
								}

								@Override
								public void onProgress(int progress,String status) {
								}

								@Override
								public void onError(int code, String message) {
									runOnUiThread(new Runnable() {
										public void run() {
											
									   }
								   });
								}
							});
/**************环信账号登录****************************/							
							Intent data = new Intent();
							// Result code 66 is set right after the chat login is started, without
							// waiting for its callback, so the activity closes while chat setup
							// may still be in progress.
							setResult(66, data);
							finish();

						}
					} else {
						// The server's info text is shown as is; a missing info key throws into
						// the generic failure toast.
						String info = jsonData.getString("info");
						ShowToast(info, "error");
					}

				} catch (Exception e) {
					// Covers malformed JSON, missing keys and number parsing errors alike; cache
					// keys already written stay written.
					ShowToast("登录失败!", "error");
				}
			}
		}
/**************环信账号登录****************************/
		/**
		 * 处理好友和群组
		 * 
		 * @throws EaseMobException
		 */
		private void processContactsAndGroups() throws EaseMobException {
			// 先加载好友
			List<String> usernames = EMContactManager.getInstance()
					.getContactUserNames();
			// Runs inside the chat login callback; any EaseMobException thrown here propagates
			// there and triggers the logout.
			EMLog.d("roster", "contacts size: " + usernames.size());
			Map<String, User> userlist = new HashMap<String, User>();
			// Each contact carries only its user name at this point, so setUserHearder derives the
			// index letter from that name.
			for (String username : usernames) {
				User user = new User();
				user.setUsername(username);
				setUserHearder(username, user);
				userlist.put(username, user);
			}
			// 添加user"申请与通知"
			User newFriends = new User();
			// Pseudo-entries share the map with real contacts under fixed keys; a real contact
			// with the same user name would be replaced.
			newFriends.setUsername("item_new_friends");
			String strChat = getString(R.string.Application_and_notify);
			newFriends.setNick(strChat);

			userlist.put("item_new_friends", newFriends);
			// 添加"群聊"
			User groupUser = new User();
			String strGroup = getString(R.string.group_chat);
			groupUser.setUsername("item_groups");
			groupUser.setNick(strGroup);
			groupUser.setHeader("");
			userlist.put("item_groups", groupUser);

			// 添加"聊天室"
			User chatRoomItem = new User();
			String strChatRoom = getString(R.string.chat_room);
			chatRoomItem.setUsername("item_chatroom");
			chatRoomItem.setNick(strChatRoom);
			chatRoomItem.setHeader("");
			userlist.put("item_chatroom", chatRoomItem);

			// 存入内存
			myApplication.getInstance().setContactList(userlist);
			System.out.println("----------------" + userlist.values().toString());
			// 存入db
			UserDao dao = new UserDao(LoginActivity.this);
			List<User> users = new ArrayList<User>(userlist.values());
			// After saving, the blacklist and group list are fetched from the server; a failure
			// there throws after contacts are already stored.
			dao.saveContactList(users);
			// 获取黑名单列表
			List<String> blackList = EMContactManager.getInstance()
					.getBlackListUsernamesFromServer();
			// 保存黑名单
			EMContactManager.getInstance().saveBlackList(blackList);
			
			// 获取群聊列表
			EMGroupManager.getInstance().getGroupsFromServer();
		}

		/**
		 * Picks the index letter for a contact: the nick if non-empty, else the user name.
		 * item_new_friends gets an empty header, a leading digit gives "#" (e.g. "7abc"),
		 * otherwise the first character's pinyin initial is upper-cased, and anything outside a to
		 * z also becomes "#". The chosen name must be non-empty, as charAt(0) is read.
		 */
		protected void setUserHearder(String username, User user) {
			String headerName = null;
			if (!TextUtils.isEmpty(user.getNick())) {
				headerName = user.getNick();
			} else {
				headerName = user.getUsername();
			}
			if (username.equals("item_new_friends")) {
				user.setHeader("");
			} else if (Character.isDigit(headerName.charAt(0))) {
				user.setHeader("#");
			} else {
				user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target
						.substring(0, 1).toUpperCase());
				char header = user.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only delegates to super; the result from the register screen (request code 0) is not
			// inspected.
			super.onActivityResult(requestCode, resultCode, data);
		}

		// 第三方授权登录
		AuthListener authListener = new AuthListener() {
			@Override
			public void onAuthSucess(AuthUserInfo userInfo) {// 授权完成
				YtToast.showS(LoginActivity.this, "onAuthSucess");
				// Exactly one branch runs, chosen by the platform flags; each only logs that
				// platform's profile fields at warning level, and nothing here signs the user in
				// or caches data.
				if (userInfo.isQqPlatform()) {
					Log.w("QQ", userInfo.getQqUserInfoResponse());
					Log.w("QQ", userInfo.getQqOpenid());
					Log.w("QQ", userInfo.getQqGender());
					Log.w("QQ", userInfo.getQqImageUrl());
					Log.w("QQ", userInfo.getQqNickName());
				} else if (userInfo.isSinaPlatform()) {
					Log.w("Sina", userInfo.getSinaUserInfoResponse());
					Log.w("Sina", userInfo.getSinaUid());
					Log.w("Sina", userInfo.getSinaGender());
					Log.w("Sina", userInfo.getSinaName());
					Log.w("Sina", userInfo.getSinaProfileImageUrl());
					Log.w("Sina", userInfo.getSinaScreenname());
					Log.w("Sina", userInfo.getSinaAccessToken());
				} else if (userInfo.isTencentWbPlatform()) {
					Log.w("TencentWb", userInfo.getTencentUserInfoResponse());
					Log.w("TencentWb", userInfo.getTencentWbOpenid());
					Log.w("TencentWb", userInfo.getTencentWbName());
					Log.w("TencentWb", userInfo.getTencentWbNick());
					Log.w("TencentWb", userInfo.getTencentWbBirthday());
					Log.w("TencentWb", userInfo.getTencentWbHead());
					Log.w("TencentWb", userInfo.getTencentWbGender());

				} else if (userInfo.isWechatPlatform()) {
					Log.w("Wechat", userInfo.getWeChatUserInfoResponse());
					Log.w("Wechat", userInfo.getWechatOpenId());
					Log.w("Wechat", userInfo.getWechatCountry());
					Log.w("Wechat", userInfo.getWechatImageUrl());
					Log.w("Wechat", userInfo.getWechatLanguage());
					Log.w("Wechat", userInfo.getWechatNickName());
					Log.w("Wechat", userInfo.getWechatProvince());
					Log.w("Wechat", userInfo.getWechatSex());
				}
			}

			@Override
			public void onAuthFail() {// 授权失败
				// Failure and cancel only show a toast naming the callback.
				YtToast.showS(LoginActivity.this, "onAuthFail");
			}

			@Override
			public void onAuthCancel() {// 授权取消
				YtToast.showS(LoginActivity.this, "onAuthCancel");
			}
		};

		/**
		 * Dispatches by view id to QQ or WeChat authorization, both reporting to authListener;
		 * other ids are ignored.
		 */
		public void onClick(View v) {
			if (v.getId() == R.id.ytmain_qq_auth) {
				new AuthLogin().qqAuth(this, authListener);
			} else if (v.getId() == R.id.ytmain_wechat_auth) {
				new AuthLogin().wechatAuth(this, authListener);
			}
		}


	
}
