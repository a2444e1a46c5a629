/*
 * Runs the personal-center tab. It fills the nickname, balance and points labels from the
 * shared-preferences cache, shows the avatar, and switches between a personal panel and an
 * enterprise panel based on the cached "type" value. It then asks the server for fresh balance and
 * points. onActivityCreated looks up the views, stores them in fields and attaches click handlers;
 * onResume reads those fields, so it depends on the lifecycle running onActivityCreated first.
 * Logout runs showDialogView first, which trims the cache and restarts IndexActivity, and then
 * logout(), which signs out through the application's EMCallBack-based logout. All
 * enterprise-panel buttons share the inner listener class bbut, which dispatches on the clicked
 * view id.
 */
package com.zx.wzdsb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.easemob.EMCallBack;
import com.jalneria.control.bootstrap.BootstrapCircleThumbnail;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.IndexActivity;
import com.zx.wzdsb.activity.found.FootprintActivity;
import com.zx.wzdsb.activity.person.MyIssueActivity;
import com.zx.wzdsb.activity.person.PersonActivity;
import com.zx.wzdsb.activity.person.ResumeListActivity;
import com.zx.wzdsb.activity.person.YellowPagesActivity;
import com.zx.wzdsb.common.myApplication;
import com.zx.wzdsb.enterprise.AppManager;
import com.zx.wzdsb.enterprise.EnterpriseManageActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyUserActivity;
import com.zx.wzdsb.enterprise.recruitmentManage.PersonResumeActivity;
import com.zx.wzdsb.enterprise.serviceCentre.EnterpriseConsumptionDetailActivity;
import com.zx.wzdsb.youtui.YTMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class PersonFragment extends Fragment {
	/**
	 * Balance and points buttons; they are assigned in onActivityCreated and rewritten both in
	 * onResume and in the getLastPoints success callback.
	 */
	Button PersonFragment_jb, PersonFragment_jf;
	TextView PersonFragment_nc;
	/**
	 * Copies of cached values, read again on every resume.
	 */
	String Logo, gold, points, nicakname;
	BootstrapCircleThumbnail dsb_login_logo;
	String id = "";
	@Override
	public void onResume() {
		super.onResume();
		// The four values are read again on each resume, so anything another screen saved to the
		// cache appears whenever this tab becomes visible.
		Logo = SharedPreferencesCache.cacheGet("Logo", "",
				getActivity());
		gold = SharedPreferencesCache.cacheGet("gold",
				"", getActivity());
		points = SharedPreferencesCache.cacheGet(
				"points", "", getActivity());
		nicakname = SharedPreferencesCache.cacheGet(
				"nicakname", "", getActivity());
		// A fixed label is prefixed to the cached string, so a cached gold of "12" shows as
		// "余额12"; when nothing is cached, only the label shows.
		PersonFragment_jb.setText("余额" + gold);
		PersonFragment_jf.setText("积分" + points);
		PersonFragment_nc.setText(nicakname);
		// The cast requires the host to be IndexActivity, otherwise it throws ClassCastException;
		// the Logo string is used as the lookup key.
		Bitmap bitmap = ((IndexActivity) getActivity()).fb
				.getBitmapFromMemoryCache(Logo);
		if (bitmap != null) {
			dsb_login_logo.setImage(bitmap);
		} else {
			// 下载图片
			FinalHttp fh = new FinalHttp();
			// When the bitmap lookup misses, the image at the Logo location is downloaded to a
			// fixed file path and decoded in the callback.
			fh.download(Logo, "/mnt/sdcard/logo.jpg",
					new AjaxCallBack<File>() {
						@Override
						public void onSuccess(File file) {
							try {
								FileInputStream fileInputStream = new FileInputStream(
										file);
								Bitmap bitmap = BitmapFactory
										.decodeStream(fileInputStream);
								// A file that does not decode as an image yields null, so the
								// default avatar drawable is shown instead.
								if (bitmap != null) {
									dsb_login_logo.setImage(bitmap);
								} else {
									dsb_login_logo
											.setImage(R.drawable.dsb_yh);
								}
							} catch (FileNotFoundException e) {
								// When the downloaded file cannot be opened, the error is only
								// printed and the avatar keeps whatever image it already had.
								e.printStackTrace();
							}
						}
					});
		}

		LinearLayout LinearLayout_personCenter = (LinearLayout) getView()
				.findViewById(R.id.LinearLayout_personCenter);
		LinearLayout LinearLayout_enterpriseCenter = (LinearLayout) getView()
				.findViewById(R.id.LinearLayout_enterpriseCenter);

		String type = SharedPreferencesCache.cacheGet("type", "",
				getActivity());

		// Only the exact cached value "1" shows the enterprise panel; any other value, including
		// the empty default, shows the personal panel.
		if ("1".equals(type)) {
			LinearLayout_personCenter.setVisibility(View.GONE);
			LinearLayout_enterpriseCenter.setVisibility(View.VISIBLE);
		} else {
			LinearLayout_personCenter.setVisibility(View.VISIBLE);
			LinearLayout_enterpriseCenter.setVisibility(View.GONE);
		}

		// 获取用户余额和积分数据
		getLastPoints();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.dsb_personfragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the saved state carries isConflict set to true, the method returns before any view
		// lookup or listener wiring happens.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;
		BootstrapCircleThumbnail login_logo = (BootstrapCircleThumbnail) getView()
				.findViewById(R.id.dsb_login_logo);
		// Shows the placeholder avatar until onResume replaces it; this is the same view id that
		// is later stored in dsb_login_logo.
		login_logo.setImage(R.drawable.dsb_yh);
		// 标题和返回按钮
		RelativeLayout RL = (RelativeLayout) getView().findViewById(
				R.id.dsb_title1_gn);
		// Hides both title-bar regions and keeps only the title text.
		RL.setVisibility(View.GONE);
		TextView titleText = (TextView) getView().findViewById(
				R.id.dsb_title1_bt);
		titleText.setText("个人中心");
		RelativeLayout RL_back = (RelativeLayout) getView().findViewById(
				R.id.dsb_title1_back);
		RL_back.setVisibility(View.GONE);
		PersonFragment_jb = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_jb);
		RelativeLayout PersonFragment_jfbj = (RelativeLayout) getView()
				.findViewById(R.id.dsb_PersonFragment_jfbj);
		// The two tiles open the same consumption-detail screen and differ only in the "type"
		// extra, "0" here and "1" for the other tile; both use request code 10.
		PersonFragment_jfbj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("title", "消费明细");
				bundle.putString("type", "0");
				Intent it = new Intent(getActivity(),
						EnterpriseConsumptionDetailActivity.class);
				it.putExtras(bundle);
				startActivityForResult(it, 10);
			}
		});
		RelativeLayout PersonFragment_jbbj = (RelativeLayout) getView()
				.findViewById(R.id.dsb_PersonFragment_jbbj);
		PersonFragment_jbbj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("title", "消费明细");
				bundle.putString("type", "1");
				Intent it = new Intent(getActivity(),
						EnterpriseConsumptionDetailActivity.class);
				it.putExtras(bundle);
				startActivityForResult(it, 10);
			}
		});
		ImageView dsb_grzxybjt = (ImageView) getView().findViewById(
				R.id.dsb_grzxybjt);
		// Tapping the background image or the nickname opens the same profile screen.
		dsb_grzxybjt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 基本资料
				Intent it = new Intent(getActivity(), PersonActivity.class);
				startActivity(it);
			}
		});
		PersonFragment_jf = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_jf);
		PersonFragment_nc = (TextView) getView().findViewById(
				R.id.dsb_PersonFragment_nc);
		PersonFragment_nc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 基本资料
				Intent it = new Intent(getActivity(), PersonActivity.class);
				startActivity(it);
			}
		});
		dsb_login_logo = (BootstrapCircleThumbnail) getView().findViewById(
				R.id.dsb_login_logo);
		Button PersonFragment_fbgl = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_fbgl);
		// Sends the cached user id and isDo "1"; the bbut case for but_position_manage builds the
		// same extras, so keep the two in step.
		PersonFragment_fbgl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 发布管理
				Intent it = new Intent(getActivity(), MyIssueActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "发布管理");
				bundle.putString(
						"userid",
						SharedPreferencesCache.cacheGet("id", "",
								getActivity()));
				bundle.putString("isDo", "1");
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			}
		});
		Button but_shap = (Button) getView().findViewById(
				R.id.but_shap);
		// Shares a fixed download page together with a description and the app name string; the
		// last three arguments are passed as empty strings.
		but_shap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YTMainActivity m = new YTMainActivity();
				m.OpenYouTuiShare(getActivity(), "http://203.0.113.10:8090/zx_wzdsb/api/down_web_page.html", "零碎八碎分类信息移动应用", getString(R.string.app_name), "","","");
			}
		});
		Button PersonFragment_fwzx = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_fwzx);
		// pageType 5 with the title "服务中心" matches the service-centre case in bbut.
		PersonFragment_fwzx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 服务中心
				Intent intent = new Intent(getActivity(),
						EnterpriseManageActivity.class);
				Bundle bu = new Bundle();
				bu.putString("title", "服务中心");
				bu.putInt("pageType", 5);
				intent.putExtras(bu);
				startActivityForResult(intent, 0);
			}
		});
		Button PersonFragment_jlgl = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_jlgl);
		PersonFragment_jlgl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 简历管理
				Intent intent = new Intent(getActivity(),
						ResumeListActivity.class);
				Bundle bu = new Bundle();
				intent.putExtras(bu);
				startActivityForResult(intent, 0);
			}
		});
		Button PersonFragment_sczw = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_sczw);
		PersonFragment_sczw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The user id is read at click time, so it reflects whoever is logged in at that
				// moment.
				String userid = SharedPreferencesCache.cacheGet("id", "",
						getActivity());
				// 我的收藏
				Intent it = new Intent(getActivity(), FootprintActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "我的收藏");
				bundle.putString("pageType", "3");
				bundle.putString("userid", userid);
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			}
		});
		Button PersonFragment_zhgl = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_zhgl);
		PersonFragment_zhgl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 账号安全退出
				showDialogView();
			}
		});
		Button PersonFragment_jstx = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_jstx);
		// Uses pageType 7 with the title "账户管理", whereas bbut sends the same pageType with the
		// title "消息管理".
		PersonFragment_jstx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 账户管理
				Intent intent = new Intent(getActivity(),
						EnterpriseManageActivity.class);
				Bundle bu = new Bundle();
				bu.putString("title", "账户管理");
				bu.putInt("pageType", 7);
				intent.putExtras(bu);
				startActivityForResult(intent, 0);
			}
		});
		Button PersonFragment_sqgk = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_sqgk);
		PersonFragment_sqgk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 企业黄页
				Intent it = new Intent(getActivity(), YellowPagesActivity.class);
				Bundle bundle = new Bundle();
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			}
		});
		Button PersonFragment_resumemyself = (Button) getView().findViewById(
				R.id.dsb_PersonFragment_resumemyself);
		PersonFragment_resumemyself.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 已投简历
				Intent intent = new Intent(getActivity(),
						PersonResumeActivity.class);
				Bundle bu = new Bundle();
				bu.putString("title", "已投简历");
				bu.putString("type", "0");
				intent.putExtras(bu);
				startActivityForResult(intent, 0);
			}
		});
		
		// Each enterprise button gets its own bbut instance; bbut has no fields, so its behaviour
		// depends only on the clicked view's id.
		Button but_position_manage = (Button) getView().findViewById(
				R.id.but_position_manage);
		Button but_recruitment_manage = (Button) getView().findViewById(
				R.id.but_recruitment_manage);
		Button but_recruitment_meeting = (Button) getView().findViewById(
				R.id.but_recruitment_meeting);
		Button but_enterprise_promotion = (Button) getView().findViewById(
				R.id.but_enterprise_promotion);
		Button but_service_centre = (Button) getView().findViewById(
				R.id.but_service_centre);
		Button but_company_info = (Button) getView().findViewById(
				R.id.but_company_info);
		Button but_account_manage = (Button) getView().findViewById(
				R.id.but_account_manage);
		Button but_company_user = (Button) getView().findViewById(
				R.id.but_company_user);
		Button but_instant_messaging = (Button) getView().findViewById(
				R.id.but_instant_messaging);
		Button but_exit_safely = (Button) getView().findViewById(
				R.id.but_exit_safely);
		//添加监听
		but_position_manage.setOnClickListener(new bbut());
		but_recruitment_manage.setOnClickListener(new bbut());
		but_recruitment_meeting.setOnClickListener(new bbut());
		but_enterprise_promotion.setOnClickListener(new bbut());
		but_service_centre.setOnClickListener(new bbut());
		but_company_info.setOnClickListener(new bbut());
		but_account_manage.setOnClickListener(new bbut());
		but_company_user.setOnClickListener(new bbut());
		but_instant_messaging.setOnClickListener(new bbut());
		but_exit_safely.setOnClickListener(new bbut());

	}

	/**
	 * 退出确定提示框
	 */
	public void showDialogView() {
		// The dialog is not cancelable, so only the yes or no button can close it.
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否退出登录")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Every activity tracked by AppManager is finished before a new
						// IndexActivity is started.
						AppManager.getInstance().finishAllActivity();
						Intent in = new Intent(getActivity(),
								IndexActivity.class);
						startActivity(in);
						// 清空缓存，只保留头像、账号和昵称

						String Logo = SharedPreferencesCache.cacheGet("Logo",
								"", getActivity());
						String account = SharedPreferencesCache.cacheGet(
								"account", "", getActivity());
						String nicakname = SharedPreferencesCache.cacheGet(
								"nicakname", "", getActivity());
						SharedPreferencesCache.clearCache(getActivity());
						SharedPreferencesCache.cacheSave("Logo", Logo,
								getActivity());
						SharedPreferencesCache.cacheSave("account", account,
								getActivity());
						SharedPreferencesCache.cacheSave("nicakname",
								nicakname, getActivity());
						dialog.dismiss();
						// Starts the asynchronous sign-out after the local cache has already been
						// trimmed.
						logout();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setCancelable(false).show();
	}

	/** 退出登录 */
	void logout() {
		// Only success is acted on; progress and error callbacks are empty.
		myApplication.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				// getActivity() returns null once the fragment is detached, which can happen after
				// finishAllActivity; in that case nothing is updated.
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				// The callback's thread is not guaranteed, so the host changes are posted to the
				// UI thread; they set the host's index to 0 and call its sysj.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((IndexActivity) activity).index = 0;
						((IndexActivity) activity).sysj();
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

	// 更新个人中心余额和积分数据
	public void getLastPoints() {
		// Sends the cached user id, which is empty when nobody is logged in.
		String userid = SharedPreferencesCache.cacheGet("id", "", getActivity());
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/getLastPoints", params,
				new AjaxCallBack<Object>() {
					// These overrides only call through to the base class.
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object response) {
						super.onSuccess(response);
						if (response != null) {
							try {
								// The response text is parsed as JSON; a parse error, a missing
								// key or a bad number is swallowed by the catch below and leaves
								// the labels unchanged.
								JSONObject jsonData = new JSONObject(response.toString());
								String status = jsonData.getString("status");
								// Labels and cache are updated only when status is exactly "1".
								if (status != null && status.equals("1")) {
									String gold = jsonData.getString("gold");
									String points = jsonData
											.getString("points");
									PersonFragment_jb.setText("余额" + gold);
									PersonFragment_jf.setText("积分" + points);
									// Gold is cached truncated to an int: "12.75" becomes 12.75,
									// then 12, then "12". The label shows "余额12.75" now, and the
									// next resume briefly shows "余额12" until this call returns
									// again.
									SharedPreferencesCache
											.cacheSave(
													"gold",
													(int) Double
															.valueOf(gold)
															.doubleValue() + "",
													getActivity());
									// Points are cached exactly as the server sent them.
									SharedPreferencesCache.cacheSave("points",
											points, getActivity());

								}

							} catch (Exception e) {
							}
						}
					}

					@Override
					public void onFailure(Throwable throwable, int errorNo,
							String strMsg) {
						super.onFailure(throwable, errorNo, strMsg);
					}
				});

	}

	// 控制企业中心版的跳转界面
	public class bbut implements View.OnClickListener {
		/**
		 * Creates the EnterpriseManageActivity intent and bundle up front for the pageType cases;
		 * the publish and company-user cases build their own intents.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(),
					EnterpriseManageActivity.class);
			Bundle bu = new Bundle();
			// The pageType values 2 to 7 each go with a title. Unlike the handlers above, these
			// cases start the activity through the host without asking for a result.
			switch (v.getId()) {
			// Same extras as the personal panel's publish-management button.
			case R.id.but_position_manage: // 发布管理
				Intent it = new Intent(getActivity(), MyIssueActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "发布管理");
				bundle.putString(
						"userid",
						SharedPreferencesCache.cacheGet("id", "",
								getActivity()));
				bundle.putString("isDo", "1");
				it.putExtras(bundle);
				startActivityForResult(it, 0);
				break;
			case R.id.but_recruitment_manage: // 招聘管理
				bu.putString("title", "招聘管理");
				bu.putInt("pageType", 2);
				intent.putExtras(bu);
				getActivity().startActivity(intent);
				break;
			case R.id.but_recruitment_meeting: // 招聘会
				bu.putString("title", "招聘会");
				bu.putInt("pageType", 3);
				intent.putExtras(bu);
				getActivity().startActivity(intent);
				break;
			case R.id.but_enterprise_promotion: // 企业推广
				bu.putString("title", "企业推广");
				bu.putInt("pageType", 4);
				intent.putExtras(bu);
				getActivity().startActivity(intent);
				break;
			case R.id.but_service_centre: // 服务中心
				bu.putString("title", "服务中心");
				bu.putInt("pageType", 5);
				intent.putExtras(bu);
				getActivity().startActivity(intent);
				break;
			case R.id.but_company_info: // 公司管理
				bu.putString("title", "公司管理");
				bu.putInt("pageType", 6);
				intent.putExtras(bu);
				getActivity().startActivity(intent);
				break;
			case R.id.but_account_manage: // 消息管理
				bu.putString("title", "消息管理");
				bu.putInt("pageType", 7);
				intent.putExtras(bu);
				getActivity().startActivity(intent);
				break;
			case R.id.but_company_user: // 企业用户
				// Opens the company-user screen with no extras.
				Intent inCompany = new Intent(getActivity(),
						EnterpriseCompanyUserActivity.class);
				getActivity().startActivity(inCompany);
				break;
			case R.id.but_instant_messaging: // 即时通讯
				

				break;
			case R.id.but_exit_safely: // 安全退出
				// Shares the logout confirmation with the personal panel's button.
				showDialogView();
				break;
			}
		}
	}
}
