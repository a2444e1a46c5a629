/*
 * Shows a paged, pull-to-refresh list of activity announcements, each with a subject and a publish
 * date. onActivityCreated wires the views and requests page 0 through enterpriseSearchTalentApi.
 * enterpriseSearchTalentDatas appends the parsed rows to mItems and calls loadingEND, which closes
 * the refresh or load-more indicator according to operation. The listeners set page and operation
 * before each request, and MyAdapter renders mItems. Tapping a row opens the announcement in
 * openWebActivity.
 */
package com.zx.wzdsb.activity.findfamily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.supertoasts.SuperToast;
import com.jalneria.tools.md5;
import com.zx.wzdsb.R;
import com.zx.wzdsb.openWeb.openWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindFamilyNewsFragment extends Fragment {
	LinearLayout view_loading;
	LinearLayout view_load_fail;
	Button bn_refresh;

	/**
	 * Onstart shows the full-screen loading view only while this is 0, which is only for the first
	 * request.
	 */
	int loadtype = 0;
	FinalBitmap fb;
	private CustomListView mListView;
	MyAdapter myAdapter;
	private int page = 0;
	int operation = 0;
	/**
	 * Refresh clears these rows; every successful response appends to them, so pages accumulate.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();

	public FindFamilyNewsFragment() {

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dsb_findfamily_news, container, false);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With isConflict in the saved state, nothing is wired and no request is made.
		if ((savedInstanceState != null)
				&& savedInstanceState.getBoolean("isConflict", false))
			return;

		view_loading = (LinearLayout) getView().findViewById(R.id.view_loading);
		view_load_fail = (LinearLayout) getView().findViewById(
				R.id.view_load_fail);
		bn_refresh = (Button) getView().findViewById(R.id.bn_refresh);
		bn_refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bn_refresh(v);
			}
		});
		fb = FinalBitmap.create(getActivity());
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);

		mListView = (CustomListView) getView().findViewById(R.id.mListView);
		myAdapter = new MyAdapter(getActivity());
		mListView.setAdapter(myAdapter);
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			// 刷新时
			public void onRefresh() {
				// The reset and notify happen before the request, so the list empties at once and
				// the reply closes the refresh indicator.
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				enterpriseSearchTalentApi(page);
			}
		});

		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			// 加载更多时
			public void onLoadMore() {
				// The existing rows stay, and the next page's reply is appended and closes the
				// load-more indicator.
				page = page + 1;
				operation = 1;
				enterpriseSearchTalentApi(page);
			}
		});
		enterpriseSearchTalentApi(page);
	}

	public void bn_refresh(View v) {
		// The retry button resends the current page without clearing mItems or resetting page, so
		// the returned rows are added after any rows already shown.
		enterpriseSearchTalentApi(page);
	}

	/**
	 * 查询活动列表
	 * */
	public void enterpriseSearchTalentApi(int page) {
		AjaxParams params = new AjaxParams();
		// The signature is MD5 of the page number followed by the fixed suffix; page 3, for
		// example, hashes "3" then the suffix.
		String Kstr = page
				+ "API_SIGN_SALT_PLACEHOLDER";
		Kstr = md5.compute(Kstr);
		FinalHttp fh = new FinalHttp();
		String status_URL = "http://wap.partner.example/Json/ActiveJson?"
				+ "page=" + page + "&Kstr=" + Kstr;
		// The body is empty; page and signature travel in the query string.
		fh.post(status_URL, params, new AjaxCallBack<Object>() {

			public void onStart() {
				super.onStart();
				if (loadtype == 0) {
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}
				view_load_fail.setVisibility(View.GONE);
			}

			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			public void onSuccess(Object t) {
				super.onSuccess(t);
				view_loading.setVisibility(View.GONE);
				enterpriseSearchTalentDatas(t);
			}

			// On failure the retry panel is shown and the indicator chosen by operation is closed.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定", "error");
				loadingEND();
			}
		});
	}

	/**
	 * 解析数据
	 * */
	public void enterpriseSearchTalentDatas(Object datas) {
		// The status must be the exact string "true". A missing status, message or List is caught
		// below, which still notifies and closes the indicator; a null reply closes nothing.
		try {

			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("message");
				if ("true".equals(status)) {
					JSONArray jsonData2 = jsonData.getJSONArray("List");
					for (int i = 0; i < jsonData2.length(); i++) {
						JSONObject jsonData3 = jsonData2.getJSONObject(i);
						// optString gives "" for absent fields, so a row always has all three
						// keys.
						String id = jsonData3.optString("id");
						String subject = jsonData3.optString("subject");
						String sdate = jsonData3.optString("sdate");

						Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("subject", subject);
						item.put("sdate", sdate);
						mItems.add(item);
					}
					myAdapter.notifyDataSetChanged();
				} else {
					// Any other status shows the server's message and adds no rows.
					ShowToast(info, "error");
				}
				loadingEND();
			}
		} catch (Exception e) {
			myAdapter.notifyDataSetChanged();
			loadingEND();
		}
	}

	/**
	 * 刷新、加载更多结束
	 * */
	private void loadingEND() {
		if (operation == 0) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

	/**
	 * 弹出提示框
	 * */
	public void ShowToast(String info, String type) {
		// The type argument is ignored; exceptions such as a null activity after detach are
		// caught, so no toast appears.
		try {
			SuperToast st = SuperToast.create(getActivity(), info,
					2750);
			st.setBackground(SuperToast.Background.BLUE);
			st.setAnimations(SuperToast.Animations.POPUP);
			st.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
			st.setTextSize(16);
			st.setGravity(Gravity.CENTER, 0, 0);
			st.show();
		} catch (Exception ex) {
		}
	}

	/** ListView填允内容 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context con) {
			mContext = con;
		}

		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}

		/**
		 * getView reads mItems by position, not through these methods.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, Object> item = mItems.get(position);
			// Prefixing "" turns a missing key into the text "null".
			final String id = "" + item.get("id");
			final String subject = "" + item.get("subject");
			final String sdate = "" + item.get("sdate");

			// Recycled rows are reused; the listener and texts are set again each time so the row
			// opens its current id.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.dsb_findfamily_news_item, null);
			}

			LinearLayout LinearLayout_bj = (LinearLayout) convertView
					.findViewById(R.id.dsb_RecruitmentListActivity_bj);
			LinearLayout_bj.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), openWebActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("title", "找个家");
					intent.putExtra("openUrl",
							"http://wap.partner.example/Home/ShowAcitve/?id="
									+ id);
					// This opens the announcement page for the captured id, with request code 1.
					startActivityForResult(intent, 1);
				}
			});

			TextView txt_talent_name = (TextView) convertView
					.findViewById(R.id.txt_talent_title);
			txt_talent_name.setText(subject);

			TextView txt_talent_info = (TextView) convertView
					.findViewById(R.id.txt_talent_date);
			// The date is shown as the server sent it, after a fixed label.
			txt_talent_info.setText("发布时间：" + sdate);
			return convertView;
		}
	}
}
