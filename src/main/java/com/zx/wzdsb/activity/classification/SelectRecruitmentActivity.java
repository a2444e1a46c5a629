/*
 * Lets the logged-in user pick one of their resumes and submit it against one or more targets
 * passed in the intent. onCreate builds json1 from the extras and calls GetRecruitmentList, whose
 * reply GetRecruitmentListSuccess turns into maps in mItems for MyAdapter to render. Tapping a row
 * returns its id with result code 69, sends submitRecruitmentApi with that id and json1, then
 * closes the screen. bn_refresh repeats the list request, and the request callbacks toggle the
 * loading and failure panels.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择简历
 */
public class SelectRecruitmentActivity extends FinalBaseActivity {
	
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	
	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;

	@ViewInject(click = "bn_refresh", id = R.id.bn_refresh)
	Button bn_refresh;
	

    /**
     * The adapter reads mItems directly, so mItems must change before notifyDataSetChanged is
     * called.
     */
    MyAdapter myAdapter;

	ListView listView = null;
	
	/**
	 * Targets for the submission, sent as JSON text by submitRecruitmentApi.
	 */
	JSONArray json1=new JSONArray();    
    
    /**
     * One map per resume with keys "id" and "resumename", filled in reply order.
     */
    private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_selectrecruitmentactivity);
		Bundle bundle = getIntent().getExtras();
		String jsonid=bundle.getString("jsonid");
		// Without a usable jsonid the array holds one "zwid,qyid" string: zwid "12" and qyid "7"
		// give ["12,7"]. Otherwise jsonid is parsed, and a parse error leaves json1 empty.
		if(jsonid==null||"".equals(jsonid)||"null".equals(jsonid)){
			String zwid=bundle.getString("zwid");
			String qyid=bundle.getString("qyid");
			json1.put(zwid+","+qyid);
		}else{
			try {
				json1=new JSONArray(jsonid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		

		listView = (ListView) findViewById(R.id.mylist);
		
		dsb_title1_bt.setText("选择简历");
		dsb_title1_gn.setVisibility(View.GONE);
		myAdapter = new MyAdapter(this);
		
		listView.setDivider(null);
		listView.setAdapter(myAdapter);

		// Hidden here; the request's onStart shows it again.
		view_loading.setVisibility(View.GONE);
		GetRecruitmentList();
	}

	
	public void bn_refresh(View v) {
		GetRecruitmentList();
	}
	
	/**
	 * 查询招聘宝投递简历列表
	 */
	public void GetRecruitmentList(){
    	AjaxParams params = new AjaxParams();
		// Sends "0" as hyid when no id is cached.
		params.put("hyid", SharedPreferencesCache.cacheGet("id", "0", this));
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetRecruitmentList", params,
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
						// Rows are parsed before the loading panel is hidden.
						GetRecruitmentListSuccess(t);
						view_loading.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						view_loading.setVisibility(View.GONE);
						view_load_fail.setVisibility(View.VISIBLE);
						ShowToast("网络连接出错", "error");
					}
				});
    }
    
    
    /**
	 * 查询招聘宝投递简历列表信息成功
	 * @param datas
	 */
	public void GetRecruitmentListSuccess(Object datas){
		// Appends each record's id and resumename to mItems and keeps the rows already there. Only
		// status "1" adds rows, but any non-null reply refreshes the adapter; parse errors are
		// only logged.
		JSONObject jsonData;
		JSONArray jsonData2;
		try{
			if(datas!=null){
				jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if("1".equals(status)){
					jsonData2 = jsonData.getJSONArray("datas");
					for(int i=0;i<jsonData2.length();i++){
			    		JSONObject ob=jsonData2.getJSONObject(i);
			    		
			    		String id=ob.getString("id");
			    		String vid=ob.getString("resumename");
			    		
			    		Map<String, Object> item = new HashMap<String, Object>();
						item.put("id",	id);
						item.put("resumename",	vid);
						mItems.add(item);		
					}
				}
				myAdapter.notifyDataSetChanged();
			}
		}catch(Exception e){
			Logger.debug(e.getMessage());
		}
	}
	
	
	/**
	 * 招聘宝投递简历申请
	 * @param jlid 简历ID
	 */
	public void submitRecruitmentApi(String jlid){
		// Sends the cached member id (or "0"), the chosen resume id, json1 as text and the cached
		// account as createuser.
		AjaxParams params = new AjaxParams();
		params.put("hyid", SharedPreferencesCache.cacheGet("id", "0", this));		
		params.put("jlid", jlid);
		params.put("json1", json1.toString());
		params.put("createuser", SharedPreferencesCache.cacheGet("account", "", this));
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/submitRecruitmentApi", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						submitRecruitmentApiSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ShowToast("网络连接出错", "error");
					}
				});
	}
	
	
	/**
	 * 查询招聘宝投递简历申请成功
	 * @param datas
	 */
	public void submitRecruitmentApiSuccess(Object datas){
		// Status "1" shows a fixed success toast; any other status shows the server's info as an
		// error. Null replies are ignored and parse errors are only logged.
		if(datas!=null){
			JSONObject jsonData;
			try {
				jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
	            if("1".equals(status)){
	            	ShowToast("申请成功!", "success");
	            }else{
	            	String info=jsonData.getString("info");
	            	ShowToast(info, "error");
	            }                                    
			} catch (Exception e) {
				Logger.debug(e.getMessage());
			}
		}
	}
	

	class MyAdapter extends BaseAdapter {
        
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }
        
        /**
         * The row count is the size of mItems.
         */
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        /**
         * getItem and getItemId carry no data; getView binds rows from mItems by position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one row: it reuses convertView through its ViewHolder or inflates a new one, sets
         * the resume name and hides the arrow image.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
        	Map<String, Object> item = mItems.get(position);
			
			String  vid = item.get("resumename") + "";
			final String  id = item.get("id") + "";


			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.dsb_selectclassificationactivity_item, null);
				ViewHolder holder = new ViewHolder();				
				holder.TextView_wz = (TextView) convertView.findViewById(R.id.dsb_SelectClassificationitem_TextView);
				holder.RelativeLayout_lb = (RelativeLayout) convertView.findViewById(R.id.dsb_SelectClassificationitem_bj);
				holder.ImageView_jt = (ImageView) convertView.findViewById(R.id.dsb_SelectClassificationitem_jt);
				holder.ImageView_jt.setVisibility(View.GONE);
				convertView.setTag(holder);
				
				holder.TextView_wz.setText(vid);				
				// The listener is set on every bind, in both branches, because a recycled row
				// would otherwise keep the id from its previous position.
				holder.RelativeLayout_lb.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Intent data = new Intent();
						data.putExtra("id",id);
						// The result is set before finish so the caller receives code 69 with the
						// id; the submit request is sent from here as well.
						setResult(69, data);
						submitRecruitmentApi(id);
						finish();
					}
				});
				
			} else {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.TextView_wz.setText(vid);
				holder.ImageView_jt.setVisibility(View.GONE);
				holder.RelativeLayout_lb.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Intent data = new Intent();
						data.putExtra("id",id);
						setResult(69, data);
						submitRecruitmentApi(id);
						finish();
					}
				});
			}

			return convertView;
        }
        
    }
	
	/**
	 * Holds the three child views of a row so recycled rows skip findViewById.
	 */
	private class ViewHolder {

	    TextView TextView_wz;
	    RelativeLayout RelativeLayout_lb;
	    ImageView ImageView_jt;
	}
}
