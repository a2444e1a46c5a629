/*
 * Shows recruitment meetings in a pull-to-refresh list and lets an enterprise reserve a booth or
 * cancel a reservation, depending on the "pageType" extra. Paged list requests go through
 * enterpriseRecruitmentMeetingApi, whose JSON reply enterpriseRecruitmentMeetingDatas turns into
 * maps in mItems for MyAdapter to render. The fields page and operation are shared by the refresh
 * and load-more listeners, the retry button and the booth callback. They tell each reply which
 * list-completion call to make. A booth button opens a confirmation dialog that posts the booth
 * request; in pageType "2" a successful reply reloads the list from page 0.
 */
package com.zx.wzdsb.enterprise.recruitmentMeeting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;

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

public class EnterpriseReservationBoothActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_gn)RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_title1_bt)TextView dsb_title1_bt;
	@ViewInject(click="bn_refresh",id = R.id.bn_refresh)Button bn_refresh;
	
	@ViewInject(id = R.id.view_load_fail)LinearLayout view_load_fail;
	@ViewInject(id = R.id.view_loading)LinearLayout view_loading;
	
	/**
	 * Counts started list requests only until it leaves 0, so the full-screen loading view is
	 * shown for the first request alone.
	 */
	int loadtype=0;
	/**
	 * Zero-based page index sent to the server; refresh resets it to 0 and each load-more adds
	 * one, so after two load-mores page is 2.
	 */
	private int page = 0;
	/**
	 * 0 means the current request is a pull-to-refresh, 1 a load-more; loadingEND reads it to end
	 * the matching list state.
	 */
	int operation = 0;
	
	FinalBitmap fb;
	private CustomListView mListView;
	MyAdapter myAdapter;
	/**
	 * One map per meeting, appended in server order across pages and cleared only on refresh or
	 * after a successful cancellation.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();//列表所有的数据
	
	/**
	 * pageType "1" is the reservation list, where shopid is not sent; any other value shows every
	 * row as a cancellation.
	 */
	String sexThis = "",orderByNameThis = "",pageType = "1",shopid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_resume_activity);
		
		// The starting Intent must carry extras with "title" and "pageType"; without extras bu is
		// null and getString throws.
		Bundle bu = getIntent().getExtras();
		String title = bu.getString("title");
		pageType = bu.getString("pageType");
		dsb_title1_bt.setText(title);
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.dsb_yh); 
		fb.configLoadfailImage(R.drawable.dsb_yh);

		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);

		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting page, operation and the items before the request makes the list empty
				// at once and makes the reply end the refresh state.
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				enterpriseRecruitmentMeetingApi(page,shopid);
			}
		});
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// page is advanced before the request, so the request asks for the next page and
				// its rows are appended after the current ones.
				page++;
				operation = 1;
				enterpriseRecruitmentMeetingApi(page,shopid);
			}
		});
		
		//从本地缓存取信息
		shopid = SharedPreferencesCache.cacheGet("id", "", this);
		enterpriseRecruitmentMeetingApi(page,shopid);
	}

	/**
	 * Retries with the current page and operation, so a failed load-more retried here still
	 * appends and still ends as a load-more.
	 */
	public void bn_refresh(View v) {
		enterpriseRecruitmentMeetingApi(page,shopid);
	}
	
	//确认按钮对话框
	public void showDialogView(String info, final String zphID, final String rID) {   
		// A blank message falls back to a generic prompt; zphID and rID are passed through
		// unchanged to enterpriseScheduleBoothApi when the user confirms.
		if (StringUtil.isBlank(info)) {
			info = "是否提交操作";
		}
	    // 创建一个AlertDialog对话框  
	   new AlertDialog.Builder(this)
	         // 设置对话框标题  
	         .setTitle("提示")  
	         //设置显示的内容  
	         .setMessage(info)  
	         // 添加确定按钮  
	         .setPositiveButton("是", new DialogInterface.OnClickListener()   
	          {  
	              @Override
		          public void onClick(DialogInterface dialog, int which)  
		          {
		        	 // The argument order swaps here: rID becomes the Rid parameter and zphID
		        	 // becomes ZPHid.
		        	 enterpriseScheduleBoothApi(rID, zphID);
					 dialog.dismiss(); 
		          }
	          })
	         .setNegativeButton("否", new DialogInterface.OnClickListener()   
	          {  
	              @Override
		          public void onClick(DialogInterface dialog, int which)  
		          {
		        	  dialog.dismiss(); 
		          }  
	         })
	         .setCancelable(false)  
	         .show(); 
	}  
	
	/**
	 * Reserving sends the meeting id as ZPHid with an empty Rid, and cancelling sends the
	 * reservation Rid with an empty ZPHid, so the server gets exactly one of the two per request.
	 */
	public void enterpriseScheduleBoothApi(String Rid,String ZPHid) {
		AjaxParams params = new AjaxParams();
		params.put("Rid", Rid);
		params.put("ZPHid", ZPHid);
		params.put("shopid", shopid);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseScheduleBoothApi", params, new AjaxCallBack<Object>() {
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
				try {
					if (t != null) {						
						JSONObject jsonData = new JSONObject(t.toString());
						String status = jsonData.getString("status");
						String info = jsonData.getString("info");
						// The server's "info" text is shown in both branches, as a success or an
						// error toast.
						if ("1".equals(status)) {
							//取消预定成功后刷新列表
							if("2".equals(pageType)){
								page = 0;
								operation = 0;
								mItems.clear();
								myAdapter.notifyDataSetChanged();
								enterpriseRecruitmentMeetingApi(page,shopid);
							}
							ShowToast(info, "success");
						} else {
							ShowToast(info, "error");
						}
					}
				} catch (Exception e) {
				} 
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定", "error");
			}
		});
	}
	
	public void enterpriseRecruitmentMeetingApi(int page,String shopid) {
		
		// The parameter shadows the field, so blanking it affects only this request and the cached
		// shopid stays intact for booth requests.
		if("1".equals(pageType)){
			shopid = "";
		}
		
		AjaxParams params = new AjaxParams();
		params.put("page", page+"");
		params.put("shopid", shopid);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseRecruitmentMeetingApi", params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				
				// Later requests rely on the list's own refresh and load-more indicators instead
				// of the loading view; the failure view is hidden on every start so a retry clears
				// it.
				if(loadtype==0){
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}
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
				enterpriseRecruitmentMeetingDatas(t);	
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定", "error");
				// Ends the refresh or load-more state even on network failure, so the list can be
				// pulled again.
				loadingEND();
			}
		});
	}
	
	//招聘会数据信息
	public void enterpriseRecruitmentMeetingDatas(Object Datas) {
		// Parses {status, info, datas[]}; "datas" is read only when status is "1", and any other
		// status only shows info as an error.
		try {
			if (Datas != null) {						
				JSONObject jsonData = new JSONObject(Datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("info");
				if ("1".equals(status)) {
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
						
					for (int i = 0; i < jsonData2.length(); i++) {
						
						JSONObject jsonData3 = jsonData2.getJSONObject(i);
						
						// optString yields "" for a missing key, so every map holds all 16 keys
						// and the adapter never reads null from them.
						String id = jsonData3.optString("id");
						String Rid = jsonData3.optString("Rid");
						String theme = jsonData3.optString("theme");
						String number = jsonData3.optString("number");
						String companyname = jsonData3.optString("companyname");
						String holdtime = jsonData3.optString("holdtime");
						String boothquantity = jsonData3.optString("boothquantity");
						String address = jsonData3.optString("address");
						String busline = jsonData3.optString("busline");
						String contact = jsonData3.optString("contact");
						String phone = jsonData3.optString("phone");
						String type = jsonData3.optString("type");
						String phoneline = jsonData3.optString("phoneline");
						String starttime = jsonData3.optString("starttime");
						String endtime = jsonData3.optString("endtime");
						String isTimeOut = jsonData3.optString("isTimeOut");
						
						Map<String, Object> item = new HashMap<String, Object>();
						
						item.put("id", id);
						item.put("Rid", Rid);
						item.put("theme", theme);
						item.put("number", number);
						item.put("companyname", companyname);
						item.put("holdtime", holdtime);
						item.put("boothquantity", boothquantity);
						item.put("address", address);
						item.put("busline", busline);
						item.put("contact", contact);
						item.put("phone", phone);
						item.put("type", type);
						item.put("phoneline", phoneline);
						item.put("starttime", starttime);
						item.put("endtime", endtime);
						item.put("isTimeOut", isTimeOut);
						mItems.add(item);
					}
					// One notify after the loop redraws the list once per page instead of once per
					// row.
					myAdapter.notifyDataSetChanged();
				} else {
					ShowToast(info, "error");
				}
				// Runs for both statuses, so the list's refresh or load-more state is ended
				// whenever a reply body is present.
				loadingEND();
			}
		} catch (Exception e) {
			// Rows added before a parse error stay in mItems and are redrawn, and the list's
			// pending state is still ended.
			myAdapter.notifyDataSetChanged();
			loadingEND();
		}
	}

	/**
	 * Relies on operation being set before the request; the retry button and the booth reload
	 * leave or reset it so the right state is ended.
	 */
	private void loadingEND() {
		if (operation == 0) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		
		public MyAdapter(Context context) {
			mContext = context;
		}
		
		@Override
		public int getCount() {
			// Row count follows mItems directly, so the list reflects a change only after
			// notifyDataSetChanged.
			return mItems == null ? 0 : mItems.size();
		}

		@Override
		public Object getItem(int position) {
			// The list works from positions only; the rows read mItems themselves instead of going
			// through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			final Map<String, Object> item = mItems.get(position);
			final String theme = item.get("theme") + ""; 
			String companyname = item.get("companyname") + ""; 
			String address = item.get("address") + "";
			String busline = item.get("busline") + ""; 
			String holdtime = item.get("holdtime") + "";
			String phone = item.get("phone") + "";
			String isTimeOut = item.get("isTimeOut") + "";
			
			// Captured as final so the click listeners created for this row keep this row's ids
			// even after the view is recycled.
			final String id = item.get("id") + "";
			
			final String Rid = item.get("Rid") + "";
			
			if (convertView == null) {
				view = View.inflate(mContext, R.layout.dsb_enterprise_reservation_booth_item, null);
			}

			TextView txt_top_title = (TextView) view.findViewById(R.id.txt_top_title);
			txt_top_title.setText(theme);
			
			TextView txt_info = (TextView) view.findViewById(R.id.txt_info);
			txt_info.setText("招聘单位："+companyname+"\n"
						+ "会场地址："+address+"\n"
						+ "乘车路线："+busline);
			
			TextView view1 = (TextView) view.findViewById(R.id.txt_schedule);
			
			TextView txt_open_time = (TextView) view.findViewById(R.id.txt_open_time);
			txt_open_time.setText("举办日期："+holdtime);
			
			TextView txt_phone = (TextView) view.findViewById(R.id.txt_phone);
			txt_phone.setText("报名电话："+phone);
			
			Button but_isSchedule = (Button) view.findViewById(R.id.but_isSchedule);
			
			// In pageType "1" a meeting whose isTimeOut is "1" gets a disabled "expired" button;
			// any other value gives an enabled reserve button.
			if("1".equals(pageType)){
				if("1".equals(isTimeOut)){//1表示已过期
					but_isSchedule.setText("已过期");
					but_isSchedule.setEnabled(false);
				}else{
					but_isSchedule.setText("预定");
					but_isSchedule.setEnabled(true);
				}
			}else{
				// This branch never calls setEnabled, so a row here keeps the enabled state the
				// view already had.
				but_isSchedule.setText("取消预定");
			}
			
			but_isSchedule.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog message and the id passed depend on the mode: the meeting id when
					// reserving, the reservation Rid when cancelling.
					if("1".equals(pageType)){
						showDialogView("是否预定",id,"");
					}else{
						showDialogView("是否取消预定","",Rid);
					}
				}
			});
			
			LinearLayout LinearLayout_info = (LinearLayout) view.findViewById(R.id.LinearLayout_info);
			LinearLayout_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
						// Tapping the info area opens the details screen with the meeting theme as
						// title, the meeting id, and isAdd fixed at "1".
						Intent inReservation = new Intent(EnterpriseReservationBoothActivity.this, EnterpriseRecruitmentDetailsActivity.class);
						Bundle buReservation = new Bundle();
						buReservation.putString("title", theme);
						buReservation.putString("isAdd", "1");
						buReservation.putString("id", id);
						inReservation.putExtras(buReservation);		
						startActivity(inReservation);
				}
			});
			return view;
		}
	}
}
