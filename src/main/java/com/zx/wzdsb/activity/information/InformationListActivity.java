/*
 * Shows a paged list of news items fetched from a server, with pull-to-refresh and load-more on a
 * custom list view. Each request posts the current page number, and the JSON reply is parsed into
 * maps appended to mItems, which the inner adapter renders as title and relative-date rows. The
 * operation field, set by whichever listener started a request, tells loadingEND which list
 * indicator to close once the request succeeds or fails. Tapping a row opens a web page for that
 * item's id.
 */
package com.zx.wzdsb.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.openWeb.openWebActivity;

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

public class InformationListActivity extends FinalBaseActivity{
	
	@ViewInject(click="bn_refresh",id=R.id.bn_refresh)
	Button bn_refresh;
	
	@ViewInject(id=R.id.view_loading)
	LinearLayout view_loading;
	@ViewInject(id=R.id.view_load_fail)
	LinearLayout view_load_fail;
	/**
	 * Counts requests that showed the loading view, so the full-screen loading view appears only
	 * for the first request and not for later refreshes or page loads.
	 */
	int loadtype = 0;
	
	FinalBitmap fb;

	@ViewInject(id=R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;
	@ViewInject(id=R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;
	@ViewInject(id=R.id.dsb_title2_bt)
	TextView dsb_title1_bt;
	
	private CustomListView mListView;
	private int page = 0;
	MyAdapter myAdapter;
	int operation = 0;//0为刷新，1为加载更多
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	
	String id = "";
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_informationlistactivity);
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);
		
		dsb_title2_fb.setVisibility(View.GONE);
		dsb_title2_ss.setVisibility(View.GONE);
		
		Bundle bundle= getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so getString would throw; the
		// catch leaves id and type as empty strings.
		try{
			id = bundle.getString("id");
			type = bundle.getString("type");
		}catch(Exception e){}
		
		dsb_title1_bt.setText("热门资讯");
		
		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets to page 0 and clears the rows before the request, so the reply replaces
				// the list instead of being appended after stale items.
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetMyqzList();
			}
		});
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Advances the page before requesting, so the reply's items are appended after
				// those already shown.
				page = page + 1;
				operation = 1;
				GetMyqzList();
			}
		});
		
		GetMyqzList();
	}
	
	/**
	 * Sends a new request using the current page and operation values unchanged.
	 */
	public void bn_refresh(View v){
		GetMyqzList();
	}
	
	public void GetMyqzList(){
		AjaxParams params = new AjaxParams();
		params.put("page", page+"");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/GetIndexApi2",params,new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				if(loadtype ==0){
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
				view_loading.setVisibility(View.GONE);
				GetMyqzListSuccess(t);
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
	 * Items are added only when status is "1"; any other status leaves the list as it is but still
	 * closes the indicator. Any parse exception also closes the indicator through the catch.
	 */
	public void GetMyqzListSuccess(Object datas){
		try{
			if(null != datas){
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if("1".equals(status)){
					JSONArray jsonArray = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = jsonArray.getJSONObject(i);
						String id = jsonItem.getString("id");
						String createtime = jsonItem.getString("create_date");
						String title = jsonItem.getString("title");

						Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("title", title);
						// ts is the day difference between the item's creation date and now; for
						// example, 3 gives a "3 days ago" label, 0 a same-day label, and 7 or
						// more, or a negative value, the over-a-week label.
						int ts = StrUtilDate.daysBetween(StrUtilDate.datesFormat(StrUtilDate.timestampToDateString2(createtime)), new Date());
						if(ts == 0){
							item.put("createtime", "今天");
						}else if(ts>0 && ts <7){
							item.put("createtime", ts+"天前");
						}else{
							item.put("createtime", "一周前");
						}
						mItems.add(item);
					}
					myAdapter.notifyDataSetChanged();
				}
				loadingEND();
			}
		}catch (Exception e) {
			loadingEND();
		}
	}
	
	/**
	 * Must run after every request, or the refresh header or load-more footer stays in its busy
	 * state.
	 */
	private void loadingEND() {
		if (operation == 0) {//刷新
			mListView.onRefreshComplete();
		} else {//加载更多
			mListView.onLoadMoreComplete();
		}
	}
	
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		public MyAdapter(Context context) {
			mContext = context;
		}
		public int getCount() {
			// The count drives how many rows the list asks getView to build, so it must match
			// mItems after every change.
			return mItems == null ? 0 : mItems.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Reuses convertView when the list passes one and inflates a row only when it is null,
		 * then rebinds the text for the new position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, Object> item = mItems.get(position);
			final String id = item.get("id")+"";
			String title = item.get("title")+"";
			String createtime = item.get("createtime")+"";
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.dsb_informationlistactivity_item, null);
			}
			TextView item_bt = (TextView) convertView.findViewById(R.id.dsb_informationlistactivity_item_bt);
			item_bt.setText(title);
			TextView item_sj = (TextView) convertView.findViewById(R.id.dsb_informationlistactivity_item_sj);
			item_sj.setText(createtime);
			// The listener is replaced on every bind and captures this row's final id, so a
			// recycled view opens the item it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent();
					intent.setClass(InformationListActivity.this, openWebActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("title", "热门资讯");
					intent.putExtra("openUrl", "http://203.0.113.1:8090/zx_wzdsb/api/about_help_page.html?pageType=3&id="+id);
					InformationListActivity.this.startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
				}
			});
			return convertView;
		}
	}

}
