/*
 * Shows the details of one recruitment fair. onCreate reads id, isAdd and title from the intent
 * extras, sets up the title bar and grid, then posts id and isAdd to a detail endpoint.
 * enterpriseRecruitmentDetailsDatas parses the JSON reply, sets the title, click count and
 * creation date, and appends label/value rows to mItems. The inner MyAdapter renders mItems into
 * the GridView, so rows must be added before notifyDataSetChanged is called.
 */
package com.zx.wzdsb.enterprise.recruitmentMeeting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterpriseRecruitmentDetailsActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;

	@ViewInject(id = R.id.gridView)
	GridView gridView;
	@ViewInject(id = R.id.txt_clicks)
	TextView txt_clicks;
	@ViewInject(id = R.id.txt_add_time)
	TextView txt_add_time;
	/**
	 * Each map holds three keys: "name" is the label, "value" is the text, and "line" picks the
	 * view, where "1" means the multi-line text view. The list starts empty, so the grid shows
	 * nothing until a reply is parsed.
	 */
	private ArrayList<Map<String, String>> mItems = new ArrayList<Map<String, String>>();
	MyAdapter myAdapter;
	String shopid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_recruitment_details_activity);
		 Bundle bu = getIntent().getExtras();
		 String id = bu.getString("id");
		 String isAdd = bu.getString("isAdd");
		 String title = bu.getString("title");
		// A blank or missing title falls back to a fixed default. After a successful reply the
		// title is replaced by the fair's theme.
		if(StringUtil.isBlank(title)){
			title = "招聘会详情";
		}
		dsb_title1_bt.setText(title);
		// Hides the title bar's right-hand button, which this screen does not use.
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter is attached before the request starts because the response handler calls
		// myAdapter.notifyDataSetChanged, including in its catch branch.
		myAdapter = new MyAdapter(this);
		gridView.setAdapter(myAdapter);
		shopid = SharedPreferencesCache.cacheGet("id", "", EnterpriseRecruitmentDetailsActivity.this);
		enterpriseRecruitmentDetailsApi(id,isAdd);
	}
	/**
	 * 招聘会详情
	 */
	public void enterpriseRecruitmentDetailsApi(String id,String isAdd) {
		// Sends id and isAdd as form parameters; either may be null if the extra was absent.
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("isAdd", isAdd);
		FinalHttp fh = new FinalHttp();
		String urlArray = "http://203.0.113.10:8090/zx_wzdsb/api/enterpriseRecruitmentDetailsApi";
		fh.post(urlArray, params, new AjaxCallBack<Object>() {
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
				// The raw response object goes straight to the parser, which turns it into a
				// string before reading it as JSON.
				enterpriseRecruitmentDetailsDatas(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On failure only a toast is shown, so the grid stays empty.
				ShowToast("网络连接不稳定", "error");
			}
		});
	}
	/**
	 * A reply is handled only when status equals "1", and then only if "datas" is non-empty. Any
	 * other status shows the server's info text as an error toast. getString throws if status or
	 * info is missing, and that jump lands in the catch branch.
	 */
	public void enterpriseRecruitmentDetailsDatas(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("info");
				if ("1".equals(status)) {
					JSONArray dataArray = jsonData.getJSONArray("datas");
					if (dataArray.length() > 0) {
						// only the first record is shown
						JSONObject dataObject = dataArray.getJSONObject(0);
						// optString returns an empty string for absent fields, so missing values
						// show as blank rows instead of throwing.
						String id = dataObject.optString("id");
						String theme = dataObject.optString("theme");
						String number = dataObject.optString("number");
						String companyname = dataObject.optString("companyname");
						String holdtime = dataObject.optString("holdtime");
						String boothquantity = dataObject.optString("boothquantity");
						String address = dataObject.optString("address");
						String busline = dataObject.optString("busline");
						String contact = dataObject.optString("contact");
						String phone = dataObject.optString("phone");
						String type = dataObject.optString("type");
						String phoneline = dataObject.optString("phoneline");
						String starttime = dataObject.optString("starttime");
						String endtime = dataObject.optString("endtime");
						String description = dataObject.optString("description");
						String clicks = dataObject.optString("clicks");
						// createtime is a timestamp converted to a display date by StrUtilDate;
						// the other time fields are shown as received.
						String createtime = StrUtilDate.timestampToDateString2(dataObject.optString("createtime")) ;
						dsb_title1_bt.setText(theme);
						txt_clicks.setText("点击次数："+clicks);
						txt_add_time.setText("添加日期："+createtime);
						// Rows are added in a fixed order: nine single-line fields, then the
						// description.
						Map<String, String> item = new HashMap<String, String>();
						item.put("line", "0");
						item.put("value", holdtime);
						item.put("name", "举办时间：");
						mItems.add(item);
						
						Map<String, String> item2 = new HashMap<String, String>();
						item2.put("line", "0");
						item2.put("value", boothquantity);
						item2.put("name", "展位数量：");
						mItems.add(item2);
						
						
						Map<String, String> item3 = new HashMap<String, String>();
						item3.put("line", "0");
						item3.put("value", address);
						item3.put("name", "举办地址：");
						mItems.add(item3);
						
						Map<String, String> item4 = new HashMap<String, String>();
						item4.put("line", "0");
						item4.put("value", busline);
						item4.put("name", "乘车路线：");
						mItems.add(item4);
						
						Map<String, String> item5 = new HashMap<String, String>();
						item5.put("line", "0");
						item5.put("value", contact);
						item5.put("name", "联系人：");
						mItems.add(item5);
						
						Map<String, String> item6 = new HashMap<String, String>();
						item6.put("line", "0");
						item6.put("value", phone);
						item6.put("name", "联系电话：");
						mItems.add(item6);
						
						// Only the exact value "1" maps to the not-bookable label. Any other
						// value, including an empty one from a missing field, shows as bookable;
						// for example, type "0" gives the bookable label.
						if("1".equals(type)){
							type = "不可预定";
						}else{
							type = "可预定";
						}
						Map<String, String> item7 = new HashMap<String, String>();
						item7.put("line", "0");
						item7.put("value", type);
						item7.put("name", "预定状态：");
						mItems.add(item7);
						
						Map<String, String> item8 = new HashMap<String, String>();
						item8.put("line", "0");
						item8.put("value", starttime);
						item8.put("name", "预定开始时间：");
						mItems.add(item8);
						
						Map<String, String> item9 = new HashMap<String, String>();
						item9.put("line", "0");
						item9.put("value", endtime);
						item9.put("name", "预定结束时间：");
						mItems.add(item9);
						
						Map<String, String> item10 = new HashMap<String, String>();
						// The description uses line "1" so it renders in the multi-line view.
						item10.put("line", "1");
						item10.put("value", description);
						item10.put("name", "招聘会简介：");
						mItems.add(item10);
					}
				}else{
					ShowToast(info, "error");
				}
				// Runs for both success and error status, so the grid re-reads mItems either way.
				myAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// If parsing throws partway through, rows added before the exception stay in mItems
			// and are still shown.
			myAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Reads the activity's mItems directly, so its row count always matches the list at the time
	 * notifyDataSetChanged runs.
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {
			this.mContext = context;
		}

		public int getCount() {
			// An empty list gives zero rows, so getView is not called before data arrives.
			return mItems == null ? 0 : mItems.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, String> item = mItems.get(position);
			String line = item.get("line");
			String value = item.get("value");
			String name = item.get("name");
			View view = null;
			// Recycles convertView when possible. Each branch below sets both value views'
			// visibility, so a recycled description row does not keep stale visibility when reused
			// for a single-line field.
			if (convertView == null) {
				view = View.inflate(mContext, R.layout.dsb_enterprise_recruitment_details_item, null);
			} else {
				view = convertView;
			}
			TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
			txt_name.setText(name);
			TextView txt_value = (TextView) view.findViewById(R.id.txt_value);
			TextView txt_value2 = (TextView) view.findViewById(R.id.txt_value2);
			// line "1" shows the value in the multi-line text view
			if("1".equals(line)){
				txt_value2.setVisibility(View.VISIBLE);
				txt_value2.setText(value);
				txt_value.setVisibility(View.GONE);
			}else{
				txt_value2.setVisibility(View.GONE);
				txt_value.setVisibility(View.VISIBLE);
				txt_value.setText(value);
			}
			return view;
		}
	}
}
