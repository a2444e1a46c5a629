/*
 * Shows one level of a region list fetched by an HTTP POST and lets the user drill down until a
 * region with no lower level is chosen. onCreate reads the parent id, the accumulated name and the
 * result code from the intent extras, then GetParameterList posts the id and
 * GetParameterListSuccess turns the JSON reply into mItems, which MyAdapter renders. Tapping a row
 * calls tz, which either opens another instance of this activity for the child level or returns
 * the leaf's id, accumulated name and seq with result code fhz. onActivityResult passes such a
 * result back up through every open level.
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

public class SelectAreaActivity extends FinalBaseActivity {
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
	
	/**
	 * Result code used both when returning a leaf and when filtering results from child levels; it
	 * stays 0 if the "fhz" extra is missing or not an integer, because the parse exception is
	 * swallowed.
	 */
	int fhz;//回传值
	String title="";
	/**
	 * Names of the levels above, joined with no separator; each child level receives dzmc plus the
	 * tapped row's name.
	 */
	String dzmc;
	/**
	 * Parent id sent to the server; the default "1" is used when the extra is absent, empty or the
	 * text "null".
	 */
	String ids="1";
	/**
	 * One map per row with keys id, name, seq and isxj (Integer 1 when the row has a lower level,
	 * else 0); filled by the parse method and read by the adapter.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_selectclassificationactivity);

		Bundle bundle = getIntent().getExtras();
		title=bundle.getString("title");
		dzmc=bundle.getString("dzmc");
		// The text "null" counts as missing, so the concatenation in tz does not put "null" in
		// front of the names.
		if(dzmc==null || dzmc.equals("null")){
			dzmc="";
		}
		ids=bundle.getString("ids");
		if(ids==null || ids.equals("null") || ids.equals("")){
			ids="1";
		}
		try{  
			fhz=Integer.parseInt(bundle.getString("fhz"));
	    }catch(Exception e){  
	       
	    }  
		dsb_title1_bt.setText(title);

		listView = (ListView) findViewById(R.id.mylist);

		dsb_title1_gn.setVisibility(View.GONE);
		
		myAdapter = new MyAdapter(this);
		listView.setDivider(null); // 去除Listview分割线
		listView.setAdapter(myAdapter);
		// Hidden here; the request's onStart shows it again once the POST begins.
		view_loading.setVisibility(View.GONE);
		GetParameterList();
	}
	public void bn_refresh(View v){
		GetParameterList();
	}
	/**
	 * isxj is "1" or "0" as produced by the adapter's string conversion. "1" opens a child level
	 * with the row's name as title, its id as ids and fhz passed on, so the whole chain shares one
	 * result code. "0" returns the leaf. Example: from dzmc "" tap A (has children), then tap leaf
	 * B; the child returns dzmc "AB".
	 */
	private void tz(String isxj,String id,String name,String seq){
		if (isxj.equals("1")) {
			Bundle bundle = new Bundle();

			Intent intent = new Intent(this, SelectAreaActivity.class);
			bundle.putString("title", name);
			bundle.putString("ids", id);
			bundle.putString("fhz", fhz+"");
			bundle.putString("dzmc", this.dzmc+name);
			
			intent.putExtras(bundle);
			// Request code 0 is not checked; onActivityResult looks only at the result code.
			startActivityForResult(intent, 0);
			this.overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
		}
		if (isxj.equals("0")) {
			//发送结果并结束当前页面
			Intent intent = new Intent();
			//把返回数据存入Intent
			intent.putExtra("id", id );
			intent.putExtra("dzmc", this.dzmc+name);
			intent.putExtra("seq", seq);
			//设置返回数据
			setResult(fhz, intent);
			//关闭Activity
			finish();
		}
	}
	// 获取地区列表
	public void GetParameterList() {
		// 定义并实例化AjaxParams
		AjaxParams params = new AjaxParams();
		params.put("id", ids);
		// 定义并实例化FinalHttp
		FinalHttp finalHttp = new FinalHttp();

		finalHttp.post("http://203.0.113.10:8090/zx_wzdsb/api/GetAreaList", params, new AjaxCallBack<Object>() {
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
				// JiaZaiFail
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接出错", "error");
			}
		});
	}
	/**
	 * Expects an object with "status" and a "datas" array; rows are read only when status is "1",
	 * but the adapter is notified either way. Rows are appended to mItems, not replacing it. A
	 * JSON error is logged and stops the loop, so rows added before it stay.
	 */
	public void GetParameterListSuccess(Object datas) {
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
						String cid = jsonItem.getString("cid");
						String seq = jsonItem.getString("seq");
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("name", name);
						item.put("seq", seq);
						// 判断是否有下级
						if (cid != null && !"".equals(cid) && !"null".equals(cid)) {
							item.put("isxj", 1);
						} else {
							item.put("isxj", 0);
						}
						mItems.add(item);
					}
				}
				myAdapter.notifyDataSetChanged();

			}
		} catch (Exception e) {
			Logger.debug(e.getMessage());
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
			// The "" + step turns the Integer isxj into "1" or "0" for tz; a missing key would
			// become "null".
			final String name = "" + item.get("name");
			final String id = "" + item.get("id");
			final String isxj = "" + item.get("isxj");
			final String seq = "" + item.get("seq");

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
			//判断是否有下级
			if ("1".equals(isxj)) {
				holder.ImageView_jt.setVisibility(View.VISIBLE);
			} else {
				holder.ImageView_jt.setVisibility(View.GONE);
			}
			
			holder.TextView_wz.setText(name);
			// The listener sits on the row background and is replaced on every bind, so a recycled
			// view calls tz with the current row's values.
			holder.RelativeLayout_lb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					tz(isxj,id,name,seq);
				}
			});
			// Setting the tag after binding lets a later getView that receives this view as
			// convertView get the holder back.
			view.setTag(holder);
			return view;
		}
	}
	
	private class ViewHolder {
		RelativeLayout RelativeLayout_lb;
		TextView TextView_wz;
		ImageView ImageView_jt;

	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result that carries data and whose code equals this screen's fhz is forwarded.
		// Each level copies the child's data, sets the same code and finishes, so the whole chain
		// of levels closes at once.
		if(fhz==resultCode && data!=null){
			//发送结果并结束当前页面
			Intent intent = new Intent();
			//把返回数据存入Intent
			intent.putExtra("id", data.getStringExtra("id") );
			intent.putExtra("dzmc", data.getStringExtra("dzmc") );
			intent.putExtra("seq", data.getStringExtra("seq"));
			//设置返回数据
			setResult(fhz, intent);
			//关闭Activity
			finish();
		}
	}
	
}
