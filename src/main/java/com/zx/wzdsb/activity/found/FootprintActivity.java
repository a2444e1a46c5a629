/*
 * Shows a paged, pull-to-refresh list of records fetched for one user, where the "pageType" extra
 * picks the iscollect value sent to the server, whether rows can be deleted and which delete call
 * is used. onCreate reads the extras, wires the list's refresh and load-more listeners and makes
 * the first request. Every fetch goes through mobileFindFootprintApi, whose success handler
 * mobileFindFootprintDatas appends rows to mItems; each path then calls loadingEND to close the
 * right indicator. The fields page, operation and mItems are shared by all of these: a refresh or
 * a successful delete resets them to page 0, operation 0 and an empty list before fetching again,
 * while load-more increments page and sets operation 1.
 */
package com.zx.wzdsb.activity.found;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.classification.RecruitmentInfoActivity;
import com.zx.wzdsb.activity.classification.ResumeInfoActivity;
import com.zx.wzdsb.activity.classification.house.HouseLeaseActivity;
import com.zx.wzdsb.activity.classification.house.HouseNewActivity;
import com.zx.wzdsb.activity.classification.house.HouseUsedActivity;
import com.zx.wzdsb.activity.classification.house.HouseWarehouseActivity;
import com.zx.wzdsb.activity.classification.housekeeping.HousekeepingActivity;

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

