/*
 * Shows a paged list of appointments for one shop and lets the user change an appointment's
 * status. onCreate reads the shop id from the intent, binds AppointmentListAdapter to the shared
 * items list, attaches the refresh and load-more listeners, then calls loadData. loadData posts
 * the page, the shop id and a stored user id. AppointmentListCallback hands the reply to
 * handleResponse, which appends one map per record to items, notifies the adapter and calls
 * finishLoading. A second path runs through showActionDialog: its buttons carry the appointment id
 * and that row's status view, and updateStatus posts the new status with
 * AppointmentUpdateCallback.
 */
package com.zx.wzdsb.activity.person;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.PreferencesHelper;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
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

public class AppointmentListActivity extends FinalBaseActivity {
	FinalBitmap bitmap;

	AppointmentListAdapter adapter;

	private CustomListView listView;

	@ViewInject(id = R.id.view_loading)
	LinearLayout loadingView;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout loadFailView;

	@ViewInject(id = R.id.view_load_null)
	LinearLayout nullView;

	@ViewInject(id = R.id.dsb_title1_bt)
	TextView btv_title;


	/**
	 * page is the page number sent with each request. In this class refreshPage is only ever set
	 * to 0 and is never sent. loadType decides which indicator finishLoading stops.
	 */
	int refreshPage = 0;
	int page = 0;
	int loadType = 0;

	/**
	 * These are the backing rows for the adapter, one map per appointment. handleResponse only
	 * appends to this list and never clears it.
	 */
	ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	String shopId = "0";

	/**
	 * A loadType of 0 ends the pull-to-refresh indicator and any other value ends load-more. It
	 * runs after each non-null reply and after parse errors.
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
		params.put("page", page + "");
		params.put("", shopId + "");
		params.put("userid", PreferencesHelper.getString("", "", AppointmentListActivity.this)
				+ "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://service.example/zx_wzdsb/api/GetAppointmentList", params, new AppointmentListCallback(
				this));
	}

	public final void handleResponse(Object response) {
		try {
			// A null reply skips everything, including finishLoading, so the running indicator is
			// not stopped.
			if (response != null) {
				JSONObject obj = new JSONObject(response.toString());
				String status = obj.getString("status");
				// Rows are added only when status is "1". Any other status still falls through to
				// finishLoading.
				if ("1".equals(status)) {
					JSONArray arr = obj.getJSONArray("datas");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jb = arr.getJSONObject(i);
						String shopid = jb.getString("");
						String nickname = jb.getString("nickname");
						String title = jb.getString("title");
						String status_ = jb.getString("status");
						String tel = jb.getString("createtime");
						String type = jb.getString("type");
						String code = jb.getString("code");
						String userid = jb.getString("");
						String ordertime = jb.getString("ordertime");
						String orderdetails = jb.getString("orderdetails");
						String relationuser = jb.getString("relationuser");
						String phone = jb.getString("phone");
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("", shopid);
						item.put("", userid);
						// ordertime and createtime both go through DateUtil.formatTime before they
						// are stored, so the adapter receives the formatted text.
						item.put("ordertime", DateUtil.formatTime(
								ordertime));
						item.put("orderdetails", orderdetails);
						item.put("relationuser", relationuser);
						item.put("phone", phone);
						item.put("nickname", nickname);
						item.put("title", title);
						item.put("status", status_);
						item.put("type", type);
						item.put("code", code);
						item.put("createtime",
								DateUtil.formatTime(tel));
						items.add(item);
					}
					// The empty view is shown only when a successful reply leaves items empty.
					// Nothing in this class hides it again.
					if (items.size() == 0) {
						nullView.setVisibility(View.VISIBLE);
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
		// This resets refreshPage, but loadData sends page, which stays unchanged.
		refreshPage = 0;
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dsb_appointmentlistactivity);

		// Both placeholders use empty_photo, once while an image loads and once when it fails.
		bitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
		bitmap.configLoadingImage(R.drawable.empty_photo);
		bitmap.configLoadfailImage(R.drawable.empty_photo);

		btv_title.setText("");

		// The shop id is used as the extra gives it, with no fallback value.
		shopId = getIntent().getExtras().getString("");

		listView = (CustomListView) findViewById(R.id.mListView);

		adapter = new AppointmentListAdapter(this, this);
		listView.bindAdapter(adapter);

		listView.setOnRefreshListener(new AppointmentListRefreshListener(this));

		listView.setOnLoadListener(new AppointmentListLoadMoreListener(this));

		loadData();
	}

	/**
	 * 显示操作对话框
	 * 
	 * @param id
	 * @param tv_status
	 */
	public final void showActionDialog(final String id, final TextView tv_status) {
		// The dialog is not cancelable, so it closes only through one of its three buttons. The
		// positive and neutral listeners receive the appointment id and its status view.
		new AlertDialog.Builder(this).setTitle("").setMessage("")
				.setNegativeButton("", new AppointmentDialogCancelListener(this))
				.setPositiveButton("", new AppointmentDialogPositiveListener(this, id, tv_status))
				.setNeutralButton("", new AppointmentDialogNeutralListener(this, id, tv_status))
				.setCancelable(false).show();
	}

	/**
	 * 修改预约状态
	 * @param id
	 * @param status
	 */
	public final void updateStatus(String id, final String status,
			final TextView tv_status) {
		// This posts the id and the new status. The callback is given status and tv_status so the
		// reply handler can reach that row's status view.
		AjaxParams params = new AjaxParams();
		params.put("", id);
		params.put("status", status);
		FinalHttp fh = new FinalHttp();
		fh.post("http://service.example/zx_wzdsb/api/UpdateAppointment", params, new AppointmentUpdateCallback(this, status,
				tv_status));
	}
}
