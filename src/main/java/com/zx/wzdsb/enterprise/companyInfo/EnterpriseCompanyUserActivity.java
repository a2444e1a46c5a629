/*
 * Shows the users attached to one shop, with paging and pull-to-refresh, and lets each user be
 * approved or rejected. onCreate reads the shop id from SharedPreferencesCache and calls
 * enterpriseCompanyUserApi, whose success callback passes the raw response to
 * enterpriseCompanyUserDatas. That method parses it into mItems and notifies MyAdapter. The fields
 * page, operation, approverflag and mItems are shared by every load path: a reload resets page and
 * operation to 0 and clears mItems, while load-more increments page and sets operation to 1. A
 * successful review call reloads page 0 under the current filter.
 */
package com.zx.wzdsb.enterprise.companyInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

/**
 * 公司挂靠用户
 */
public class EnterpriseCompanyUserActivity extends FinalBaseActivity{
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	
	/**
	 * All three filter buttons send their clicks to but_companyUser, which tells them apart by
	 * view id.
	 */
	@ViewInject(click = "but_companyUser", id = R.id.but_all)
	Button but_all;
	@ViewInject(click = "but_companyUser", id = R.id.but_examine)
	Button but_examine;
	@ViewInject(click = "but_companyUser", id = R.id.but_not_examine)
	Button but_not_examine;

	FinalBitmap fb;
	/**
	 * Only while this is 0 does onStart show the full loading view, and then it is incremented, so
	 * only the first request shows it on its own.
	 */
	int loadtype = 0;

