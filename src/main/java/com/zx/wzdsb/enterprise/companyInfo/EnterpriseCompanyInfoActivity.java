/*
 * Shows the profile of one user fetched from the server. onCreate reads the title and userid
 * extras, sets up the title bar and image loader, then calls enterpriseFindCompanyInfoApi. That
 * request's asynchronous callback hands the response to enterpriseFindCompanyInfoDatas, which
 * fills the views. The parser uses the type field to choose between the company layout, with news,
 * publish and photo buttons, and the personal layout, where the first button opens a resume. The
 * click handler but_Company reads userid from onCreate and resumeid from the parser, so resumeid
 * stays empty until a response has been parsed.
 */
package com.zx.wzdsb.enterprise.companyInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.classification.ResumeInfoActivity;
import com.zx.wzdsb.activity.person.MyIssueActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterpriseCompanyInfoActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout dsb_title1_back;

	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;

	@ViewInject(id = R.id.img_head)
	ImageView img_head;

	@ViewInject(id = R.id.txt_name)
	TextView txt_name;

	@ViewInject(id = R.id.txt_phone)
	TextView txt_phone;

	@ViewInject(id = R.id.txt_need)
	TextView txt_need;

	@ViewInject(id = R.id.txt_createtime)
	TextView txt_createtime;

	@ViewInject(id = R.id.txt_address)
	TextView txt_address;

	@ViewInject(id = R.id.txt_url)
	TextView txt_url;

	@ViewInject(id = R.id.txt_shopindustry)
	TextView txt_shopindustry;

	@ViewInject(id = R.id.txt_license)
	TextView txt_license;

	@ViewInject(id = R.id.img1)
	ImageView img1;

	@ViewInject(id = R.id.img2)
	ImageView img2;

	@ViewInject(id = R.id.img3)
	ImageView img3;

	@ViewInject(id = R.id.txt_info)
	TextView txt_info;

	@ViewInject(id = R.id.txt_compangInfo)
	TextView txt_compangInfo;

	/**
	 * All three buttons share the but_Company handler, which tells them apart by view id; the
	 * injection framework wires the click by method name, so renaming but_Company would unhook all
	 * three.
	 */
	@ViewInject(click = "but_Company", id = R.id.but_news)
	LinearLayout but_news;

	@ViewInject(click = "but_Company", id = R.id.but_send_info)
	LinearLayout but_send_info;

	@ViewInject(click = "but_Company", id = R.id.but_photo)
	LinearLayout but_photo;

	@ViewInject(id = R.id.LinearLayout_company)
	LinearLayout LinearLayout_company;

	@ViewInject(id = R.id.text_news)
	TextView text_news;

	// 网络请求图片
	private FinalBitmap fb;

	/**
	 * Set from the launching intent in onCreate and passed unchanged to the info request and to
	 * every activity this screen opens.
	 */
	String userid = "";

	// 简历id，为空表示没有简历
	String resumeid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_company_info_activity);

		// getExtras is used without a null check, so this activity must be started with a bundle
		// holding title and userid.
		Bundle bu = this.getIntent().getExtras();

		String title = bu.getString("title");
		userid = bu.getString("userid");

		dsb_title1_bt.setText(title);
		dsb_title1_gn.setVisibility(View.GONE);

		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The placeholder and the failure image are both empty_photo, so the head and gallery
		// views show it while loading and when a URL cannot be loaded.
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);

		// 初始化控件
		imgList.clear();
		// This order fixes which view receives the first, second and third gallery image in the
		// parser; imgList is a field initializer, so it already exists here although declared
		// further down.
		imgList.add(img1);
		imgList.add(img2);
		imgList.add(img3);

		// 获取公司信息
		enterpriseFindCompanyInfoApi(userid);
	}

	/**
	 * The first button changes meaning with its label, which the parser sets, so the same click
	 * can open either the resume or the company news.
	 */
	public void but_Company(View v) {
		switch (v.getId()) {
		case R.id.but_news:

			// 获取按钮文字
			String txt = text_news.getText() + "";

			// The label becomes "简历" only after the parser has seen a non-company type, so the
			// text itself acts as the mode flag.
			if ("简历".equals(txt)) {

				// resumeid comes straight from the server response; a blank value means the user
				// has no resume, so an error toast replaces opening an empty resume page.
				if (StringUtil.isBlank(resumeid)) {

					this.ShowToast("此用户没有创建简历", "error");
					
					return;
				}

				Intent it = new Intent(this, ResumeInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", resumeid);
				it.putExtras(bundle);
				// Request code 0 is shared with the publish screen, and no onActivityResult is
				// defined here, so any result is ignored.
				this.startActivityForResult(it, 0);
			} else {

				Intent inCompanyNews = new Intent(this,
						EnterpriseCompanyNewsActivity.class);
				Bundle buCompanyNews = new Bundle();
				buCompanyNews.putString("title", "公司新闻");
				buCompanyNews.putString("pageType", "2");
				buCompanyNews.putString("userid", userid);
				inCompanyNews.putExtras(buCompanyNews);
				startActivity(inCompanyNews);
			}

			break;
		case R.id.but_send_info:

			Intent it = new Intent(this, MyIssueActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "发布信息");
			bundle.putString("userid", userid);
			bundle.putString("isDo", "0");

			it.putExtras(bundle);
			this.startActivityForResult(it, 0);
			break;
		case R.id.but_photo:
			Intent inCompanyImage = new Intent(this,
					EnterpriseCompanyImageActivity.class);
			Bundle buCompanyImage = new Bundle();
			buCompanyImage.putString("title", "公司图片");
			buCompanyImage.putString("userid", userid);
			inCompanyImage.putExtras(buCompanyImage);
			startActivity(inCompanyImage);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts userid as a form parameter and returns at once; the views keep their layout defaults
	 * until the callback arrives.
	 */
	public void enterpriseFindCompanyInfoApi(String userid) {

		AjaxParams params = new AjaxParams();
		params.put("userid", userid);

		String url = "http://203.0.113.10:8090/zx_wzdsb/api/enterpriseFindCompanyInfoApi";
		FinalHttp fh = new FinalHttp();

		// onStart and onLoading only defer to the base class; onSuccess passes the raw body to the
		// parser, and onFailure shows a toast without retrying.
		fh.post(url, params, new AjaxCallBack<Object>() {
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
				// 处理相应的json
				enterpriseFindCompanyInfoDatas(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定", "error");
			}
		});
	}

	/**
	 * The parser indexes this list up to position 2, so it relies on onCreate having added exactly
	 * three views.
	 */
	private ArrayList<ImageView> imgList = new ArrayList<ImageView>();

	/**
	 * Parses the body and updates views in place. Any JSON error stops parsing at that point and
	 * lands in the catch block, leaving already-updated views as they are. This includes a missing
	 * status, info or resumeid key, because those are read with getString, which throws.
	 */
	public void enterpriseFindCompanyInfoDatas(Object datas) {
		try {
			if (datas != null) {

				JSONObject jsonData = new JSONObject(datas.toString());

				String status = jsonData.getString("status");

				String info = jsonData.getString("info");

				 // Read before the status check, so resumeid is overwritten even when the server
				 // reports failure.
				 resumeid = jsonData.getString("resumeid");

				// Only status "1" fills the page; any other status shows the server's info text as
				// an error toast.
				if ("1".equals(status)) {

					JSONArray datasArray = jsonData.getJSONArray("datas");

					// 获取图片的jsonobj
					JSONArray Path = jsonData.getJSONArray("Path");

					JSONArray listVerification = jsonData
							.getJSONArray("listVerification");

					// Each statename is appended with a trailing space, so entries A and B give "A
					// B "; with no entries the buffer stays empty and "暂无" is shown instead.
					StringBuffer statename = new StringBuffer();
					for (int j = 0; j < listVerification.length(); j++) {
						JSONObject listV = listVerification.getJSONObject(j);
						String typename = listV.optString("statename");
						statename.append(typename + " ");
					}

					if ("".equals(statename.toString())) {
						statename.append("暂无");
					}

					txt_license.setText("是否已认证：" + statename.toString());

					// Only entries at index 0 to 2 can be shown, and entries with a blank ppath
					// are skipped.
					for (int j = 0; j < Path.length(); j++) {
						JSONObject pathItem = Path.getJSONObject(j);
						String ppath = pathItem.optString("ppath");

						if (!StringUtil.isBlank(ppath)) {

							// 加载图片限制在三张以内
							if (j < 3) {
								// For entry j the loop walks slots 0..j and puts ppath into every
								// slot not yet visible. With three non-blank paths and hidden
								// slots, j=0 fills img1, j=1 skips img1 and fills img2, and j=2
								// fills img3. If entry 0 is blank, entry 1 fills both img1 and
								// img2 with its own path.
								for (int m = 0; m < j + 1; m++) {

									if (imgList.get(m).getVisibility() != View.VISIBLE) {
										imgList.get(m).setVisibility(
												View.VISIBLE);
										fb.display(imgList.get(m), ppath);
									}
								}
							}

						}

					}

					// Every object in datas rewrites the same views, so with several entries the
					// last one wins.
					for (int i = 0; i < datasArray.length(); i++) {

						JSONObject companyObj = datasArray.getJSONObject(i);

						String userid = companyObj.optString("userid");
						String nickname = companyObj.optString("nickname");
						String type = companyObj.optString("type");
						String email = companyObj.optString("email");
						String details = companyObj.optString("details");
						String logo = companyObj.optString("logo");
						String relationuser = companyObj
								.optString("relationuser");
						String phone = companyObj.optString("phone");
						String address = companyObj.optString("address");
						String createtime = companyObj
								.optString("createtime");

						createtime = StrUtilDate
								.timestampToDateString2(createtime);

						String shoptype = companyObj.optString("shoptype");
						String shoptypeName = companyObj
								.optString("shoptypeName");
						String shopindustry = companyObj

						.optString("shopindustry");
						String shopindustryName = companyObj
								.optString("shopindustryName");
						String scale = companyObj.optString("scale");
						String scaleName = companyObj.optString("scaleName");
						String registermoney = companyObj
								.optString("registermoney");
						String registertype = companyObj
								.optString("registertype");
						String registertypeName = companyObj
								.optString("registertypeName");
						String relationemail = companyObj
								.optString("relationemail");
						String url = companyObj.optString("url");
						String introduce = companyObj.optString("introduce");

						// optString yields an empty string for a missing key, and each blank text
						// field falls back to "暂无", so the labelled lines below never show an
						// empty value.
						if (StringUtil.isBlank(shopindustryName)) {
							shopindustryName = "暂无";
						}

						if (StringUtil.isBlank(phone)) {
							phone = "暂无";
						}

						if (StringUtil.isBlank(address)) {
							address = "暂无";
						}

						if (StringUtil.isBlank(url)) {
							url = "暂无";
						}

						if (StringUtil.isBlank(introduce)) {
							introduce = "暂无";
						}

						if (StringUtil.isBlank(email)) {
							email = "暂无";
						}

						if (StringUtil.isBlank(relationemail)) {
							relationemail = "暂无";
						}

						if (StringUtil.isBlank(relationuser)) {
							relationuser = "暂无";
						}

						if (StringUtil.isBlank(details)) {
							details = "暂无";
						}

						if (StringUtil.isBlank(scaleName)) {
							scaleName = "暂无";
						}

						if (StringUtil.isBlank(shoptypeName)) {
							shoptypeName = "暂无";
						}

						if (StringUtil.isBlank(shopindustryName)) {
							shopindustryName = "暂无";
						}

						fb.display(img_head, logo);
						txt_name.setText(nickname);
						txt_createtime.setText("注册时间：" + createtime);

						// The server nickname replaces the title passed in the intent.
						dsb_title1_bt.setText(nickname);

						// Type "1" selects the company layout with all three buttons and the
						// company block; any other value, including a missing type, selects the
						// personal layout.
						if ("1".equals(type)) {

							but_news.setVisibility(View.VISIBLE);
							but_send_info.setVisibility(View.VISIBLE);
							but_photo.setVisibility(View.VISIBLE);

							LinearLayout_company.setVisibility(View.VISIBLE);

							txt_compangInfo.setText("工作地址：" + address + "\n公司网址："
									+ url + "\n联系邮箱：" + email + "\n电话号码："
									+ phone + "\n联系人：" + relationuser + "\n公司规模："
									+ scaleName + "\n企业性质：" + shoptypeName
									+ "\n所属行业：" + shopindustryName);

							// introduce is rendered as HTML, so markup from the server is
							// interpreted rather than shown literally.
							txt_info.setText(Html.fromHtml(introduce));

						} else {

							// This label switches but_news to the resume action in but_Company;
							// LinearLayout_company is left at whatever visibility the layout gives
							// it.
							text_news.setText("简历");

							but_news.setVisibility(View.VISIBLE);
							but_send_info.setVisibility(View.VISIBLE);
							// 隐藏相册按钮
							but_photo.setVisibility(View.GONE);

							txt_compangInfo.setText("联系地址：" + address
									+ "\n联系邮箱：" + email + "\n联系电话：" + phone
									+ "\n联系人：" + relationuser + "\n简介：" + details);

						}
					}

				} else {
					ShowToast(info, "error");
				}
			}
		} catch (Exception e) {

		}
	}

}
