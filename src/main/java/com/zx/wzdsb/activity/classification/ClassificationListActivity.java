/*
 * Shows a paged, filterable list of posts for one category, where the integer lx from the
 * launching intent selects the filters, row layout, posting screen and detail screen. onCreate
 * reads the extras, wires the title-bar post button, the list and the city/nearby tabs, then
 * starts the filter, list and advert requests and the location client. A filter choice sets
 * tj1..tj4, or code and title, and ss() resets paging and refetches. Each fetch appends parsed
 * rows to mItems as maps, and MyAdapter draws them according to lx.
 */
package com.zx.wzdsb.activity.classification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.PullToRefreshView.CustomListView.OnLoadMoreListener;
import com.jalneria.control.PullToRefreshView.CustomListView.OnRefreshListener;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.classification.house.HouseLeaseActivity;
import com.zx.wzdsb.activity.classification.house.HouseNewActivity;
import com.zx.wzdsb.activity.classification.house.HouseUsedActivity;
import com.zx.wzdsb.activity.classification.house.HouseWarehouseActivity;
import com.zx.wzdsb.activity.classification.housekeeping.HousekeepingActivity;
import com.zx.wzdsb.activity.issue.BusinessServicesIssueActivity;
import com.zx.wzdsb.activity.issue.CateIssueActivity;
import com.zx.wzdsb.activity.issue.HouseholdServiceIssueActivity;
import com.zx.wzdsb.activity.issue.RecruitmentIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseLeaseIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseNewIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseUsedIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseWarehouseIssueActivity;
import com.zx.wzdsb.widget.AdvertisingClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类列表
 * 
 */
public class ClassificationListActivity extends FinalBaseActivity {
	/**
	 * The click attribute names the method bn_refresh below, which the afinal view injection calls
	 * when this button is pressed.
	 */
	@ViewInject(click = "bn_refresh", id = R.id.bn_refresh)
	Button bn_refresh;

	/**
	 * Bottom bar holding the city-wide and nearby tabs; onCreate hides it when lx is 0 or 6, so
	 * scope stays 0 for those kinds because neither tab can be tapped.
	 */
	@ViewInject(id = R.id.dsb_Recruitmentbottom_bj)
	LinearLayout Recruitmentbottom_bj;
	/**
	 * Tapping this sets scope to 0 and reloads; its TextView and underline layout are highlighted
	 * while the nearby pair is dimmed and hidden.
	 */
	@ViewInject(id = R.id.dsb_Recruitmentbottom_RelativeLayoutqc)
	RelativeLayout Recruitmentbottom_qc;
	/**
	 * Tapping this sets scope to 1, so the next list requests also carry lat and lon.
	 */
	@ViewInject(id = R.id.dsb_Recruitmentbottom_fj)
	RelativeLayout Recruitmentbottom_fj;
	@ViewInject(id = R.id.dsb_Recruitmentbottom_TextViewqc)
	TextView Recruitmentbottom_TextViewqc;
	@ViewInject(id = R.id.dsb_Recruitmentbottom_TextViewfj)
	TextView Recruitmentbottom_TextViewfj;
	@ViewInject(id = R.id.dsb_Recruitmentbottom_LinearLayoutqc)
	LinearLayout Recruitmentbottom_LinearLayoutqc;
	@ViewInject(id = R.id.dsb_Recruitmentbottom_LinearLayoutfj)
	LinearLayout Recruitmentbottom_LinearLayoutfj;

	/**
	 * Title text: it starts as the title extra and changes when the lx 0/6 spinner2 handler
	 * switches the category.
	 */
	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;
	/**
	 * Post button in the title bar; onCreate replaces its empty listener with an issue screen for
	 * lx 0, 1, 2, 4 and 5 only.
	 */
	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;
	// 广告位
	@ViewInject(id = R.id.dsb_HousesClassificationListActivity_ggw)
	ImageView HousesClassificationListActivity_ggw;
	// 数据缓冲
	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;
	/**
	 * Shown when a list request fails and hidden again at the start of the next list request.
	 */
	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;
	// 下拉框
	@ViewInject(id = R.id.dsb_HousesClassificationListActivity_spinner1)
	Spinner spinner1;
	/**
	 * Category or filter selector: on lx 0/6 a choice swaps code and title, on lx 1, 2 and 4 it
	 * fills tj2, and on lx 5 it gets no listener at all.
	 */
	@ViewInject(id = R.id.dsb_HousesClassificationListActivity_spinner2)
	Spinner spinner2;
	/**
	 * spinner3 and spinner4 get listeners only through ss1(), which runs for lx 0, 1 and 6, so on
	 * lx 2, 4 and 5 their placeholder entries show but choosing one changes nothing.
	 */
	@ViewInject(id = R.id.dsb_HousesClassificationListActivity_spinner3)
	Spinner spinner3;
	@ViewInject(id = R.id.dsb_HousesClassificationListActivity_spinner4)
	Spinner spinner4;

	// 项目头标
	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;
	// 申请简历
	@ViewInject(id = R.id.dsb_HousesClassificationListActivity_sqzw)
	Button Button_sqzw;

	/**
	 * Logged-in user id read once in onCreate from SharedPreferencesCache, with 0 when none is
	 * stored; the apply button refuses to go on while it is 0.
	 */
	int id;
	/**
	 * Image loader for the advert banner, house thumbnails, item pictures and avatars; its
	 * placeholder and failure image are set in onCreate and again in onResume.
	 */
	FinalBitmap fb;

	/**
	 * 加载完成类型
	 */
	int loadtype = 0;
	/**
	 * 当前加载为第几页
	 */
	private int page = 0;
	/**
	 * 操作类型: 0:初始化数据 1:加载数据
	 */
	int operation = 0;

	/**
	 * List with pull-to-refresh and load-more callbacks; ss() looks it up again from the same view
	 * id and binds a fresh adapter and fresh listeners.
	 */
	private CustomListView mListView;

	/**
	 * Rows of the current result, one map per post; the keys depend on lx, and MyAdapter reads
	 * them by the same names, so a key renamed in the parser must be renamed in getView as well.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	/**
	 * Replaced on every ss() call; the refresh listener reads this field, so it always notifies
	 * the adapter bound last.
	 */
	MyAdapter myAdapter;

	/**
	 * Number of checked rows in the lx 0 list; the apply button is visible only while it is above
	 * zero, and it changes only when a row's check area is tapped.
	 */
	int sqsl = 0;

	/**
	 * 下拉框选择
	 */
	private ArrayAdapter<String> SpinnerAdapter;
	/**
	 * Parallel lists: SpinnerNameN feeds the drop-down text and SpinnerValueN at the same index
	 * holds the code sent as tjN. Index 0 is normally a placeholder label whose value is "", so
	 * choosing it sends an empty string for that filter.
	 */
	ArrayList<String> SpinnerName1 = new ArrayList<String>();
	ArrayList<String> SpinnerValue1 = new ArrayList<String>();
	ArrayList<String> SpinnerName2 = new ArrayList<String>();
	ArrayList<String> SpinnerValue2 = new ArrayList<String>();
	ArrayList<String> SpinnerName3 = new ArrayList<String>();
	ArrayList<String> SpinnerValue3 = new ArrayList<String>();
	ArrayList<String> SpinnerName4 = new ArrayList<String>();
	ArrayList<String> SpinnerValue4 = new ArrayList<String>();

	// 0全城，1附近
	int scope = 0;
	// 位置
	double lat = 0;
	/**
	 * Coordinates from the last location fix; both are 0 until the listener first reports, and
	 * they are sent only when scope is 1.
	 */
	double lon = 0;
	/**
	 * Created by getLocationClient at the end of onCreate, started in onResume and stopped in
	 * onPause and onDestroy.
	 */
	LocationClient mLocClient;

