/*
 * Lists users page by page, with a search box to filter them. onCreate binds ManageUserListAdapter
 * to items, attaches the refresh, load-more and search listeners and calls loadData. loadData
 * posts a stored preference value, the page number and the current search text.
 * ManageUserListCallback hands the reply to handleResponse, which appends one map per user and
 * stops the indicator through finishLoading.
 */
package com.zx.wzdsb.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.PreferencesHelper;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.bootstrap.BootstrapEditText;
import com.jalneria.util.DateUtil;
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

public class ManageUserListActivity extends FinalBaseActivity {
	FinalBitmap bitmap;

	ManageUserListAdapter adapter;

	private CustomListView listView;

	@ViewInject(id = R.id.view_loading)
	LinearLayout loadingView;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout loadFailView;

	@ViewInject(id = R.id.dsb_title1_bt)
	TextView btv_title;

	@ViewInject(id = R.id.dsb_manageuserlistactivity_ss)
	TextView btv_ss;

	@ViewInject(id = R.id.dsb_manageuserlistactivity_sk)
	BootstrapEditText et_sk;

	int refreshPage = 0;
	int page = 0;
	int loadType = 0;

	ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	String shopId = "0";

	/**
	 * A loadType of 0 ends pull-to-refresh and any other value ends load-more. It is called after
	 * each non-null reply and after parse errors.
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
		params.put("", PreferencesHelper.getString("", "", ManageUserListActivity.this));
		params.put("page", page + "");
		// The search text is read when the request is built, so each reload filters by whatever
		// the box holds at that moment.
		params.put("", et_sk.getText()+"");
		FinalHttp fh = new FinalHttp();
		fh.post("http://service.example/zx_wzdsb/api/ManageUserListApi", params, new ManageUserListCallback(this));
	}

	public final void handleResponse(Object response) {
		try {
			if (response != null) {
				JSONObject obj = new JSONObject(response.toString());
				String status = obj.getString("status");
				// Rows are added only for status "1". finishLoading runs for every non-null reply.
				if ("1".equals(status)) {
					JSONArray arr = obj.getJSONArray("datas");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jb = arr.getJSONObject(i);
						String shopid = jb.getString("");
						String nickname = jb.getString("");
						String Logo = jb.getString("Logo");
						String nickname1 = jb.getString("nickname");
						String tel = jb.getString("");
						// A nickname that is null or the literal text "null" is stored as an empty
						// string. The other fields are stored unchecked, except createtime, which
						// DateUtil.formatTime reformats.
						nickname1 = (nickname1!=null&&!"null".equals(nickname1))?nickname1:"";
						String createtime = jb.getString("createtime");
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("", shopid);
						item.put("", nickname);
						item.put("Logo", Logo);
						item.put("", tel);
						item.put("createtime", DateUtil.formatTime(createtime));
						item.put("nickname", nickname1);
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
		// This reloads with the current page and search text and resets neither.
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dsb_manageuserlistactivity);

		bitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
		bitmap.configLoadingImage(R.drawable.empty_photo);
		bitmap.configLoadfailImage(R.drawable.empty_photo);

		btv_title.setText("");

		shopId = getIntent().getExtras().getString("");
		// The id falls back to "0" when the extra is missing, empty or the text "null".
		if(shopId==null||shopId.equals("")||shopId.equals("null")){
			shopId = "0";
		}

		listView = (CustomListView) findViewById(R.id.mListView);

		adapter = new ManageUserListAdapter(this, this);
		listView.bindAdapter(adapter);

		listView.setOnRefreshListener(new ManageUserListRefreshListener(this));

		listView.setOnLoadListener(new ManageUserListLoadMoreListener(this));

		// The search button's listener is given the activity, which gives it access to et_sk and
		// loadData.
		btv_ss.setOnClickListener(new ManageUserListSearchListener(this));
		
		loadData();
	}
}
