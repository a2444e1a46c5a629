/*
 * Shows a paged list of user search results for the text passed in the intent extra ssnr, or for
 * later text from the search box. Each page comes from an HTTP POST carrying searchtext and page.
 * Each result's id, account, nickname, image path, phone, address and email go into a map appended
 * to mItems, which MyAdapter binds to rows with an avatar loaded through FinalBitmap. Tapping a
 * row opens EnterpriseCompanyInfoActivity with that user's id and nickname. Refresh, search and
 * retry all reset page to 0 and clear the list, while load-more increments page. The operation
 * field tells loadingEND which indicator to close and tells onFailure whether to undo the page
 * increment.
 */
package com.zx.wzdsb.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyInfoActivity;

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

public class SearchUserActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_search_title_qd)
	Button search_title_qd;

	@ViewInject(id = R.id.dsb_search_title_ss)
	EditText search_title_ss;

	MyAdapter myAdapter;
	private CustomListView mListView;
	/**
	 * Accumulated result maps across pages; MyAdapter's count and rows come straight from this
	 * list, so it must only change on the UI thread followed by notifyDataSetChanged.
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
	 * Query text sent as searchtext; replaced from the edit box only when the search button is
	 * pressed.
	 */
	String ssnr = "";
	/* 当前页 */
	private int page = 0;
	/* 当前操作，0-下拉刷新，1-上拉加载 */
	int operation = 0;
	/**
	 * Shared image loader used by getView to fill each row's avatar from its imagepath.
	 */
	FinalBitmap fb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 布局 */
		setContentView(R.layout.dsb_searchactivity);
		/* 初始化view */
		view_loading.setVisibility(View.GONE);
		view_load_fail.setVisibility(View.GONE);

		fb = FinalBitmap.create(this);
		// The same placeholder drawable shows while an avatar loads and when it fails to load.
		fb.configLoadingImage(R.drawable.empty_photo);
		fb.configLoadfailImage(R.drawable.empty_photo);

		mListView = (CustomListView) this.findViewById(R.id.mylist);

		mListView.setDivider(null);

		myAdapter = new MyAdapter(this);

		mListView.setAdapter(myAdapter);

		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				// Resetting page and operation before the request makes the results start again
				// from page 0 and makes loadingEND close the refresh header.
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
				// page is raised before the request and lowered again in onFailure, so after page
				// 1 a failed request for page 2 leaves page at 1 and the next load-more retries
				// page 2.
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
		params.put("page", page + "");

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetSearchUserApi", params,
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
						// Only load-more advanced page, so only that case rolls it back.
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
				// Every listed key is read with getString, so a result lacking any of them throws
				// into the catch; rows added before that item stay in mItems.
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				// A status other than the string 1 adds nothing but still ends the pull gesture.
				if ("1".equals(status)) {
					JSONArray jsonArray = jsonData.getJSONArray("datas");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = jsonArray.getJSONObject(i);
						String id = jsonItem.getString("id");
						String account = jsonItem.getString("account");
						String nickname = jsonItem.getString("nickname");
						String imagepath = jsonItem.getString("imagepath");
						String phone = jsonItem.getString("phone");
						String address = jsonItem.getString("address");
						String email = jsonItem.getString("email");

						Map<String, Object> item = new HashMap<String, Object>();

						item.put("id", id);
						item.put("account", account);
						item.put("nickname", nickname);
						item.put("imagepath", imagepath);
						item.put("phone", phone);
						item.put("address", address);
						item.put("email", email);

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
		// Uses the operation set by whichever gesture issued the request: 0 closes the refresh
		// header, any other value the load-more footer.
		if (operation == 0)
			mListView.onRefreshComplete();
		else
			mListView.onLoadMoreComplete();
	}

	/**
	 * Binds each mItems map to a dsb_housesclassificationlistactivity_item row showing the avatar,
	 * the nickname, the address and the phone after a label.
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
			ViewHolder1 holder = null;
			Map<String, Object> item = mItems.get(position);
			// id and nickname are final because the click listener below captures them for this
			// position.
			final String id = item.get("id") + "";
			final String account = item.get("account") + "";
			final String nickname = item.get("nickname") + "";
			String imagepath = item.get("imagepath") + "";
			String phone = item.get("phone") + "";
			String address = item.get("address") + "";
			String email = item.get("email") + "";

			// Only a new row is inflated and looked up; a recycled row brings its ViewHolder1 in
			// its tag.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.dsb_housesclassificationlistactivity_item,
						null);
				holder = new ViewHolder1();

				holder.LinearLayout_bj = (LinearLayout) convertView
						.findViewById(R.id.dsb_housesclassificationlistactivity_item_bj);

				holder.IV_tp = (ImageView) convertView
						.findViewById(R.id.dsb_housesclassificationlistactivity_item_tp);

				holder.text_bt = (TextView) convertView
						.findViewById(R.id.dsb_housesclassificationlistactivity_item_bt);
				holder.text_js = (TextView) convertView
						.findViewById(R.id.dsb_housesclassificationlistactivity_item_js);
				holder.text_je = (TextView) convertView
						.findViewById(R.id.dsb_housesclassificationlistactivity_item_je);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder1) convertView.getTag();
			}

			// Called on every bind, so a recycled row's image view is pointed at the current
			// item's path.
			fb.display(holder.IV_tp, imagepath);

			// The listener is replaced on every bind, so a recycled row opens the user now shown
			// in it, not the one it first displayed.
			holder.LinearLayout_bj.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(SearchUserActivity.this,
							EnterpriseCompanyInfoActivity.class);
					Bundle bundle = new Bundle();
					// The target activity receives the user id under userid and the nickname under
					// title.
					bundle.putString("userid", id);
					bundle.putString("title", nickname);
					it.putExtras(bundle);
					startActivity(it);
				}
			});

			holder.text_bt.setText(nickname);
			holder.text_js.setText(address);
			holder.text_je.setText("电话：" + phone);

			return convertView;
		}
	}

	private class ViewHolder1 {
		LinearLayout LinearLayout_bj;
		ImageView IV_tp;
		TextView text_bt;
		TextView text_js;
		TextView text_je;
	}

}
