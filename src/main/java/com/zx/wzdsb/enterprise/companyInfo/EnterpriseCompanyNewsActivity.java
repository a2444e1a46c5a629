/*
 * Shows a pull-to-refresh, paged list of a shop's news items loaded from a remote API and, when
 * opened with pageType "1", lets the user add, edit, select and delete them. onResume resets
 * paging and calls enterpriseShopNewsApi, whose success callback passes the JSON to
 * enterpriseResumeDatas; that method appends rows to mItems, and MyAdapter draws them. loadingEND
 * then closes whichever list indicator the operation flag says is open. Pull-down, load-more,
 * retry and a successful delete all reuse this same fetch path. Row checkboxes collect ids in
 * SelectId, which the adapter, the bulk-delete button and the delete callback all share.
 */
package com.zx.wzdsb.enterprise.companyInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.tools.StrUtilDate;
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

public class EnterpriseCompanyNewsActivity extends FinalBaseActivity {
	
	@ViewInject(id = R.id.dsb_title1_back)RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.view_loading) LinearLayout view_loading;
	@ViewInject(id = R.id.view_load_fail) LinearLayout view_load_fail;
	@ViewInject(click = "bn_refresh",id = R.id.bn_refresh) Button bn_refresh;
	@ViewInject(click = "but_resume",id = R.id.but_resume) Button but_resume;
	@ViewInject(click = "but_resume",id = R.id.but_resume2) Button but_resume2;
	
	FinalBitmap fb;
	
	private CustomListView mListView;
	MyAdapter myAdapter;
	/**
	 * Counts requests started; only while it is 0 is the full-screen loading view shown, so every
	 * later request relies on the list's own indicators.
	 */
	int loadtype = 0;
	/**
	 * Zero-based page index sent to the server: refresh resets it to 0 and load-more adds 1.
	 */
	private int page = 0;
	/**
	 * 0 means a fresh load or refresh and 1 means load-more; loadingEND reads it to decide which
	 * indicator to close.
	 */
	int operation = 0;
	/**
	 * Rows from all loaded pages, in order; every map holds the same seven string keys set in
	 * enterpriseResumeDatas.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	/**
	 * Sent as the ispublic request parameter; nothing in this class assigns it, so it stays empty.
	 */
	String ispublic = "";
	String shopid = "";
	String userid = "";
	/**
	 * Ids of checked rows; the checkbox listener tests contains before adding, so there are no
	 * duplicates.
	 */
	ArrayList<String> SelectId = new ArrayList<String>();
	String pageType = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_resume_activity);
		Bundle bu = getIntent().getExtras();
		String title = bu.getString("title");
		// Bundle.getString gives null for a missing extra; "1".equals(null) is false, so the
		// screen then behaves as read-only.
		pageType = bu.getString("pageType");
		userid = bu.getString("userid");
		dsb_title1_bt.setText(title);
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if("1".equals(pageType)){
			but_resume.setVisibility(View.VISIBLE);
			but_resume.setText("添加新闻");
			but_resume2.setVisibility(View.VISIBLE);
			but_resume2.setText("删除所选");
		}
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.button_user_help);
		fb.configLoadfailImage(R.drawable.button_user_help);
		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(EnterpriseCompanyNewsActivity.this);
		mListView.setAdapter(myAdapter);
		// Clearing mItems before the request makes the result replace the list instead of being
		// appended to stale rows.
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				enterpriseShopNewsApi(page,shopid,ispublic);
			}
		});
		// Existing rows are kept, and the next page is appended after them.
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			public void onLoadMore() {
				page = page + 1;
				operation = 1;
				enterpriseShopNewsApi(page,shopid,ispublic);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		page = 0;
		operation = 0;
		mItems.clear();
		myAdapter.notifyDataSetChanged();
		if("1".equals(pageType)){
			shopid = SharedPreferencesCache.cacheGet("id", "", EnterpriseCompanyNewsActivity.this);
		}else{
			shopid = userid;
		}
		enterpriseShopNewsApi(page,shopid,ispublic);
	}
	
	/**
	 * Retries the last request with the current page and operation, so loadingEND still closes the
	 * matching indicator.
	 */
	public void bn_refresh(View v){
		enterpriseShopNewsApi(page,shopid,ispublic);
	}
	
	/**
	 * One handler for both bulk buttons, told apart by view id.
	 */
	public void but_resume(View v) {
		switch (v.getId()) {
		case R.id.but_resume:
			Intent in;
			Bundle bu;
			in = new Intent(EnterpriseCompanyNewsActivity.this,EnterpriseAddCompanyNewsActivity.class);
			bu = new Bundle();
			bu.putString("titleView", "新增公司新闻");
			// The add screen gets pageType "1", the edit link sends "3" and the detail view sends
			// "2".
			bu.putString("pageType", "1");
			bu.putString("isDo", "1");
			in.putExtras(bu);
			startActivity(in);
			break;
		case R.id.but_resume2:
			// With rows 3 and 7 checked, SelectId prints as "[3, 7]" and is sent as "3, 7".
			if(SelectId.size() == 0){
				ShowToast("至少选择一条数据", "error");
				return;
			}
			// Checked ids joined as a comma-separated list
			showDialogView("是否删除所选数据",SelectId.toString().replace("[", "").replace("]", ""));
			break;
		}
	}
	
	/**
	 * DelectId is either one row id or the joined list of ids. The dialog cannot be cancelled, so
	 * the user must pick yes or no.
	 */
	public void showDialogView(String info,final String DelectId) {
		String message;
		if (StringUtil.isBlank(info)) {
			message = "是否删除";
		} else {
			message = info;
		}
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						enterpriseDeleteShopNewsApi(DelectId);
						dialog.dismiss();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setCancelable(false).show();
	}
	
	/**
	 * A status of "1" clears the selection, because those ids no longer exist, and reloads from
	 * page 0; any other status shows the server's info text. Parse errors are swallowed without
	 * any message.
	 */
	public void enterpriseDeleteShopNewsApi(String id) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/enterpriseDeleteShopNewsApi", params,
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
						try {
							if (t != null) {
								JSONObject jsonData = new JSONObject(t.toString());
								String status = jsonData.getString("status");
								String info = jsonData.getString("info");
								if("1".equals(status)){
									page = 0;
									operation = 0;
									mItems.clear();
									SelectId.clear();
									myAdapter.notifyDataSetChanged();
									enterpriseShopNewsApi(page,shopid,ispublic);
									ShowToast(info, "success");
								}else{
									ShowToast(info, "error");
								}
							}
						} catch (Exception e) {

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
	 * The parameters shadow the fields of the same names; callers pass the field values.
	 */
	public void enterpriseShopNewsApi(int page,String shopid,String ispublic) {
		AjaxParams params = new AjaxParams();
		params.put("page", page + "");
		params.put("shopid", shopid);
		params.put("ispublic", ispublic);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/enterpriseShopNewsApi", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						if (loadtype == 0) {
							view_loading.setVisibility(View.VISIBLE);
							loadtype++;
						}
						// Hidden at the start of every request, so a retry removes the failure
						// panel that an earlier failure showed.
						view_load_fail.setVisibility(View.GONE);
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						view_loading.setVisibility(View.GONE);
						enterpriseResumeDatas(t);
					}

					@Override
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
	 * Expects an object with status, info and a datas array. optString gives an empty string for a
	 * missing field, so every row map gets all seven keys. createtime is passed through
	 * StrUtilDate before it is stored.
	 */
	public void enterpriseResumeDatas(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("info");
				if ("1".equals(status)) {
					JSONArray jsonArray = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = jsonArray.getJSONObject(i);
						String id = jsonItem.optString("id");
						String title = jsonItem.optString("title");
						String content = jsonItem.optString("content");
						String click = jsonItem.optString("click");
						String createtime = jsonItem.optString("createtime");
						createtime = StrUtilDate.timestampToDateString2(createtime);
						// These locals shadow the userid and ispublic fields; their values go only
						// into the row map.
						String userid = jsonItem.optString("userid");
						String ispublic = jsonItem.optString("ispublic");
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("title", title);
						item.put("content", content);
						item.put("createtime", createtime);
						item.put("click", click);
						item.put("userid", userid);
						item.put("ispublic", ispublic);
						mItems.add(item);
					}
					myAdapter.notifyDataSetChanged();
				} else {
					ShowToast(info, "error");
				}
				// Reached for both successful and rejected statuses, so the indicator closes
				// either way.
				loadingEND();
			}
		} catch (Exception e) {
			// On any parse error, rows added before the failure remain visible and the indicator
			// is still closed.
			myAdapter.notifyDataSetChanged();
			loadingEND();
		}
	}

	/**
	 * Refresh and the initial load end the pull-down header; load-more ends the footer.
	 */
	private void loadingEND(){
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
			return mItems == null ? 0 : mItems.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Values are turned back into strings with + "".
			Map<String, Object> item = mItems.get(position);
			final String title = item.get("title") + "";
			final String content = item.get("content") + "";
			String createtime = item.get("createtime") + "";
			final String id = item.get("id") + "";
			View view;
			// A recycled row view is reused and every field is set again below, so no earlier
			// row's text remains.
			if (convertView == null) {
				view = View.inflate(mContext, R.layout.dsb_enterprise_company_news_item, null);
			} else {
				view = convertView;
			}
			LinearLayout LinearLayout_edit = (LinearLayout) (view.findViewById(R.id.LinearLayout_edit));
			CheckBox check_select = (CheckBox) (view.findViewById(R.id.check_select));
			// The listener is replaced before setChecked is called. Otherwise setChecked on a
			// recycled view would fire the old listener, which holds another row's id. The new
			// listener only adds or removes this row's own id, which matches SelectId already.
			check_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							if (isChecked) {
								if (!SelectId.contains(id)) {
									SelectId.add(id);
								}
							} else {
								if (SelectId.contains(id)) {
									SelectId.remove(id);
								}
							}
						}
					});
			if (SelectId.contains(id)) {
				check_select.setChecked(true);
			} else {
				check_select.setChecked(false);
			}
			// pageType is fixed for the activity, so recycled views never need these controls
			// shown again.
			if(!"1".equals(pageType)){
				LinearLayout_edit.setVisibility(View.GONE);
				check_select.setVisibility(View.GONE);
			}
			TextView txt_title = (TextView) (view.findViewById(R.id.txt_title));
			txt_title.setText(title);
			TextView txt_time = (TextView) (view.findViewById(R.id.txt_time));
			txt_time.setText(createtime);
			TextView txt_info = (TextView) (view.findViewById(R.id.txt_info));
			txt_info.setText(content);
			TextView txt_change = (TextView) (view.findViewById(R.id.txt_change));
			// The edit screen gets id, title and content so it can prefill its form.
			txt_change.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in;
					Bundle bu;
					in = new Intent(EnterpriseCompanyNewsActivity.this,EnterpriseAddCompanyNewsActivity.class);
					bu = new Bundle();
					bu.putString("titleView", "修改公司新闻");
					bu.putString("pageType", "3");
					bu.putString("id", id);
					bu.putString("title", title);
					bu.putString("content", content);
					bu.putString("isDo", "1");
					in.putExtras(bu);
					startActivity(in);
				}
			});
			TextView txt_delete = (TextView) (view.findViewById(R.id.txt_delete));
			txt_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A single delete goes through the same confirmation dialog as the bulk
					// delete, with just this id.
					showDialogView("是否删除",id);
				}
			});
			LinearLayout LinearLayout_news = (LinearLayout) (view.findViewById(R.id.LinearLayout_news));
			// Opens the detail view; isDo passes on this screen's pageType so the detail screen
			// knows whether editing is allowed.
			LinearLayout_news.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in;
					Bundle bu;
					in = new Intent(EnterpriseCompanyNewsActivity.this,EnterpriseAddCompanyNewsActivity.class);
					bu = new Bundle();
					bu.putString("titleView", "新闻详情");
					bu.putString("pageType", "2");
					bu.putString("id", id);
					bu.putString("title", title);
					bu.putString("isDo", pageType);
					bu.putString("content", content);
					in.putExtras(bu);
					startActivity(in);
				}
			});
			return view;
		}
	}
}