public class FootprintActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.view_loading)
	LinearLayout  view_loading;
	@ViewInject(id = R.id.view_load_fail)
	LinearLayout  view_load_fail;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	
	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	FinalBitmap bitmapLoader;
	private CustomListView mListView;//列表组件
	MyAdapter myAdapter;
	/**
	 * Counts started fetches so the full-screen loading view appears only before the first one;
	 * after that the list's own indicators show progress.
	 */
	int loadtype=0;//点击刷新加载
	/**
	 * Zero-based page index sent to the server: set back to 0 by refresh and successful deletes,
	 * incremented by load-more.
	 */
	private int page = 0;//加载页面
	/**
	 * 0 marks a first load or refresh and 1 marks load-more; loadingEND reads it to decide which
	 * list indicator to close.
	 */
	int operation=0;//操作
	/**
	 * Rows shown by MyAdapter, each a map keyed id, collectid, collecttype, createtime, Sname,
	 * Stype, title and details; new pages are appended to it, never merged.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	/**
	 * Expected to be "1", "2" or "3"; it is mapped to isColl in onCreate, shows the delete button
	 * only for "1" and "3", and picks the delete call in showDialogView.
	 */
	String pageType="1";
	String userid="";
	/**
	 * Sent to the server as the iscollect parameter of every fetch.
	 */
	String isColl="";
	@ViewInject(click = "bn_refresh", id = R.id.bn_refresh)
    Button bn_refresh;//空数据 刷新按钮 	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_resume_activity);
		// The launching intent must carry extras; title, pageType and userid are read from them.
		Bundle bu = this.getIntent().getExtras();
		String title = bu.getString("title");
		 pageType = bu.getString("pageType");
		 userid = bu.getString("userid");
		 // Maps pageType "1" to "1", "2" to "" and "3" to "0"; any other value leaves isColl at
		 // its initial "".
		 if("1".equals(pageType)){
			 isColl="1";
		 }else if("2".equals(pageType)){
			 isColl="";
		 }else if("3".equals(pageType)){
			 isColl="0";
		 }
		 // When the caller passes no userid, the id cached in shared preferences is used, so the
		 // extra is optional.
		 if(StringUtil.isBlank(userid)){
			 userid=SharedPreferencesCache.cacheGet("id", "", FootprintActivity.this);
		 }
		dsb_title1_bt.setText(title);
		dsb_title1_gn.setVisibility(View.GONE);
		dsb_title1_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FootprintActivity.this.finish();
			}
		});
		bitmapLoader = FinalBitmap.create(FootprintActivity.this);
		bitmapLoader.configLoadingImage(R.drawable.dsb_yh);//默认图片
		bitmapLoader.configLoadfailImage(R.drawable.dsb_yh);//下载失败图片

		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		// Clears the rows and notifies the adapter before fetching, so page 0 is appended to an
		// empty list instead of after older pages.
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				page = 0;//从第一页开始加载
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();//更新适配器
				mobileFindFootprintApi(page,userid,isColl);// 加载选择服务
			}
		});//下拉刷新监听

		// page is incremented before the request, so the server is asked for the next page and its
		// rows are appended after those already shown.
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			public void onLoadMore() {
				page++;//加载下个页面
				operation = 1;
				mobileFindFootprintApi(page,userid,isColl);// 下拉加载选择服务
			}
		});//点击加载更多
		
		mobileFindFootprintApi(page,userid,isColl);// 加载选择服务
	}
	
	/**
	 * Click target of the retry button shown in the load-fail view; it re-requests the current
	 * page as a refresh without clearing mItems.
	 */
	public void bn_refresh(View v) {//点击加载更多 刷新按钮 
		operation = 0;
		mobileFindFootprintApi(page,userid,isColl);// 加载选择服务
	}
	
		/**
		 * Asks for confirmation, using info as the message when it is not blank. On "yes",
		 * pageType "1" deletes a footprint by id and pageType "3" deletes a collected entry by id
		 * and type; other page types only close the dialog. The dialog cannot be cancelled, so one
		 * of the two buttons must be pressed.
		 */
		public void showDialogView(String info, final String id , final String type) {
		String message = "是否提交操作";
		if (!StringUtil.isBlank(info)) {
			message = info;
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//在此处完成用户要求的操作
				if("1".equals(pageType)){
					mobileDeleteFootprintApi(id);
				}else if("3".equals(pageType)){
					mobileDeleteCollectApi(id,type);
				}
				dialog.dismiss(); //返回Activity
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss(); //返回Activity
			}
		}).setCancelable(false).show();
	}
	
	
	/**
	 * Posts the id and type; a response with status "1" reloads the list from page 0 and shows
	 * info as a success toast, any other status shows info as an error, and parse errors are only
	 * logged.
	 */
	public void mobileDeleteCollectApi(final String id,String type) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("type", type);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/mobileDeleteCollectApi", params, new AjaxCallBack<Object>() {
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
				if (t != null) {
					try {
						JSONObject jsonData = new JSONObject(t.toString());
						String status = jsonData.getString("status");
						String info=	jsonData.getString("info");
						if ("1".equals(status)) {
							page = 0;//从第一页开始加载
							operation = 0;
							mItems.clear();
							myAdapter.notifyDataSetChanged();//更新适配器
							mobileFindFootprintApi(page,userid,isColl);// 加载选择服务
							ShowToast(info,"success");
						} else{
							ShowToast(info,"error");
						}
					} catch (Exception e) {
						Logger.debug(e.getMessage());
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定","error");
			}
		});
	}
	
	
	/**
	 * Posts the id of one footprint row; on status "1" it reloads from page 0 only when this
	 * screen shows pageType "1", and then shows info as a success toast.
	 */
	public void mobileDeleteFootprintApi(final String id) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/mobileDeleteFootprintApi", params, new AjaxCallBack<Object>() {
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
						String info=	jsonData.getString("info");
						if ("1".equals(status)) {
							if("1".equals(pageType)){
								page = 0;//从第一页开始加载
								operation = 0;
								mItems.clear();
								myAdapter.notifyDataSetChanged();//更新适配器
								mobileFindFootprintApi(page,userid,isColl);// 加载选择服务
							}
							ShowToast(info,"success");
						} else{
							ShowToast(info,"error");
						}
					} 
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定","error");
			}
		});
	}
	
	
	
	
	/**
	 * The page, userid and iscollect arguments shadow the fields of the same names, so the values
	 * passed in are what is sent; page goes as its decimal string, e.g. "2".
	 */
	public void mobileFindFootprintApi(int page,String userid,String iscollect) {
		AjaxParams params = new AjaxParams();
		params.put("page",  page+"");
		params.put("userid", userid);
		params.put("iscollect", iscollect);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/mobileFindFootprintApi", params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				// Only the very first fetch shows the full-screen loading view; refreshes and
				// load-more rely on the list header and footer.
				if(loadtype==0){
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}
				// Hidden at the start of every fetch so a retry from the load-fail view clears it
				// before the new result arrives.
				view_load_fail.setVisibility(View.GONE);//设置控件  不显示
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				view_loading.setVisibility(View.GONE);
				mobileFindFootprintDatas(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				// The load-fail view holds the retry button; loadingEND then stops whichever list
				// indicator this request started.
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定","error");
				loadingEND();
			}
		});
	}
	
	/**
	 * Expects a JSON object with status and info, plus a datas array when status is "1". Each
	 * element becomes one map appended to mItems, with optString giving "" for absent fields; e.g.
	 * a page of three elements adds three rows after those already loaded. The value read from
	 * "collectidd" is stored under "collectid", which the adapter later passes as the detail
	 * screen's id.
	 */
	public void mobileFindFootprintDatas(Object datas){
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());	
				String status=	jsonData.getString("status");
				String info=	jsonData.getString("info");
				if("1".equals(status)){
					JSONArray jsonDatas = jsonData.getJSONArray("datas");
 				    for (int i = 0; i < jsonDatas.length(); i++) {
						JSONObject jsonItem =jsonDatas.getJSONObject(i);
						String id = jsonItem.optString("id");
						String collectid = jsonItem.optString("collectidd");
						String collecttype = jsonItem.optString("collecttype");
						String createtime = jsonItem.optString("createtime");
						// Converts the server's timestamp text into the date string shown in each
						// row.
						createtime=StrUtilDate.timestampToDateString(createtime);
						String Sname = jsonItem.optString("Sname");
						String Stype = jsonItem.optString("Stype");
						String title = jsonItem.optString("title");
						String details = jsonItem.optString("details");
						
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("id", id);
						item.put("collectid", collectid);
						item.put("collecttype",collecttype);
						item.put("createtime", createtime);
						item.put("Sname", Sname);
						item.put("Stype", Stype);
						item.put("title", title);
						item.put("details", details);
						mItems.add(item);
					}
					myAdapter.notifyDataSetChanged();//更新适配器
				}else{
					// A status other than "1" leaves the list unchanged and shows the server's
					// info text as an error.
					ShowToast(info,"error");
				}
				// Runs for both statuses so the list's refresh or load-more indicator stops once
				// the response is parsed.
				loadingEND();
			}
			} catch (Exception e) {
				// If parsing fails partway, rows already appended stay in mItems; the adapter is
				// refreshed so they appear, and the indicator is stopped.
				myAdapter.notifyDataSetChanged();//更新适配器
				loadingEND();
			}
	}
	private void loadingEND(){
		// operation 0 means the pull-to-refresh header is active; 1 means the load-more footer is,
		// and each needs its own completion call.
		if (operation == 0) {
			mListView.onRefreshComplete();//总是在更新完毕回调，来表示刷新结
		} else {
			mListView.onLoadMoreComplete();//表示加载结束
		}
	}
	
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		public MyAdapter(Context context) {
			mContext = context;
		}
		@Override
		public int getCount() {
			// The row count comes straight from mItems, so every change to it must be followed by
			// notifyDataSetChanged.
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
			View view;
			Map<String, Object> item = mItems.get(position);
			String title= "" +item.get("title");
			String details= "" +item.get("details");
			String createtime = "" + item.get("createtime");
			final String id = "" + item.get("id");
			final String Stype = "" + item.get("Stype");
			final String code = "" + item.get("collecttype");
			final String collectid = "" + item.get("collectid");
			// Reuses a recycled row view when one is offered; the texts and listeners below are
			// set again on every bind so a reused view never keeps another row's data.
			if (convertView == null)
				view = View.inflate(mContext, R.layout.dsb_footprint_item, null);
			else
				view = convertView;
			
			TextView txt_title = (TextView)view.findViewById(R.id.txt_title);
			txt_title.setText(title);
			
			TextView txt_info = (TextView)view.findViewById(R.id.txt_info);
			// details is parsed as HTML, so markup sent by the server is rendered as formatted
			// text.
			txt_info.setText(Html.fromHtml(details));
			
			TextView txt_time = (TextView)view.findViewById(R.id.txt_time);
			txt_time.setText(createtime);
			
			Button but_del = (Button)view.findViewById(R.id.but_del);
			but_del.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The row's Stype is passed as the type argument, which mobileDeleteCollectApi
					// sends to the server.
					showDialogView("是否删除", id,Stype);
				}
			});
			if("1".equals(pageType)||"3".equals(pageType)){
				but_del.setVisibility(View.VISIBLE);
			}else{
				but_del.setVisibility(View.GONE);
			}
			
			LinearLayout LinearLayout_info = (LinearLayout)view.findViewById(R.id.LinearLayout_info);
			// Tapping a row opens a detail screen with collectid under the "id" extra, using
			// request code 0 and a slide animation.
			LinearLayout_info.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Stype "1" opens recruitment, "2" a housing screen, "3" to "5" housekeeping
					// and "0" a resume; any other Stype does nothing.
					if("1".equals(Stype)){//招聘
						Intent it = new Intent(FootprintActivity.this,RecruitmentInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", collectid.toString());
						it.putExtras(bundle);
						startActivityForResult(it, 0);
						overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
					}else if("2".equals(Stype)){
						Intent it =null;	
						// collecttype picks the housing screen: "fcxf" opens new housing, "fcqzf"
						// or "fczzf" leasing, "fcesfcs", "fcesfqg" or "fczfzj" used housing, and
						// any other code, including "", the warehouse screen.
						if(code.equals("fcxf")){
							     it = new Intent(FootprintActivity.this, HouseNewActivity.class);
						}else if(code.equals("fcqzf")||code.equals("fczzf")){
							   it = new Intent(FootprintActivity.this, HouseLeaseActivity.class);
						}else if(code.equals("fcesfcs")||code.equals("fcesfqg")||code.equals("fczfzj")){
							    it = new Intent(FootprintActivity.this, HouseUsedActivity.class);
						}else{
							   it = new Intent(FootprintActivity.this, HouseWarehouseActivity.class);
						}
						Bundle bundle = new Bundle();
						bundle.putString("id", collectid.toString());
						it.putExtras(bundle);
						startActivityForResult(it, 0);
						overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
						
					}else if("3".equals(Stype)||"4".equals(Stype)||"5".equals(Stype)){
						Intent it = new Intent(FootprintActivity.this, HousekeepingActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", collectid.toString());
						it.putExtras(bundle);
						startActivityForResult(it, 0);
						overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);		
					}else if("0".equals(Stype)){
						Intent it = new Intent(FootprintActivity.this, ResumeInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", collectid.toString());
						it.putExtras(bundle);
						startActivityForResult(it, 0);
						overridePendingTransition(R.anim.dsb_right, R.anim.dsb_left);
					}
				}
			});
			
			return view;
		}

	}
}
