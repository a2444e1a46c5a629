/*
 * Runs the user sign-in screen: it reads the cached user id and profile values through
 * SharedPreferencesCache and decides whether the main button opens login, signs in, or does
 * nothing. Signing in posts to the server in addSignin, whose reply goes to addSigninSuccess; that
 * method writes the new streak and date back to the cache, locks the button, then calls
 * getLastPoints to refresh the points label. Separately, onCreate always requests promotional
 * images through GetAdListApi, which getSigninImgSuccess parses and adds to SigninActivity_gglb
 * through getSlideImageLayout. Returning from another screen with result code 66 reruns
 * showUserInfo.
 */
package com.zx.wzdsb.activity.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.bootstrap.BootstrapButton;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.activity.person.UserCollectActivity;
import com.zx.wzdsb.enterprise.serviceCentre.EnterpriseConsumptionDetailActivity;
import com.zx.wzdsb.openWeb.openWebActivity;

import java.util.Date;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annotated view fields are bound from the dsb_signinactivity layout, so every handler here
 * relies on onCreate having set the content view first.
 */
public class SigninActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_SigninActivity_qd)
	BootstrapButton SigninActivity_qd;
	@ViewInject(id = R.id.dsb_SigninActivity_wdsc)
	Button SigninActivity_wdsc;
	@ViewInject(id = R.id.dsb_SigninActivity_jl)
	Button SigninActivity_jl;
	@ViewInject(id = R.id.dsb_SigninActivity_yhm)
	TextView SigninActivity_yhm;
	@ViewInject(id = R.id.dsb_SigninActivity_yhjf)
	TextView SigninActivity_yhjf;
	@ViewInject(id = R.id.dsb_SigninActivity_yhqd)
	TextView SigninActivity_yhqd;
	@ViewInject(id = R.id.dsb_SigninActivity_gglb)
	LinearLayout SigninActivity_gglb;

	/**
	 * Created and given placeholder and failure images once in onCreate, before GetAdListApi is
	 * sent, so it is ready when getSlideImageLayout loads ad images.
	 */
	public FinalBitmap fb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_signinactivity);
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_bt.setText("用户签到");
		fb = FinalBitmap.create(SigninActivity.this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);
		// A user counts as logged in only when the cached id is not "0" (the default when nothing
		// is stored), not the text "null" and not empty; the two menu buttons below repeat the
		// same test.
		String id = SharedPreferencesCache.cacheGet("id", "0",
				SigninActivity.this);
		if (!"0".equals(id) && !"null".equals(id) && !"".equals(id)) {
			showUserInfo();
		} else {

			// 非登录状态，显示登录按钮
			SigninActivity_qd.setText("登录");
			// Request code 10 is shared by every launch here, but onActivityResult looks only at
			// the result code, so any screen returning 66 refreshes the user info.
			SigninActivity_qd
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle mBundle = new Bundle();
						Intent it = new Intent(SigninActivity.this,
							LoginActivity.class);
						it.putExtras(mBundle);
						startActivityForResult(it, 10);
					}
				});

		}

		// 我的收藏
		SigninActivity_wdsc.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is read again at click time, so a login completed after the screen opened
				// is respected without recreating the activity.
				String id = SharedPreferencesCache.cacheGet("id", "0",
					SigninActivity.this);
				if (!"0".equals(id) && !"null".equals(id) && !"".equals(id)) {
					Bundle mBundle = new Bundle();
					Intent it = new Intent(SigninActivity.this,
							UserCollectActivity.class);
					it.putExtras(mBundle);
					startActivityForResult(it, 10);
				} else {
					Bundle mBundle = new Bundle();
					Intent it = new Intent(SigninActivity.this,
							LoginActivity.class);
					it.putExtras(mBundle);
					startActivityForResult(it, 10);
				}
			}
		});
		// 消费记录
		SigninActivity_jl.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = SharedPreferencesCache.cacheGet("id", "0",
					SigninActivity.this);
				if (!"0".equals(id) && !"null".equals(id) && !"".equals(id)) {
					Bundle mBundle = new Bundle();
					mBundle.putString("title", "消费明细");
					Intent it = new Intent(SigninActivity.this,
							EnterpriseConsumptionDetailActivity.class);
					it.putExtras(mBundle);
					startActivityForResult(it, 10);
				} else {
					Bundle mBundle = new Bundle();
					Intent it = new Intent(SigninActivity.this,
							LoginActivity.class);
					it.putExtras(mBundle);
					startActivityForResult(it, 10);
				}
			}
		});
		// 获取签到广告
		GetAdListApi();
	}

	/**
	 * 显示用户信息和签到状态
	 */
	protected void showUserInfo() {
		SigninActivity_yhm.setText(SharedPreferencesCache.cacheGet(
			"nicakname", "", SigninActivity.this));
		SigninActivity_yhjf.setText(SharedPreferencesCache.cacheGet(
			"points", "0", SigninActivity.this)
			+ "积分");

		String qdsj = SharedPreferencesCache.cacheGet("signindate",
			"", SigninActivity.this);
		String qdcs = SharedPreferencesCache.cacheGet("signinnumber",
			"0", SigninActivity.this);
		// A streak of "0", which is also the default when nothing is cached, skips date parsing
		// entirely, so an empty cached signindate is never parsed.
		if ("0".equals(qdcs)) {
			SigninActivity_yhqd.setText("你已连续签到" + "0" + "天");
			SigninActivity_qd.setText("签到");
			SigninActivity_qd
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addSignin();
					}
				});
		} else {
			// The stored sign-in time falls into one of three ranges: before ztsjtime the streak
			// shows as 0, from ztsjtime up to today's midnight the stored streak shows and signing
			// in is allowed, and from today's midnight on the button reads as already signed.
			long sjqdtime = StrUtilDate.datesFormat(qdsj).getTime();

			Date ztsj = StrUtilDate.getNDayBeforeCurrentDateTime(-1);
			ztsj.setHours(0);
			ztsj.setMinutes(0);
			ztsj.setSeconds(0);
			// Both bounds go through DateToDateString and datesFormat, the same parser used for
			// the stored date, so all three values are compared on one scale. The middle range is
			// non-empty only while ztsjtime is earlier than jtsjtime.
			long ztsjtime = StrUtilDate
				.datesFormat(StrUtilDate.DateToDateString(ztsj)).getTime();

			Date jtsj = new Date();
			jtsj.setHours(0);
			jtsj.setMinutes(0);
			jtsj.setSeconds(0);
			long jtsjtime = StrUtilDate
				.datesFormat(StrUtilDate.DateToDateString(jtsj)).getTime();

			// Example: if ztsjtime is midnight at the start of the previous day, a date stamped
			// 20:00 that day lands in the middle branch and keeps its streak, while one from two
			// days earlier lands here and shows 0.
			if (sjqdtime < ztsjtime) {
				SigninActivity_yhqd.setText("你已连续签到" + "0" + "天");
				SigninActivity_qd.setText("签到");
				SigninActivity_qd
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							addSignin();
						}
					});
			} else if (sjqdtime >= ztsjtime && sjqdtime < jtsjtime) {
				SigninActivity_yhqd.setText("你已连续签到" + qdcs + "天");
				SigninActivity_qd.setText("签到");
				SigninActivity_qd
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							addSignin();
						}
					});
			} else if (sjqdtime >= jtsjtime) {
				SigninActivity_yhqd.setText("你已连续签到" + qdcs + "天");
				SigninActivity_qd.setText("已签到");
				SigninActivity_qd
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
			}
		}
	}

	/**
	 * 请求服务器进行新增签到
	 */
	public void addSignin() {
		// Unlike the login checks, a missing id defaults to an empty string here.
		String id = SharedPreferencesCache.cacheGet("id", "",
			SigninActivity.this);
		String account = SharedPreferencesCache.cacheGet("account", "",
			SigninActivity.this);
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("account", account);
		FinalHttp fh = new FinalHttp();
		// The raw response goes to addSigninSuccess. Any transport failure shows a network-error
		// toast and leaves the button as it was, so the user can tap again.
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/addSignin", params, new AjaxCallBack<Object>() {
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
				addSigninSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接出错", "error");
			}
		});
	}

	/**
	 * A status of "1" means success; any other status shows the server's "info" text. If parsing
	 * throws, for example on a missing key, the catch block leaves the screen and cache unchanged.
	 */
	public void addSigninSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status)) {
					ShowToast("签到成功", "success");

					// Both keys are read before any cache write, so a reply missing either one
					// throws before the cache is touched, although the success toast has already
					// appeared.
					String signinnumber = jsonData.getString("signinnumber");
					String signindate = jsonData.getString("signindate");

					// These are the values showUserInfo reads, so reopening the screen the same
					// day shows the button as already signed.
					SharedPreferencesCache.cacheSave("isSignin", "1",
						SigninActivity.this);
					SharedPreferencesCache.cacheSave("signinnumber",
						signinnumber, SigninActivity.this);
					SharedPreferencesCache.cacheSave("signindate", signindate,
						SigninActivity.this);

					SigninActivity_yhqd.setText("你已连续签到" + signinnumber + "天");
					SigninActivity_qd.setText("已签到");
					SigninActivity_qd
						.setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
					// Called only after a successful sign-in, because the server may have changed
					// the user's points.
					getLastPoints();
				} else {
					String info = jsonData.getString("info");
					ShowToast(info, "error");
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Expects a JSON object whose "datas" array holds entries with "ad_code", used as the image
	 * URL, and "ad_link". An exception stops the loop, but rows added before it stay on screen.
	 */
	public void getSigninImgSuccess(Object datas) {

		/**
		 * 解析json数据
		 */
		if (datas != null) {
			try {
				JSONObject jsonObject = new JSONObject(datas.toString());
				JSONArray jsonArray = jsonObject.getJSONArray("datas");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);

					String ad_codes = jsonObject2.getString("ad_code");
					String ad_link = jsonObject2.getString("ad_link");

					// Entries with an empty or "null" image URL are skipped completely, including
					// their spacer.
					if (!"null".equals(ad_codes) && !"".equals(ad_codes)) {
						LinearLayout imageLinerLayout = new LinearLayout(this);
						// An empty row 50 pixels tall is added before each image to separate
						// consecutive ads.
						LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								50);
						SigninActivity_gglb.addView(imageLinerLayout,
							imageLinerLayoutParames);

						SigninActivity_gglb.addView(getSlideImageLayout(
							ad_codes, ad_link));
					}
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
				}
			}
		}
	}

	/**
	 * 设置展示的图片和图片点击事件
	 */
	public View getSlideImageLayout(String imageUrl, final String linkUrl) {
		// Wraps one stretched ImageView in its own LinearLayout so each ad becomes a separate row
		// in SigninActivity_gglb.
		LinearLayout imageLinerLayout = new LinearLayout(this);
		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT,
				1.0f);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(imageLinerLayoutParames);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);

		// The image is clickable only when a real link exists; otherwise it is display-only.
		if (!"".equals(linkUrl) && !"null".equals(linkUrl)) {
			iv.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(SigninActivity.this,
							openWebActivity.class);
					// The link opens in openWebActivity with a fixed title, using request code 1,
					// which onActivityResult does not check.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// 把广告标题传过去
					intent.putExtra("title", "推广");
					// 把url传过去
					intent.putExtra("openUrl", linkUrl);
					startActivityForResult(intent, 1);
				}
			});
		}
		// Loads the image asynchronously through the shared FinalBitmap, showing the placeholder
		// configured in onCreate until it arrives.
		fb.display(iv, imageUrl);
		imageLinerLayout.addView(iv, imageLinerLayoutParames);
		return imageLinerLayout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 66 triggers a refresh, whatever the request code was.
		if (66 == resultCode) {
			showUserInfo();
		}
	}

	/**
	 * 请求获取用户积分
	 */
	public void getLastPoints() {
		// Sends the cached id under the parameter name "userid". Failures and unparsable replies
		// are ignored silently, so the label keeps its old value.
		String userid = SharedPreferencesCache.cacheGet("id", "",
			SigninActivity.this);

		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/getLastPoints", params, new AjaxCallBack<Object>() {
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
				if (t != null) {
					String status = "";
					try {
						JSONObject jsonData = new JSONObject(t.toString());
						status = jsonData.getString("status");

						if (null != status) {
							if (status.equals("1")) {
								String gold = jsonData.getString("gold");
								String points = jsonData.getString("points");
								SigninActivity_yhjf.setText(points + "积分");
								// Gold is stored as a whole number: "12.0" becomes "12" and "7.9"
								// becomes "7", because intValue truncates. Points are stored
								// exactly as received.
								SharedPreferencesCache.cacheSave(
									"gold",
									(Double.valueOf(gold).intValue()) + ""
										,
									SigninActivity.this);
								SharedPreferencesCache.cacheSave("points", points,
									SigninActivity.this);
							}
						}
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * 请求获取签到广告图片
	 */
	public void GetAdListApi() {
		// Asks the server for up to three ads of the given type and position. The request runs on
		// every onCreate, whether or not the user is logged in.
		AjaxParams params = new AjaxParams();
		params.put("count", "3");
		params.put("type", "0");
		params.put("adposition", "17");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetAdListApi", params, new AjaxCallBack<Object>() {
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
				getSigninImgSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Only a transport failure shows this toast; an empty list or a malformed reply
				// just adds no images.
				ShowToast("网络连接不稳定", "error");
			}
		});
	}
}