	/**
	 * Category kind parsed from the "lx" extra; it stays 0 if the extra is missing or not an
	 * integer, and it picks the branch taken in most methods of this class.
	 */
	int lx = 0;
	/**
	 * Category code sent with every request; for lx 1 it also picks the house issue and detail
	 * screens, and on lx 0/6 a spinner2 choice replaces it.
	 */
	String code = "";
	/**
	 * Category name shown in the title bar and passed as name to the issue screens; the spinner
	 * setup preselects the spinner2 entry whose label equals this text.
	 */
	String title = "";
	int tz = 0;
	/**
	 * Search text from the "ssnr" extra, sent unchanged with every list request; null and the
	 * string "null" become empty in onCreate.
	 */
	String ssnr = "";
	/**
	 * Filter values copied from SpinnerValue1..4 on a user selection and sent with each list
	 * request; ss() does not reset them, so earlier choices persist when another spinner changes.
	 */
	String tj1 = "";
	String tj2 = "";
	String tj3 = "";
	String tj4 = "";

	// 防止第一次加载时触发事件
	int ss1 = 0;
	/**
	 * Each counter lets the first onItemSelected of its spinner pass without a search, which
	 * absorbs the callback that follows binding an adapter; nothing resets them, so every later
	 * selection searches.
	 */
	int ss2 = 0;
	int ss3 = 0;
	int ss4 = 0;

