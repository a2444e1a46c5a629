/*
 * Shows a paged list of comments for the item whose id and type arrive in the launching intent.
 * Every request goes through findCommentListActivity, which posts the current page, id and type.
 * Its success callback hands the JSON body to CommentListActivitySuccess, which turns each record
 * into a map in mItems for MyAdapter to draw. The shared fields page and operation decide what is
 * sent and whether results replace or extend the list. loadingEND then uses operation to close the
 * matching pull-to-refresh or load-more indicator.
 */
package com.zx.wzdsb.activity.classification;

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
import com.zx.wzdsb.comments.addCommentsActivity;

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

public class CommentListActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title2_bt)
	TextView dsb_title1_bt;

	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;

	@ViewInject(click = "bn_refresh", id = R.id.bn_refresh)
	Button bn_refresh;

	@ViewInject(id = R.id.dsb_title2_ss)
	ImageView dsb_title2_ss;
	
	@ViewInject(id = R.id.dsb_title2_fb)
	ImageView dsb_title2_fb;
	
	FinalBitmap fb;
	/**
	 * onStart shows the full-screen loading view only while this is 0 and then increments it, so
	 * only the first request of the activity's life shows that view.
	 */
	int loadtype = 0;

	private CustomListView mListView;
	MyAdapter myAdapter;

	// 第几页
	private int page = 0;
	// 操作的类别 0-刷新 1-加载更多
	int operation = 0;
	/**
	 * Rows for the adapter, one map per comment with the keys username, text, level and
	 * createtime, all stored as strings.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * Target id and type from the intent extras; both are sent with every request and passed on to
	 * the add-comment screen.
	 */
	String id="";
	String type="";	

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {

		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.dsb_commentlistactivity);
		
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);
		
		dsb_title2_ss.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();		
		// Any exception while reading the extras is swallowed, for example when the intent has no
		// extras and bundle is null, leaving id and type as empty strings.
		try {
			id = bundle.getString("id");
			type = bundle.getString("type");
		} catch (Exception e) {

		}
		
		dsb_title1_bt.setText("全部评论");

		mListView = (CustomListView) findViewById(R.id.mListView);

		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);

		// 设置下拉刷新监听器
		mListView
				.setOnRefreshListener(new CustomListView.OnRefreshListener() {

					// Pull-down goes back to page 0 and clears the rows at once, so the list
					// empties before the new first page arrives.
					@Override public void onRefresh() {
						// 下拉刷新数据，重新绑定数据
						page = 0;
						operation = 0;
						mItems.clear();
						myAdapter.notifyDataSetChanged();
						findCommentListActivity();
					}
				});

		// 设置加载数据监听器
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			// Moves to the next page and sets operation to 1 so the reply is appended to the
			// existing rows; for example, after two load-mores page is 2.
			@Override
			public void onLoadMore() {
				// 获取下一页数据
				page = page + 1;
				operation = 1;
				findCommentListActivity();
			}
		});
		
		dsb_title2_fb.setOnClickListener(new View.OnClickListener(){			
		
			@Override public void onClick(View v) {	
				// The add-comment screen opens only when an id was received, with request code 0;
				// coming back here runs onResume, which reloads page 0.
				if(!"".equals(id)){
					 Intent it = new Intent(CommentListActivity.this,addCommentsActivity.class);
					 Bundle bundle = new Bundle();
					 bundle.putString("id", id);
					 bundle.putString("type", type);
					 it.putExtras(bundle);
					 startActivityForResult(it, 0);					
				}
			}	
		});
	}
	
	@Override
	public void onResume() {

		// Every return to the foreground restarts from the first page in replace mode, so any
		// load-more position is dropped and the list is rebuilt.
		page = 0;
		operation = 0;

		findCommentListActivity();
		super.onResume();
	}

	/**
	 * Retry button handler: sends the request again with whatever page and operation are current,
	 * without resetting them.
	 */
	public void bn_refresh(View v) {

		findCommentListActivity();
	}

	/*****
	 * 评论列表
	 */
	public void findCommentListActivity() {
		String url = "http://203.0.113.10:8090/zx_wzdsb/api/CommentListActivity";

		AjaxParams params = new AjaxParams();
		// page, id and type are sent as strings; the callbacks below toggle the loading and
		// failure views and pass the body on.
		params.put("page", page + "");
		params.put("id", id + "");
		params.put("type", type + "");		
		
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();

				if (loadtype == 0) {
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}

				// The failure view is hidden at every start, so a retry clears an earlier error.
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
				// In refresh mode the rows are cleared just before the reply is parsed, so the new
				// page replaces the list; in load-more mode they are kept and extended.
				if (operation == 0) {
					mItems.clear();
					myAdapter.notifyDataSetChanged();
				}
				CommentListActivitySuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定", "error");
				// Closes whichever list indicator matches operation, so the list can take the next
				// pull.
				loadingEND();
			}
		});

	}

	/*****
	 * 加载评论列表
	 * */
	public void CommentListActivitySuccess(Object datas) {

		// Expects an object with status and, when status is "1", an array datas; any other status
		// adds no rows but still closes the indicator.
		try {
			if (datas == null) {
				return;
			}
			// 字符串转json对象
			JSONObject jsonData = new JSONObject(datas.toString());
			String status = jsonData.getString("status");

			if ("1".equals(status)) {
				// 获取集合
				JSONArray jsonData2 = jsonData.getJSONArray("datas");

				for (int i = 0; i < jsonData2.length(); i++) {

					JSONObject jsonData3 = jsonData2.getJSONObject(i);					
					String username = jsonData3.getString("username");// 评论人
					// getString returns the text "null" for a JSON null, so that value or a real
					// null becomes an empty string; the same is done for every field.
					if (username == null || username.equals("null")) {
						username = "";
					}					
					String text = jsonData3.getString("text");// 评论内容
					if (text == null || text.equals("null")) {
						text = "";
					}
					String level = jsonData3.getString("level");// 评论星级
					if (level == null || level.equals("null")) {
						level = "";
					}
					String createtime = jsonData3.getString("createtime");// 评论时间
					if (createtime == null || createtime.equals("null")) {
						createtime = "";
					}
					// The raw createtime, possibly empty, goes through
					// StrUtilDate.timestampToDateString2, and the returned text is what gets
					// stored and shown.
					createtime = StrUtilDate.timestampToDateString2(createtime);

					Map<String, Object> item = new HashMap<String, Object>();
					item.put("username", username);
					item.put("text", text);
					item.put("level", level);
					item.put("createtime", createtime);					
					mItems.add(item);

				}

				myAdapter.notifyDataSetChanged();
			}
			loadingEND();

		} catch (Exception e) {
			// A parse error or a missing key stops the loop partway; rows already added stay, the
			// list is redrawn and the indicator is closed.
			myAdapter.notifyDataSetChanged();
			loadingEND();
		}
	}

	/***
	 * 加载数据结束
	 * */
	private void loadingEND() {

		// 下拉刷新后结束事件
		if (operation == 0) {
			mListView.onRefreshComplete();
		}
		// 加载更多后结束事件
		else {
			mListView.onLoadMoreComplete();
		}
	}

	// 适配器
	class MyAdapter extends BaseAdapter {

		private Context mContext;

		public MyAdapter(Context context) {
			this.mContext = context;
		}

		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A single view type, so every recycled row has the ViewHolder1 layout.
		 */
		public int getItemViewType(int position) {
			return 1;
		}

		public int getViewTypeCount() {
			return 1;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Values are read back with + "" so that a missing key shows as the text "null"
			// instead of throwing.
			Map<String, Object> item = mItems.get(position);
			String username = item.get("username") + "";
			String text = item.get("text") + "";
			String level = item.get("level") + "";
			String createtime = item.get("createtime") + "";			

			ViewHolder1 holder = null;
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.dsb_commentlistactivity_item, null);
				holder = new ViewHolder1();

				holder.text_sj = (TextView) convertView
						.findViewById(R.id.dsb_CommentListActivity_sj);
				holder.text_nr = (TextView) convertView
						.findViewById(R.id.dsb_CommentListActivity_nr);
				holder.text_name = (TextView) convertView
						.findViewById(R.id.dsb_CommentListActivity_name);
				holder.LinearLayout_pj = (LinearLayout) convertView
						.findViewById(R.id.dsb_CommentListActivity_pj);
			} else {
				// Recycled rows carry their holder in the tag, which is set at the end of this
				// method for both new and reused rows.
				holder = (ViewHolder1) convertView.getTag();
			}

			holder.text_sj.setText(createtime);
			holder.text_nr.setText(text);
			holder.text_name.setText(username);
			
			try {
				// Stars are cleared first because a recycled row may still hold another comment's
				// stars; a level of "3" adds three star images, while an empty or non-numeric
				// level makes parseInt throw and leaves the row with no stars.
				holder.LinearLayout_pj.removeAllViews();
				for (int j = 0; j < Integer.parseInt(level); j++) {
					ImageView iv2 = new ImageView(mContext);
					iv2.setImageResource(R.drawable.dsb_xingji);
					holder.LinearLayout_pj.addView(iv2);
				}
			} catch (Exception e) {
			}				
			
			convertView.setTag(holder);
			return convertView;

		}

	}

	/***
	 * 缓存数据
	 * */
	private class ViewHolder1 {
		/**
		 * Cached views of one row: time, content, name, and the container that receives the star
		 * images.
		 */
		TextView text_sj;
		TextView text_nr;
		TextView text_name;
		LinearLayout LinearLayout_pj;
		
	}

}
