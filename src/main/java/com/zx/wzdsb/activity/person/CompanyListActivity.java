/*
 * Lists the companies attending one job fair, fetched page by page. onCreate normalizes the fair
 * id from the intent, binds CompanyListAdapter to items, attaches the refresh and load-more
 * listeners and calls loadData. loadData posts the fair id and the page number.
 * CompanyListCallback passes the reply to handleResponse, which appends one map per company,
 * notifies the adapter and stops the active indicator through finishLoading.
 */
package com.zx.wzdsb.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyListActivity extends FinalBaseActivity {
	FinalBitmap bitmap;

	CompanyListAdapter adapter;

	private CustomListView listView;

	@ViewInject(id = R.id.view_loading)
	LinearLayout loadingView;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout loadFailView;

	@ViewInject(id = R.id.dsb_title1_bt)
	TextView btv_title;


	int refreshPage = 0;
	int page = 0;
	int loadType = 0;

	/**
	 * These are the rows for the adapter. handleResponse only appends to them, so this class never
	 * clears the list before a refresh.
	 */
	ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	String companyId = "0";

	/**
	 * A loadType of 0 stops the pull-to-refresh indicator and any other value stops load-more.
	 */
	void finishLoading() {
		if (loadType == 0) {
			listView.onRefreshComplete();
		} else {
			listView.onLoadMoreComplete();
		}
	}

	/**
	 * 加载数据
	 */
	public final void loadData() {
		AjaxParams params = new AjaxParams();
		// zphid carries companyId. After onCreate this value is "0" rather than null, empty or the
		// text "null".
		params.put("zphid", companyId);
		params.put("page", page + "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://service.example/zx_wzdsb/api/GetJobfairCompanyList", params, new CompanyListCallback(this));
	}

	public final void handleResponse(Object response) {
		try {
			if (response != null) {
				JSONObject obj = new JSONObject(response.toString());
				String status = obj.getString("status");
				// Records are read only when status is "1". Otherwise no rows are added, but
				// finishLoading still runs.
				if ("1".equals(status)) {
					JSONArray arr = obj.getJSONArray("datas");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jb = arr.getJSONObject(i);
						String companyid = jb.getString("");
						String nickname = jb.getString("nickname");
						// Any text field that StringUtil.isBlank reports as blank is replaced by
						// an empty string. Logo is stored as returned, without this check.
						nickname = StringUtil.isBlank(nickname)  ? "" : nickname;
						String registermoney = jb.getString("registermoney");
						registermoney = StringUtil.isBlank(registermoney)  ? "" : registermoney;
						String introduce = jb.getString("introduce");
						introduce = StringUtil.isBlank(introduce)  ? "" : introduce;
						String scale = jb.getString("scale");
						scale = StringUtil.isBlank(scale)  ? "" : scale;
						String shopindustry = jb.getString("shopindustry");
						shopindustry = StringUtil.isBlank(shopindustry) ? "" : shopindustry;
						String shoptype = jb.getString("shoptype");
						shoptype = StringUtil.isBlank(shoptype)  ? "" : shoptype;
						String Logo = jb.getString("Logo");
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("", companyid);
						item.put("Logo", Logo);
						item.put("nickname", nickname);
						item.put("registermoney", registermoney);
						item.put("introduce", introduce);
						item.put("scale", scale);
						item.put("shopindustry", shopindustry);
						item.put("shoptype", shoptype);
						item.put("", "0");
						items.add(item);
					}
					adapter.notifyDataSetChanged();
				}
				finishLoading();
			}
		}  catch (Exception e) {
			finishLoading();
		}
	}


	/**
	 * 刷新
	 */
	public void bn_refresh(View v) {
		// This reloads with the current page and companyId and resets no counters.
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dsb_companylistactivity);

		bitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
		bitmap.configLoadingImage(R.drawable.empty_photo);
		bitmap.configLoadfailImage(R.drawable.empty_photo);

		btv_title.setText("");

		companyId = getIntent().getExtras().getString("");
		// A missing, empty or literal "null" id falls back to "0". For example, an extra of "null"
		// sends zphid=0.
		if(companyId==null||companyId.equals("")||companyId.equals("null")){
			companyId = "0";
		}

		listView = (CustomListView) findViewById(R.id.mListView);

		adapter = new CompanyListAdapter(this, this);
		listView.bindAdapter(adapter);

		listView.setOnRefreshListener(new CompanyListRefreshListener(this));

		listView.setOnLoadListener(new CompanyListLoadMoreListener(this));

		loadData();
	}
}
