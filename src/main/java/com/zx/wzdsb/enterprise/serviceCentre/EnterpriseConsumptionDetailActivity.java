/*
 * Shows a paged list of enterprise balance-change records fetched over HTTP, with pull to refresh,
 * loading further pages, and a button that opens the recharge screen. onCreate reads the title and
 * type filter from the intent extras and the shop id from the preference cache, wires the list
 * listeners, and then requests page 0. Each request posts the page, shop id and type. The response
 * is parsed into maps that are appended to the shared mItems list, which MyAdapter renders. The
 * operation flag is set by whichever listener started the request, and loadingEND reads it to
 * close the matching list state after parsing or failure.
 */
package com.zx.wzdsb.enterprise.serviceCentre;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.tools.StrUtilDate;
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
 * 栏目名字:消费明细
 */
public class EnterpriseConsumptionDetailActivity extends FinalBaseActivity {
	MyAdapter myAdapter;
	private CustomListView mListView;
	@ViewInject(click="bn_refresh",id = R.id.bn_refresh)
	Button bn_refresh;

	@ViewInject(id = R.id.dsb_title1_bt)TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_gnwz)TextView dsb_gnwz;
	@ViewInject(id = R.id.dsb_title1_back)RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_gn)RelativeLayout dsb_title1_gn;

	//读取界面
	@ViewInject(id = R.id.view_loading)LinearLayout view_loading;
	@ViewInject(id = R.id.view_load_fail)LinearLayout view_load_fail;
	/**
	 * Controls the full-screen loading view: onStart shows it only while this is 0 and then
	 * increments it, so only the first request of this activity shows that view.
	 */
	int loadtype=0;//读取类型

	private int page = 0;
	/**
	 * 0 means refresh and 1 means load more; loadingEND reads it to choose between
	 * onRefreshComplete and onLoadMoreComplete.
	 */
	int operation=0;//是刷新还是加载更多
	/**
	 * Holds rows across pages: it is cleared only on pull-to-refresh, appended to on every
	 * successful parse, and read directly by MyAdapter.
	 */
	private	ArrayList<Map<String,Object>> mItems =new ArrayList<Map<String,Object>>();

	String shopid="";
	String changeType="";
	String searchType="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_consumption_detail_activity);
		// getExtras is used without a null check, so the starting intent must carry a bundle
		// holding title, changeType and type.
		Bundle bu=getIntent().getExtras();
		String title=bu.getString("title");
		changeType=bu.getString("changeType");
		
		// The extra named type is stored as searchType, which is the value sent as the type
		// request parameter.
		searchType=bu.getString("type");
		dsb_title1_bt.setText(title);

		dsb_gnwz.setText("充值");

		dsb_title1_gn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent(EnterpriseConsumptionDetailActivity.this, EnterpriseRechargeActivity.class);
				Bundle bundle = new Bundle();
				it.putExtras(bundle);
				// Started with request code 0 and an empty bundle.
				EnterpriseConsumptionDetailActivity.this.startActivityForResult(it, 0);
			}
		});
		
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EnterpriseConsumptionDetailActivity.this.finish();
			}
		});
		
		// The shop id comes from the cached key id; when nothing is cached, the empty default is
		// still sent as shopid.
		shopid = SharedPreferencesCache.cacheGet("id", "", this);
		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 0 and clearing rows before the request makes a refresh rebuild
				// the list from its first page.
				EnterpriseConsumptionDetailActivity.this.page = 0;
				operation=0;
				mItems.clear();
				// Notifying right after clearing keeps the list from asking the adapter for
				// positions that no longer exist.
				myAdapter.notifyDataSetChanged();
				enterpriseConsumptionDetailApi(EnterpriseConsumptionDetailActivity.this.page,EnterpriseConsumptionDetailActivity.this.shopid,changeType);
			}
		});

		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            	// The page is advanced before the request, so after a refresh at page 0 the first
            	// load-more asks for page 1.
            	EnterpriseConsumptionDetailActivity.this.page++;
            	operation=1;
            	enterpriseConsumptionDetailApi(EnterpriseConsumptionDetailActivity.this.page,EnterpriseConsumptionDetailActivity.this.shopid,changeType);
            }
        });

		enterpriseConsumptionDetailApi(this.page,this.shopid,changeType);
	}



	/***
	 * 刷新
	 * @param v
	 */
	public void bn_refresh(View v){
		// Requests the current page number again, keeping the current operation value; the rows
		// that come back are appended to mItems like any other response.
		enterpriseConsumptionDetailApi(this.page,this.shopid,changeType);
	}

	/**
	 * 消费明细api
	 */
	public void enterpriseConsumptionDetailApi(int page,String shopid,String changeType) {
		AjaxParams params = new AjaxParams();
		// The page is sent as a decimal string, so 2 becomes "2".
		params.put("page",page+"");
		params.put("shopid",shopid);
		params.put("type",searchType);

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseConsumptionDetailApi", params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
				if (loadtype==0){
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}
				// The failure view is hidden at the start of every request, so a retry clears the
				// previous error display.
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
				enterpriseConsumptionDetailDatas(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定", "error");
				// Ends the pull or load-more indicator so the list can accept the next gesture.
				loadingEND();
			}
		});
	}

	public void enterpriseConsumptionDetailDatas(Object datas) {
		try {
			if (datas!=null){
				// The body must be a JSON object with status and info, plus a datas array when
				// status is "1"; getString throws if a key is missing, and the catch below handles
				// that.
				JSONObject jsonData=new JSONObject(datas.toString());
				String status = jsonData.getString("status");//状态值
				String info = jsonData.getString("info");//状态描述
				if ("1".equals(status)){
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					for (int i=0;i<jsonData2.length();i++){
						JSONObject jsonData3 = jsonData2.getJSONObject(i);
						String log_id =jsonData3.optString("log_id");
						String user_money =jsonData3.optString("user_money");
						String frozen_money =jsonData3.optString("frozen_money");
						String change_time =jsonData3.optString("change_time");
						change_time = StrUtilDate.timestampToDateString(change_time);
						String change_desc =jsonData3.optString("change_desc");
						String change_type =jsonData3.optString("change_type");
						String log_type =jsonData3.optString("log_type");
						// The timestamp is first converted to a date string, then parsed and
						// reformatted as yyyy-MM-dd HH:mm before it is stored.
						change_time=StrUtilDate.timeFormatByFormat(StrUtilDate.timeFormat(change_time),"yyyy-MM-dd HH:mm");

						Map<String, Object> item = new HashMap<String, Object>();
						item.put("log_id",          	     log_id);
						item.put("user_money",         	     user_money);
						item.put("frozen_money",             frozen_money);
						item.put("change_time",              change_time);
						item.put("change_desc",              change_desc);
						item.put("change_type",              change_type);
						item.put("log_type",          	     log_type);
						mItems.add(item);
					}
					// The adapter is notified once after the loop; an empty datas array leaves the
					// shown rows unchanged.
					myAdapter.notifyDataSetChanged();
				}else {
					ShowToast(info, "error");
				}
				loadingEND();
			}
		}catch (Exception e){
			// Rows added before a failing entry stay in mItems, so the adapter is still notified
			// and the list state is closed.
			myAdapter.notifyDataSetChanged();
			loadingEND();
		}
	}

	/**停止刷新状态*/
	private void loadingEND(){
		if(operation==0){
			mListView.onRefreshComplete();
		}else{
			mListView.onLoadMoreComplete();
		}
	}

	/***
	 * 适配器*/
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {mContext = context;}
		/**
		 * The row count follows mItems directly, so changes appear once notifyDataSetChanged is
		 * called.
		 */
		public int getCount() {return mItems==null?0:mItems.size();}
		public Object getItem(int position) {return null;}
		public long getItemId(int position) {return 0;}

		public View getView(final int position, View convertView, ViewGroup parent) {
			Map<String,Object> item = mItems.get(position);
			String s=""+item.get("log_id");
			String change_time=""+item.get("change_time");
			String change_desc=""+item.get("change_desc");
			// Recycled row views are reused, and a new one is inflated only when none is passed
			// in; both text fields are set every time so no stale text remains.
			if (convertView==null){
				convertView = View.inflate(mContext,R.layout.dsb_enterprise_consumption_detail_item,null);
			}
			TextView txt_consumption1 = (TextView)convertView.findViewById(R.id.txt_consumption1);
			txt_consumption1.setText(change_time);
			TextView txt_consumption2 = (TextView)convertView.findViewById(R.id.txt_consumption2);
			txt_consumption2.setText(change_desc);
			
			return convertView;
		}
	}
}
