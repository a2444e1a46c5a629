/*
 * Shows the detail screen for one job posting whose id arrives as the "id" string extra. onCreate
 * wires the title bar, collect, add-friend and company buttons, then getPositionInfo posts the id,
 * and getPositionInfoSuccess fills every view from the reply. The reply also sets the shared
 * fields Frienduserid, shopid, qyid, sfsc and txtShare, which the click listeners read later, so
 * taps made before the reply arrives see their empty or zero defaults. Collecting goes through
 * AddCollectPosition and AddCollectPositionSuccess, which flip sfsc and the icon. A child result
 * with code 69 is passed back to this screen's caller.
 */
package com.zx.wzdsb.activity.classification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.enterprise.CommonButEvent;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyInfoActivity;
import com.zx.wzdsb.youtui.YTMainActivity;

import com.jalneria.control.supertoasts.util.StringUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘信息-详情.
 */
public class RecruitmentInfoActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;// 顶部标题
	@ViewInject(id = R.id.dsb_zpddh)
	ImageView dsb_zpddh;// 打电话
	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;// 分享
	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;// 收藏
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_lxr)
	TextView RecruitmentInfoActivity_lxr;// 发布人
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_lxdh)
	TextView RecruitmentInfoActivity_lxdh;// 联系电话
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_gsgm)
	TextView RecruitmentInfoActivity_gsgm;// 公司名
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_gz)
	TextView ecruitmentInfoActivity_gz;// 工资
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_gsgm2)
	TextView RecruitmentInfoActivity_gsgm2;// 公司规模
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_ll)
	TextView RecruitmentInfoActivity_ll;// 浏览人次
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_rz)
	TextView RecruitmentInfoActivity_rz;// 认证
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_gsdz)
	TextView RecruitmentInfoActivity_gsdz;// 公司地址
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_dz)
	TextView RecruitmentInfoActivity_dz;// 公司地址
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_qyxz)
	TextView RecruitmentInfoActivity_qyxz;// 公司性质
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_zw)
	TextView RecruitmentInfoActivity_zw;// 职位名称
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_xxyq)
	TextView RecruitmentInfoActivity_xxyq;// 详细要求
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_sshy)
	TextView RecruitmentInfoActivity_sshy;// 所属行业
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_yq)
	TextView RecruitmentInfoActivity_yq;// 人数，学历，经验
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_bt)
	TextView RecruitmentInfoActivity_bt;// 标题
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_tjl)
	RelativeLayout RecruitmentInfoActivity_tjl;// 投简历
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_sj)
	TextView RecruitmentInfoActivity_sj;// 时间
	@ViewInject(id = R.id.dsb_RecruitmentInfoActivity_bq)
	TableLayout RecruitmentInfoActivity_bq;// 标签
	@ViewInject(id = R.id.dsb_HousesClassificationInfoActivity_jhy)
	Button dsb_HousesClassificationInfoActivity_jhy;// 加好友

	/**
	 * Filled from the reply's "userid"; until then the add-friend dialog receives an empty string.
	 */
	String Frienduserid = "";// 发布人的用户ID
	/**
	 * Company user id opened by tapping the company name; stays blank until the reply arrives, so
	 * earlier taps do nothing.
	 */
	String shopid = "";// 发布公司ID
	/**
	 * Set to the posting's description (or "暂无") once loaded; the share click reads it at tap
	 * time.
	 */
	String txtShare = "";// 分享内容
	JSONObject item = new JSONObject();
	/**
	 * Posting id parsed from the "id" extra; both server calls send it.
	 */
	int id = 0;
	/**
	 * Logged-in user id parsed when the detail loads, with 0 when no id is cached; the resume
	 * button refuses with a toast while it is 0.
	 */
	int hyid = 0;
	/**
	 * Set from the reply's "qyid"; AddCollectPosition sends it as shopid, so a collect before the
	 * load sends 0.
	 */
	int qyid = 0;
	/**
	 * 1 means collected and 0 not; the reply's "vid" sets it and each successful collect call
	 * flips it.
	 */
	int sfsc = 0;// 判断是否收藏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_recruitmentinfoactivity);
		dsb_title1_bt.setText("信息详情");
		Bundle bundle = this.getIntent().getExtras();
		dsb_title2_fb.setImageResource(R.drawable.dsb_fx3);

		// Kept final so the share listener can capture it; the link adds the cached user id read
		// at click time, not at creation.
		final String positionId = bundle.getString("id");

		dsb_title2_fb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new YTMainActivity().OpenYouTuiShare(RecruitmentInfoActivity.this,
						"http://203.0.113.10:8090/zx_wzdsb/api/recruitment_info_web_page.html?id=" + positionId + "&userid="
								+ SharedPreferencesCache.cacheGet("id", "", RecruitmentInfoActivity.this),
						"招聘详情", RecruitmentInfoActivity.this.getString(R.string.app_name), txtShare, positionId, "");
			}
		});

		dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);

		dsb_title2_ss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty cached "id" means no login, so the login screen opens with request code
				// 10 instead of sending a collect request.
				if ("".equals(SharedPreferencesCache.cacheGet("id", "", RecruitmentInfoActivity.this))) {
					Bundle bundlestring = new Bundle();
					Intent it = new Intent(RecruitmentInfoActivity.this, LoginActivity.class);
					it.putExtras(bundlestring);
					startActivityForResult(it, 10);
				} else {
					AddCollectPosition();
				}
			}
		});

		// Must be set before getPositionInfo, which sends this value as "zwid".
		id = Integer.parseInt(bundle.getString("id"));
		getPositionInfo();

		dsb_HousesClassificationInfoActivity_jhy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new CommonButEvent(RecruitmentInfoActivity.this).dialogAddFriend(
						SharedPreferencesCache.cacheGet("id", "", RecruitmentInfoActivity.this), Frienduserid);
			}
		});

		// The company screen receives shopid, which is the comuserid from the reply, or the
		// publisher's userid when comuserid is blank or "0".
		RecruitmentInfoActivity_gsgm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtil.isBlank(shopid)) {
					Intent inCompanyNews = new Intent(RecruitmentInfoActivity.this,
							EnterpriseCompanyInfoActivity.class);
					Bundle buCompanyNews = new Bundle();
					buCompanyNews.putString("title", "公司");
					buCompanyNews.putString("userid", shopid);
					inCompanyNews.putExtras(buCompanyNews);
					startActivity(inCompanyNews);
				}
			}
		});
	}


	/**
	 * 增加收藏.
	 */
	public void AddCollectPosition() {
		// Sends the cached account, the posting id, the user id and qyid; the reply alone decides
		// the icon, because nothing here changes sfsc before the server answers.
		AjaxParams params = new AjaxParams();
		params.put("createuser", SharedPreferencesCache.cacheGet("account", "", RecruitmentInfoActivity.this) + "");

		params.put("positionid", id + "");// 招聘ID
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", RecruitmentInfoActivity.this) + "");// 收藏人用户ID
		params.put("shopid", qyid + "");// 招聘企业用户ID
		FinalHttp fh = new FinalHttp();
		// The request is asynchronous; only onSuccess does anything beyond the superclass calls,
		// so a failed request leaves the icon and sfsc unchanged with no message.
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/AddCollectPosition", params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			// 调用服务器成功后返回的数据
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				AddCollectPositionSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * 增加收藏成功后返回的值.
	 * @param datas
	 */
	public void AddCollectPositionSuccess(Object datas) {
		String status;
		String info;
		// Expects JSON with string "status" and "info"; a missing key or unparsable text is caught
		// below and only printed.
		if (datas != null) {
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				status = jsonData.getString("status");
				info = jsonData.getString("info");
				// Status "1" is success: the server's info is shown and sfsc toggles, for example
				// 0 to 1 with the dsb_scxx2 icon, or 1 to 0 with dsb_scxx1. Any other status only
				// shows info as an error.
				if ("1".equals(status)) {
					ShowToast(info, "success");
					if (sfsc == 0) {
						sfsc = 1;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
					} else if (sfsc == 1) {
						sfsc = 0;
						dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
					}
				} else {
					ShowToast(info, "error");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 调取接口 获取职位详情.
	 */
	public void getPositionInfo() {
		AjaxParams params = new AjaxParams();
		// "zwid" carries the posting id; "userid" is the cached login id, or empty when logged
		// out.
		params.put("zwid", id + "");
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", RecruitmentInfoActivity.this) + "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/getPositionInfo", params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			// 调用服务器成功后返回的数据
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// Parsing and all view updates happen in getPositionInfoSuccess; a failed request
				// leaves the layout's default texts in place.
				getPositionInfoSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * 调取接口 获取职位详情后返回的数据.
	 */
	public void getPositionInfoSuccess(Object datas) {
		if (datas != null) {
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				// Only element 0 of the "datas" array is read; an empty array throws and is caught
				// by the outer handler, leaving every view untouched.
				JSONArray jsonData2 = jsonData.getJSONArray("datas");
				Frienduserid = jsonData2.getJSONObject(0).optString("userid");// 发布人的用户ID
				String comuserid = jsonData2.getJSONObject(0).optString("comuserid");
				// Picks the company id: with comuserid "0" and userid "57", shopid becomes "57";
				// with comuserid "12", shopid becomes "12".
				if (StringUtil.isBlank(comuserid) || "0".equals(comuserid)) {
					shopid = Frienduserid;
				} else {
					shopid = comuserid;
				}

				JSONObject jsonData3 = jsonData2.getJSONObject(0);

				// Read again here rather than at click time, so a login finished after this point
				// is not seen by the resume button.
				hyid = Integer.parseInt(SharedPreferencesCache.cacheGet("id", "0", RecruitmentInfoActivity.this));
				Object nickname = jsonData3.get("nickname");
				// Each field is treated as missing when it is absent, empty, or the text "null",
				// which is how JSONObject.NULL prints. get throws on an absent key, jumping to the
				// outer catch and skipping every later field.
				if (null == nickname || "".equals(nickname.toString()) || "null".equals(nickname.toString())) {
					nickname = "暂无";
				}
				RecruitmentInfoActivity_gsgm.setText(nickname + "");

				Object vid = jsonData3.get("vid");
				// A non-empty "vid" marks the posting as already collected by this user and shows
				// the filled icon.
				if (null != vid && !"".equals(vid.toString()) && !"null".equals(vid.toString())) {
					sfsc = 1;
					dsb_title2_ss.setImageResource(R.drawable.dsb_scxx2);
				} else {
					sfsc = 0;
					dsb_title2_ss.setImageResource(R.drawable.dsb_scxx1);
				}
				Object contactname = jsonData3.get("contactname");
				if (null == contactname || "".equals(contactname.toString())
						|| "null".equals(contactname.toString())) {
					contactname = "暂无";
				}
				RecruitmentInfoActivity_lxr.setText(contactname + "");
				// 联系电话
				final Object phone = jsonData3.get("phone");
				if (null == phone || "".equals(phone.toString()) || "null".equals(phone.toString())) {
					RecruitmentInfoActivity_lxdh.setText("暂无");
				} else {
					RecruitmentInfoActivity_lxdh.setText(phone + "");
					// The call listener is attached only when a phone exists; otherwise the phone
					// icon has no listener. ACTION_CALL dials directly, which needs the call
					// permission.
					dsb_zpddh.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
				}

				Object address2 = jsonData3.get("address2");
				if (null == address2 || "".equals(address2.toString()) || "null".equals(address2.toString())) {
					address2 = "暂无";
				}
				RecruitmentInfoActivity_gsdz.setText(address2 + "");

				Object browsesum = jsonData3.get("browsesum");
				if (null == browsesum || "".equals(browsesum.toString()) || "null".equals(browsesum.toString())) {
					// Defaults to "0", giving "已有0人浏览".
					browsesum = "0";
				}
				RecruitmentInfoActivity_ll.setText("已有" + browsesum + "人浏览");
				Object approver = jsonData3.get("approver");
				// Only the value "1" changes the text; any other value keeps whatever the layout
				// defines.
				if (null != approver) {
					if ("1".equals(approver.toString())) {
						RecruitmentInfoActivity_rz.setText("职位已认证");
					}
				}

				Object gsgm = jsonData3.get("gsgm");
				if (null == gsgm || "".equals(gsgm.toString()) || "null".equals(gsgm.toString())) {
					gsgm = "暂无";
				}
				RecruitmentInfoActivity_gsgm2.setText(gsgm + "");

				Object address = jsonData3.get("address");
				if (null == address || "".equals(address.toString()) || "null".equals(address.toString())) {
					address = "暂无";
				}
				RecruitmentInfoActivity_dz.setText(address + "");

				Object shoptype = jsonData3.get("shoptype");
				if (null == shoptype || "".equals(shoptype.toString()) || "null".equals(shoptype.toString())) {
					shoptype = "暂无";
				}
				RecruitmentInfoActivity_qyxz.setText(shoptype + "");

				Object cname = jsonData3.get("cname");
				if (null == cname || "".equals(cname.toString()) || "null".equals(cname.toString())) {
					cname = "暂无";
				}
				RecruitmentInfoActivity_zw.setText(cname + "");

				Object description = jsonData3.get("description");
				if (null == description || "".equals(description.toString())
						|| "null".equals(description.toString())) {
					description = "暂无";
				}
				// The share text and the detail text come from the same value.
				txtShare = description + "";
				RecruitmentInfoActivity_xxyq.setText(description + "");

				Object payname = jsonData3.get("payname");
				if (null == payname || "".equals(payname.toString()) || "null".equals(payname.toString())) {
					payname = "面议";

				}
				ecruitmentInfoActivity_gz.setText(payname + "");

				Object shopindustry = jsonData3.get("shopindustry");
				if (null != shopindustry && !"".equals(shopindustry.toString())
						&& !"null".equals(shopindustry.toString())) {
					// 行业之间以固定分隔串连接，显示时换成 "/"
					RecruitmentInfoActivity_sshy.setText((shopindustry + "").replace("kfcwcnmb250c", "/"));
				} else {
					RecruitmentInfoActivity_sshy.setText("暂无");
				}

				Object educationname = jsonData3.get("educationname");
				if (null == educationname || "".equals(educationname.toString())
						|| "null".equals(educationname.toString()))
					educationname = "暂无";
				Object population = jsonData3.get("population");
				if (null == population || "".equals(population.toString()) || "null".equals(population.toString())
						|| "0".equals(population.toString()))
					population = "若干";
				Object workexperiencename = jsonData3.get("workexperiencename");
				if (null == workexperiencename || "".equals(workexperiencename.toString())
						|| "null".equals(workexperiencename.toString()))
					workexperiencename = "暂无";
				RecruitmentInfoActivity_yq.setText(population + "人/" + educationname + "/" + workexperiencename);

				Object name = jsonData3.get("name");
				if (null == name || "".equals(name.toString()) || "null".equals(name.toString())) {
					name = "暂无";
				}
				RecruitmentInfoActivity_bt.setText(name + "");

				Object createtime = jsonData3.get("createtime");
				if (null != createtime && !"".equals(createtime.toString()) && !"null".equals(createtime.toString())) {
					// The raw value goes through StrUtilDate.timestampToDate and then
					// DateToDateString; an empty or missing value clears the time view.
					RecruitmentInfoActivity_sj.setText(StrUtilDate.DateToDateString(StrUtilDate.timestampToDate(createtime.toString())));
				} else {
					RecruitmentInfoActivity_sj.setText("");
				}
				// A separate try keeps a bad "id" or "qyid" from stopping the tag section; it then
				// leaves the resume button without a listener, and a failed qyid also leaves the
				// field unchanged.
				try {
					// This local id comes from the reply and shadows the field; the resume screen
					// receives it as "zwid".
					final int id = Integer.parseInt(jsonData3.getString("id"));
					qyid = Integer.parseInt(jsonData3.getString("qyid"));
					RecruitmentInfoActivity_tjl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (hyid == 0) {
								ShowToast("请登录!", "error");
							} else {
								Intent it = new Intent(RecruitmentInfoActivity.this,
										SelectRecruitmentActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("zwid", id + "");
								bundle.putString("qyid", qyid + "");
								it.putExtras(bundle);
								// Request code 0; the result reaches onActivityResult like the
								// login result.
								startActivityForResult(it, 0);
							}
						}
					});
				} catch (Exception nfe) {

				}

				Object zybq = jsonData3.get("zybq");
				if (null == zybq || "".equals(zybq.toString()) || "null".equals(zybq.toString()))
					zybq = "";
				try {
					// 标签每行三个
					JSONArray tags = new JSONArray(zybq.toString());
					TableRow tr = null;
					// Each tag cell gets a third of the screen width. On a 1080-pixel display each
					// cell is 360 wide and 50 high.
					int width = getWindowManager().getDefaultDisplay().getWidth();
					for (int x = 0; x < tags.length(); x++) {
						// A new row starts at indexes 0, 3, 6 and so on, so tags fill rows of
						// three.
						if (x % 3 == 0) {
							tr = new TableRow(this);
						}
						View view = View.inflate(this, R.layout.dsb_recruitmentinfoactivity_wz, null);
						TextView TextView_wz = (TextView) view
								.findViewById(R.id.dsb_recruitmentinfoactivity_wz2);
						TextView_wz.setText(tags.getString(x));
						tr.addView(view, width / 3, 50);
						// A row is attached when it holds three cells or after the last tag. For
						// example 5 tags give a row of 3 and a row of 2, and 0 tags add nothing.
						if ((x + 1) % 3 == 0 || x == tags.length() - 1) {
							RecruitmentInfoActivity_bq.addView(tr,
									new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
											TableRow.LayoutParams.WRAP_CONTENT));
						}
					}
				} catch (JSONException e) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child's result code 69 is forwarded, whatever the request code: its "id" extra is
		// copied into a new Intent returned with the same code, and this screen closes.
		if (69 == resultCode) {
			Intent data2 = new Intent();
			data2.putExtra("id", data.getStringExtra("id"));
			setResult(69, data2);
			finish();
		}
	}

}
