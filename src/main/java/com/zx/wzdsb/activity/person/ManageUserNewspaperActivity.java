/*
 * Lists newspaper issues of one type with their reading counts, filtered by start and end dates
 * picked from calendar dialogs. onCreate reads the title and the numeric type id from the intent
 * and binds the adapter. It then sets click listeners on both date fields, with a range of one
 * year either side of today, and calls loadData. loadData posts the type id, the page and the text
 * of both date fields. ManageUserNewspaperCallback returns the reply to handleResponse, which
 * updates the count line, appends titled entries to items and stops the indicator. The two static
 * dialog builders store the open calendar and dialog on the activity, where their listeners can
 * reach them.
 */
package com.zx.wzdsb.activity.person;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.timessquare.CalendarPickerView;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManageUserNewspaperActivity extends FinalBaseActivity {
	FinalBitmap bitmap;
	
	/**
	 * This is parsed from the intent in onCreate and sent with every load.
	 */
	int typeId;

	ManageUserNewspaperAdapter adapter;
	
	/**
	 * calendar and dialog hold the most recently built date dialog. Each show call overwrites
	 * both, so only one date dialog is tracked at a time.
	 */
	CalendarPickerView calendar;
	
	AlertDialog dialog;

	private CustomListView listView;

	@ViewInject(id = R.id.view_loading)
	LinearLayout loadingView;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout loadFailView;

	@ViewInject(id = R.id.dsb_title1_bt)
	TextView btv_title;

	@ViewInject(id = R.id.dsb_manageusernewspaperactivity_ssk1)
	EditText et_ssk1;

	@ViewInject(id = R.id.dsb_manageusernewspaperactivity_ssk2)
	EditText et_ssk2;

	@ViewInject(id = R.id.dsb_manageusernewspaperactivity_ss)
	Button btv_ss;

	@ViewInject(id = R.id.dsb_issueallcount)
	TextView TextIssueCount;

	int loadMode = 0;
	int page = 0;
	int loadType = 0;

	ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	String shopId = "0";

	/**
	 * 弹出日历对话框
	 */
	static void showStartDateDialog(ManageUserNewspaperActivity activity, String title) {
		// The calendar is inflated without a parent so it can serve as the dialog's content view.
		// The show and confirm listeners receive the activity, and through it this calendar.
		activity.calendar = (CalendarPickerView) activity.getLayoutInflater().inflate(R.layout.dialog, null, false);
		activity.dialog = new AlertDialog.Builder(activity).setTitle(title).setView(activity.calendar)
				.setNeutralButton("", new StartDateConfirmListener(activity)).create();
		activity.dialog.setOnShowListener(new StartDateShowListener(activity));
		activity.dialog.show();
	}

	/**
	 * A loadType of 0 ends pull-to-refresh and any other value ends load-more.
	 */
	void finishLoading() {
		if (loadType == 0) {
			listView.onRefreshComplete();
		} else {
			listView.onLoadMoreComplete();
		}
	}

	/**
	 * 弹出日历对话框
	 */
	static void showEndDateDialog(ManageUserNewspaperActivity activity, String title) {
		// This builds the same dialog as the start-date builder but attaches the end-date confirm
		// and show listeners.
		activity.calendar = (CalendarPickerView) activity.getLayoutInflater().inflate(R.layout.dialog, null, false);
		activity.dialog = new AlertDialog.Builder(activity).setTitle(title).setView(activity.calendar)
				.setNeutralButton("", new EndDateConfirmListener(activity)).create();
		activity.dialog.setOnShowListener(new EndDateShowListener(activity));
		activity.dialog.show();
	}

	/**
	 * 加载数据
	 */
	public final void loadData() {
		AjaxParams params = new AjaxParams();
		params.put("", typeId+"");
		params.put("page", page + "");
		// The date filters are sent as the raw text of the two fields, read when the request is
		// built.
		params.put("", et_ssk1.getText() + "");
		params.put("", et_ssk2.getText() + "");
		FinalHttp fh = new FinalHttp();
		fh.post("http://service.example/zx_wzdsb/api/ManageUserNewspaperApi", params, new ManageUserNewspaperCallback(this));
	}

	public final void handleResponse(Object response) {
		try {
			if (response != null) {
				JSONObject obj = new JSONObject(response.toString());
				String status = obj.getString("status");
				if ("1".equals(status)) {
					// The count line is optional. When allcount is absent, TextIssueCount keeps
					// its previous text.
					if(obj.has("allcount")){
					JSONObject jb = obj.getJSONObject("allcount");
					String allcount = jb.getString("");
					String qishu = jb.getString("");
					TextIssueCount.setText(""+allcount + ""+ qishu);
					}

					JSONArray arr = obj.getJSONArray("datas");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jb = arr.getJSONObject(i);
						String reading = jb.getString("");
						String title = jb.getString("");
						String newsid = jb.getString("");
						// Entries whose title is null, empty or "null" are skipped entirely. For
						// kept entries a missing reading count or news id becomes "0"; for
						// example, a reading of "null" is stored as "0".
						if(title!=null&&!title.equals("")&&!title.equals("null")){
						reading = (reading==null||reading.equals("")||reading.equals("null"))?"0":reading;
						newsid = (newsid==null||newsid.equals("")||newsid.equals("null"))?"0":newsid;
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("", reading);
						item.put("", title);
						item.put("", newsid);
						items.add(item);
						}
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
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dsb_manageusernewspaperactivity);

		bitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
		bitmap.configLoadingImage(R.drawable.empty_photo);
		bitmap.configLoadfailImage(R.drawable.empty_photo);
		
		Bundle bundle = getIntent().getExtras();
		btv_title.setText(bundle.getString("title"));
		// Integer.parseInt throws NumberFormatException on a missing or non-numeric extra, which
		// makes onCreate fail.
		typeId = Integer.parseInt(bundle.getString(""));

		listView = (CustomListView) findViewById(R.id.mListView);

		adapter = new ManageUserNewspaperAdapter(this, this);
		listView.bindAdapter(adapter);

		listView.setOnRefreshListener(new ManageUserNewspaperRefreshListener(this));
		
		// nextYear and lastYear bound the selectable range to one year ahead and one year back
		// from now. Both click listeners share the same two Calendar objects.
		final Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		final Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);

		et_ssk1.setOnClickListener(new StartDateClickListener(this, lastYear, nextYear));

		et_ssk2.setOnClickListener(new EndDateClickListener(this, lastYear, nextYear));

		listView.setOnLoadListener(new ManageUserNewspaperLoadMoreListener(this));

		btv_ss.setOnClickListener(new ManageUserNewspaperSearchListener(this));

		loadData();
	}
}
