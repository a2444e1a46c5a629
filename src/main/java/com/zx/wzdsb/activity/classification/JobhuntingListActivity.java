/*
 * Shows a paged, pull-to-refresh list of job-seeker entries fetched as JSON from a remote
 * endpoint. onCreate wires the list's refresh and load-more listeners, which set the shared page
 * and operation fields before calling GetMyqzList, and onResume resets both and reloads from page
 * 0. The HTTP callback passes the response to GetMyqzListSuccess, which turns each JSON object
 * into a map appended to mItems, and MyAdapter renders mItems row by row. loadingEND reads
 * operation to decide which list indicator to close, so operation must be set before each request
 * is sent.
 */
package com.zx.wzdsb.activity.classification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.person.IssueResumeActivity;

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

public class JobhuntingListActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;
	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;
	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;
	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;
	@ViewInject(id = R.id.bn_refresh,click = "bn_refresh")
	Button bn_refresh;
	
	FinalBitmap fb;
	/**
	 * Only while this is 0 does onStart show the full-screen loading view; it then becomes 1, so
	 * later requests rely on the list's own indicators.
	 */
	int loadtype = 0; // 0:第一次 ，1以后
	private CustomListView mListView;
	/**
	 * Zero-based page index sent with each request; reset to 0 on refresh and resume, and raised
	 * by one on each load-more.
	 */
	private int page = 0;
	MyAdapter myAdapter;
	/**
	 * loadingEND reads this to choose between onRefreshComplete and onLoadMoreComplete.
	 */
	int operation = 0; // 0-下拉刷新 1-上拉加载
	/**
	 * Rows shared by the parser and the adapter; each map holds the keys written in
	 * GetMyqzListSuccess and read in getView.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * Read from the "id" extra; the publish button only opens the resume screen when this is
	 * non-empty.
	 */
	String id = "";
	String type = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_commentlistactivity);
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);
		dsb_title2_ss.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		// With no extras the bundle is null, the exception is swallowed, and id and type keep
		// their empty defaults.
		try
		{
		     id = bundle.getString("id");
		     type = bundle.getString("type");
		}
		catch(Exception e) {
		}
		dsb_title1_bt.setText("求职列表");
		mListView = (CustomListView) findViewById(R.id.mListView);
		// 设置适配器
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		// 设置下拉刷新监听
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing rows before the request stops fresh page 0 results from being appended
				// after stale ones.
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetMyqzList();
			}
		});
		// 上拉加载监听
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// 异步任务
				page += 1;
				operation = 1;
				GetMyqzList();
			}
		});
		
		dsb_title2_fb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!"".equals(id))
				{
					Intent it = new Intent(JobhuntingListActivity.this,IssueResumeActivity.class);
					Bundle bundle = new Bundle();  
			        // Marks the opened resume screen as the job-seeking type.
			        bundle.putString("isqz", "1");  //求职类型
			        it.putExtras(bundle);
					startActivityForResult( it,0);
				}
			}
		});
	}
		@Override
		public void onResume() {
			// Runs after onCreate and again on returning from any activity started here, so the
			// list is rebuilt from page 0 each time the screen is shown.
			page = 0;
			operation = 0;
			mItems.clear();
			myAdapter.notifyDataSetChanged();
			GetMyqzList();
			super.onResume();
		}
		
	public void bn_refresh(View v){
		 // Retry button bound through ViewInject; it reuses the current page and operation and
		 // does not clear mItems.
		 GetMyqzList();
	}
	// 获取信息
		public void GetMyqzList() {
			AjaxParams params = new AjaxParams();
			params.put("page", page + "");
			FinalHttp fh = new FinalHttp();
			fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetMyqzList", params,
					new AjaxCallBack<Object>() {
						@Override
						public void onStart() {
							super.onStart();
							// Only the first request ever shows the full-screen loader; the
							// failure view is hidden on every start.
							if (loadtype == 0) {
								view_loading.setVisibility(View.VISIBLE);
								loadtype += 1;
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
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							// On failure the retry view is shown and the pending list indicator is
							// closed so the list is not left spinning.
							view_loading.setVisibility(View.GONE);
							view_load_fail.setVisibility(View.VISIBLE);
							ShowToast("网络连接不稳定", "error");
							loadingEND();
						}
					});
		}
		
		/**
		 * Expects an object with status "1" and a "datas" array; any other status adds no rows. A
		 * missing key or bad JSON jumps to the catch, and rows added before the failing item stay
		 * in mItems.
		 */
		public void GetMyqzListSuccess(Object datas) {
			try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
					if ("1".equals(status)) {
						JSONArray jsonArray = jsonData.getJSONArray("datas");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonItem = jsonArray.getJSONObject(i);
							String id = jsonItem.getString("id");
							String realname = jsonItem.getString("realname");
							// Blank text fields are replaced with display defaults: empty names,
							// "面议" for pay, and "0" for browse count.
							if (StringUtil.isBlank(realname))
								realname = "";
							String name = jsonItem.getString("name");
							if (StringUtil.isBlank(name))
								name = "";
							String createtime = jsonItem.getString("createtime");
							String monthlypay = jsonItem.getString("monthlypay");
							if (StringUtil.isBlank(monthlypay))
								monthlypay = "面议";
							String browse = jsonItem.getString("browse");
							if (StringUtil.isBlank(browse))
								browse = "0";
							
							String headimg = jsonItem.getString("headimg");
							String approverflag = jsonItem.getString("approverflag");
							String comuserid = jsonItem.getString("comuserid");
							Map<String, Object> item = new HashMap<String, Object>();
							// 插入数据
							item.put("id", id);
							// Title is always stored empty; getView does not read it.
							item.put("title", "");
							item.put("realname",realname);
							item.put("headimg",headimg);
							item.put("name", name);
							item.put("price", monthlypay);
							// The timestamp is turned into a date and compared with now: 0 days
							// gives "今天", 3 days gives "3天前", and 7 or more days, or a negative
							// count, gives "一周前".
							int days = StrUtilDate.daysBetween(StrUtilDate.datesFormat(StrUtilDate.timestampToDateString2(createtime)), new Date());
							if (days == 0)  item.put("createtime","今天");
							else if (days>0 && days<7) item.put("createtime",days+"天前");
							else item.put("createtime","一周前");
							item.put("comuserid", comuserid);
				
							item.put("approver",approverflag);
							item.put("browse",browse);
							mItems.add(item);
						}
						myAdapter.notifyDataSetChanged();
				}
				// Reached for any non-null response, whatever its status, so the list indicator is
				// always closed on success.
				loadingEND();
			}
			}catch (Exception e) {
				loadingEND();
			}
		}
		// 结束加载数据的样式
		private void loadingEND() {
			// operation is 0 for refresh and resume loads and 1 only after load-more.
			if (operation == 0) {
				mListView.onRefreshComplete();
			} else {
				mListView.onLoadMoreComplete();
			}
		}
	
	// 自定义Baseadapter
	class MyAdapter extends BaseAdapter {

		private Context mContext;

		public MyAdapter(Context context) {

			mContext = context;
		}

		// 获取条目数量
		@Override
		public int getCount() {
			// Row count follows mItems directly, so notifyDataSetChanged after each change is what
			// keeps the list in step.
			return mItems == null ? 0 : mItems.size();
		}

		// 获取条目对象
		@Override
		public Object getItem(int position) {
			return null;
		}

		// 获取条目id
		@Override
		public long getItemId(int position) {
			return 0;
		}

		// 获取条目类型数
		@Override
		public int getViewTypeCount() {
			return 1;
		}

		// 指定索引指向的条目类型
		@Override
		public int getItemViewType(int position) {
			// A single view type means every recycled convertView has the same item layout.
			return 1;
		}

		/**
		 * 系统会不断调用该方法获取每个条目（也就是每项）显示出来的view
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 对第position项进行处理
			// 首先获取第position数据
			Map<String, Object> item = mItems.get(position);
			String realname = "" + item.get("realname");
			String names = "" + item.get("name");
			String headimg = "" + item.get("headimg");
			String price = "" + item.get("price");
			String createtime = "" + item.get("createtime");
			String approver = "" + item.get("approver");
			// Final so the row's click listener can send this row's id to the detail screen.
			final String id = "" + item.get("id");
			// A recycled view has every field and its click listener set again below, so no data
			// from the previous row stays visible.
			if (convertView == null) {
				// 把布局文件转化成view对象
				convertView = View.inflate(mContext,R.layout.dsb_recruitmentlistactivity_item, null);
			}

			LinearLayout LinearLayout_bj = (LinearLayout) convertView.findViewById(R.id.dsb_RecruitmentListActivity_bj);
			LinearLayout_bj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					 Bundle bundle = new Bundle();  
				     bundle.putString("id", id); 
				     Intent it = new Intent(JobhuntingListActivity.this,JobhuntingInfoActivity.class);
					 it.putExtras(bundle);
					 startActivityForResult( it,0);
				}
			});
			TextView TextView_name = (TextView) convertView.findViewById(R.id.dsb_RecruitmentListActivity_name);
			TextView_name.setText("" + realname);
			
			TextView TextView_gz = (TextView) convertView.findViewById(R.id.dsb_RecruitmentListActivity_gz);
			TextView_gz.setText("" + price);
			
			TextView TextView_dz = (TextView) convertView.findViewById(R.id.dsb_RecruitmentListActivity_dz);
			TextView_dz.setText("" + names);
			TextView TextView_sj = (TextView) convertView.findViewById(R.id.dsb_RecruitmentListActivity_sj);
			TextView_sj.setText("" + createtime);
			
			TextView TextView_yz = (TextView) convertView.findViewById(R.id.dsb_RecruitmentListActivity_yz);
			// Only an approver flag of exactly "1" shows the verified label; the label is cleared
			// otherwise because the view may be reused.
			if ("1".equals(approver))  TextView_yz.setText("验证");
			else  TextView_yz.setText("");
			
			CheckBox CheckBox_gx = (CheckBox) convertView.findViewById(R.id.dsb_RecruitmentListActivity_gx2);
			// The selection checkbox in the shared item layout is hidden for this list.
			CheckBox_gx.setVisibility(View.GONE);

			ImageView ImageView_tx = (ImageView)  convertView.findViewById(R.id.dsb_RecruitmentListActivity_tx);
			ImageView_tx.setVisibility(View.VISIBLE);
			// Loads the avatar asynchronously; the empty_photo image set in onCreate shows while
			// it loads and if it fails.
			fb.display(ImageView_tx, headimg);
			// 返回每个条目的view视图
			return convertView;
		}
	}
}
