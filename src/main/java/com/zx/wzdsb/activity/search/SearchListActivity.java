/*
 * Shows search results at two levels within this one activity, chosen by the dyc extra. With dyc
 * blank, each response row is listed as a category and count, and tapping a row restarts this
 * activity with dyc "1" and that row's type. With dyc set, rows are merged by code, and tapping
 * opens ClassificationListActivity. The request runs on creation, on the search button and on the
 * refresh button, and the last two clear mItems first. dyc is set once in onCreate and steers both
 * parsing and getView, so both must agree on which keys a row has.
 */
package com.zx.wzdsb.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.classification.ClassificationListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchListActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;

	@ViewInject(id = R.id.dsb_search_title_ss)
	EditText search_title_ss;
	@ViewInject(id = R.id.dsb_search_title_qd)
	Button search_title_qd;

	@ViewInject(id = R.id.bn_refresh, click = "bn_refresh")
	Button bn_refresh;

	/**
	 * The cast requires the mylist view in this layout to be a CustomListView.
	 */
	private CustomListView mListView;
	MyAdapter myAdapter;
	
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * dyc blank means the category level. Category taps set it to "1". ssnr and types are filled
	 * from the intent in onCreate.
	 */
	String dyc = "",ssnr="",types="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_searchactivity);
		// 初始化控件对象
		view_loading.setVisibility(View.GONE);
		view_load_fail.setVisibility(View.GONE);
		mListView = (CustomListView) this.findViewById(R.id.mylist);
		mListView.setDivider(null);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		// The button here always re-runs the search and never switches to a close mode.
		search_title_qd.setText("搜索");
		Bundle bundle = this.getIntent().getExtras();
		ssnr = bundle.getString("ssnr");
		types = bundle.getString("types");
		// A missing or blank types is sent to the server as "0".
		if(StringUtil.isBlank(types)) {
			types = "0";
		}
		dyc = bundle.getString("dyc");
		// Normalises a null dyc to "" so that params.put and the later isBlank checks get a
		// string.
		if(StringUtil.isBlank(dyc)) {
			dyc = "";
		} 
		search_title_ss.setText(ssnr);
		search_title_qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears old rows and redraws before fetching, so new results replace the list
				// instead of being appended.
				ssnr = search_title_ss.getText().toString();
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetSearchApi();
			}
		});
		GetSearchApi();
	}
	
	/**
	 * Bound by name through the click attribute on bn_refresh. It reuses the last searched ssnr
	 * rather than rereading the field.
	 */
	public void bn_refresh(View v) {
		mItems.clear();
		myAdapter.notifyDataSetChanged();
		GetSearchApi();
	}

	/**
	 * Posts text, dyc and types to the search endpoint. The callbacks behave as in SearchActivity.
	 */
	public void GetSearchApi() {
		AjaxParams params = new AjaxParams();// 创建请求参数对象
		params.put("text", ssnr);
		params.put("dyc", dyc);
		params.put("types",types);

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetSearchApi", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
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
						ShowToast("网络连接不稳定", "error");
					}
				});
	}

	/**
	 * Parses the response by level. The category level keeps every row, including sl "0" rows and
	 * repeats, and stores only sl and type. The detail level drops sl "0" and sums repeated codes;
	 * for example, (A,3) and (A,2) become A with 5.
	 */
	public void GetSearchApiSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status)) {
					JSONArray jsonArray = jsonData.getJSONArray("datas");
					String fl = ",";
					for (int i = 0; i < jsonArray.length(); i++) {
						if(StringUtil.isBlank(dyc)) {
							JSONObject jsonItem = jsonArray.getJSONObject(i);
							String sl = jsonItem.getString("sl");
							String type = jsonItem.getString("type");
							// 新进明细
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("sl", sl);
							item.put("type", type);
							mItems.add(item);
						} else {
							JSONObject jsonItem = jsonArray.getJSONObject(i);
							String sl = jsonItem.getString("sl");
							String name = jsonItem.getString("name");
							String code = jsonItem.getString("code");
							String type = jsonItem.getString("type");
							
							if(!"0".equals(sl)) {
								if (fl.indexOf("," + code + ",") == -1) { 
									// 新进明细
									Map<String, Object> item = new HashMap<String, Object>();
									item.put("sl", sl);
									item.put("name", name);
									item.put("code", code);
									item.put("type", type);
									// Records the code so that later rows with the same code in
									// this response are merged.
									fl += code + ",";
									mItems.add(item);
								} else {
									for (int j = 0; j < mItems.size(); j++) {
										if (mItems.get(j).get("code").toString()
												.equals(code)) {
											// Sums into each existing entry with this code and
											// stores the result as an Integer.
											mItems.get(j).put("sl",(Integer.parseInt(mItems.get(j).get("sl").toString())+Integer.parseInt(sl)));
										}
									}
								}
							}
						}
						
					}
					// Redraws once, after the whole response is applied.
					myAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {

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
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, Object> item = mItems.get(position);
			ViewHolder viewHolder; 
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.dsb_search_item, null);
				viewHolder = new ViewHolder();
				viewHolder.TextView_wz1 = (TextView) convertView.findViewById(R.id.dsb_search_item_fl);
				viewHolder.TextView_wz2 = (TextView) convertView.findViewById(R.id.dsb_search_item_sl);
				viewHolder.RelativeLayout_lb = (RelativeLayout) convertView.findViewById(R.id.dsb_search_item_bj);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// Must branch the same way as GetSearchApiSuccess, because category rows carry no name
			// or code.
			if(StringUtil.isBlank(dyc)) {
				final String type = ""+item.get("type");
				final String sl = ""+item.get("sl");
				String name = "";
				// Converts type 1 to 5 to fixed category labels. Any other type shows an empty
				// label.
				if("1".equals(type)) {
					name = "招聘";
				} else if ("2".equals(type)) {
					name = "房产";
				} else if("3".equals(type)) {
					name = "家政服务";
				} else if("4".equals(type)) {
					name = "商务服务";
				} else if("5".equals(type)) {
					name = "餐饮美食";
				}
				
				viewHolder.TextView_wz1.setText(name);
				viewHolder.TextView_wz2.setText(sl+"条信息");
				if(StringUtil.isBlank(dyc)) {
					// A category tap opens the detail level for that type, with the same search
					// text.
					viewHolder.RelativeLayout_lb.setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent it = new Intent(SearchListActivity.this,
											SearchListActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("dyc", "1");
									bundle.putString("ssnr", ssnr);
									bundle.putString("types", type);
									it.putExtras(bundle);
									SearchListActivity.this.startActivityForResult(it, 10);
									// Finishes this screen right after starting the new one, so
									// Back from the detail level skips the category list.
									SearchListActivity.this.finish();
								}
							});
				}
			} else {
				final String name = ""+item.get("name");
				final String code = ""+item.get("code");
				final String sl = ""+item.get("sl");
				final String type = ""+item.get("type");
				viewHolder.TextView_wz1.setText(name);
				viewHolder.TextView_wz2.setText(sl+"条信息");
				// A detail tap opens the classification list with the row's code and the search
				// text.
				viewHolder.RelativeLayout_lb.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent it = new Intent(SearchListActivity.this,
										ClassificationListActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("code", code);
								bundle.putString("ssnr", ssnr);
								// Uses the same type-to-lx mapping as SearchActivity: 1 to 5
								// become 0, 1, 2, 4 and 5, and other types send neither title nor
								// lx.
								if ("1".equals(type)) {
									bundle.putString("title", name);
									bundle.putString("lx", "0");
								} else if ("2".equals(type)) {
									bundle.putString("title", name);
									bundle.putString("lx", "1");
								} else if ("3".equals(type)) {
									bundle.putString("title", name);
									bundle.putString("lx", "2");
								} else if ("4".equals(type)) {
									bundle.putString("title", name);
									bundle.putString("lx", "4");
								} else if ("5".equals(type)) {
									bundle.putString("title", name);
									bundle.putString("lx", "5");
								}
								it.putExtras(bundle);
								SearchListActivity.this.startActivityForResult(it, 10);
							}
						});
			}
			return convertView;
		}

	}

	/**
	 * Row views cached in each inflated row's tag for reuse.
	 */
	private class ViewHolder {
		TextView TextView_wz1;
		TextView TextView_wz2;
		RelativeLayout RelativeLayout_lb;
	}

}
