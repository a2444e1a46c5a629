/*
 * Shows an enterprise user a filtered, paged list of talent resumes. onCreate only requests the
 * education filter options; when they arrive, the two spinners are built, and their selection
 * callbacks send the search requests, because onCreate never calls the search itself.
 * Pull-to-refresh resets page to 0 and load-more increments it, while operation records which of
 * the two is running so loadingEND closes the matching list indicator. Each search response is
 * parsed into maps in mItems, which MyAdapter renders. The page, operation, filter and mItems
 * fields are shared by all callbacks.
 */
package com.zx.wzdsb.enterprise.recruitmentManage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.Logger;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterpriseSearchTalentActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.spinner_education)
	Spinner spinner_education;
	@ViewInject(id = R.id.spinner_order)
	Spinner spinner_order;
	
	@ViewInject(id=R.id.view_load_fail)
	LinearLayout view_load_fail;
	@ViewInject(id=R.id.view_loading)
	LinearLayout view_loading;
	@ViewInject(click="bn_refresh",id=R.id.bn_refresh)
	Button bn_refresh;
	
	/**
	 * education holds the spinner labels and educationValue holds the matching codes at the same
	 * index, so a spinner position reads both; after a successful filter load, index 0 is always
	 * "全部" with code "".
	 */
	private ArrayList<String> education = new ArrayList<String>();
	private ArrayList<String> educationValue = new ArrayList<String>();
	
	/**
	 * order and orderValue are parallel too; for example, position 1 ("最新") sends orderByName
	 * "createtime desc", and position 0 sends "".
	 */
	private String[] order = { "默认", "最新", "最旧" };
	private String[] orderValue = { "", "createtime desc", "createtime" };
	
	private ArrayAdapter<String> adapterEducation;
	private ArrayAdapter<String> adapterOrder;

	FinalBitmap fb;
	private CustomListView mListView;
	MyAdapter myAdapter;
	
	/**
	 * Only the first search request shows the loading view, because onStart raises this above 0
	 * and it is never reset.
	 */
	int loadtype=0;
	/**
	 * Zero-based page index sent to the server; while it is 0, enterpriseSearchTalentDatas
	 * replaces mItems instead of appending.
	 */
	private int page = 0;
	/**
	 * 0 means a refresh or new query and 1 means load-more; loadingEND reads this to choose which
	 * indicator to close.
	 */
	int operation = 0;
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * sexThis is not assigned anywhere in this class, so every search sends an empty sex
	 * parameter; the other two change through the spinners.
	 */
	String sexThis="";
	String orderByNameThis="";
	String educationThis="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_search_talent_activity);

		dsb_title1_bt.setText("找人才");
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// The same drawable serves as the placeholder while an image loads and after it fails.
		fb=FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.dsb_yh);
		fb.configLoadfailImage(R.drawable.dsb_yh);
		
		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The list is cleared at once, so it stays empty while the page-0 request is
				// pending.
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				enterpriseSearchTalentApi(page, sexThis, orderByNameThis, educationThis);
			}
		});
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// page is advanced before the request, and enterpriseSearchTalentDatas then
				// appends, because page is no longer 0.
				page++;
				operation = 1;
				enterpriseSearchTalentApi(page, sexThis, orderByNameThis, educationThis);
			}
		});
		
		// Searching begins only once the spinners exist, which addSpinnerView sets up after this
		// request returns.
		GetParameterList("education");
	}
	/**
	 * Retry from the failure view reloads the filter list if it has not loaded yet; otherwise it
	 * re-requests the current page and closes the refresh indicator when done.
	 */
	public void bn_refresh(View v){
		// adapterEducation stays null only when the filter request failed over the network, since
		// GetParameterListSuccess builds the spinners whatever the status is.
		if(adapterEducation==null){
			GetParameterList("education");
			return;
		}
		// Setting operation to 0 makes loadingEND close the refresh indicator once the retried
		// page answers.
		operation = 0;
		enterpriseSearchTalentApi(page, sexThis, orderByNameThis, educationThis);
	}
	

	/**
	 * Builds new adapters over the current label lists and attaches one shared listener to both
	 * spinners; it runs after each filter load that reaches onSuccess.
	 */
	public void addSpinnerView() {
		adapterEducation = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, education);
		adapterOrder = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, order);
		adapterEducation
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterOrder
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		this.spinner_education.setAdapter(adapterEducation);
		this.spinner_order.setAdapter(adapterOrder);

		this.spinner_education
				.setOnItemSelectedListener(new SpinnerSelectedListener());
		this.spinner_order
				.setOnItemSelectedListener(new SpinnerSelectedListener());
	}

	/**
	 * One listener serves both spinners and tells them apart by the parent view id; any other id
	 * is ignored.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			switch (parent.getId()) {
			case R.id.spinner_education:
				// The position indexes educationValue, so position 0 gives "" and the search runs
				// with no education filter.
				educationThis=educationValue.get(pos);
				// Resetting page to 0 makes the response replace the list rather than append to
				// it.
				page=0;
				operation = 0;
				enterpriseSearchTalentApi(page, sexThis, orderByNameThis,
						educationThis);
				break;
			case R.id.spinner_order:
				// For example, position 2 ("最旧") sends "createtime".
				orderByNameThis=orderValue[pos];
				page=0;
				operation = 0;
				enterpriseSearchTalentApi(page, sexThis, orderByNameThis,
						educationThis);
				break;

			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Posts the parameter code to the server and shows the loading view until it answers; on
	 * failure, the fail view with its retry button appears.
	 */
	public void GetParameterList(final String code) {
		AjaxParams params = new AjaxParams();
		params.put("code", code);

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetParameterList", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						view_loading.setVisibility(View.VISIBLE);
						view_load_fail.setVisibility(View.GONE);
					}
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// Both lists are cleared and reseeded here, before the parse appends to
						// them, so a retry does not duplicate entries and index 0 stays the
						// no-filter choice.
						educationValue.clear();
						education.clear();
						 educationValue.add("");
						 education.add("全部");
						EnterpriseSearchTalentActivity.this.GetParameterListSuccess(t);
						view_loading.setVisibility(View.GONE);
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						view_loading.setVisibility(View.GONE);
						view_load_fail.setVisibility(View.VISIBLE);
						ShowToast("网络连接出错", "error");
					}
				});
	}

	/**
	 * GetParameterList返回数据
	 */
	public void GetParameterListSuccess(Object datas) {
		// When status is "1", a code and name pair is appended for each entry; getString throws on
		// a missing key, which stops the loop but keeps the entries already added.
		if (datas != null) {
			try {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status)) {
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonData2.length(); i++) {
						JSONObject jsonData3 = jsonData2.getJSONObject(i);
						
						String id = jsonData3.getString("id");
						String name = jsonData3.getString("name");
						String code = jsonData3.getString("code");
						String cid = jsonData3.getString("cid");
						educationValue.add(code);
						education.add(name);
					}
				} else {
					ShowToast("加载筛选条件失败", "error");
				}
			} catch (Exception e) {
				Logger.debug(e.getMessage());
			}
		}
		// Runs even after a bad status or a parse error, so the spinners appear with at least the
		// "全部" choice.
		addSpinnerView();
	}

	/**
	 * 
	 * @param page
	 *            页码
	 * @param sex
	 *            性别
	 * @param orderByName
	 *            排序名称
	 * @param education
	 *            学历编码
	 */
	public void enterpriseSearchTalentApi(int page, String sex,
			String orderByName, String education) {
		AjaxParams params = new AjaxParams();

		params.put("page", page + "");
		params.put("sex", sex);
		params.put("orderByName", orderByName);
		params.put("education", education);

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseSearchTalentApi", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						// Later requests leave the loading view hidden and rely on the list's own
						// refresh and load-more indicators.
						if(loadtype==0){
							view_loading.setVisibility(View.VISIBLE);
							loadtype++;
						}
						view_load_fail.setVisibility(View.GONE);
					}
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// The loading view is hidden before parsing, so it is gone even if parsing
						// throws.
						view_loading.setVisibility(View.GONE);
						enterpriseSearchTalentDatas(t);
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						view_loading.setVisibility(View.GONE);
						view_load_fail.setVisibility(View.VISIBLE);
						ShowToast("网络连接不稳定", "error");
						// Closing the indicator on failure lets the user pull or scroll again.
						loadingEND();
					}
				});
	}

	public void enterpriseSearchTalentDatas(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("info");

				if ("1".equals(status)) {
					// This checks the field page, not the argument, so a result of a refresh or
					// filter change replaces the list, while page 2 appends after pages 0 and 1.
					if (page == 0) {
						mItems.clear();
						myAdapter.notifyDataSetChanged();
					}
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonData2.length(); i++) {
						JSONObject jsonData3 = jsonData2.getJSONObject(i);

						// optString returns "" for a missing key, so every stored field is a
						// non-null string.
						String id = jsonData3.optString("id");
						String userid = jsonData3.optString("userid");
						String resumename = jsonData3.optString("resumename");
						String realname = jsonData3.optString("realname");
						String sex = jsonData3.optString("sex");
						String headimg = jsonData3.optString("headimg");
						String birthday = jsonData3.optString("birthday");
						String marriage = jsonData3.optString("marriage");
						String registered = jsonData3.optString("registered");
						String education = jsonData3.optString("education");
						String educationName = jsonData3.optString("educationName");
						String features = jsonData3.optString("features");
						String featuresName = jsonData3.optString("featuresName");
						String phone = jsonData3.optString("phone");
						String email = jsonData3.optString("email");
						String emailapprove = jsonData3.optString("emailapprove");
						String address = jsonData3.optString("address");
						String qq = jsonData3.optString("qq");
						String recentlyposition = jsonData3.optString("recentlyposition");
						String showname = jsonData3.optString("showname");
						String showheadimg = jsonData3.optString("showheadimg");
						String browse = jsonData3.optString("browse");
						String download = jsonData3.optString("download");
						String workexperience = jsonData3.optString("workexperience");
						String workexperienceName = jsonData3.optString("workexperienceName");
						
						// The numeric sex code becomes a label: "1" gives 男, "2" gives 女, and
						// anything else, including "", gives 保密.
						if("1".equals(sex)){
							sex="男";
						}else if("2".equals(sex)){
							sex="女";
						}else{
							sex="保密";
						}
						
						Map<String, Object> item = new HashMap<String, Object>();

						item.put("id", id);
						item.put("userid", userid);
						item.put("resumename", resumename);
						item.put("realname", realname);
						item.put("sex", sex);
						item.put("headimg", headimg);
						item.put("birthday", birthday);
						item.put("marriage", marriage);
						item.put("registered", registered);
						item.put("education", education);
						item.put("features", features);
						item.put("phone", phone);
						item.put("email", email);
						item.put("emailapprove", emailapprove);
						item.put("address", address);
						item.put("qq", qq);
						item.put("recentlyposition", recentlyposition);
						item.put("showname", showname);
						item.put("showheadimg", showheadimg);
						item.put("browse", browse);
						item.put("download", download);
						item.put("workexperience", workexperience);
						item.put("educationName", educationName);
						item.put("featuresName", featuresName);
						item.put("workexperienceName", workexperienceName);
						
						mItems.add(item);

					}
					// A single notify after the loop redraws all appended rows at once.
					myAdapter.notifyDataSetChanged();
				} else {
					ShowToast(info, "error");
				}
				// The indicator is closed after both a good and a bad status, and a bad status
				// shows the server's info text.
				loadingEND();
			}
		} catch (Exception e) {
			// On a parse error, any items added before the failing entry stay in the list and are
			// shown.
			myAdapter.notifyDataSetChanged();
			loadingEND();
		}
	}

	/**
	 * Closes whichever indicator the current operation opened; a retry or filter change sets
	 * operation to 0, so the refresh indicator closes.
	 */
	private void loadingEND() {
		if (operation == 0) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

	class MyAdapter extends BaseAdapter {
		private Context mContext;
		public MyAdapter(Context context) {
			mContext = context;
		}
		@Override
		public int getCount() {
			// The count comes straight from mItems, so every add or clear needs a
			// notifyDataSetChanged to keep the list consistent.
			return mItems == null ? 0 : mItems.size();
		}
		@Override
		public Object getItem(int position) {
			// Rows are read from mItems by position in getView, so getItem and getItemId are not
			// used for rendering.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Map<String, Object> item = mItems.get(position);
			
			// Concatenation with "" turns each stored value into a String for display and
			// comparison.
			String resumename = item.get("resumename")+"";
			String realname = item.get("realname")+"";
			String showname = item.get("showname")+"";
			String sex = item.get("sex")+"";
			String headimg = item.get("headimg")+"";
			String showheadimg = item.get("showheadimg")+"";
			String educationName = item.get("educationName")+"";
			String featuresName = item.get("featuresName")+"";
			String recentlyposition = item.get("recentlyposition")+"";
			String workexperienceName = item.get("workexperienceName")+"";
			String userId=item.get("userid")+"";
			String id=item.get("id")+"";//简历id
			
			View view;
			// A recycled row is reused, so every view inside it must be set again below.
			if (convertView == null) {
				view = View.inflate(mContext,R.layout.dsb_enterprise_search_talent_item, null);
			}else{
				view = convertView;
			}
			TextView txt_talent_name=(TextView)view.findViewById(R.id.txt_talent_name);
			// A showname of "0" displays the real name; any other value displays the resume name.
			if("0".equals(showname)){
				txt_talent_name.setText(realname);
			}else{
				txt_talent_name.setText(resumename);
			}
			
			TextView txt_talent_info=(TextView)view.findViewById(R.id.txt_talent_info);
			// Builds a two-line summary: sex, education and features on the first line, recent
			// position and work experience on the second.
			txt_talent_info.setText("性别："+sex+"    学历："+educationName+"    特长:"+featuresName+"\n"+"最近工作职位:"+recentlyposition+"    工作经验:"+workexperienceName);
			
			ImageView img_talent_head=(ImageView)view.findViewById(R.id.img_talent_head);
			// A showheadimg of "0" loads the avatar URL; otherwise the default drawable is set,
			// which also stops a recycled row from keeping an earlier avatar.
			if("0".equals(showheadimg)){
				fb.display(img_talent_head, headimg);
			}else{
				img_talent_head.setImageResource(R.drawable.dsb_yh);
			}
			
			return view;
		}
		
	} 
	
}
