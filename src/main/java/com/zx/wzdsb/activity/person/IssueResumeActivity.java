/*
 * Drives a form screen that creates, edits or deletes a resume, or a job-seeking post when the
 * launching extras carry isqz "1". onCreate reads the id and isqz extras and wires each field, and
 * the arrow icon beside it, to a picker activity. When id names an existing record, it loads that
 * record through GetResumeApi and offers deletion. Pickers report back through onActivityResult,
 * which fills the labels and the code fields. ResumeApi then posts those codes, the typed text and
 * the chosen photo. The shared static photos list always keeps a placeholder at index 0, which
 * MyAdapter draws as the add-photo tile.
 */
package com.zx.wzdsb.activity.person;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.MyGridView;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.photoview.ViewPagerActivity;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.issue.InputActivity;
import com.zx.wzdsb.activity.issue.SelectAreaActivity;
import com.zx.wzdsb.activity.issue.SelectClassificationActivity;
import com.zx.wzdsb.activity.issue.SelectParameterActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建简历
 */
public class IssueResumeActivity extends FinalBaseActivity {
	/**
	 * Record id taken from the launching extras. Null, "", "null" and "0" mean a new resume; any
	 * other value makes onCreate load the record and show the delete action, and ResumeApi sends
	 * it unchanged.
	 */
	String id = "0";
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_gnwz)
	TextView gnwz;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_HouseIssueActivity_tjzp)
	ImageView HouseIssueActivity_tjzp;
	MyAdapter myAdapter;
	/**
	 * Backing list for the photo grid. Index 0 is always the empty placeholder; later entries are
	 * local file paths or Path + headimg from the server. Being static, it is shared by every
	 * instance of this activity, which is why onCreate replaces it with a fresh list.
	 */
	private static List<String> photos = new ArrayList<String>();
	@ViewInject(id = R.id.myGridView)
	MyGridView myGridView;
	@ViewInject(id = R.id.myGridView_photo)
	MyGridView myGridView_photo;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_bt)
	EditText IssueResumeActivity_bt;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_xb)
	RadioGroup IssueResumeActivity_xb;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_zy)
	TextView IssueResumeActivity_zy;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_xzqy)
	TextView RecruitmentIssueActivity_xzqy;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_xl)
	TextView IssueResumeActivity_xl;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_jj)
	TextView IssueResumeActivity_jj;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_yx)
	TextView IssueResumeActivity_yx;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_jy)
	TextView IssueResumeActivity_jy;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_lxr)
	EditText IssueResumeActivity_lxr;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_lxdh)
	EditText IssueResumeActivity_lxdh;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_xm)
	EditText IssueResumeActivity_xm;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_fb)
	Button IssueResumeActivity_fb;
	@ViewInject(id = R.id.dsb_RecruitmentIssueActivity_vvv4)
	ImageView RecruitmentIssueActivity_vvv4;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_rrr4)
	ImageView IssueResumeActivity_rrr4;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_rrr5)
	ImageView IssueResumeActivity_rrr5;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_rrr6)
	ImageView IssueResumeActivity_rrr6;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_rrr7)
	ImageView IssueResumeActivity_rrr7;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_rrr0)
	ImageView IssueResumeActivity_rrr0;

	@ViewInject(id = R.id.dsb_IssueResumeActivity_asad1)
	TextView IssueResumeActivity_asad1;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_asad2)
	TextView IssueResumeActivity_asad2;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_asad3)
	TextView IssueResumeActivity_asad3;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_asad4)
	TextView IssueResumeActivity_asad4;

	@ViewInject(id = R.id.dsb_IssueResumeActivity_RadioButton1)
	RadioButton IssueResumeActivity_RadioButton1;
	@ViewInject(id = R.id.dsb_IssueResumeActivity_RadioButton2)
	RadioButton IssueResumeActivity_RadioButton2;

	/**
	 * Server codes for the chosen education, occupation, salary and experience. The TextViews show
	 * only display names, and validation checks those names, while ResumeApi posts these codes.
	 * They are set by onActivityResult or by GetResumeApiSuccess.
	 */
	String xlcode = "", zycode = "", yxcode = "", jycode = "";// 学历 职业 月薪 工作经验
	/**
	 * Area id and area sequence. They come from the area picker (result code 61) or from the
	 * loaded record's workregion and areaseq, and are posted as dqid and seq.
	 */
	String dqid = "0";
	String seq = "";
	/**
	 * "1" switches the screen to job-seeking wording and lets the extras preselect an occupation.
	 * Any other value keeps resume mode; onCreate normalises a missing value to "0".
	 */
	String isqz = "0";// 是否为求职。

	/**
	 * Thumbnail loader for the grid. It shows empty_photo both while loading and when a load
	 * fails.
	 */
	private FinalBitmap fb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_issueresumeactivity);
		// getExtras is dereferenced directly, so the launching intent must carry extras; "id"
		// itself may be absent and is handled by the check further down.
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);
		dsb_title1_bt.setText("创建简历");
		dsb_title1_gn.setVisibility(View.GONE);
		photos = new ArrayList<String>();
		myAdapter = new MyAdapter(this);
		myGridView.setAdapter(myAdapter);
		photos=new ArrayList<String>();
		// The empty string is the placeholder at index 0 that MyAdapter renders as the add tile.
		// ResumeApi skips it by counting from 1, and the one-photo limit counts it, so size > 1
		// means a photo is already chosen.
		photos.add("");
		// Both the area label and the vvv4 icon open the area picker with request code 61.
		// onActivityResult matches on the result code 61 that the picker returns, not on this
		// request code.
		RecruitmentIssueActivity_xzqy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it;
				it = new Intent(IssueResumeActivity.this,
						SelectAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择地区");
				bundle.putString("fhz", "61");
				it.putExtras(bundle);
				startActivityForResult(it, 61);
			}
		});
		RecruitmentIssueActivity_vvv4
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent it;
						it = new Intent(IssueResumeActivity.this,
								SelectAreaActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("title", "选择地区");
						bundle.putString("fhz", "61");
						it.putExtras(bundle);
						startActivityForResult(it, 61);
					}
				});

		// The education label and its rrr4 icon open the parameter picker for "education". The
		// chosen name and code come back under result code 53.
		IssueResumeActivity_xl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it;
				Bundle bundle = new Bundle();
				it = new Intent(IssueResumeActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "education");
				bundle.putString("title", "学历");
				bundle.putString("fhz", "53");
				it.putExtras(bundle);
				startActivityForResult(it, 53);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		IssueResumeActivity_rrr4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it;
				Bundle bundle = new Bundle();
				it = new Intent(IssueResumeActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "education");
				bundle.putString("title", "学历");
				bundle.putString("fhz", "53");
				it.putExtras(bundle);
				startActivityForResult(it, 53);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		// The occupation label and its rrr5 icon open the classification picker for
		// "dsb_recruitment" with xzlx "0". The result is read under result code 67.
		IssueResumeActivity_zy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it;
				it = new Intent(IssueResumeActivity.this,
						SelectClassificationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", "dsb_recruitment");
				bundle.putString("title", "选择职业");
				bundle.putString("xzlx", "0");
				it.putExtras(bundle);
				startActivityForResult(it, 67);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		IssueResumeActivity_rrr5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it;
				it = new Intent(IssueResumeActivity.this,
						SelectClassificationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", "dsb_recruitment");
				bundle.putString("title", "选择职业");
				bundle.putString("xzlx", "0");
				it.putExtras(bundle);
				startActivityForResult(it, 67);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		// The salary label and its rrr6 icon pick from "wage_scope", answering under result code
		// 54.
		IssueResumeActivity_yx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it;
				Bundle bundle = new Bundle();
				it = new Intent(IssueResumeActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "wage_scope");
				bundle.putString("title", "期望薪资");
				bundle.putString("fhz", "54");
				it.putExtras(bundle);
				startActivityForResult(it, 54);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		IssueResumeActivity_rrr6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it;
				Bundle bundle = new Bundle();
				it = new Intent(IssueResumeActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "wage_scope");
				bundle.putString("title", "期望薪资");
				bundle.putString("fhz", "54");
				it.putExtras(bundle);
				startActivityForResult(it, 54);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		// The experience label and its rrr7 icon pick from "experience", answering under result
		// code 55.
		IssueResumeActivity_jy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it;
				Bundle bundle = new Bundle();
				it = new Intent(IssueResumeActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "experience");
				bundle.putString("title", "工作经验");
				bundle.putString("fhz", "55");
				it.putExtras(bundle);
				startActivityForResult(it, 55);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		IssueResumeActivity_rrr7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it;
				Bundle bundle = new Bundle();
				it = new Intent(IssueResumeActivity.this,
						SelectParameterActivity.class);
				bundle.putString("code", "experience");
				bundle.putString("title", "工作经验");
				bundle.putString("fhz", "55");
				it.putExtras(bundle);
				startActivityForResult(it, 55);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});

		// The introduction is edited in InputActivity, seeded with the current text so the user
		// continues from it. The edited text returns under result code 73.
		IssueResumeActivity_jj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(IssueResumeActivity.this,
						InputActivity.class);
				bundle.putString("text", IssueResumeActivity_jj.getText()
						.toString());
				bundle.putString("fhz", "73");
				bundle.putString("name", "简介");
				it.putExtras(bundle);
				startActivityForResult(it, 73);
				overridePendingTransition(R.anim.dsb_right,
						R.anim.dsb_left);
			}
		});

		IssueResumeActivity_rrr0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent it = new Intent(IssueResumeActivity.this, InputActivity.class);
				bundle.putString("text", IssueResumeActivity_jj.getText().toString());
				bundle.putString("fhz", "73");
				bundle.putString("name", "简介");
				it.putExtras(bundle);
				startActivityForResult(it, 73);
				overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
			}
		});
		IssueResumeActivity_fb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Fields are checked in screen order and only the first empty one is reported. The
				// contact-name field and the photo are not required, so a submit can go out
				// without them.
				if ("".equals(IssueResumeActivity_bt.getText().toString())) {
					ShowToast("请输入简历名称", "warning");
				} else if ("".equals(IssueResumeActivity_xm.getText()
						.toString())) {
					ShowToast("请输入姓名", "warning");
				} else if ("".equals(IssueResumeActivity_xl.getText()
						.toString())) {
					ShowToast("请选择学历", "warning");
				} else if ("".equals(IssueResumeActivity_zy.getText()
						.toString())) {
					ShowToast("请选择期望职业", "warning");
				} else if ("".equals(IssueResumeActivity_yx.getText()
						.toString())) {
					ShowToast("请选择期望月薪", "warning");
				} else if ("".equals(IssueResumeActivity_jy.getText()
						.toString())) {
					ShowToast("请选择工作经验", "warning");
				} else if ("".equals(RecruitmentIssueActivity_xzqy.getText()
						.toString())) {
					ShowToast("请选择地区", "warning");

				} else if ("".equals(IssueResumeActivity_jj.getText()
						.toString())) {
					ShowToast("请输入简介", "warning");
				} else if ("".equals(IssueResumeActivity_lxdh.getText()
						.toString())) {
					ShowToast("请输入联系电话", "warning");
				} else {

					// RadioButton1 maps to sex 0; any other checked id, including none, maps to 1.
					// This matches GetResumeApiSuccess, which checks RadioButton2 only when the
					// stored sex is "1".
					int xb = 0;
					if (IssueResumeActivity_xb.getCheckedRadioButtonId() == R.id.dsb_IssueResumeActivity_RadioButton1) {
						xb = 0;
					} else {
						xb = 1;
					}
					ResumeApi(xb);
				}
			}
		});
		// Null, "" and the literal "null" all normalise to "0", so the equals checks below never
		// see null.
		isqz = bundle.getString("isqz");
		if(isqz==null || isqz.equals("null") || isqz.equals("") ){
			isqz="0";
		}
		if(isqz.equals("1")){
			dsb_title1_bt.setText("发布求职");
			IssueResumeActivity_asad1.setText("求");
			IssueResumeActivity_asad2.setText("职");
			IssueResumeActivity_asad3.setText("标");
			IssueResumeActivity_asad4.setText("题");
			// In job-seeking mode the caller may preselect an occupation through the "name" and
			// "code" extras. Bundle.getString returns null for a missing key, so zycode can end up
			// null here.
			try {
				IssueResumeActivity_zy.setText(bundle.getString("name"));
				zycode = bundle.getString("code");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Only an existing record is fetched. Only then does the title-bar action become a "删除"
		// button, whose non-cancelable confirm dialog calls deleteResumeApi on "是".
		if (id != null && !id.equals("") && !("null").equals(id) && !("0").equals(id)) {
			GetResumeApi();
			dsb_title1_gn.setVisibility(View.VISIBLE);
			gnwz.setText("删除");
			gnwz.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							IssueResumeActivity.this);
					builder.setTitle("提示")
							.setMessage("是否删除?")
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											deleteResumeApi();
											dialog.dismiss();

										}
									})
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).setCancelable(false).show();
				}
			});
		}

	}
	/**
	 * Spinner dialog shared by deleteResumeApi and ResumeApi. Each call replaces it, and the
	 * callbacks read the field when they run, so they dismiss whichever dialog was created last.
	 */
	AlertDialog alertDialog;
	/**
	 * 删除简历
	 */
	public void deleteResumeApi() {
		// Deletion sends only the record id.
		AjaxParams params = new AjaxParams();
		params.put("id", id);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout= inflater.inflate(R.layout.dsb_custom_dialog, null);
		ImageView IV=(ImageView)layout.findViewById(R.id.dsb_custom_dialog_IV);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Builds the wait indicator: one full turn about the image's centre every 500 ms,
		// repeating forever at constant speed. The dialog is shown in onStart and dismissed on
		// either success or failure.
		RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setInterpolator(new LinearInterpolator());
		ra.setFillAfter(true);
		ra.setDuration(500);
		ra.setRepeatCount(Animation.INFINITE);
		IV.startAnimation(ra);
		builder.setView(layout);
		alertDialog = builder.create();
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/deleteResumeApi", params,new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				alertDialog.show();
			}
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				deleteResumeApiSuccess(t);
				alertDialog.dismiss();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接出错", "error");
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * A status of "1" shows success, returns result code 19 to the caller and closes the screen.
	 * Any other status, a missing status key or an unparsable body shows the failure toast. A null
	 * body does nothing.
	 */
	public void deleteResumeApiSuccess(Object datas) {
		if (datas != null) {
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if (status != null && status.equals("1")) {
					ShowToast("删除成功!", "success");
					setResult(19, null);
					finish();
				} else {
					ShowToast("删除失败!", "error");
				}
			} catch (Exception e) {
				ShowToast("删除失败!", "error");
			}
		}
	}

	/**
	 * Loads one record into the form. The progress dialog ignores outside touches and is dismissed
	 * from both callbacks; userid is the cached login id, or "" when none is cached.
	 */
	public void GetResumeApi() {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});
		pd.setMessage("正在加载数据");
		pd.show();
		AjaxParams params = new AjaxParams();
		params.put("id", id);//只是获取数据。
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", this));
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetResumeApi", params,
				new AjaxCallBack<Object>() {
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
						GetResumeApiSuccess(t);
						pd.dismiss();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ShowToast("网络连接出错", "error");
						pd.dismiss();
					}
				});
	}

	/**
	 * Path is read before status is checked, so a reply without Path raises JSONException and ends
	 * in the failure toast. Only the first element of datas is used, and an empty array leaves the
	 * form untouched.
	 */
	public void GetResumeApiSuccess(Object datas) {
		if (datas != null) {
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String Path = jsonData.getString("Path");
				if (status != null && status.equals("1")) {  
					JSONArray jsonArray;
					jsonArray = jsonData.getJSONArray("datas");

					if (jsonArray.length() > 0) {
						JSONObject resumeItem = jsonArray.getJSONObject(0);
						seq = resumeItem.getString("areaseq");
						RecruitmentIssueActivity_xzqy.setText(resumeItem
								.getString("areaname") + "");
						dqid = resumeItem.getString("workregion");
						String monthlypay = resumeItem.getString("monthlypay");
						String monthlypay2 = resumeItem.getString("monthlypay2");
								
						String code = resumeItem.getString("code");
						String name = resumeItem.getString("name");

						String realname = resumeItem.getString("realname");
						String resumename = resumeItem.getString("resumename");
						
						String headimg = resumeItem.getString("headimg");
						// Empty and "null" headimg values are skipped. Otherwise the server image
						// is appended after the placeholder. If Path holds an http URL, ResumeApi
						// later spots this entry by the substring "http" and sends it as updateurl
						// instead of uploading a file.
						if(headimg!=null && !headimg.equals("") && !headimg.equals("null") ){
							photos.add(Path + headimg);
							myAdapter.notifyDataSetChanged();
						}
						String phone = resumeItem.getString("phone");
						String education =resumeItem.getString("education");	
						String education2 =resumeItem.getString("education2");	
						String sex = resumeItem.getString("sex");
						String workexperience = resumeItem.getString("workexperience");
						String workexperience2 = resumeItem.getString("workexperience2");
						String skillspecialty = resumeItem.getString("skillspecialty");
						
						// Display names go into the labels. The "2"-suffixed fields and code are
						// the server codes, kept in the code fields for resubmission; for example,
						// monthlypay is shown while monthlypay2 becomes yxcode.
						IssueResumeActivity_bt.setText(resumename);
						IssueResumeActivity_xm.setText(realname);
						IssueResumeActivity_xl.setText(education);
						IssueResumeActivity_zy.setText(name);
						IssueResumeActivity_yx.setText(monthlypay);
						IssueResumeActivity_jy.setText(workexperience);
						IssueResumeActivity_lxdh.setText(phone);
						IssueResumeActivity_jj.setText(skillspecialty);
						xlcode=education2;
						jycode=workexperience2;
                        zycode=code;
                        yxcode=monthlypay2;
                        // Only "1" flips the selection to RadioButton2; any other value leaves the
                        // radio buttons as they are.
                        if("1".equals(sex)){
                        	IssueResumeActivity_RadioButton1.setChecked(false);
                        	IssueResumeActivity_RadioButton2.setChecked(true);
                        }
					}

				} else {
					ShowToast("查询失败!", "error");
				}
			} catch (Exception e) {
				ShowToast("查询失败!", "error");
			}
		}
	}
	/**
	 * Builds the multipart upload from photos, numbering entries from 1 and skipping the
	 * placeholder at 1. For example, ["", "/sdcard/a.jpg"] sends file2 = that file, while ["",
	 * Path + headimg] sends that string as updateurl. If a local file is missing, put throws
	 * FileNotFoundException; a toast is shown and no request is sent.
	 */
	public void ResumeApi(int xb) {
		AjaxParams params = new AjaxParams();
		try {
			int i = 1;
			for (String path : photos) {
				if(i!=1){
					if (path.contains("http")) {
						params.put("updateurl", path);
					} else {
						params.put("file" + i, new File(path));
					}
				}
				i++;	
			}
		} catch (FileNotFoundException e) {
			ShowToast("提交的数据不正确，请检查！", "error");
			return;
		}

		// userid and username come from the login cache; the + "" turns a null return into the
		// text "null".
		params.put("userid", SharedPreferencesCache.cacheGet("id", "", this) + "");

		params.put("id", id);
		params.put("username",SharedPreferencesCache.cacheGet("account", "", this)+ "");
		// Codes, not display labels, go to the server. A code stays "" (or null from the extras)
		// unless a picker or the loaded record has set it, even though its label passed
		// validation.
		params.put("workexperience", jycode);
		params.put("expectpost", zycode);
		params.put("monthlypay", yxcode);
		params.put("education", xlcode);
		params.put("sex", xb+"");
		params.put("realname", IssueResumeActivity_xm.getText().toString());
		params.put("resumename",IssueResumeActivity_bt.getText().toString());
		params.put("phone",IssueResumeActivity_lxdh.getText().toString());
		params.put("skillspecialty",IssueResumeActivity_jj.getText().toString());
		params.put("dqid",dqid+"");
		params.put("seq",seq+"");
		params.put("isqz",isqz+"");
		// dqmc carries the area's display name alongside its id in dqid.
		params.put("dqmc", RecruitmentIssueActivity_xzqy.getText()+""
				+ "");
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout= inflater.inflate(R.layout.dsb_custom_dialog, null);
		ImageView IV=(ImageView)layout.findViewById(R.id.dsb_custom_dialog_IV);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setInterpolator(new LinearInterpolator());  
		ra.setFillAfter(true);
		ra.setDuration(500);
		ra.setRepeatCount(Animation.INFINITE);
		IV.startAnimation(ra);
		builder.setView(layout);
		alertDialog = builder.create();
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/ResumeApi", params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				alertDialog.show();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			// Parsing happens before the spinner is dismissed, and ResumeApiSuccess may already
			// have finished the activity by then.
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				ResumeApiSuccess(t);
				alertDialog.dismiss();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接出错", "error");
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Same outcome handling as deleteResumeApiSuccess: status "1" returns result code 19 and
	 * closes, and every other parsable or unparsable reply shows "提交失败!".
	 */
	public void ResumeApiSuccess(Object datas) {
		if (datas != null) {
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if (status != null && status.equals("1")) {
					ShowToast("提交成功!", "success");
					setResult(19, null);
					finish();
				} else {
					ShowToast("提交失败!", "error");
				}
			} catch (Exception e) {
				ShowToast("提交失败!", "error");
			}
		}
	}

	/**
	 * Renders photos for the grid: position 0 is the add tile and every later position is a
	 * thumbnail with preview and delete handlers. Views are inflated fresh on each call and
	 * convertView is not reused; getItem and getItemId return fixed values and are not used for
	 * lookups.
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}

		public int getCount() {
			return photos == null ? 0 : photos.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;

			if(position ==0){
				view = View
						.inflate(mContext, R.layout.dsb_photograph, null);
				ImageView dsb_tjzp = (ImageView) view
						.findViewById(R.id.dsb_tjzp);
				dsb_tjzp.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// Since the placeholder counts, size > 1 means one photo is already
						// present, so a second is refused.
						if(photos.size()>1){
							ShowToast("只能选择一张图片","error");
						}else{
							showDialogView();	
						}
					}
				});
			}else{
				
				// The path is captured per cell so the preview and delete handlers act on this
				// entry even after the list changes.
				final String path = photos.get(position);
				view = View
						.inflate(mContext, R.layout.dsb_image_view, null);
				ImageView image = (ImageView) view.findViewById(R.id.image);
				fb.display(image, path);
				image.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Bundle pBundle = new Bundle();
						List<String> paths = new ArrayList<String>();
						List<String> pathdetail= new ArrayList<String>();
						// The preview list puts the tapped image first, followed by every other
						// entry of photos in list order, and ViewPagerActivity receives it under
						// "paths".
						paths.add(path);//要先点击的图片的路径
						pathdetail.add("图片");
						for(int x=0;x<photos.size();x++){
							//根据传位置得到一个图片列表。
							if(x != position){
								paths.add(photos.get(x));
								pathdetail.add("图片");
							}
						}
						pBundle.putStringArrayList("pathdetail", (ArrayList<String>) paths);
						pBundle.putStringArrayList("paths", (ArrayList<String>) paths);

						openActivity(ViewPagerActivity.class, pBundle);
					}
				});
				ImageView img_delete = (ImageView) view
						.findViewById(R.id.img_delete);
				img_delete.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Deletion goes by the path value through a confirm dialog rather than by
						// position.
						showDialogDeletePhoto("是否删除图片",path,"1");

					}
				});
			}
			return view;
		}

	}

	/**
	 * Asks the system crop activity for a square 80 by 80 crop of uri. The bitmap is returned
	 * inline in the result extras, under request code 6.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 6);
	}

	/**
	 * Offers two sources. The camera is used only when external storage is mounted and answers
	 * under request code 0. The gallery asks for image/jpeg content and answers under request code
	 * 1. The dialog cannot be dismissed without choosing.
	 */
	public void showDialogView() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage("请选择图片")
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (Environment.getExternalStorageState()
										.equals(Environment.MEDIA_MOUNTED)) {
									Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
									startActivityForResult(intent, 0);
								} else {
									ShowToast("请插入SD卡", "error");
								}
								dialog.dismiss();
							}
						}).setNegativeButton("打开本地相册", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								intent.addCategory(Intent.CATEGORY_OPENABLE);
								intent.setType("image/jpeg");
								startActivityForResult(intent, 1);
								dialog.cancel();
								dialog.dismiss();
							}
						}).setCancelable(false).show();
	}

	public void showDialogDeletePhoto(final String info,final String path,final String type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage(info)
				.setPositiveButton("是",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// List.remove(Object) drops the first equal string. Adding refuses
								// duplicates, so exactly that entry disappears, and the grid is
								// redrawn.
								photos.remove(path);
								myAdapter.notifyDataSetChanged();
								dialog.dismiss();
							}
						}).setNegativeButton("否", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setCancelable(false).show();
	}

	/**
	 * Picker screens are told apart by their result code (61, 53, 67, 54, 55, 73), and photo
	 * sources by their request code (1 gallery, 0 camera). For example, the education picker
	 * returns result code 53 with "name" and "code" extras, which fill the label and xlcode. The
	 * picker branches read data without a null check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (61 == resultCode) {
			RecruitmentIssueActivity_xzqy.setText(data.getStringExtra("dzmc"));
			seq = data.getStringExtra("seq");
			dqid = data.getStringExtra("id");
		}
		if (53 == resultCode) {
			IssueResumeActivity_xl.setText(data.getStringExtra("name"));
			xlcode = data.getStringExtra("code");
		}
		if (67 == resultCode) {
			IssueResumeActivity_zy.setText(data.getStringExtra("name"));
			zycode = data.getStringExtra("code");
		}
		if (54 == resultCode) {
			IssueResumeActivity_yx.setText(data.getStringExtra("name"));
			yxcode = data.getStringExtra("code");
		}
		if (55 == resultCode) {
			IssueResumeActivity_jy.setText(data.getStringExtra("name"));
			jycode = data.getStringExtra("code");
		}

		if (73 == resultCode) {
			IssueResumeActivity_jj.setText(data.getStringExtra("text"));
		}

		// A gallery URI is resolved to a file path through the MediaStore DATA column, so
		// ResumeApi can upload it as a File. Only names ending in jpg, png, gif or bmp, all lower
		// or all upper case, are accepted; others are dropped silently. A duplicate path shows
		// "图片已存在".
		if (1 == requestCode) {
			if (data != null) {
				android.net.Uri uri = data.getData();
				try {
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null) {
						getContentResolver();
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(colunm_index);
						if (path.endsWith("jpg") || path.endsWith("png")
								|| path.endsWith("JPG") || path.endsWith("PNG")
								|| path.endsWith("GIF") || path.endsWith("gif")
								|| path.endsWith("BMP") || path.endsWith("bmp")) {
							if (!photos.contains(path)) {
								photos.add(path);
							} else {
								ShowToast("图片已存在", "error");
							}
							myAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					ShowToast("图片读取失败，请重新选择", "error");
				}
			} 

			
			super.onActivityResult(requestCode, resultCode, data);
		}
		else if (requestCode == 0) {
			
			
			// 以bundle打开data可以获取缩略图
			// 以data打开data可以获取未缩略的图片
			if (data != null) {
				// The camera returns a thumbnail bitmap in the "data" extra. If the result also
				// carries a URI, that URI is resolved to a file path.
				Bundle extras = data.getExtras();
				Bitmap photo = (Bitmap) extras.get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				Uri uri = data.getData();
				
				if (data.getData() != null) {
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null) {
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(colunm_index);

						if (path != null) {
							if (!photos.contains(path)) {
								
								photos.add(path);
								myAdapter.notifyDataSetChanged();
							} else {
								ShowToast("图片已存在", "error");
							}
						}
					}
				} else {
					// Without a URI, the thumbnail is saved into MediaStore, and the new row is
					// queried for its file path. That way photos always holds a path that
					// ResumeApi can upload as a File.
					String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null);
					Uri uri1 = Uri.parse(uriString);
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri1, pojo, null, null, null);
					int colunm_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(colunm_index);
					if (!photos.contains(path)) {
						
						photos.add(path);
						myAdapter.notifyDataSetChanged();
					} else {
						ShowToast("图片已存在", "error");
					}
				}
			}
		} 
	}
}