	// mListView控件
	private CustomListView mListView1;
	// 加载
	LinearLayout view_loading1;
	// 加载失败，重新加载点击
	LinearLayout view_load_fail1;
	Button bn_refresh1;
	// 页数
	private int page = 0;
	/**
	 * 0 means a first-page or refresh load and 1 means load-more; loadingEND reads it to close the
	 * matching list indicator.
	 */
	int operation = 0;
	MyAdapter myAdapter;
	/**
	 * Each map holds id, account, nickname, createtime, logo, approverflag and appName; the parser
	 * appends to it and MyAdapter reads it by position.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * Filter sent with every list request and compared by but_companyUser to skip reloading the
	 * active filter.
	 */
	String approverflag = "";//空：全部，1：审核通过，2：审核未过
	String shopid = "";//店铺
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_company_user_activity);
		dsb_title1_bt.setText("公司挂靠用户");
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The list views and myAdapter must exist before the first request, because its callbacks
		// touch view_loading1, myAdapter and mListView1.
		addViewPage();
		// The shop id is read before the first request, so that request is sent with the cached
		// value.
		shopid = SharedPreferencesCache.cacheGet("id","", this);
		enterpriseCompanyUserApi(page , shopid ,approverflag);
	}

	// 初始化列表
	public void addViewPage() {
		myAdapter = new MyAdapter(this);
		mListView1 = (CustomListView) findViewById(R.id.mListView);
		view_loading1 = (LinearLayout) findViewById(R.id.view_loading);
		view_load_fail1 = (LinearLayout) findViewById(R.id.view_load_fail);
		bn_refresh1 = (Button) findViewById(R.id.bn_refresh);
		bn_refresh1.setOnClickListener(new bn_refresh());

		mListView1.setAdapter(myAdapter);

		// 加入下拉刷新事件
		mListView1.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts at page 0 and drops the old rows, because the parser only
				// appends.
				page = 0;
				operation = 0;
				mItems.clear();
				// Notifying right after clear keeps the adapter's count in line with the now-empty
				// mItems while the request is pending.
				myAdapter.notifyDataSetChanged();
				enterpriseCompanyUserApi(page , shopid ,approverflag);
			}
		});
		// 加入加载更多事件
		mListView1.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// page is raised before the call, so after the first load of page 0 the next
				// load-more asks for page 1, and its rows are appended.
				page++;
				operation = 1;
				enterpriseCompanyUserApi(page , shopid ,approverflag);
				
			}

		});
	}
	
	//点击公司挂靠用户筛选按钮
	public void but_companyUser(View v){
		switch (v.getId()) {
		case R.id.but_all:
			// Pressing the filter that is already active does nothing; with approverflag ""
			// isBlank is true, so "all" is not reloaded.
			if(!StringUtil.isBlank(approverflag)){
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				
				// The loading view is shown here because onStart shows it only for the very first
				// request.
				view_loading1.setVisibility(View.VISIBLE);
				//空：全部，1：审核通过，2：审核未过
				approverflag = "";
				page = 0;
				operation = 0;
				enterpriseCompanyUserApi(page , shopid ,approverflag);
				
				changeButView(0);
			}
			break;
		case R.id.but_examine:
			if(!"1".equals(approverflag)){
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				
				view_loading1.setVisibility(View.VISIBLE);
				approverflag = "1";
				page = 0;
				operation = 0;
				enterpriseCompanyUserApi(page , shopid ,approverflag);
				
				changeButView(1);
			}
			break;
		case R.id.but_not_examine:
			if(!"2".equals(approverflag)){
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				
				view_loading1.setVisibility(View.VISIBLE);
				approverflag = "2";
				page = 0;
				operation = 0;
				enterpriseCompanyUserApi(page , shopid ,approverflag);
				
				changeButView(2);
			}
			break;

		default:
			break;
		}
	}
	//切换按钮颜色
	public void changeButView(int m){
		but_all.setTextColor(getResources().getColor(R.color.black));
		but_examine.setTextColor(getResources().getColor(R.color.black));
		but_not_examine.setTextColor(getResources().getColor(R.color.black));
		but_all.setBackgroundResource(R.drawable.dsb_company_but1);
		but_examine.setBackgroundResource(R.drawable.dsb_company_but1);
		but_not_examine.setBackgroundResource(R.drawable.dsb_company_but1);
		if(m == 0){
			but_all.setTextColor(getResources().getColor(R.color.dsb_blue2));
			but_all.setBackgroundResource(R.drawable.dsb_company_but);
		}else if(m == 1){
			but_examine.setTextColor(getResources().getColor(R.color.dsb_blue2));
			but_examine.setBackgroundResource(R.drawable.dsb_company_but);
		}else{
			but_not_examine.setTextColor(getResources().getColor(R.color.dsb_blue2));
			but_not_examine.setBackgroundResource(R.drawable.dsb_company_but);
		}
	}
	
	//审核用户弹出框
	public void showDialogView(final String id){
		// "通过" sends approval "1" and "不通过" sends "2", both with an empty outgoing value;
		// setCancelable(false) means the dialog closes only through its buttons.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择审核状态")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("通过", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						enterpriseExamineCompanyUserApi(id ,"1" ,"");
						dialog.dismiss();
					}
				}).setNeutralButton("不通过", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						enterpriseExamineCompanyUserApi(id ,"2" ,"");
						dialog.dismiss();
					}
				}).setCancelable(false).show();
	}
	
	//用户离职弹出框
	public void showDialogOutingView(final String id){
		// "是" sends an empty approval value with outgoing "1", through the same review endpoint.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("是否离任")
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						enterpriseExamineCompanyUserApi(id ,"" ,"1");
						dialog.dismiss();
					}
				}).setCancelable(false).show();
	}
	/************************** api ************************/

	/*
	 * 审核用户
	 * @params id 用户ID
	 * @params app 1：通过，2：不通过
	 * @params outgoing 1：离任
	*/
	public void enterpriseExamineCompanyUserApi(final String id ,String app ,String outgoing) {
		// The three values go as form fields; the reply carries a status and an info text, and
		// status "1" counts as success.
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("approverflag", app);
		params.put("outgoing", outgoing);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseExamineCompanyUserApi",
				params, new AjaxCallBack<Object>() {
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
						// On success the list is rebuilt from page 0 under the current filter, so
						// the reviewed row shows its new state or leaves the filtered list.
						if ("1".equals(status)) {
							page = 0;
							operation = 0;
							mItems.clear();
							myAdapter.notifyDataSetChanged();
							enterpriseCompanyUserApi(page , shopid ,approverflag);
							ShowToast(info,"success");
						}else{
							ShowToast(info,"error");
						}
						
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定","error");
			}
		});
	}
	
	
	/*
	 * 公司挂靠用户
	 * @params page 页数
	 * @params shopid 店铺ID
	 * @params approverflag 审核状态筛选
	*/
	public void enterpriseCompanyUserApi(int page ,String shopid ,String approverflag) {
		// page is sent as a string; the approverflag parameter hides the field of the same name,
		// and every caller passes the field's value.
		AjaxParams params = new AjaxParams();
		params.put("page", page+"");
		params.put("shopid", shopid);
		params.put("approverflag", approverflag);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseCompanyUserApi",
				params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				if (loadtype == 0) {
					view_loading1.setVisibility(View.VISIBLE);
					loadtype++;
				}
				// Any new request hides the failure view, so a retry through bn_refresh clears it.
				view_load_fail1.setVisibility(View.GONE);
			}
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The loading view is hidden before parsing, whatever the response holds.
				view_loading1.setVisibility(View.GONE);
				enterpriseCompanyUserDatas(t);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading1.setVisibility(View.GONE);
				view_load_fail1.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定","error");
				// The failure path also ends the pull or load-more indicator, otherwise the list
				// would stay in its loading state.
				loadingEND();
			}
		});
	}

	/**
	 * On status "1" every entry of "datas" is appended to mItems; an empty array appends nothing
	 * but still ends the indicator. optString yields "" for missing fields, and createtime is
	 * converted by StrUtilDate.timestampToDateString2 before it is stored.
	 */
	public void enterpriseCompanyUserDatas(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String	status = jsonData.getString("status");
				String info = jsonData.getString("info");
				if("1".equals(status)){
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonData2.length(); i++) {
						JSONObject jsonData3 = jsonData2.getJSONObject(i);
						String id = jsonData3.optString("id");
						String account = jsonData3.optString("account");
						String nickname = jsonData3.optString("nickname");
						String logo = jsonData3.optString("logo");
						String createtime = jsonData3.optString("createtime");
						createtime = StrUtilDate.timestampToDateString2(createtime);
						String approverflag = jsonData3.optString("approverflag");
						String appName;
						// "1" maps to the approved label, "2" to not approved, and anything else,
						// including "", to not yet reviewed.
						if("1".equals(approverflag)){
							appName = "审核通过";
						}else if("2".equals(approverflag)){
							appName = "审核未过";
						}else{
							appName = "未审核";
						}
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("account", account);
						item.put("nickname", nickname);
						item.put("createtime", createtime);
						item.put("logo", logo);
						item.put("approverflag", approverflag);
						item.put("appName", appName);
						mItems.add(item);
					}
					myAdapter.notifyDataSetChanged();
				}else{
					ShowToast(info,"error");
				}
				// Runs for both status branches, so a server-side error also stops the list
				// indicator.
				loadingEND();
			}
		} catch (Exception e) {
			// On a parse error, rows appended before the failing entry stay; the list is refreshed
			// and the indicator closed.
			myAdapter.notifyDataSetChanged();
			loadingEND();
		}
	}

	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// The row count follows mItems directly, so every change to mItems needs a
			// notifyDataSetChanged.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Values are read with + "", so a key that is missing from the map shows as the text
			// "null".
			Map<String, Object> item = mItems.get(position);
			String nickname = item.get("nickname") + "";
			String appName = item.get("appName") + "";
			String app = item.get("approverflag") + "";
			String createtime = item.get("createtime") + "";
			final String id = item.get("id") + "";
			
			// A recycled row is reused, and every text, the visibility and the listener are set
			// again below, so nothing from its previous position carries over.
			if (view == null) {
				view = View.inflate(mContext, R.layout.dsb_enterprise_company_user_item, null);
			}
			
			TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
			txt_name.setText(nickname);
			TextView txt_examine = (TextView) view.findViewById(R.id.txt_examine);
			txt_examine.setText(appName);
			TextView txt_time = (TextView) view.findViewById(R.id.txt_time);
			txt_time.setText(createtime);

			Button but_examine = (Button) view.findViewById(R.id.but_examine);
			// Rows whose approverflag is "2" have no review button; every other state, unreviewed
			// included, shows it.
			if ("2".equals(app)) {
				//审核未通过的不显示审核按钮
				but_examine.setVisibility(View.GONE);
			}else{
				//其它状态可以点击
				but_examine.setVisibility(View.VISIBLE);
			}
			// The listener captures this row's id, so the dialog reviews the user shown in this
			// row.
			but_examine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialogView(id);
				}
			});
			
			return view;
		}
	}

	// 结束下拉刷新或加载更多
	private void loadingEND() {
		// operation picks which indicator to end: 0 for pull-to-refresh or a first load, anything
		// else for load-more.
		if (operation == 0) {
			mListView1.onRefreshComplete();
		} else {
			mListView1.onLoadMoreComplete();
		}
	}

	/**
	 * Retries with the current page, shop id and filter, without changing the paging state.
	 */
	class bn_refresh implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			enterpriseCompanyUserApi(page , shopid ,approverflag);
		}
	}
}
