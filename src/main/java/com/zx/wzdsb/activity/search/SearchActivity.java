/*
 * Builds a search entry screen with a text field, a three-entry category spinner and a title
 * button. The button's label and click action follow the field: while the field is empty it closes
 * the screen, and otherwise it starts a results activity chosen by the spinner, passing the text
 * as "ssnr". GetSearchApi posts ssnr and types and hands the response to GetSearchApiSuccess,
 * which merges rows by code into mItems. MyAdapter draws mItems and opens
 * ClassificationListActivity for a tapped row.
 */
package com.zx.wzdsb.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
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

public class SearchActivity extends FinalBaseActivity {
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

	private ListView mListView;
	MyAdapter myAdapter;
	@ViewInject(id = R.id.dsb_search_type)
	RelativeLayout dsb_search_type;
	@ViewInject(id = R.id.dsb_search_type_value)
	Spinner spinner1;
	/**
	 * Rows shown by the list. Each is a map with keys sl, name, code and type. GetSearchApiSuccess
	 * fills it, and MyAdapter reads it by position.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();

	/**
	 * Search text. It is first read from the launching intent and is overwritten with the field's
	 * text on each search click.
	 */
	String ssnr = "";
	String types = "";
	/**
	 * Spinner labels. The search click compares the selected text with the second and third
	 * labels, so any wording change here must also be made in those comparisons.
	 */
	ArrayList<String> SpinnerName1 = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_searchactivity);
		// 初始化控件对象
		view_loading.setVisibility(View.GONE);
		view_load_fail.setVisibility(View.GONE);
		mListView = (ListView) this.findViewById(R.id.mylist);
		mListView.setDivider(null);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		dsb_search_type.setVisibility(View.VISIBLE);
		SpinnerName1.add("信息内容");
		SpinnerName1.add("版面查询");
		SpinnerName1.add("企业查询");
		ArrayAdapter<String> SpinnerAdapter = new ArrayAdapter<String>(this,
				R.layout.dsb_myspinner, SpinnerName1);
		SpinnerAdapter.setDropDownViewResource(R.layout.dsb_myspinner_down_style);
		spinner1.setAdapter(SpinnerAdapter);

		// The field gets no text from this method, so the button starts in the close mode that
		// afterTextChanged uses for empty text.
		search_title_qd.setText("取消");
		// Expects the launching intent to carry an extras bundle. A missing "types" key leaves
		// types null.
		Bundle bundle = this.getIntent().getExtras();
		ssnr = bundle.getString("ssnr");
		types = bundle.getString("types");
		search_title_qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchActivity.this.finish();
			}
		});
		search_title_ss.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Runs after every edit and swaps the button's listener, so the click action always
			// matches whether the field currently has text.
			@Override
			public void afterTextChanged(Editable s) {
				if (search_title_ss.getText().length() == 0) {
					search_title_qd.setText("取消");
					search_title_qd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							SearchActivity.this.finish();
						}
					});
				} else {
					search_title_qd.setText("搜索");
					search_title_qd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Checks for empty text again at click time, before reading the field.
							if ("".equals(search_title_ss.getText().toString())) {
								ShowToast("请输入搜索内容", "warning");
							} else {
								ssnr = search_title_ss.getText().toString();
								// Concatenating with "" turns a null selection into the text
								// "null". That matches neither label, so it falls through to
								// SearchListActivity.
								String selecttype = "" + spinner1.getSelectedItem();
								Intent it = new Intent();
								if("版面查询".equals(selecttype)) {
									it.setClass(SearchActivity.this, SearchSpacepageActivity.class);
								} else if ("企业查询".equals(selecttype)) {
									it.setClass(SearchActivity.this, SearchUserActivity.class);
								} else {
									// The first label and any unmatched text land here. Only ssnr
									// is passed, so SearchListActivity sees a blank types value
									// and defaults it.
									it.setClass(SearchActivity.this, SearchListActivity.class);
								}
								Bundle bundle = new Bundle();
								bundle.putString("ssnr", ssnr);
								it.putExtras(bundle);
								startActivity(it);
							}
						}
					});
				}

			}
		});

	}

	/**
	 * Sends the current ssnr and types as form parameters. The callbacks switch between the
	 * loading and failure panels, and a successful raw response goes to GetSearchApiSuccess.
	 */
	public void GetSearchApi() {
		AjaxParams params = new AjaxParams();// 创建请求参数对象
		params.put("text", ssnr);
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
	 * Only status "1" is processed. Rows with sl "0" are dropped, and rows sharing a code are
	 * summed. Example: rows (A,3), (A,2), (B,0) give one item A with sl 5, and B is skipped.
	 */
	public void GetSearchApiSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status)) {
					JSONArray jsonArray = jsonData.getJSONArray("datas");
					// Holds the codes seen in this response as a comma-wrapped list. Searching for
					// ",code," keeps code 1 from matching 12. The list is local, so repeats are
					// only detected within one response.
					String fl = ",";
					for (int i = 0; i < jsonArray.length(); i++) {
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
								fl += code + ",";
								mItems.add(item);
							} else {
								// Adds the count to every existing entry with this code, including
								// entries left from earlier responses.
								for (int j = 0; j < mItems.size(); j++) {
									if (mItems.get(j).get("code").toString()
											.equals(code)) {
										// The merged count is stored as an Integer, while new rows
										// hold a String. getView reads both through string
										// concatenation. A non-numeric sl throws an exception
										// here, which ends the loop in the catch block.
										mItems.get(j).put("sl",(Integer.parseInt(mItems.get(j).get("sl").toString())+Integer.parseInt(sl)));
									}
								}
							}
						}
					}
					// Refreshes the list once, after all rows are added.
					myAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Adapter over the outer mItems. getItem and getItemId return constants, so only getView uses
	 * the position.
	 */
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
			
			// Inflates a row and caches its views in a ViewHolder only when there is no recycled
			// view. A recycled view reuses the holder stored in its tag.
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
			
			// Converts values to text with string concatenation. This handles both String and
			// Integer counts, and a missing key shows as "null".
			final String name = ""+item.get("name");
			final String code = ""+item.get("code");
			final String sl = ""+item.get("sl");
			final String type = ""+item.get("type");
			viewHolder.TextView_wz1.setText(name);
			viewHolder.TextView_wz2.setText(sl+"条信息");
			// A new listener is set on each bind, so a recycled row opens the item it currently
			// displays.
			viewHolder.RelativeLayout_lb.setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent it = new Intent(SearchActivity.this,
									ClassificationListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("code", code);
							bundle.putString("ssnr", ssnr);
							// Type 1 to 5 map to lx 0, 1, 2, 4 and 5. For any other type, neither
							// title nor lx is added.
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
							SearchActivity.this.startActivityForResult(it, 10);
						}
					});
			return convertView;
		}

	}

	/**
	 * Row views found once per inflated row and kept in its tag.
	 */
	private class ViewHolder {
		TextView TextView_wz1;
		TextView TextView_wz2;
		RelativeLayout RelativeLayout_lb;
	}

}
