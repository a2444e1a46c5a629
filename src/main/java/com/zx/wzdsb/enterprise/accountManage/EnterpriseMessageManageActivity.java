/*
 * Lists the in-site messages of the logged-in account, either the ones it sent or the ones it
 * received, with paging, pull-to-refresh and a retry panel. The cached "id" becomes shopid, and
 * which of S_userid and R_userid holds it selects the mode: sent mode passes it as createuserid
 * and received mode as receiveuserid. findProjectMessageApi posts the page and both ids,
 * findProjectMessageDatas turns the JSON reply into maps appended to mItems, and MyAdapter draws
 * those rows. The operation field records whether a refresh or a load-more started the request, so
 * that loadingEND closes the matching list indicator.
 */
package com.zx.wzdsb.enterprise.accountManage;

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
import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.tools.StrUtilDate;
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

public class EnterpriseMessageManageActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_back)RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)RelativeLayout dsb_title1_gn;
	@ViewInject(click = "but_companyUser", id = R.id.but_all)Button but_all;
	@ViewInject(click = "but_companyUser", id = R.id.but_examine)Button but_examine;
	
	MyAdapter myAdapter;
	FinalBitmap fb;
	/**
	 * Zero-based page number sent to the server. Refresh and tab switches reset it to 0, and
	 * load-more adds 1.
	 */
	private int page =0;
	LinearLayout view_loading1;
	LinearLayout view_load_fail1;
	Button bn_refresh1;
	/**
	 * 0 means the latest request came from the initial load, a refresh or a retry, and 1 means
	 * load-more. Tab switches leave it unchanged.
	 */
	int operation=0;
	/**
	 * Counts whether onStart has already shown the loading panel. It goes from 0 to 1 on the first
	 * request, so later requests are only shown as loading where a tab switch shows the panel
	 * itself.
	 */
	int loadtype = 0;
	/**
	 * Rows accumulated across pages and read directly by MyAdapter, so every change here must be
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<Map<String, Object>>mItems = new ArrayList<Map<String, Object>>();
	/**
	 * Exactly one of S_userid and R_userid holds shopid and the other is empty. The pair acts as
	 * the sent/received mode flag for requests, tab presses and row rendering.
	 */
	String S_userid = "";
	String R_userid = "";
	String shopid = "";
	private CustomListView mListView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_message_mange_activity);

		dsb_title1_bt.setText("站内信");
		dsb_title1_gn.setVisibility(View.GONE);		
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Must run before the first fetch, because the request callbacks use the loading views,
		// the adapter and the list view that it sets up.
		addViewPage();
		shopid = SharedPreferencesCache.cacheGet("id", "", EnterpriseMessageManageActivity.this);
		// The screen opens in sent mode: the account is the creator filter and the receiver filter
		// is empty.
		R_userid = "";
		S_userid = shopid;
		findProjectMessageApi(page,S_userid,R_userid);
	}
	
	public void  addViewPage(){
		myAdapter =new MyAdapter(EnterpriseMessageManageActivity.this);
		mListView1=(CustomListView)findViewById(R.id.mListView);
		view_loading1 = (LinearLayout)this.findViewById(R.id.view_loading);
		view_load_fail1 = (LinearLayout)this.findViewById(R.id.view_load_fail);
		bn_refresh1 = (Button)this.findViewById(R.id.bn_refresh);
		bn_refresh1.setOnClickListener(new bn_refresh());
		
		mListView1.setAdapter(myAdapter);
		mListView1.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing mItems before refetching page 0 stops the fresh first page from being
				// appended after rows that are already shown.
				page=0;
				operation = 0;
				mItems.clear();myAdapter.notifyDataSetChanged();
				findProjectMessageApi(page,S_userid,R_userid);
			}
		});
		mListView1.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more appends without clearing. After pages 0 and 1 have loaded, this
				// requests page 2 and adds its rows at the end.
				page=page+1;
				operation = 1;
				findProjectMessageApi(page,S_userid,R_userid);
			}
		});
	}
	
    /**
     * Click target of both tab buttons through the injection's click attribute. Each branch runs
     * only when its mode is not already active, so pressing the current tab again does nothing. A
     * switch swaps the two ids, restarts at page 0 with an empty list and highlights the tab.
     */
    public void  but_companyUser(View v) {
    	switch (v.getId()){
    	case R.id.but_all:if(StringUtil.isBlank(S_userid)) {
								R_userid = "";
								S_userid = shopid;
								page = 0;
								mItems.clear();myAdapter.notifyDataSetChanged();
								view_loading1.setVisibility(View.VISIBLE);
								findProjectMessageApi(page,S_userid,R_userid);
								changeButView(0);
    		              }
    	    	    	  break;
    	case R.id.but_examine:if(StringUtil.isBlank(R_userid)) {
								S_userid = "";
								R_userid = shopid;
								page = 0;
			    				mItems.clear();myAdapter.notifyDataSetChanged();
			    				view_loading1.setVisibility(View.VISIBLE);
			    				findProjectMessageApi(page,S_userid,R_userid);
			    				changeButView(1);
		              		 }break;
    	}
    }
    /**
     * Resets both buttons to the unselected colour and background, then highlights one of them: 0
     * is but_all and 1 is but_examine. Any other value leaves both unselected.
     */
    public void changeButView(int m){
 	   but_all.setTextColor(getResources().getColor(R.color.black));
 	   but_examine.setTextColor(getResources().getColor(R.color.black));
 	   but_all.setBackgroundResource(R.drawable.dsb_company_but1);
 	   but_examine.setBackgroundResource(R.drawable.dsb_company_but1);
 	   if(m==0){
 		   but_all.setTextColor(getResources().getColor(R.color.dsb_blue2));
 		   but_all.setBackgroundResource(R.drawable.dsb_company_but);
 	   }else if(m==1) {
 		   but_examine.setTextColor(getResources().getColor(R.color.dsb_blue2));
 		   but_examine.setBackgroundResource(R.drawable.dsb_company_but);
 	   }
    }
	public void findProjectMessageApi(int page,String createuserid,String receiveuserid){
		AjaxParams params = new AjaxParams();
		// The page number is sent as text, and an empty id is sent as an empty string instead of
		// being left out.
		params.put("page", page+"");
		params.put("createuserid", createuserid);
		params.put("receiveuserid", receiveuserid);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/findProjectMessageApi",params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				if(loadtype==0){
				   view_loading1.setVisibility(View.VISIBLE);
				   loadtype++;
				}
				// Any earlier failure panel is hidden as soon as a new request starts.
				view_load_fail1.setVisibility(View.GONE);
			}
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				view_loading1.setVisibility(View.GONE);
				findProjectMessageDatas(t);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading1.setVisibility(View.GONE);
				// The failure panel holds bn_refresh, which repeats the request for the same page.
				view_load_fail1.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定", "error");
				loadingEND();
			}
		});
	}
	/**
	 * Expects a JSON object with "status", "info" and "datas". Status "1" appends one map per
	 * array element and refreshes the list, and any other status shows "info" as an error toast. A
	 * missing key or a reply that is not JSON lands in the catch, which keeps any rows already
	 * added and still ends the indicator. A null reply does neither.
	 */
	public void findProjectMessageDatas(Object datas){
		   try {
				if (null != datas) {
					   JSONObject jsonData = new JSONObject(datas.toString());
					   String status = jsonData.getString("status");
					   String info = jsonData.getString("info");
					   if ("1".equals(status)) {
						   JSONArray jsonArray= jsonData.getJSONArray("datas");
							// These locals are reused on every pass, but each pass puts them into
							// a new map, so rows do not share values.
							String id = "";String title = "";String contents = "";String receiveName = "";
							String receiveuserid = "";String createuserid = "";String createtime = "";String createName = "";
						   for (int i=0;i<jsonArray.length();i++){
							   JSONObject jsonItem = jsonArray.getJSONObject(i);
				                    id = jsonItem.optString("id");
				                    title = jsonItem.optString("title");
				                    contents = jsonItem.optString("contents");
				                    receiveuserid = jsonItem.optString("receiveuserid");
				                    createuserid = jsonItem.optString("createuserid");
				                    // The server's timestamp string is turned into a display date
				                    // before it is stored.
				                    createtime = jsonItem.optString("createtime");createtime = StrUtilDate.timestampToDateString2(createtime);
				                    receiveName = jsonItem.optString("receiveName");
				                    createName = jsonItem.optString("createName");
									Map<String ,Object> item = new HashMap<String,Object>();
									item.put("id", id);
									item.put("title", title);
									item.put("contents", contents);
									item.put("receiveuserid", receiveuserid);
									item.put("createuserid", createuserid);
									item.put("createtime", createtime);
									item.put("receiveName", receiveName);
									item.put("createName", createName);
									mItems.add(item);
						   }
						   myAdapter.notifyDataSetChanged();
					   }else {
							ShowToast(info, "error");
						}
					   // Runs for both success and error statuses, so the pull or load-more
					   // indicator is always closed once a reply has been parsed.
					   loadingEND();
				   }
		   }catch (Exception e) {
			   myAdapter.notifyDataSetChanged();
			   loadingEND();
		   }
	   }
		/**
		 * Closes whichever list indicator the current operation value names.
		 */
		private void loadingEND() {
			 if(operation==0){
				 mListView1.onRefreshComplete();
		      }else {
			       mListView1.onLoadMoreComplete();
		      }
		}

		/**
		 * Views mItems directly. The row count follows the list size, and rows are built from the
		 * maps' string values.
		 */
		class MyAdapter extends BaseAdapter {
			private Context mContext;
			public MyAdapter(Context context) {
				this.mContext = context;
			}
			 @Override
			 public int getCount() {
				 return (mItems == null) ? 0 : mItems.size();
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
				Map<String ,Object> item = mItems.get(position);
				// Concatenating with an empty string turns a missing key into the text "null"
				// rather than throwing.
				String title = ""+item.get("title");
				String contents = ""+item.get("contents");
				// These are final because the reply listener captures them. The reply swaps roles:
				// the message's receiver becomes the sender and its creator the recipient. A
				// message from user A to this account opens a reply with S_userid set to this
				// account and R_userid set to A.
				final String receiveuserid = ""+item.get("receiveuserid");
				final String createuserid = ""+item.get("createuserid");
				String receiveName = ""+item.get("receiveName");
				String createName = ""+item.get("createName");
				View view = convertView;
				// A recycled convertView is reused, so every view in the row is set again below.
				if (view == null) {
				    view = View.inflate(mContext, R.layout.dsb_enterprise_message_mange_item,null);
				 }
			    TextView txt_title = (TextView)view.findViewById(R.id.txt_title);txt_title.setText(title);
			    TextView txt_info = (TextView)view.findViewById(R.id.txt_info);txt_info.setText(contents);
			    TextView txt_man = (TextView)view.findViewById(R.id.txt_man);
			    Button but_send = (Button)view.findViewById(R.id.but_send);
			    // The listener is attached on every bind, so a recycled row never keeps the ids of
			    // the row it showed before.
			    but_send.setOnClickListener(new  View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 Intent inSend = new Intent(EnterpriseMessageManageActivity.this,EnterpriseSendMessageActivity.class);
						 Bundle buSend =new Bundle();buSend.putString("title", "回复");
						 buSend.putString("S_userid", receiveuserid);buSend.putString("R_userid", createuserid);
						 inSend.putExtras(buSend);
						 startActivity(inSend);
					}
				});
			    // Sent mode shows the recipient's name and hides the reply button. Received mode
			    // shows the sender's name and offers a reply.
			    if(!StringUtil.isBlank(S_userid)){
			    	 but_send.setVisibility(View.GONE);txt_man.setText("接收人："+receiveName);
			    }else {
			    	 but_send.setVisibility(View.VISIBLE);txt_man.setText("发送人："+createName);
				}
				return view;
			}
		}
		/**
		 * Retry handler for the failure panel. It requests the current page again as a
		 * refresh-type operation without clearing mItems, so the rows that were loaded stay in
		 * place.
		 */
		class bn_refresh implements View.OnClickListener {							
			@Override
			public void onClick(View v) {
				operation = 0;
				findProjectMessageApi(page,S_userid,R_userid);
			}
		}
}
