/*
 * Lets the user pick a category from a server-supplied tree, one level per instance of this
 * activity. onCreate reads the code, titles and flags from the intent extras and sets type to 0
 * when no code was passed. GetClassificationList posts code, xzlx and type, and
 * GetClassificationListSuccess fills mItems, which MyAdapter shows. A tap calls tz, which opens a
 * child level with the row's code or returns the leaf with the fixed result code 67.
 * onActivityResult copies any 67 result upward and finishes, so all levels close together, and the
 * row picked on the first level is carried down as title1, code1 and isqzs and included in the
 * result.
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
 * 
 * 功能：选择分类
 */
public class SelectClassificationActivity extends FinalBaseActivity {
	@ViewInject( click = "bn_refresh", id = R.id.bn_refresh)
	Button bn_refresh;

	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;

	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;
	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;
	MyAdapter myAdapter;

	ListView listView = null;

	String title = "";
	/**
	 * Name of the first-level category the path went through; when the extra is empty or "null",
	 * cs becomes 1.
	 */
	String title1 = "";
	/**
	 * Parent category code sent to the server; when it is empty, type becomes 0 and a fixed title
	 * is shown.
	 */
	String code = "";
	/**
	 * Code of the first-level category, paired with title1.
	 */
	String code1 = "";
	/**
	 * "1" when the path started at the extra 求职 row, else "0"; a missing, empty or "null" extra
	 * falls back to "0".
	 */
	String isqzs = "0";
	int type = 1;
	/**
	 * 1 on the level where no title1 was supplied, which makes tz record the tapped row as title1,
	 * code1 and isqzs instead of passing on the inherited ones.
	 */
	int cs = 0;
	/**
	 * Sent unchanged to the server with every request; defaults to "0".
	 */
	String xzlx = "0";

	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_selectclassificationactivity);

		Bundle bundle = getIntent().getExtras();
		code = bundle.getString("code");
		title = bundle.getString("title");
		title1 = bundle.getString("title1");
		isqzs = bundle.getString("isqzs");
		if (isqzs == null || "".equals(isqzs) || "null".equals(isqzs)) {
			isqzs = "0";
		}
		xzlx = bundle.getString("xzlx");
		if (xzlx == null || "".equals(xzlx) || "null".equals(xzlx)) {
			xzlx = "0";
		}
		code1 = bundle.getString("code1");
		// Tested separately from code, so a screen started with a code but no title1 also acts as
		// the first level.
		if (title1 == null || "".equals(title1) || "null".equals(title1)) {
			cs = 1;
		}
		dsb_title1_bt.setText(title);
		if (code == null || "".equals(code) || "null".equals(code)) {
			type = 0;
			dsb_title1_bt.setText("选择分类");
		}
		listView = (ListView) findViewById(R.id.mylist);

		dsb_title1_gn.setVisibility(View.GONE);

		myAdapter = new MyAdapter(this);
		listView.setDivider(null); // 去除Listview分割线
		listView.setAdapter(myAdapter);
		view_loading.setVisibility(View.GONE);
		GetClassificationList();
	}
	public void bn_refresh(View v){
		GetClassificationList();
	}
	/**
	 * Example: on the first level (cs 1), tapping the 求职 row (code dsb_recruitment, isqz "1", has
	 * children) passes title1 "求职", code1 "dsb_recruitment" and isqzs "1" to the child. That child
	 * has cs 0 because title1 is set, so it forwards these values unchanged to its own children
	 * and into its result.
	 */
	private void tz(String isxj,String id,String name,String code,String isqz){
		if (isxj.equals("1")) {
			Bundle bundle = new Bundle();

			Intent intent = new Intent(this, SelectClassificationActivity.class);
			bundle.putString("code", code);
			bundle.putString("title", name);

			if (cs == 1) {
				bundle.putString("title1", name);
				bundle.putString("code1", code);
				bundle.putString("isqzs", isqz);
			} else {
				bundle.putString("title1", title1);
				bundle.putString("code1", code1);
				bundle.putString("isqzs", isqzs);
			}
			intent.putExtras(bundle);
			// Request code 0 is not checked; only result code 67 matters in onActivityResult.
			startActivityForResult(intent, 0);
			this.overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
		}
		if (isxj.equals("0")) {
			// 发送结果并结束当前页面
			Intent intent = new Intent();
			// 把返回数据存入Intent
			intent.putExtra("id", id);
			intent.putExtra("name", name);
			// On the first level there are no inherited values, so the tapped row's own name, code
			// and isqz are returned.
			intent.putExtra("title1", cs == 1 ? name : title1);
			intent.putExtra("code", code);
			intent.putExtra("code1", cs == 1 ? code : code1);
			intent.putExtra("isqzs", cs == 1 ? isqz : isqzs);
			// 设置返回数据
			setResult(67, intent);
			// 关闭Activity
			finish();
		}
	}
	
	/**
	 * 加载分类
	 */
	public void GetClassificationList() {
		// 定义并实例化AjaxParams
		AjaxParams params = new AjaxParams();
		params.put("code", code);
		params.put("xzlx", xzlx);
		// Sent as the text "0" or "1".
		params.put("type", type + "");

		// 定义并实例化FinalHttp
		FinalHttp finalHttp = new FinalHttp();

		finalHttp.post("http://203.0.113.10:8090/zx_wzdsb/api/GetClassificationList", params, new AjaxCallBack<Object>() {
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
				GetClassificationListSuccess(t);
				view_loading.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// JiaZaiFail
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接出错", "error");
			}
		});
	}
	
	/**
	 * Same reply shape as the region list. Only a status of "1" adds rows, rows are appended to
	 * mItems, and a JSON error is logged, leaving rows added before it in place.
	 */
	public void GetClassificationListSuccess(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status)) {
					JSONArray jsonArray = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = jsonArray.getJSONObject(i);
						String id = jsonItem.getString("id");
						String name = jsonItem.getString("name");
						String code = jsonItem.getString("code");
						String cid = jsonItem.getString("cid");
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("name", name);
						item.put("code", code);
						// 判断是否有下级
						if (cid != null && !"".equals(cid) && !"null".equals(cid)) {
							item.put("isxj", 1);
						} else {
							item.put("isxj", 0);
						}
						// Ordinary rows get isqz 0, which the adapter turns into "0".
						item.put("isqz", 0);

						// Rows with code "dsb_used" are left out of the list.
						if (!code.equals("dsb_used")) {
							mItems.add(item);
						}

						// 求职比较特殊单独加进去
						if (code.equals("dsb_recruitment")) {
							// The extra row copies the id, code and child flag of the normal row,
							// so tapping it loads the same children; only its fixed name and isqz
							// 1 differ.
							Map<String, Object> item_qzs = new HashMap<String, Object>();
							item_qzs.put("id", id);
							item_qzs.put("name", "求职");
							item_qzs.put("code", code);
							// 判断是否有下级
							if (cid != null && !"".equals(cid) && !"null".equals(cid)) {
								item_qzs.put("isxj", 1);
							} else {
								item_qzs.put("isxj", 0);
							}
							item_qzs.put("isqz", 1);
							mItems.add(item_qzs);
						}

					}
				}
				myAdapter.notifyDataSetChanged();

			}
		} catch (Exception e) {
			Logger.debug(e.getMessage());
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every extra of a 67 result is copied key by key, including the title1, code1 and isqzs
		// set at the leaf.
		if (67 == resultCode) {
			// 发送结果并结束当前页面
			Intent intent = new Intent();
			// 把返回数据存入Intent
			intent.putExtra("id", data.getStringExtra("id"));
			intent.putExtra("name", data.getStringExtra("name"));
			intent.putExtra("code", data.getStringExtra("code"));
			intent.putExtra("title1", data.getStringExtra("title1"));
			intent.putExtra("code1", data.getStringExtra("code1"));
			intent.putExtra("isqzs", data.getStringExtra("isqzs"));
			// 设置返回数据
			setResult(67, intent);
			// 关闭Activity
			finish();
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
			ViewHolder holder;
			View view;

			// 得到每条item数据
			Map<String, Object> item = mItems.get(position);
			final String name = "" + item.get("name");
			final String id = "" + item.get("id");
			final String code = "" + item.get("code");
			// The "" + step turns the Integer flags into "1" or "0", which tz compares against.
			final String isxj = "" + item.get("isxj");
			final String isqz = "" + item.get("isqz");

			// convertView为null的时候初始化convertView。
			if (convertView == null) {
				view = View.inflate(mContext, R.layout.dsb_selectclassificationactivity_item, null);
				holder = new ViewHolder();
				holder.TextView_wz = (TextView) view.findViewById(R.id.dsb_SelectClassificationitem_TextView);
				holder.RelativeLayout_lb = (RelativeLayout) view.findViewById(R.id.dsb_SelectClassificationitem_bj);
				holder.ImageView_jt = (ImageView) view.findViewById(R.id.dsb_SelectClassificationitem_jt);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// 判断是否有下级
			if ("1".equals(isxj)) {
				holder.ImageView_jt.setVisibility(View.VISIBLE);
			} else {
				holder.ImageView_jt.setVisibility(View.GONE);
			}

			holder.TextView_wz.setText(name);
			// The listener is replaced on every bind, so a recycled row calls tz with the current
			// row's values.
			holder.RelativeLayout_lb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					tz(isxj, id, name, code, isqz);
				}
			});
			// The tag lets a later getView that reuses this view as convertView get the holder
			// back.
			view.setTag(holder);
			return view;
		}
	}

	private class ViewHolder {
		RelativeLayout RelativeLayout_lb;
		TextView TextView_wz;
		ImageView ImageView_jt;

	}

}