	/** 初始化函数 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything below touches views from this layout, so setContentView must come first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_housesclassificationlistactivity);

		// The search icon of the shared title bar is hidden on this screen.
		dsb_title2_ss.setVisibility(View.GONE);
		// No-op listener; the lx branches below replace it, so for lx 3 and 6 the post button does
		// nothing.
		dsb_title2_fb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

			}
		});
		// One loader for the whole screen; the empty_photo drawable shows while an image loads and
		// when loading fails.
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);

		// 接值
		Bundle bundle = this.getIntent().getExtras();
		// If "lx" is missing or not a number, parseInt throws before code and title are read, so
		// lx stays 0 and code and title stay empty; for example, no lx extra gives the lx 0 layout
		// with an empty title bar.
		try {
			lx = Integer.parseInt(bundle.getString("lx"));
			code = bundle.getString("code");
			title = bundle.getString("title");
		} catch (Exception e) {
		}
		// Read outside the try block, so ssnr is kept even when the lx parse fails.
		ssnr = bundle.getString("ssnr");
		if (ssnr == null || "null".equals(ssnr)) {
			ssnr = "";
		}
		// lx 6 hides the city/nearby bar like lx 0 but keeps the no-op post button.
		if (lx == 6) {
			this.Recruitmentbottom_bj.setVisibility(View.GONE);
		}
		// 招聘
		if (lx == 0) {
			// lx 0 hides the bar and posts through RecruitmentIssueActivity.
			this.Recruitmentbottom_bj.setVisibility(View.GONE);
			dsb_title2_fb.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Every issue screen launched here gets the same extras: empty id, code1 and
					// title1, plus the current title as name and the current code; request code 0
					// brings the outcome back to onActivityResult.
					Intent it = new Intent(ClassificationListActivity.this,
							RecruitmentIssueActivity.class);
					Bundle b = new Bundle();
					b.putString("id", "");
					b.putString("name", title);
					b.putString("code1", "");
					b.putString("code", code);
					b.putString("title1", "");
					it.putExtras(b);
					startActivityForResult(it, 0);

				}
			});
		} else if (lx == 1) {
			dsb_title2_fb.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					Intent it;
					// The house code picks the issue screen: fcxf, the fcqzf/fczzf pair, the
					// fcesfcs/fcesfqg/fczfzj group, and any other code falls through to
					// HouseWarehouseIssueActivity; the detail screens in getView use the same
					// grouping.
					if ("fcxf".equals(code)) {
						it = new Intent(ClassificationListActivity.this,
								HouseNewIssueActivity.class);
					} else if ("fcqzf".equals(code) || "fczzf".equals(code)) {
						it = new Intent(ClassificationListActivity.this,
								HouseLeaseIssueActivity.class);
					} else if ("fcesfcs".equals(code) || "fcesfqg".equals(code)
							|| "fczfzj".equals(code)) {
						it = new Intent(ClassificationListActivity.this,
								HouseUsedIssueActivity.class);
					} else {
						it = new Intent(ClassificationListActivity.this,
								HouseWarehouseIssueActivity.class);
					}
					Bundle b = new Bundle();
					b.putString("id", "");
					b.putString("name", title);
					b.putString("code1", "");
					b.putString("code", code);
					b.putString("title1", "");
					it.putExtras(b);
					startActivityForResult(it, 0);
				}
			});
		} else if (lx == 2) {
			// lx 2, 4 and 5 differ only in which issue activity is opened; the extras match the
			// other branches.
			dsb_title2_fb.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent it = new Intent(ClassificationListActivity.this,
							HouseholdServiceIssueActivity.class);
					Bundle b = new Bundle();
					b.putString("id", "");
					b.putString("name", title);
					b.putString("code1", "");
					b.putString("code", code);
					b.putString("title1", "");
					it.putExtras(b);
					startActivityForResult(it, 0);
				}
			});
		} else if (lx == 4) {
			dsb_title2_fb.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent it = new Intent(ClassificationListActivity.this,
							BusinessServicesIssueActivity.class);
					Bundle b = new Bundle();
					b.putString("id", "");
					b.putString("name", title);
					b.putString("code1", "");
					b.putString("code", code);
					b.putString("title1", "");
					it.putExtras(b);
					startActivityForResult(it, 0);
				}
			});
		} else if (lx == 5) {
			dsb_title2_fb.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent it = new Intent(ClassificationListActivity.this,
							CateIssueActivity.class);
					Bundle b = new Bundle();
					b.putString("id", "");
					b.putString("name", title);
					b.putString("code1", "");
					b.putString("code", code);
					b.putString("title1", "");
					it.putExtras(b);
					startActivityForResult(it, 0);
				}
			});
		}

		// 获取登录人信息
		id = Integer.parseInt(SharedPreferencesCache.cacheGet("id", "0", this));

		// 申请意向
		Button_sqzw.setOnClickListener(new OnClickListener() {
			// A stored id of 0 only shows a login toast; otherwise user type "0" opens
			// SelectRecruitmentActivity with the checked rows, and any other type is refused with
			// a toast.
			public void onClick(View v) {

				if (id == 0) {
					ShowToast("请登录!", "error");
				} else {
					// 获取登录人信息
					String usertype = SharedPreferencesCache.cacheGet("type",
							"", ClassificationListActivity.this);
					if ("0".equals(usertype)) {

						Intent it = new Intent(ClassificationListActivity.this,
								SelectRecruitmentActivity.class);
						Bundle b = new Bundle();
						// Collects each row whose sfsq is "1" as an "id,comuserid" string, for
						// example id 12 and comuserid 34 give "12,34", and passes the array's JSON
						// text as jsonid.
						JSONArray Array_data = new JSONArray();
						for (int y = 0; y < mItems.size(); y++) {
							Map<String, Object> item = mItems.get(y);
							// Rows start with the Integer 0 and tapped rows hold a String "0" or
							// "1"; toString makes both forms comparable with "1".
							String sfsq = item.get("sfsq").toString();
							if ("1".equals(sfsq)) {
								Array_data.put(item.get("id") + ","
										+ item.get("comuserid"));
							}
						}
						b.putString("jsonid", Array_data.toString());

						it.putExtras(b);
						startActivityForResult(it, 0);
					} else {
						ShowToast("企业用户不能申请!", "error");
					}
				}
			}
		});

		// Shows the category name from the intent; on lx 0/6 the spinner2 handler overwrites it
		// later.
		dsb_title1_bt.setText(title);
		// 添加Footer类别
		mListView = (CustomListView) findViewById(R.id.mListView);
		// The adapter reads mItems directly, so the list is bound before any data arrives and
		// fills in when notifyDataSetChanged is called.
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		// Pull-to-refresh starts over at page 0; operation 0 makes loadingEND finish the refresh,
		// and the list is cleared first so the response replaces the rows rather than extending
		// them.
		mListView.setOnRefreshListener(new OnRefreshListener() {

			public void onRefresh() {
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetHousesClassificationList();
			}
		});
		// Load-more asks for the next page and appends; operation 1 makes loadingEND end the
		// load-more state, and a failed request steps page back so a retry asks for the same page.
		mListView.setOnLoadListener(new OnLoadMoreListener() {

			public void onLoadMore() {
				page++;
				operation = 1;
				GetHousesClassificationList();
			}
		});
		// 全城
		Recruitmentbottom_qc.setOnClickListener(new OnClickListener() {

			// City-wide: scope 0 leaves lat and lon out of the request and blanks the distance
			// text of each parsed row.
			public void onClick(View v) {
				scope = 0;
				Recruitmentbottom_TextViewqc.setTextColor(getResources()
						.getColor(R.color.dsb_tls));
				Recruitmentbottom_LinearLayoutqc.setVisibility(View.VISIBLE);

				Recruitmentbottom_TextViewfj.setTextColor(getResources()
						.getColor(R.color.black));
				Recruitmentbottom_LinearLayoutfj.setVisibility(View.GONE);

				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetHousesClassificationList();

			}
		});
		// 附近
		Recruitmentbottom_fj.setOnClickListener(new OnClickListener() {

			// Nearby: scope 1 sends the last fix, which is still 0 and 0 if no location has
			// arrived yet.
			public void onClick(View v) {
				scope = 1;
				Recruitmentbottom_TextViewqc.setTextColor(getResources()
						.getColor(R.color.black));
				Recruitmentbottom_LinearLayoutqc.setVisibility(View.GONE);

				Recruitmentbottom_TextViewfj.setTextColor(getResources()
						.getColor(R.color.dsb_tls));
				Recruitmentbottom_LinearLayoutfj.setVisibility(View.VISIBLE);

				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetHousesClassificationList();

			}
		});

		// 获取搜索内容
		GetSearchConditions();
		// 请求搜索
		GetHousesClassificationList();
		// 获取广告
		GetAdListApi();
		// 定位
		getLocationClient();
	}

	// 重新加载
	public void bn_refresh(View view) {
		// Retries the filter request and the list request together; both run asynchronously and
		// neither waits for the other.
		GetSearchConditions();
		GetHousesClassificationList();
	}

	/** 获取搜索内容 */
	public void GetSearchConditions() {

		// 参数
		AjaxParams params = new AjaxParams();
		// The filter request needs only the category kind and code; GetSearchConditionsSuccess
		// handles the reply, and a failure shows only a toast, leaving the spinners without
		// entries.
		params.put("lx", lx + "");
		params.put("code", code + "");

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetSearchConditions", params,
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
						GetSearchConditionsSuccess(t);

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ShowToast("网络连接不稳定", "error");
					}
				});
	}

	/**
	 * Builds the four spinner lists from the filter reply and binds them. For lx 0/6 and 1 the
	 * arrays datas1..datas4 fill the four lists in order, for lx 2 and 4 only datas1 fills
	 * spinner2, lx 5 reads no array, and lx 3 builds nothing. A JSON error stops the work where it
	 * happened and is swallowed, leaving the spinners as built up to that point.
	 */
	public void GetSearchConditionsSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				// 招聘
				if (lx == 0 || lx == 6) {

					// lx 0 and 6 share filters; spinner2 gets a placeholder only on lx 6 with code
					// dsb_recruitment, otherwise the first datas2 entry becomes index 0.
					SpinnerName1.add("工资范围");
					SpinnerValue1.add("");

					if (lx == 6 && code.equals("dsb_recruitment")) {
						SpinnerName2.add("职业类别");
						SpinnerValue2.add("");
					}

					SpinnerName3.add("学历要求");
					SpinnerValue3.add("");

					SpinnerName4.add("工作经验");
					SpinnerValue4.add("");

					// Each datasN entry adds its name to the display list and its code to the
					// value list, which keeps the two lists aligned by index.
					JSONArray jsonData1 = jsonData.getJSONArray("datas1");
					for (int i1 = 0; i1 < jsonData1.length(); i1++) {
						JSONObject jsonData2 = jsonData1.getJSONObject(i1);
						SpinnerName1.add(jsonData2.getString("name"));
						SpinnerValue1.add(jsonData2.getString("code"));
					}
					JSONArray jsonData2 = jsonData.getJSONArray("datas2");
					for (int i1 = 0; i1 < jsonData2.length(); i1++) {
						JSONObject jsonData3 = jsonData2.getJSONObject(i1);
						SpinnerName2.add(jsonData3.getString("name"));
						SpinnerValue2.add(jsonData3.getString("code"));
					}
					JSONArray jsonData3 = jsonData.getJSONArray("datas3");
					for (int i1 = 0; i1 < jsonData3.length(); i1++) {
						JSONObject jsonData4 = jsonData3.getJSONObject(i1);
						SpinnerName3.add(jsonData4.getString("name"));
						SpinnerValue3.add(jsonData4.getString("code"));
					}
					JSONArray jsonData4 = jsonData.getJSONArray("datas4");
					for (int i1 = 0; i1 < jsonData4.length(); i1++) {
						JSONObject jsonData5 = jsonData4.getJSONObject(i1);
						SpinnerName4.add(jsonData5.getString("name"));
						SpinnerValue4.add(jsonData5.getString("code"));
					}
					// 适配
					ss1();
					// On lx 0/6 spinner2 switches the category instead of filtering: the chosen
					// code and name replace code and title and the title bar text, then ss()
					// reloads; choosing index 3 sets code to SpinnerValue2 at 3 and title to
					// SpinnerName2 at 3.
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							if (ss2 == 0) {
								ss2++;
							} else {
								code = SpinnerValue2.get(position);
								title = SpinnerName2.get(position);
								dsb_title1_bt.setText(title);
								ss();
							}
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

				}
				// 房屋
				else if (lx == 1) {
					// House filters get placeholders on all four spinners and are filled from
					// datas1..datas4 like the lx 0/6 path.
					SpinnerName1.add("房屋类型");
					SpinnerValue1.add("");
					SpinnerName2.add("装修程度");
					SpinnerValue2.add("");
					SpinnerName3.add("卧室");
					SpinnerValue3.add("");
					SpinnerName4.add("居住限制");
					SpinnerValue4.add("");

					JSONArray jsonData1 = jsonData.getJSONArray("datas1");
					for (int i1 = 0; i1 < jsonData1.length(); i1++) {
						JSONObject jsonData2 = jsonData1.getJSONObject(i1);
						SpinnerName1.add(jsonData2.getString("name"));
						SpinnerValue1.add(jsonData2.getString("code"));
					}
					JSONArray jsonData2 = jsonData.getJSONArray("datas2");
					for (int i1 = 0; i1 < jsonData2.length(); i1++) {
						JSONObject jsonData3 = jsonData2.getJSONObject(i1);
						SpinnerName2.add(jsonData3.getString("name"));
						SpinnerValue2.add(jsonData3.getString("code"));
					}
					JSONArray jsonData3 = jsonData.getJSONArray("datas3");
					for (int i1 = 0; i1 < jsonData3.length(); i1++) {
						JSONObject jsonData4 = jsonData3.getJSONObject(i1);
						SpinnerName3.add(jsonData4.getString("name"));
						SpinnerValue3.add(jsonData4.getString("code"));
					}
					JSONArray jsonData4 = jsonData.getJSONArray("datas4");
					for (int i1 = 0; i1 < jsonData4.length(); i1++) {
						JSONObject jsonData5 = jsonData4.getJSONObject(i1);
						SpinnerName4.add(jsonData5.getString("name"));
						SpinnerValue4.add(jsonData5.getString("code"));
					}
					// 适配
					ss1();
					// For houses spinner2 filters through tj2 and leaves the category unchanged.
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							if (ss2 == 0) {
								ss2++;
							} else {
								tj2 = SpinnerValue2.get(position);
								ss();
							}
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
				// 家政服务,商务服务
				if (lx == 2 || lx == 4) {

					// spinner1 is fixed here: the placeholder plus two choices whose values "0"
					// and "1" are sent as tj1; spinner3 and spinner4 hold only a placeholder.
					SpinnerName1.add("是否上门");
					SpinnerValue1.add("");
					SpinnerName1.add("上门服务");
					SpinnerValue1.add("0");
					SpinnerName1.add("到店服务");
					SpinnerValue1.add("1");

					SpinnerName2.add("服务类型");
					SpinnerValue2.add("");

					SpinnerName3.add("更多");
					SpinnerValue3.add("");
					SpinnerName4.add("更多");
					SpinnerValue4.add("");

					// Only datas1 is read, and it fills spinner2, not spinner1.
					JSONArray jsonData1 = jsonData.getJSONArray("datas1");
					for (int i1 = 0; i1 < jsonData1.length(); i1++) {
						JSONObject jsonData2 = jsonData1.getJSONObject(i1);
						SpinnerName2.add(jsonData2.getString("name"));
						SpinnerValue2.add(jsonData2.getString("code"));
					}
					// 适配
					SpinnerAdapter = new ArrayAdapter<String>(this,
							R.layout.dsb_myspinner, SpinnerName1);
					// The binding repeats what ss1() does, but listeners are attached here only to
					// spinner1 and spinner2.
					SpinnerAdapter
							.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
					spinner1.setAdapter(SpinnerAdapter);

					SpinnerAdapter = new ArrayAdapter<String>(this,
							R.layout.dsb_myspinner, SpinnerName2);
					SpinnerAdapter
							.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
					spinner2.setAdapter(SpinnerAdapter);
					// Preselects the entry whose label equals the current title.
					spinner2.setSelection(SpinnerAdapter.getPosition(title));

					SpinnerAdapter = new ArrayAdapter<String>(this,
							R.layout.dsb_myspinner, SpinnerName3);
					SpinnerAdapter
							.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
					spinner3.setAdapter(SpinnerAdapter);

					SpinnerAdapter = new ArrayAdapter<String>(this,
							R.layout.dsb_myspinner, SpinnerName4);
					SpinnerAdapter
							.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
					spinner4.setAdapter(SpinnerAdapter);
					// tj1 receives "", "0" or "1" from the fixed list built above.
					spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							if (ss1 == 0) {
								ss1++;
							} else {
								tj1 = SpinnerValue1.get(position);
								ss();
							}
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							if (ss2 == 0) {
								ss2++;
							} else {
								tj2 = SpinnerValue2.get(position);
								ss();
							}
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}

				// lx 5 reads no array from the reply: only spinner1 carries choices, and only
				// spinner1 gets a listener.
				if (lx == 5) {

					SpinnerName1.add("是否上门");
					SpinnerValue1.add("");
					SpinnerName1.add("上门服务");
					SpinnerValue1.add("0");
					SpinnerName1.add("到店服务");
					SpinnerValue1.add("1");

					SpinnerName2.add("更多");
					SpinnerValue2.add("");

					SpinnerName3.add("更多");
					SpinnerValue3.add("");
					SpinnerName4.add("更多");
					SpinnerValue4.add("");

					// 适配
					SpinnerAdapter = new ArrayAdapter<String>(this,
							R.layout.dsb_myspinner, SpinnerName1);
					SpinnerAdapter
							.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
					spinner1.setAdapter(SpinnerAdapter);

					SpinnerAdapter = new ArrayAdapter<String>(this,
							R.layout.dsb_myspinner, SpinnerName2);
					SpinnerAdapter
							.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
					spinner2.setAdapter(SpinnerAdapter);

					// spinner2 holds only its placeholder here, so the title lookup can match only
					// when title equals that label.
					spinner2.setSelection(SpinnerAdapter.getPosition(title));

					SpinnerAdapter = new ArrayAdapter<String>(this,
							R.layout.dsb_myspinner, SpinnerName3);
					SpinnerAdapter
							.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
					spinner3.setAdapter(SpinnerAdapter);

					SpinnerAdapter = new ArrayAdapter<String>(this,
							R.layout.dsb_myspinner, SpinnerName4);
					SpinnerAdapter
							.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
					spinner4.setAdapter(SpinnerAdapter);

					spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							if (ss1 == 0) {
								ss1++;
							} else {
								tj1 = SpinnerValue1.get(position);
								ss();
							}
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

				}
			}
		} catch (Exception js) {

		}
	}

	// 适配
	public void ss1() {
		// Binds the four name lists to their spinners and attaches listeners to spinners 1, 3 and
		// 4; callers attach spinner2's listener themselves because its effect differs by lx.
		SpinnerAdapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner,
				SpinnerName1);
		SpinnerAdapter.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
		spinner1.setAdapter(SpinnerAdapter);

		SpinnerAdapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner,
				SpinnerName2);
		SpinnerAdapter.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
		spinner2.setAdapter(SpinnerAdapter);
		// Preselects the spinner2 entry whose label equals the current title, so the category the
		// screen was opened with appears chosen.
		spinner2.setSelection(SpinnerAdapter.getPosition(title));

		SpinnerAdapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner,
				SpinnerName3);
		SpinnerAdapter.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
		spinner3.setAdapter(SpinnerAdapter);

		SpinnerAdapter = new ArrayAdapter<String>(this, R.layout.dsb_myspinner,
				SpinnerName4);
		SpinnerAdapter.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
		spinner4.setAdapter(SpinnerAdapter);
		// Each listener lets its first callback through via its ssN counter, then stores the
		// chosen value in tjN and calls ss().
		spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (ss1 == 0) {
					ss1++;
				} else {
					tj1 = SpinnerValue1.get(position);
					ss();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner3.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (ss3 == 0) {
					ss3++;
				} else {
					tj3 = SpinnerValue3.get(position);
					ss();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinner4.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (ss4 == 0) {
					ss4++;
				} else {
					tj4 = SpinnerValue4.get(position);
					ss();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// 搜索
	public void ss() {
		// Restarts the search at page 0 with the current code, ssnr, tj1..tj4 and scope: the rows
		// are cleared, a new adapter and new refresh and load listeners are bound, then page 0 is
		// fetched. onActivityResult and every spinner selection come through here.
		page = 0;
		operation = 0;
		mItems.clear();
		// The list view and its listeners are set up again with the same behaviour as in onCreate.
		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);

		mListView.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetHousesClassificationList();
			}
		});
		mListView.setOnLoadListener(new OnLoadMoreListener() {
			public void onLoadMore() {
				page++;
				operation = 1;
				GetHousesClassificationList();
			}
		});
		GetHousesClassificationList();
	}

	/**
	 * Posts one page request with the full search state and routes the reply. Callers set page and
	 * operation first: refresh and filter changes use page 0 with operation 0 after clearing
	 * mItems, load-more uses page plus one with operation 1. Success hands the body to
	 * GetHousesClassificationListSuccess; failure shows the retry view and a toast, steps page
	 * back for a failed load-more, and ends the pull state.
	 */
	public void GetHousesClassificationList() {

		// 参数
		AjaxParams params = new AjaxParams();
		// page is counted from 0; after two load-mores it is 2.
		params.put("page", page + "");
		params.put("lx", lx + "");
		params.put("code", code);
		params.put("ssnr", ssnr);
		params.put("tj1", tj1);
		params.put("tj2", tj2);
		params.put("tj3", tj3);
		params.put("tj4", tj4);

		// 0全城，1附近
		params.put("scope", scope + "");
		// 位置
		if (scope == 1) {
			// Coordinates go out only for nearby searches, as the decimal text of each double.
			params.put("lon", lon + "");
			params.put("lat", lat + "");
		}

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetHousesClassificationList", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						// The full-screen loading view appears only for the first list request,
						// since loadtype is only ever incremented; later requests rely on the
						// list's own pull indicators, while the failure view is hidden on every
						// start.
						if (loadtype == 0) {
							view_loading.setVisibility(View.VISIBLE);
							loadtype++;
						}
						view_load_fail.setVisibility(View.GONE);

					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);

					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// Hidden before parsing, so the loading view is gone even if parsing
						// throws.
						view_loading.setVisibility(View.GONE);
						GetHousesClassificationListSuccess(t);

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						view_loading.setVisibility(View.GONE);
						view_load_fail.setVisibility(View.VISIBLE);
						ShowToast("网络连接不稳定", "error");
						// Only a failed load-more rolls back: page 3 after the increment returns
						// to 2, so the next load-more asks for 3 again; this path never takes page
						// below 0.
						if (operation == 1 && page > 0) {
							page--;
						}
						loadingEND();
					}
				});
	}

	/**
	 * Parses a list reply and appends rows to mItems. Rows are added only when status is "1", but
	 * the pull state ends either way, and also when a JSON or date error stops the loop part-way;
	 * rows appended before the error stay in mItems. lx 0 and lx 6 build recruitment-style maps,
	 * and every other lx builds a shared map plus kind-specific keys.
	 */
	public void GetHousesClassificationListSuccess(Object datas) {
		try {

			if (datas != null) {

				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status)) {

					JSONArray jsonData1 = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonData1.length(); i++) {
						// The lx check sits inside the loop, so every element of one reply takes
						// the same branch.
						if (lx == 0) {
							JSONObject jsonData2 = jsonData1.getJSONObject(i);
							String id = jsonData2.getString("id");
							String name = jsonData2.getString("name");
							// An empty value and the text "null" that org.json returns for a JSON
							// null both become "", so the row shows nothing there.
							if (name == null || "".equals(name)
									|| "null".equals(name)) {
								name = "";
							}
							String address2 = jsonData2.getString("address2");
							if (address2 == null || "".equals(address2)
									|| "null".equals(address2)) {
								address2 = "";
							}
							String browsesum = jsonData2.getString("browsesum");

							String approver = jsonData2.getString("approver");
							String payname = jsonData2.getString("payname");
							if (payname == null || "".equals(payname)
									|| "null".equals(payname)) {
								payname = "";
							}
							String address = jsonData2.getString("address");
							if (address == null || "".equals(address)
									|| "null".equals(address)) {
								address = "";
							}

							String createtime = jsonData2
									.getString("createtime");
							if (createtime == null || "".equals(createtime)
									|| "null".equals(createtime)) {
								createtime = "";
							}
							// createtime goes through StrUtilDate.timestampToDate, and daysBetween
							// against the current time gives the whole-day count used for the age
							// label.
							Date date = StrUtilDate
									.timestampToDate(createtime);
							String comuserid = jsonData2
									.getString("comuserid");
							int ts = StrUtilDate.daysBetween(date, new Date());

							Map<String, Object> item = new HashMap<String, Object>();
							item.put("id", id);
							item.put("browsesum", browsesum);
							item.put("name", name);
							item.put("address2", address2);
							item.put("approver", approver);
							item.put("comuserid", comuserid);
							// Age label: 0 days gives 今天, 1 to 6 days gives "N天前" (3 gives 3天前),
							// and 7 or more, or a negative count, gives 一周前.
							if (ts == 0) {
								item.put("createtime2", "今天");
							} else if (ts > 0 && ts < 7) {
								item.put("createtime2", ts + "天前");
							} else {

								item.put("createtime2", "一周前");
							}
							item.put("payname", payname);
							item.put("address", address);
							// Every recruitment row starts unchecked as the Integer 0; row taps
							// replace it with the String "0" or "1".
							item.put("sfsq", 0);

							mItems.add(item);
						} else if (lx == 6) {
							// lx 6 rows store monthlypay under price and approverflag under
							// approver so getView can read the shared keys; createtime is replaced
							// by the age label instead of being kept.
							JSONObject jsonData2 = jsonData1.getJSONObject(i);
							String id = jsonData2.getString("id");
							String realname = jsonData2.getString("realname");
							String name = jsonData2.getString("name");

							String createtime = jsonData2
									.getString("createtime");
							String monthlypay = jsonData2
									.getString("monthlypay");
							String browse = jsonData2.getString("browse");
							String headimg = jsonData2.getString("headimg");
							String approver = jsonData2
									.getString("approverflag");
							String comuserid = jsonData2
									.getString("comuserid");

							Map<String, Object> item = new HashMap<String, Object>();
							item.put("id", id);
							item.put("title", "");
							item.put("realname", realname);
							item.put("headimg", headimg);
							item.put("name", name);
							item.put("price", monthlypay);

							// The timestamp is first turned into a date string and parsed back
							// with StrUtilDate.datesFormat before the day count.
							Date date = StrUtilDate
									.datesFormat(StrUtilDate
											.timestampToDateString2(createtime));

							int ts = StrUtilDate.daysBetween(date, new Date());

							if (ts == 0) {
								item.put("createtime", "今天");
							} else if (ts > 0 && ts < 7) {
								item.put("createtime", ts + "天前");
							} else {

								item.put("createtime", "一周前");
							}
							item.put("comuserid", comuserid);
							item.put("approver", approver);
							item.put("browse", browse);
							mItems.add(item);
						} else {
							// Shared row shape for lx 1 to 5; getString throws on any missing key,
							// which stops the whole reply at this element.
							JSONObject jsonData2 = jsonData1.getJSONObject(i);
							String id = jsonData2.getString("id");
							// This local title shadows the category field title, so the category
							// name stays as it was.
							String title = jsonData2.getString("title");
							String price = jsonData2.getString("price");
							String pricetype = jsonData2
									.getString("pricetype");
							String contact = jsonData2.getString("contact");
							String mobile = jsonData2.getString("mobile");
							String phone = jsonData2.getString("phone");

							String areaname = jsonData2.getString("areaname");

							String headimg = jsonData2.getString("headimg");

							String pj = jsonData2.getString("commentlevel");
							String jsq = jsonData2.getString("commentcount");

							// distances is optional: a present, non-empty value becomes 距离:<n>米,
							// so 250 gives 距离:250米, anything else gives 距离:未知, and the city-wide
							// scope blanks it entirely.
							String distances = "";
							if (jsonData2.has("distances")) {
								distances = jsonData2.getString("distances");
							}
							if (distances != null && !"".equals(distances)
									&& !"null".equals(distances)) {
								distances = "距离:" + distances + "米";
							} else {
								distances = "距离:未知";
							}
							if (scope == 0) {
								distances = "";
							}

							if (phone == null || phone.equals("null")) {
								phone = "";
							}
							String address = jsonData2.getString("address");
							String describe = jsonData2.getString("details");
							if (describe == null || describe.equals("null")) {
								describe = "";
							}
							if (address == null || address.equals("null")) {
								address = "";
							}
							String browse = jsonData2.getString("browse");
							String approver = jsonData2.getString("approver");
							// Unlike lx 0/6, createtime here stays as the string from
							// timestampToDateString2, which the lx 3 row shows directly.
							String createtime = StrUtilDate
									.timestampToDateString2(jsonData2
											.getString("createtime"));
							Map<String, Object> item = new HashMap<String, Object>();

							// 房屋
							if (lx == 1) {
								// House-only fields; housetype and decoration feed the summary
								// line in getView, while placefloor and floor are stored exactly
								// as returned.
								String furniture = jsonData2
										.getString("furniture");
								if (furniture == null
										|| furniture.equals("null")) {
									furniture = "";
								}

								String area = jsonData2.getString("area");
								if (area == null || area.equals("null")) {
									area = "";
								}

								item.put("area", area);
								item.put("furniture", furniture);
								String placefloor = jsonData2
										.getString("placefloor");
								item.put("placefloor", placefloor);
								String floor = jsonData2.getString("floor");
								item.put("floor", floor);
								String housetype = jsonData2
										.getString("housetype");
								if (housetype == null
										|| housetype.equals("null")) {
									housetype = "";
								}
								item.put("housetype", housetype);
								String housingrestriction = jsonData2
										.getString("housingrestriction");
								if (housingrestriction == null
										|| housingrestriction.equals("null")) {
									housingrestriction = "";
								}
								item.put("housingrestriction",
										housingrestriction);

								String decoration = jsonData2
										.getString("decoration");
								if (decoration == null
										|| decoration.equals("null")) {
									decoration = "";
								}
								item.put("decoration", decoration);

								String bedroom = jsonData2
										.getString("bedroom");
								if (bedroom == null || bedroom.equals("null")) {
									bedroom = "";
								}
								item.put("bedroom", bedroom);
							}
							// 家政服务
							if (lx == 2 || lx == 4) {
								// lx 2 and 4 add the service range and lower code after "null"
								// cleanup; subscribe is stored as returned.
								String servicerange = jsonData2
										.getString("servicerange");
								if (servicerange == null
										|| servicerange.equals("null")) {
									servicerange = "";
								}
								item.put("servicerange", servicerange);

								String lowercode = jsonData2
										.getString("lowercode");
								if (lowercode == null
										|| lowercode.equals("null")) {
									lowercode = "";
								}
								item.put("lowercode", lowercode);

								String subscribe = jsonData2
										.getString("subscribe");

								item.put("subscribe", subscribe);
							}
							// 二手物品
							if (lx == 3) {
								// lx 3 adds newness, and categorynames through optString, so a
								// missing categorynames key yields "" instead of stopping the
								// parse.
								String newness = jsonData2
										.getString("newness");
								item.put("newness", newness);
								item.put("categorynames", jsonData2.optString("categorynames"));

							}
							if (lx == 5) {
								// lx 5 adds the same fields as lx 2 and 4 plus businessdate and
								// consumption, each with "null" turned into "".
								String servicerange = jsonData2
										.getString("servicerange");
								if (servicerange == null
										|| servicerange.equals("null")) {
									servicerange = "";
								}
								item.put("servicerange", servicerange);

								String lowercode = jsonData2
										.getString("lowercode");
								if (lowercode == null
										|| lowercode.equals("null")) {
									lowercode = "";
								}
								item.put("lowercode", lowercode);

								String subscribe = jsonData2
										.getString("subscribe");

								item.put("subscribe", subscribe);
								
								String businessdate = jsonData2
										.getString("businessdate");

								if (businessdate == null
										|| businessdate.equals("null")) {
									businessdate = "";
								}
								item.put("businessdate", businessdate);
								
								String consumption = jsonData2
										.getString("consumption");

								if (consumption == null
										|| consumption.equals("null")) {
									consumption = "";
								}
								item.put("consumption", consumption);

							}
							// Keys every lx 1 to 5 row carries; getView and the lx 3 detail intent
							// read them by these names.
							item.put("pj", pj);
							item.put("jsq", jsq);
							item.put("distances", distances);
							item.put("headimg", headimg);
							item.put("createtime", createtime);
							item.put("id", id);
							item.put("approver", approver);
							item.put("title", title);
							item.put("price", price);
							item.put("pricetype", pricetype);
							item.put("address", address);
							item.put("browse", browse);
							item.put("contact", contact);
							item.put("mobile", mobile);
							item.put("describe", describe);
							item.put("areaname", areaname);
							item.put("phone", phone);
							mItems.add(item);

						}
					}
					// Notified once after the whole page is appended.
					myAdapter.notifyDataSetChanged();
				}
				// Ends the refresh or load-more indicator even when status is not "1", so a
				// rejected request does not leave the list spinning.
				loadingEND();
			}
		} catch (Exception e) {
			loadingEND();
			e.printStackTrace();
		}
	}

	/**
	 * 停止刷新
	 */
	private void loadingEND() {
		// operation tells which indicator is active: 0 for a refresh or a new search, 1 for
		// load-more.
		if (operation == 0) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 19 and 17 from a child screen trigger a fresh search; any other
		// result, including a plain back press, leaves the list as it is.
		if (19 == resultCode || 17 == resultCode) {
			ss();
		}
	}

	@Override
	public void onPause() {
		// Location updates run only while the screen is in front.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onPause();
	}

	@Override
	public void onResume() {

		// onResume runs after onCreate, so the client built by getLocationClient exists and is
		// started here on the first show as well.
		if (mLocClient != null) {
			mLocClient.start();
		}
		super.onResume();
		// The loader's placeholder and failure images are set again on every resume.
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);
	}

	@Override
	public void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();

	}

	// 定位
	private void getLocationClient() {

		// Creates the location client with a listener that only records latitude and longitude; no
		// reload follows a fix, so a nearby search uses whatever fix arrived before it.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new BDLocationListener() {

			public void onReceivePoi(BDLocation arg0) {
			}

			public void onReceiveLocation(BDLocation location) {

				lat = location.getLatitude();
				lon = location.getLongitude();

			}

		});

		LocationClientOption option = new LocationClientOption();

		// GPS is enabled, coordinates are requested in the gcj02 system, and full address details
		// are asked for.
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		option.setAddrType("all");
		mLocClient.setLocOption(option);
	}

	/** 广告 */
	public void GetAdListApi() {

		// 参数
		AjaxParams params = new AjaxParams();
		// The advert request is keyed only by lx, and only the first element of datas is used.
		params.put("lx", lx + "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetListPageAdApi", params,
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
						if (t != null) {

							try {
								JSONObject jsonObject = new JSONObject(t.toString());
								JSONArray jsonArray = jsonObject
										.getJSONArray("datas");
								// An empty datas array throws here and is caught, leaving the
								// banner without an image or click handler.
								JSONObject jsonObject5 = jsonArray
										.getJSONObject(0);
								String ad_code = jsonObject5
										.getString("ad_code");
								String ad_link = jsonObject5
										.getString("ad_link");
								// ad_code is handed to the image loader unless it is empty or the
								// text "null".
								if (!"null".equals(ad_code)
										&& !"".equals(ad_code)) {
									fb.display(HousesClassificationListActivity_ggw,
											ad_code);
								}

								// The lx 6 banner opens JobhuntingListActivity with an empty
								// bundle; every other kind hands ad_link to AdvertisingClick,
								// which attaches the banner's behaviour.
								if (lx == 6) {
									HousesClassificationListActivity_ggw
											.setOnClickListener(new OnClickListener() {
												public void onClick(View v) {
													Intent it = new Intent(
															ClassificationListActivity.this,
															JobhuntingListActivity.class);
													Bundle b = new Bundle();
													it.putExtras(b);
													startActivityForResult(it, 0);
												}
											});

								} else {
									new AdvertisingClick(
											ClassificationListActivity.this,
											HousesClassificationListActivity_ggw)
											.Advertising_Click(ad_link);
								}
							} catch (Exception e) {
								e.printStackTrace();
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
	 * Draws mItems with a layout chosen by lx, reading the row maps built in
	 * GetHousesClassificationListSuccess. lx 1 to 5 use view holders, while lx 0 and 6 share one
	 * layout and look up views on every call. Because convertView is recycled, each branch sets
	 * again everything it shows, such as checkbox state and star rows.
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}

		public int getCount() {
			// mItems is assigned once at construction and only ever cleared, so this is its
			// current size.
			return mItems == null ? 0 : mItems.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Common keys are read up front; a missing key becomes the text "null" through string
			// concatenation.
			Map<String, Object> item = mItems.get(position);
			final String id = "" + item.get("id");
			final String title = "" + item.get("title");
			String price = ("" + item.get("price"));
			final String createtime = "" + item.get("createtime");
			final String approver = "" + item.get("approver");
			final String browse = "" + item.get("browse");
			// 招聘
			if (lx == 0) {
				final String name = "" + item.get("name");
				String payname = "" + item.get("payname");
				String address = "" + item.get("address");
				String createtime2 = "" + item.get("createtime2");
				final String sfsq = "" + item.get("sfsq");

				// lx 0 rows use no holder; each view is found again on every call.
				if (convertView == null) {
					convertView = View.inflate(mContext,
							R.layout.dsb_recruitmentlistactivity_item, null);

				}

				LinearLayout LinearLayout_bj = (LinearLayout) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_bj);

				// Tapping the row body opens RecruitmentInfoActivity with this post's id.
				LinearLayout_bj.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						Bundle bundle = new Bundle();
						bundle.putString("id", id.toString());
						Intent it = new Intent(ClassificationListActivity.this,
								RecruitmentInfoActivity.class);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}
				});

				TextView TextView_name = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_name);
				TextView_name.setText(name);

				TextView TextView_gz = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_gz);
				TextView_gz.setText(payname);

				TextView TextView_dz = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_dz);
				TextView_dz.setText(address);

				TextView TextView_sj = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_sj);
				TextView_sj.setText(createtime2);

				TextView TextView_yz = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_yz);
				if ("1".equals(approver)) {
					TextView_yz.setVisibility(View.VISIBLE);
				} else {
					TextView_yz.setVisibility(View.GONE);
				}

				RelativeLayout RelativeLayout_gx = (RelativeLayout) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_gx);

				final CheckBox CheckBox_gx = (CheckBox) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_gx2);

				// A tap updates the row map, the sqsl count and the checkbox together; the map
				// entry is what survives recycling and what the apply button reads.
				RelativeLayout_gx.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (CheckBox_gx.isChecked()) {
							sqsl--;
							mItems.get(position).put("sfsq", "0");
							CheckBox_gx.setChecked(false);
						} else {
							sqsl++;
							mItems.get(position).put("sfsq", "1");
							CheckBox_gx.setChecked(true);
						}
						if (sqsl > 0) {
							Button_sqzw.setVisibility(View.VISIBLE);
						} else {
							Button_sqzw.setVisibility(View.GONE);
						}

					}
				});
				// Reset first because a recycled view may still carry another row's check.
				CheckBox_gx.setChecked(false);
				if ("1".equals(sfsq)) {
					CheckBox_gx.setChecked(true);
				}

			}
			// 房屋
			else if (lx == 1) {
				ViewHolder1 holder;
				// The holder is stored as the view's tag on first inflate and fetched back when
				// the view is reused.
				if (convertView == null) {
					convertView = View
							.inflate(
									mContext,
									R.layout.dsb_housesclassificationlistactivity_item,
									null);
					holder = new ViewHolder1();

					holder.LinearLayout_bj = (LinearLayout) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item_bj);
					holder.IV_tp = (ImageView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item_tp);
					holder.text_bt = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item_bt);
					holder.text_js = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item_js);
					holder.text_je = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item_je);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder1) convertView.getTag();
				}
				// Thumbnail loaded from this row's headimg by FinalBitmap.
				fb.display(holder.IV_tp, "" + item.get("headimg"));

				holder.LinearLayout_bj.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						Intent it;
						// Same code grouping as the house issue screens chosen in onCreate, here
						// opening the matching detail screen with only the id.
						if (code.equals("fcxf")) {
							it = new Intent(ClassificationListActivity.this,
									HouseNewActivity.class);
						} else if (code.equals("fcqzf")
								|| code.equals("fczzf")) {
							it = new Intent(ClassificationListActivity.this,
									HouseLeaseActivity.class);
						} else if (code.equals("fcesfcs")
								|| code.equals("fcesfqg")
								|| code.equals("fczfzj")) {
							it = new Intent(ClassificationListActivity.this,
									HouseUsedActivity.class);
						} else {
							it = new Intent(ClassificationListActivity.this,
									HouseWarehouseActivity.class);
						}
						Bundle b = new Bundle();
						b.putString("id", id);
						it.putExtras(b);
						startActivityForResult(it, 0);
					}
				});

				// 标题
				holder.text_bt.setText(title);

				// Summary is housetype, decoration and distance joined by spaces; an empty
				// housetype or decoration is skipped, but the two spaces before the distance
				// always remain.
				String abc = "";
				if (!"".equals(item.get("housetype").toString())) {
					abc += item.get("housetype").toString() + "  ";
				}
				if (!"".equals(item.get("decoration").toString())) {
					abc += item.get("decoration").toString() + "  ";
				}

				// 介绍
				holder.text_js.setText(abc + "  "
						+ item.get("distances").toString());

				// 金额
				if (price == null || "".equals(price) || "null".equals(price)) {
					// A missing price arrives as the text "null" from the concatenation above and
					// shows 面议.
					holder.text_je.setText("面议 ");
				} else {
					price.replace(".0", "");
					// 元/㎡ is only a fallback; house rows always carry pricetype, so its value
					// becomes the suffix, e.g. price 3000 with pricetype 元/月 shows 3000元/月.
					String s1 = "元/㎡";
					if (item.containsKey("pricetype")) {
						s1 = "" + item.get("pricetype");
					}

					holder.text_je.setText(price + s1);
				}
			}
			// 家政服务
			else if (lx == 2) {
				ViewHolder2 holder2;
				if (convertView == null) {
					convertView = View
							.inflate(
									mContext,
									R.layout.dsb_housesclassificationlistactivity_item2,
									null);
					holder2 = new ViewHolder2();
					holder2.RelativeLayout_lx = (RelativeLayout) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity2_lx);

					holder2.LinearLayout_bj = (LinearLayout) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity2_bj);

					holder2.text_bt = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity2_bt);
					holder2.text_nr = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity2_nr);

					holder2.LinearLayout_pj = (LinearLayout) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity2_pj);
					holder2.text_yy = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity2_yy);

					convertView.setTag(holder2);
				} else {
					holder2 = (ViewHolder2) convertView.getTag();
				}

				// The call area dials this row's mobile with ACTION_CALL, which needs the
				// CALL_PHONE permission.
				holder2.RelativeLayout_lx.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + item.get("mobile").toString()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});

				holder2.text_bt.setText(title);
				// Stars: the row is emptied, then one dsb_xingji image is added per point of pj,
				// so pj 4 gives four stars; a pj that is not an integer leaves the row empty.
				try {
					holder2.LinearLayout_pj.removeAllViews();
					for (int j = 0; j < Integer.parseInt(item.get("pj")
							.toString()); j++) {
						ImageView iv = new ImageView(mContext);
						iv.setImageResource(R.drawable.dsb_xingji);
						holder2.LinearLayout_pj.addView(iv);
					}
				} catch (Exception e) {
				}
				holder2.text_nr.setText(item.get("address").toString() + "  "
						+ item.get("distances").toString());
				// browse count followed by 人浏览.
				holder2.text_yy.setText(item.get("browse") + "人浏览");

				// lx 2, 4 and 5 rows all open HousekeepingActivity with only the id.
				holder2.LinearLayout_bj.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						Intent it = new Intent(ClassificationListActivity.this,
								HousekeepingActivity.class);
						Bundle b = new Bundle();
						b.putString("id", id);
						it.putExtras(b);
						startActivityForResult(it, 0);
					}
				});

			}
			// 二手物品
			else if (lx == 3) {
				ViewHolder3 holder3;
				if (convertView == null) {
					convertView = View
							.inflate(
									mContext,
									R.layout.dsb_housesclassificationlistactivity_item3,
									null);
					holder3 = new ViewHolder3();

					holder3.text_bt = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity3_bt);
					holder3.text_jg = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity3_jg);
					holder3.text_sj = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity3_sj);

					holder3.ImageView_tp = (ImageView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity3_tp);

					holder3.text_rz = (TextView) convertView
							.findViewById(R.id.dsb_HousesClassificationInfoActivity3_yz);
					holder3.text_dz = (TextView) convertView
							.findViewById(R.id.dsb_HousesClassificationInfoActivity3_dz);

					holder3.LinearLayout_bj = (LinearLayout) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity3_bj);

					convertView.setTag(holder3);
				} else {
					holder3 = (ViewHolder3) convertView.getTag();
				}
				holder3.text_bt.setText(item.get("title").toString());

				holder3.text_dz.setText(item.get("address").toString() + "  "
						+ item.get("distances").toString());

				holder3.text_jg.setText(item.get("price").toString());

				holder3.text_sj.setText(item.get("createtime").toString());

				fb.display(holder3.ImageView_tp,
						"" + item.get("headimg"));

				// The verified badge shows only when approver is "1".
				if (!"1".equals(approver)) {
					holder3.text_rz.setVisibility(View.GONE);
				} else {
					holder3.text_rz.setVisibility(View.VISIBLE);
				}

				// The lx 3 detail screen receives the whole row through extras; newness and
				// categorynames exist only on lx 3 rows.
				holder3.LinearLayout_bj.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						Intent it = new Intent(ClassificationListActivity.this,
								UsedActivity.class);
						Bundle b = new Bundle();
						b.putString("title", title);

						b.putString("id", id);
						b.putString("price", price);
						b.putString("browse", browse);
						b.putString("address", item.get("address").toString());
						b.putString("approver", approver);
						b.putString("createtime", createtime);
						b.putString("contact", item.get("contact").toString());

						b.putString("mobile", item.get("mobile").toString());

						b.putString("describe", item.get("describe").toString());
						b.putString("areaname", item.get("areaname").toString());
						b.putString("newness", item.get("newness").toString());
						b.putString("categorynames", item.get("categorynames").toString());

						it.putExtras(b);
						startActivityForResult(it, 0);
					}
				});

			}
			// 商务服务
			else if (lx == 4) {
				ViewHolder4 holder4;
				if (convertView == null) {
					convertView = View
							.inflate(
									mContext,
									R.layout.dsb_housesclassificationlistactivity_item4,
									null);
					holder4 = new ViewHolder4();

					holder4.RelativeLayout_lx = (RelativeLayout) convertView
							.findViewById(R.id.dsb_ddhbj);

					holder4.text_bt = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item4_bt);
					holder4.text_js = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item4_dz);

					holder4.LinearLayout_xj = (LinearLayout) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity4_xj);

					holder4.text_pj = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity4_pj);
					holder4.LinearLayout_bj = (LinearLayout) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item4_bj);

					convertView.setTag(holder4);
				} else {
					holder4 = (ViewHolder4) convertView.getTag();
				}
				holder4.text_bt.setText(item.get("title").toString());

				holder4.text_js.setText(item.get("address").toString() + "  "
						+ item.get("distances").toString());
				// Review count from jsq, followed by 人评价.
				holder4.text_pj.setText(item.get("jsq").toString() + "人评价  ");
				// Same star rule as the lx 2 rows: one image per point of pj, none if pj is not an
				// integer.
				try {
					holder4.LinearLayout_xj.removeAllViews();
					for (int j = 0; j < Integer.parseInt(item.get("pj")
							.toString()); j++) {
						ImageView iv = new ImageView(mContext);
						iv.setImageResource(R.drawable.dsb_xingji);
						holder4.LinearLayout_xj.addView(iv);
					}
				} catch (Exception e) {
				}

				holder4.LinearLayout_bj.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						Intent it = new Intent(ClassificationListActivity.this,
								HousekeepingActivity.class);
						Bundle b = new Bundle();
						b.putString("id", id);
						it.putExtras(b);
						startActivityForResult(it, 0);
					}
				});

				holder4.RelativeLayout_lx.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + item.get("mobile").toString()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});

			}

			else if (lx == 5) {

				ViewHolder5 holder5;
				if (convertView == null) {
					convertView = View
							.inflate(
									mContext,
									R.layout.dsb_housesclassificationlistactivity_item5,
									null);
					holder5 = new ViewHolder5();

					holder5.RelativeLayout_lx = (RelativeLayout) convertView
							.findViewById(R.id.dsb_ddhbj2);

					holder5.text_bt = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item5_bt);
					holder5.text_js = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item5_dz);

					holder5.LinearLayout_xj = (LinearLayout) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity5_xj);

					holder5.text_pj = (TextView) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity5_pj);
					holder5.LinearLayout_bj = (LinearLayout) convertView
							.findViewById(R.id.dsb_housesclassificationlistactivity_item5_bj);

					convertView.setTag(holder5);
				} else {
					holder5 = (ViewHolder5) convertView.getTag();
				}

				// lx 5 rows dial from the dsb_ddhbj2 view but otherwise match the lx 4 rows.
				holder5.RelativeLayout_lx.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + item.get("mobile").toString()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});

				holder5.text_bt.setText(item.get("title").toString());
				holder5.text_js.setText(item.get("address").toString() + "  "
						+ item.get("distances").toString());
				holder5.text_pj.setText(item.get("jsq").toString() + "人评价 ");
				try {
					holder5.LinearLayout_xj.removeAllViews();
					for (int j = 0; j < Integer.parseInt(item.get("pj")
							.toString()); j++) {
						ImageView iv = new ImageView(mContext);
						iv.setImageResource(R.drawable.dsb_xingji);
						holder5.LinearLayout_xj.addView(iv);
					}
				} catch (Exception e) {
				}

				holder5.LinearLayout_bj.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						Intent it = new Intent(ClassificationListActivity.this,
								HousekeepingActivity.class);
						Bundle b = new Bundle();
						b.putString("id", id);
						it.putExtras(b);
						startActivityForResult(it, 0);
					}
				});

			}
			// 找工作
			else if (lx == 6) {
				String realname = "" + item.get("realname");

				String names = "" + item.get("name");
				String headimg = "" + item.get("headimg");
				// lx 6 reuses the recruitment row layout: the name slot shows realname, the pay
				// slot the price (monthlypay), the address slot the job name, and the time slot
				// the age label.
				if (convertView == null) {
					convertView = View.inflate(mContext,
							R.layout.dsb_recruitmentlistactivity_item, null);

				}

				LinearLayout LinearLayout_bj = (LinearLayout) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_bj);

				LinearLayout_bj.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						Bundle bundle = new Bundle();
						bundle.putString("id", id.toString());
						Intent it = new Intent(ClassificationListActivity.this,
								ResumeInfoActivity.class);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}
				});

				TextView TextView_name = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_name);
				TextView_name.setText(realname);

				TextView TextView_gz = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_gz);
				TextView_gz.setText(price);

				TextView TextView_dz = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_dz);
				TextView_dz.setText(names);

				TextView TextView_sj = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_sj);
				TextView_sj.setText(createtime);

				TextView TextView_yz = (TextView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_yz);
				// Unlike lx 0, which toggles the badge's visibility, lx 6 sets its text to 验证 or
				// empty.
				if ("1".equals(approver)) {
					TextView_yz.setText("验证");
				} else {
					TextView_yz.setText("");
				}

				CheckBox CheckBox_gx = (CheckBox) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_gx2);
				// lx 6 rows cannot be checked; the avatar is shown instead.
				CheckBox_gx.setVisibility(View.GONE);

				ImageView ImageView_tx = (ImageView) convertView
						.findViewById(R.id.dsb_RecruitmentListActivity_tx);
				ImageView_tx.setVisibility(View.VISIBLE);
				fb.display(ImageView_tx, headimg);

			}

			return convertView;
		}
	}

	/**
	 * Holders cache the child views of one inflated row; each lx from 1 to 5 has its own holder
	 * type matched to its layout.
	 */
	private class ViewHolder1 {
		LinearLayout LinearLayout_bj;
		ImageView IV_tp;
		TextView text_bt;
		TextView text_js;
		TextView text_je;
	}

	/**
	 * Holder for lx 2 rows, including the call area and the star row.
	 */
	private class ViewHolder2 {
		RelativeLayout RelativeLayout_lx;
		LinearLayout LinearLayout_bj;
		TextView text_bt;
		TextView text_nr;
		LinearLayout LinearLayout_pj;
		TextView text_yy;
	}

	/**
	 * Holder for lx 3 rows, including the verified badge.
	 */
	private class ViewHolder3 {
		LinearLayout LinearLayout_bj;
		TextView text_bt;
		TextView text_jg;
		TextView text_sj;
		ImageView ImageView_tp;
		TextView text_rz;
		TextView text_dz;
	}

	/** 商务服务 */
	private class ViewHolder4 {
		/**
		 * Holder for lx 4 rows, with the call area and the star row.
		 */
		RelativeLayout RelativeLayout_lx;
		TextView text_bt;
		TextView text_js;
		LinearLayout LinearLayout_bj;
		LinearLayout LinearLayout_xj;
		TextView text_pj;
	}

	/**
	 * Holder for lx 5 rows; same fields as the lx 4 holder but bound to the item5 layout.
	 */
	private class ViewHolder5 {
		RelativeLayout RelativeLayout_lx;
		TextView text_bt;
		TextView text_js;
		LinearLayout LinearLayout_bj;
		LinearLayout LinearLayout_xj;
		TextView text_pj;
	}
}
