/*
 * Shows a paged list of search results, each row holding a spacecode and a spacedate, for the text
 * passed in the intent extra ssnr and later for whatever is typed in the search box. Each page is
 * fetched by an HTTP POST carrying searchtext and page, and its rows are appended to mItems, which
 * MyAdapter reads. Pull-to-refresh, the search button and the retry button all reset page to 0,
 * clear the list and refetch. Load-more increments page instead. The operation field remembers
 * which gesture started the request, so loadingEND can close the matching indicator and onFailure
 * can decide whether to roll page back.
 */
package com.zx.wzdsb.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.zx.wzdsb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSpacepageActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_search_title_qd)
	Button search_title_qd;

	@ViewInject(id = R.id.dsb_search_title_ss)
	EditText search_title_ss;

	MyAdapter myAdapter;
	private CustomListView mListView;
	/**
	 * Rows gathered across pages, each a map of spacecode and spacedate strings; cleared only when
	 * a first-page query starts and appended to by GetSearchApiSuccess, always followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	
	/* 等待页面 */
	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;
	/* 加载失败 */
	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;
	/* btn-refresh */
	@ViewInject(id = R.id.bn_refresh, click = "bn_refresh")
	Button bn_refresh;

	/**
	 * Query text sent as searchtext; taken from the intent extra on create and replaced from the
	 * edit box only when the search button is pressed.
	 */
	String ssnr = "";
	/* 当前页 */
	private int page = 0;
	/* 当前操作，0-下拉刷新，1-上拉加载 */
	int operation = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 布局 */
		setContentView(R.layout.dsb_searchactivity);
		/* 初始化view */
		view_loading.setVisibility(View.GONE);
		view_load_fail.setVisibility(View.GONE);

		mListView = (CustomListView) this.findViewById(R.id.mylist);

		mListView.setDivider(null);

		myAdapter = new MyAdapter(this);

		mListView.setAdapter(myAdapter);

		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				// Setting page 0 and operation 0 before the request makes loadingEND close the
				// refresh header rather than the load-more footer.
				page = 0;
				operation = 0;

				/* 清空内容 */
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				/* 重新查询 */
				GetSearchApi();
			}
		});
		// 设置加载更多触发事件
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			public void onLoadMore() {
				// page is advanced before the request and onFailure takes it back, so after page 1
				// is shown a failed load of page 2 leaves page at 1 and the next load-more asks
				// for 2 again.
				page++; // 页数加1
				operation = 1;
				GetSearchApi();
			}
		});
		
		search_title_qd.setText("搜索");

		ssnr = this.getIntent().getExtras().getString("ssnr");
		search_title_ss.setText(ssnr);

		search_title_qd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ssnr = search_title_ss.getText().toString();

				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetSearchApi();
			}
		});
		
		
		
		/* 查询搜索结果分页列表 */
		GetSearchApi();
		
		

	}

	/* btn-refresh */
	public void bn_refresh(View v) {
		page = 0;
		operation = 0;
		mItems.clear();
		myAdapter.notifyDataSetChanged();
		GetSearchApi();
	}
	
	/* 查询搜索结果分页列表 */
	public void GetSearchApi() {
		AjaxParams params = new AjaxParams();
		params.put("searchtext", ssnr);
		// The zero-based page number is sent as a string.
		params.put("page", page+"");

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetSearchSpacepageApi", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						// 显示等待页面
						view_loading.setVisibility(View.VISIBLE);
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
						GetSearchApiSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						view_loading.setVisibility(View.GONE);
						view_load_fail.setVisibility(View.VISIBLE);
						// Only load-more advanced page, so only that case rolls it back; a refresh
						// stays at page 0.
						if (operation == 1)
							page--;
						loadingEND();

						ShowToast("网络连接不稳定", "error");
					}
				});
	}
	
	/* 查询搜索结果分页列表(返回) */
	public void GetSearchApiSuccess(Object datas) {
		try {
			if (datas != null) {
				// A parse error, or a missing status, datas, spacecode or spacedate key, goes to
				// the catch, which still ends the pull gesture.
				JSONObject jsonData = new JSONObject(datas.toString());
				String status=jsonData.getString("status");
				// Any status other than the string 1 adds no rows but still ends the pull gesture.
				if("1".equals(status)) {
					JSONArray jsonArray = jsonData.getJSONArray("datas");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = jsonArray.getJSONObject(i);
						String spacecode = jsonItem.getString("spacecode");
						String spacedate = jsonItem.getString("spacedate");

						Map<String, Object> item = new HashMap<String, Object>();

						item.put("spacecode", spacecode);
						item.put("spacedate", spacedate);

						mItems.add(item);
					}

					myAdapter.notifyDataSetChanged();
				}
				loadingEND();
			}
		} catch (Exception e) {
			loadingEND();
		}
	}

	/* 上拉下拉加载完成 */
	private void loadingEND() {
		// Closes the indicator of the gesture that started the request: 0 means the refresh
		// header, anything else the load-more footer.
		if (operation == 0)
			mListView.onRefreshComplete();
		else
			mListView.onLoadMoreComplete();
	}

	/**
	 * Binds each mItems entry to a dsb_search_item row, showing the code and the date after fixed
	 * labels.
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context mContext) {
			this.mContext = mContext;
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

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			Map<String, Object> item = mItems.get(position);

			// Inflation and the findViewById lookups run only for a new row; recycled rows reuse
			// the ViewHolder stored in their tag.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.dsb_search_item, null);
				holder = new ViewHolder();
				holder.TextView_wz1 = (TextView) convertView
						.findViewById(R.id.dsb_search_item_fl);
				holder.TextView_wz2 = (TextView) convertView
						.findViewById(R.id.dsb_search_item_sl);
				holder.RelativeLayout_lb = (RelativeLayout) convertView
						.findViewById(R.id.dsb_search_item_bj);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			String spacecode = item.get("spacecode") + "";
			final String spacedate = item.get("spacedate") + "";

			holder.TextView_wz1.setText("版面："+spacecode);
			holder.TextView_wz2.setText("刊登时间："+spacedate);

			return convertView;
		}
	}

	private class ViewHolder {
		TextView TextView_wz1;
		TextView TextView_wz2;
		RelativeLayout RelativeLayout_lb;
	}

}
