/*
 * Shows a list of parameter items fetched from the server for the `code` passed in the launching
 * intent, one level of a hierarchy per screen. Tapping an item with children (`isxj` "1") opens
 * another instance of this same activity for that item's code. Tapping a leaf (`isxj` "0") returns
 * its id, name and code with result code `fhz`. `onActivityResult` forwards any result carrying
 * `fhz` upward and finishes, so the whole stack of levels unwinds back to the first caller.
 * `mItems` is the shared store: the network callback fills it and `MyAdapter` renders it.
 */
package com.zx.wzdsb.activity.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.jalneria.control.Final.FinalBaseActivity;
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

/**
 * 根据传入的code查询参数列表并显示，有下级的项可继续逐级选择
 * 
 */
public class SelectParameterActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;

	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;

	ListView listView = null;
	String title = "";
	String code = "";
	/**
	 * Result code for `setResult`, and the value compared in `onActivityResult`; it is passed down
	 * to every child level so they all match. It stays 0 when the "fhz" extra is missing or not an
	 * integer.
	 */
	int fhz;
	MyAdapter myAdapter;
	/**
	 * Only `GetParameterListSuccess` adds to this list, and nothing ever clears it, so every
	 * successful response is appended to what is already shown.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_selectclassificationactivity);

		Bundle bundle = this.getIntent().getExtras();
		code = bundle.getString("code");
		title = bundle.getString("title");

		try {// 解析失败时返回值保持默认值0
			fhz = Integer.parseInt(bundle.getString("fhz"));
		} catch (Exception e) {
		}

		dsb_title1_bt.setText(title);
		listView = (ListView) findViewById(R.id.mylist);
		dsb_title1_gn.setVisibility(View.GONE);

		myAdapter = new MyAdapter(this);
		listView.setDivider(null);
		listView.setAdapter(myAdapter);

		// Hidden at first; the request's `onStart` shows it again while loading.
		view_loading.setVisibility(View.GONE);
		GetParameterList();

	}

	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;

	@ViewInject(id = R.id.bn_refresh, click = "bn_refresh")
	Button bn_refresh;

	/**
	 * Retry button on the failure panel; it sends the same request again, and a successful retry
	 * appends its items to `mItems`.
	 */
	public void bn_refresh(View v) {
		GetParameterList();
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
			// Values are turned into strings with `+ ""`. The `isxj` value is stored as Integer 0
			// or 1, so it becomes "0" or "1" here.
			final Map<String, Object> item = mItems.get(position);
			final String name = item.get("name") + "";
			final String id = item.get("id") + "";
			final String code = item.get("code") + "";
			final String isxj = item.get("isxj") + "";

			final ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.dsb_selectclassificationactivity_item, null);
				holder = new ViewHolder();

				holder.TextView_wz = (TextView) convertView
						.findViewById(R.id.dsb_SelectClassificationitem_TextView);

				holder.RelativeLayout_lb = (RelativeLayout) convertView
						.findViewById(R.id.dsb_SelectClassificationitem_bj);

				holder.ImageView_jt = (ImageView) convertView
						.findViewById(R.id.dsb_SelectClassificationitem_jt);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if ("1".equals(isxj)) {// 判断是否是大分类，如果不是则去掉右方控件
				holder.ImageView_jt.setVisibility(View.VISIBLE);
			} else {
				holder.ImageView_jt.setVisibility(View.GONE);
			}

			holder.TextView_wz.setText(name);

			// The listener is set again on every bind, so a recycled row captures this position's
			// values and not those of the row it last showed.
			holder.RelativeLayout_lb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					tz(isxj, id, name, code);
				}
			});

			return convertView;
		}
	}

	private class ViewHolder {
		RelativeLayout RelativeLayout_lb;

		TextView TextView_wz;
		ImageView ImageView_jt;// 右方标识，用于标识点击此小类以后是否还需要打开子界面
	}

	/**
	 * `isxj` "1" opens a child level with the item's code as the new query and its name as the
	 * title (request code 0). `isxj` "0" returns the selection and closes this level. Any other
	 * value does nothing.
	 */
	private void tz(String isxj, String id, String name, String code) {

		if (isxj.equals("1")) {

			Bundle bundle = new Bundle();
			Intent it = new Intent(SelectParameterActivity.this,
					SelectParameterActivity.class);

			bundle.putString("code", code);
			bundle.putString("title", name);
			bundle.putString("fhz", fhz + "");

			it.putExtras(bundle);

			startActivityForResult(it, 0);

			overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
		}

		if (isxj.equals("0")) {

			Intent data2 = new Intent();
			data2.putExtra("id", id);
			data2.putExtra("name", name);
			data2.putExtra("code", code);
			setResult(fhz, data2);
			finish();
		}
	}

	/**
	 * Posts the current `code`. `onStart` shows the loading view and hides the failure panel.
	 * Success parses the response, then hides the loading view. Failure shows the failure panel,
	 * whose retry button calls this method again.
	 */
	public void GetParameterList() {
		// 声明请求参数
		AjaxParams params = new AjaxParams();
		// put请求的参数
		params.put("code", code);

		// 初始化网络请求
		FinalHttp fh = new FinalHttp();

		// send请求
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/GetParameterList", params, new AjaxCallBack<Object>() {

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
				GetParameterListSuccess(t);
				view_loading.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接出错", "error");
			}
		});

	}

	// 获取分类传过来的此分类下所有子分类的列表
	public void GetParameterListSuccess(Object datas) {

		// Any parse error is only logged. Items added before the error stay in `mItems`, but
		// `notifyDataSetChanged` is skipped.
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status)) {

					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonData2.length(); i++) {

						JSONObject jsonData3 = jsonData2.getJSONObject(i);
						String id = jsonData3.getString("id");
						String name = jsonData3.getString("name");
						String code = jsonData3.getString("code");
						String cid = jsonData3.getString("cid");

						Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("name", name);
						item.put("code", code);

						// An item counts as a leaf when `cid` is empty or the text "null". For
						// example, `cid` "" gives `isxj` 0 (selectable), while `cid` "12" gives 1
						// (opens a sub-level).
						if (cid == null || "".equals(cid)
								|| "null".equals(cid)) {
							item.put("isxj", 0);
						} else {
							item.put("isxj", 1);
						}
						mItems.add(item);
					}
				}
				// Runs even when `status` is not "1"; in that case the list is left unchanged.
				myAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Logger.debug(e.getMessage());
		}
	}

	// 或者展开的数据层直接传回大大分类以将数据显示出来
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A match means a deeper level finished with `setResult(fhz)`. The result is copied and
		// passed on, so a leaf chosen three levels down travels through each level back to the
		// original caller. This class never sets `title1` or `code1`; they carry whatever the
		// returning intent holds.
		if (fhz == resultCode) {

			Intent data2 = new Intent();
			data2.putExtra("id", data.getStringExtra("id"));
			data2.putExtra("name", data.getStringExtra("name"));
			data2.putExtra("code", data.getStringExtra("code"));

			data2.putExtra("title1", data.getStringExtra("title1"));
			data2.putExtra("code1", data.getStringExtra("code1"));
			setResult(fhz, data2);
			finish();
		}

	}

}
