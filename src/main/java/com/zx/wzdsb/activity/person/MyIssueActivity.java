/*
 * Shows the current user's published items as a paged pull-to-refresh list loaded from a remote
 * API, with a filter panel of three text fields whose contents are sent with every request.
 * onCreate reads title, userid and isDo from the launching intent, wires the list listeners and
 * makes the first GetMyIssueList call; GetMyIssueListSuccess parses each response into mItems,
 * which MyAdapter renders. The fields page, operation and mItems are shared by all of these:
 * refresh, search and reload reset them to zero and clear the list, load-more increments page, and
 * loadingEND reads operation to finish the right list gesture. Each row offers edit, delete and
 * promote buttons that open other screens or call deleteIssueApi. A successful delete, or a child
 * screen returning result code 19, rebuilds the list from page 0.
 */
package com.zx.wzdsb.activity.person;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.PullToRefreshView.CustomListView.OnLoadMoreListener;
import com.jalneria.control.PullToRefreshView.CustomListView.OnRefreshListener;
import com.jalneria.control.bootstrap.BootstrapButton;
import com.jalneria.control.bootstrap.BootstrapEditText;
import com.jalneria.control.timessquare.CalendarPickerView;
import com.jalneria.tools.StrUtilDate;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.classification.RecruitmentInfoActivity;
import com.zx.wzdsb.activity.classification.house.HouseLeaseActivity;
import com.zx.wzdsb.activity.classification.house.HouseNewActivity;
import com.zx.wzdsb.activity.classification.house.HouseUsedActivity;
import com.zx.wzdsb.activity.classification.house.HouseWarehouseActivity;
import com.zx.wzdsb.activity.classification.housekeeping.HousekeepingActivity;
import com.zx.wzdsb.activity.issue.AdvertisedIssueActivity;
import com.zx.wzdsb.activity.issue.BusinessServicesIssueActivity;
import com.zx.wzdsb.activity.issue.CateIssueActivity;
import com.zx.wzdsb.activity.issue.HouseholdServiceIssueActivity;
import com.zx.wzdsb.activity.issue.RecruitmentIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseLeaseIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseNewIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseUsedIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseWarehouseIssueActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyIssueActivity extends FinalBaseActivity {
	
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_gnwz)
	TextView dsb_gnwz;
	
	@ViewInject(id = R.id.dsb_myissueactivity_ss)
	BootstrapButton myissueactivity_ss;
	@ViewInject(id = R.id.dsb_myissueactivity_fbbt)
	BootstrapEditText myissueactivity_fbbt;
	@ViewInject(id = R.id.dsb_myissueactivity_fbr)
	BootstrapEditText myissueactivity_fbr;
	@ViewInject(id = R.id.dsb_myissueactivity_fbrq)
	BootstrapEditText myissueactivity_fbrq;
	@ViewInject(id = R.id.dsb_myissueactivity_ssk)
	LinearLayout myissueactivity_ssk;
	
	/**
	 * Holds the spinner dialog built in deleteIssueApi; the request's start callback shows it and
	 * its success or failure callback dismisses it.
	 */
	AlertDialog alertDialog ;
	
	/**
	 * In practice this only gates the full-screen loading view: the first request raises it to 1
	 * and nothing resets it, so that view appears once per activity instance.
	 */
	int loadtype=0;//0第一次加载，1分页加载
	/**
	 * Zero-based page index sent with every list request; load-more raises it before the request
	 * and a failed load-more lowers it again.
	 */
	private int page=0;
	/**
	 * 0 while the pending request restarts the list (first load, refresh, search, reload) and 1
	 * for load-more; loadingEND and the failure callback branch on it.
	 */
	int operation=0;
	/**
	 * Each map holds one entry's fields as strings plus "isdk"; new pages are appended and every
	 * restart clears the list.
	 */
	private ArrayList<Map<String, Object>> mItems= new ArrayList<Map<String, Object>>();//声明一个ArrayList，用来存放数据
	private CustomListView mListView;
	MyAdapter myAdapter;
	
	
	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;

	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;
	
	@ViewInject(click="bn_refresh",id = R.id.bn_refresh)
	Button bn_refresh;
	/**
	 * Sent as the "id" parameter of each list request.
	 */
	String userid="";
	/**
	 * Decides whether each row shows its expand control; onCreate defaults it to "1".
	 */
	String isDo="1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dsb_myissueactivity);
		
		
		// The extras bundle must be present; title, userid and isDo are all read from it.
		Bundle bu = getIntent().getExtras();
		String title=bu.getString("title"); 
		userid=bu.getString("userid"); 
		isDo=bu.getString("isDo"); 
		
		// A missing, empty or literal "null" value becomes "1", so rows show their expand control
		// unless the caller passes some other value.
		if (isDo==null || isDo.equals("") || isDo.equals("null")) {
			isDo="1";
		}
		
		dsb_title1_bt.setText(title);
		dsb_gnwz.setText("详细搜索");
		// Toggles the filter panel between shown and gone; filter text persists while the panel is
		// hidden and is still sent with requests.
		dsb_gnwz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (myissueactivity_ssk.getVisibility()==View.GONE) {
					myissueactivity_ssk.setVisibility(View.VISIBLE);
				}else {
					myissueactivity_ssk.setVisibility(View.GONE);
				}
			}
		});
		
		// The picker's bounds are computed once here, so they are relative to when the screen
		// opened, not to when the date field is clicked.
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);//加一年的时间为选择器指定最晚时间
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);//减一年指定最早时间
		myissueactivity_fbrq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String title = "请选择日期!";
				// Must run before the next line, because it creates the dialogView that init then
				// configures with the range and today's date.
				showCalendarInDialog(title, R.layout.dialog);
	            dialogView.init(lastYear.getTime(), nextYear.getTime()).withSelectedDate(new Date());
			}
		});
		
		
        myissueactivity_ss.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ss();
			}
		});
		
		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		// Clearing mItems and notifying the adapter before the request empties the list at once;
		// page 0 is then appended when it arrives.
		mListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				
				page=0;
				operation=0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetMyIssueList();
			}
		});
		//设置加载监听
		mListView.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				
				// The page is advanced before the request; if it fails, onFailure subtracts one so
				// the next load-more asks for the same page.
				page=page+1;
				operation=1;
				GetMyIssueList();
			}
		});
		
		// First fetch: page 0, operation 0 and empty filter fields.
		GetMyIssueList();
		
		
	}
	
	
	/**
	 * Runs a search with the current filter text: resets paging, clears mItems, installs a fresh
	 * adapter and the same listeners as onCreate, then fetches page 0. The listeners read the
	 * myAdapter field, so they use whichever adapter was installed last.
	 */
	public void ss() {
		page=0;
		operation=0;
		
		mItems.clear();
		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		mListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				
				page=0;
				operation=0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				GetMyIssueList();
			}
		});
		//设置加载监听
		mListView.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				
				page=page+1;
				operation=1;
				GetMyIssueList();
			}
		});
		
		GetMyIssueList();
		
	}
	
	 /**
	 * 日历
	 */
    private AlertDialog theDialog;
    private CalendarPickerView dialogView;
    
    /**
     * The layout's root must be a CalendarPickerView or the cast fails. The OK button formats the
     * selected date through StrUtilDate into the date field, which the next search sends as "tj3".
     */
    private void showCalendarInDialog(String title, int layoutResId) {
        dialogView = (CalendarPickerView) getLayoutInflater().inflate(layoutResId, null, false);
        theDialog = new AlertDialog.Builder(this)
                .setTitle(title)        
                .setView(dialogView)
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String time=StrUtilDate.DateToDateString(dialogView.getSelectedDate());
                        myissueactivity_fbrq.setText(time);
                    }
                }).create();
        theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs after the dialog is shown, so the picker can size itself to the dialog's
                // window.
                dialogView.fixDialogDimens();
            }
        });
        theDialog.show();
    }
	
	/**
	 * 获取我的发布列表
	 * */
	public void GetMyIssueList(){
		// Concatenating with "" turns each field's text into a String; an empty field sends an
		// empty filter value.
		AjaxParams params = new AjaxParams();
		params.put("tj1", ""+myissueactivity_fbbt.getText());
		params.put("tj2", ""+myissueactivity_fbr.getText());
		params.put("tj3", ""+myissueactivity_fbrq.getText());
		params.put("id", userid);
        params.put("page", page+"");
		
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetMyIssueList", params,new AjaxCallBack<Object>() {
			
			public void onStart() {
				super.onStart();
				// The loading view is shown only on the very first request; later requests rely on
				// the list's own refresh or load-more indicator.
				if (loadtype==0) {
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}
				// Hidden at every start, so a retry clears the failure view left by an earlier
				// error.
				view_load_fail.setVisibility(View.GONE);
			};
			
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			};
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);	
				view_loading.setVisibility(View.GONE);
				GetMyIssueListSuccess(t);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定", "error");
				// Example: a load-more for page 2 fails, page drops back to 1, and the next
				// load-more asks for page 2 again.
				if (operation==1) {
					page=page-1;
				}
				// Stops the list's pending refresh or load-more indicator even though nothing was
				// added.
				loadingEND();
			}
		});
		
	}
	/**
	 * 获取我的发布列表Success
	 * */
	public void GetMyIssueListSuccess(Object datas){

		try {
			if(datas!=null){
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if ("1".equals(status)) {
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					
					for (int i = 0; i < jsonData2.length(); i++) {
						JSONObject jsonData3 = jsonData2.getJSONObject(i);
						String id =jsonData3.getString("id");//信息id
						String categorynames =jsonData3.getString("categorynames");//标签类型
						// For a JSON null, getString returns the text "null"; title and
						// categorynames are blanked so the row shows nothing instead. The other
						// fields are stored as returned.
						if (categorynames==null || categorynames.equals("null")) {
							categorynames="";
						}
						String title =jsonData3.getString("title");//发布信息标题
						if (title==null || title.equals("null")) {
							title="";
						}
					
						String browse =jsonData3.getString("browse");//浏览次数
						String type =jsonData3.getString("type");//信息类型
						String code =jsonData3.getString("code");//信息标识
						String createtime =jsonData3.getString("createtime");//添加信息时间
						String ispublic =jsonData3.getString("ispublic");//是否是投放公告

						
						String approver =jsonData3.getString("approver");//审批状态
												
						// The raw createtime is converted by StrUtilDate before storing, so rows
						// display the formatted date.
						createtime = StrUtilDate.timestampToDateString2(createtime);
						
						Map<String, Object> item = new HashMap<String, Object>();

						item.put("id", id);
						item.put("categorynames", categorynames);
						item.put("createtime", createtime);
						item.put("code", code);
						item.put("title", title);
						item.put("browse", browse);
						item.put("type", type);
						
						// Every row starts with its hidden menu marked closed; the expand control
						// flips this flag.
						item.put("isdk", "0");
						item.put("ispublic", ispublic);
						item.put("approver", approver);


						mItems.add(item);
					}
					// The adapter is notified once, after the whole page is appended.
					myAdapter.notifyDataSetChanged(); //数据集变化后,通知adapter

				}
				
				// Reached for any parsed response, including a status other than "1", so the list
				// gesture always finishes.
				loadingEND();
			}

		} catch (Exception e) {
			loadingEND();
			e.printStackTrace();
		}
		
	}
	
	

	/***
	 * 数据适配器 内嵌类
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}

		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Builds a row from mItems at position. Every call attaches new listeners, because each
		 * one captures this row's id, type and code. Values go through ""+, so a missing key
		 * becomes the text "null".
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			Map<String, Object> item = null;
			item = mItems.get(position);
			
			final String id=""+item.get("id");
			final String categorynames=""+item.get("categorynames");
			final String createtime=""+ item.get("createtime");
			final String title=""+item.get("title");
			final String browse=""+item.get("browse");
			final String type=""+item.get("type");
			final String isdk=""+item.get("isdk");
			final String code=""+item.get("code");
			final String ispublic=""+item.get("ispublic");
			final String approver=""+item.get("approver");
			
			ViewHolder1 holder;
			// A new row inflates the layout and caches its views in a holder; the holder is set as
			// the tag at the end of this method, so a recycled row reads it back here.
			if (convertView == null) {
				convertView = View.inflate(mContext,R.layout.dsb_myissueactivity_item, null);
				holder = new ViewHolder1();
				holder.LinearLayout_lb=(LinearLayout) convertView.findViewById(R.id.dsb_MyIssueActivity_lb);
				holder.text_llcs=(TextView) convertView.findViewById(R.id.dsb_MyIssueActivity_llcs);
				holder.text_bt=(TextView) convertView.findViewById(R.id.dsb_MyIssueActivity_bt);
				holder.text_lx=(TextView) convertView.findViewById(R.id.dsb_MyIssueActivity_lx);
				holder.text_sj=(TextView) convertView.findViewById(R.id.dsb_MyIssueActivity_sj);
				holder.RelativeLayout_jt=(RelativeLayout) convertView.findViewById(R.id.dsb_MyIssueActivity_djcd);
			} else {
				holder = (ViewHolder1) convertView.getTag();
			}

			// Looked up on every bind rather than cached, and captured by the expand listener
			// below.
			final RelativeLayout RelativeLayout_yccd=(RelativeLayout) convertView.findViewById(R.id.dsb_MyIssueActivity_yccd);//隐藏菜单
			
			Button MyIssueActivity_xgan=(Button) convertView.findViewById(R.id.dsb_MyIssueActivity_xgan);
			// The edit button opens an editor chosen by type, and for type "2" also by code:
			// "fcxf", the two lease codes and the three used codes each pick an editor, and any
			// other code opens the warehouse editor. Each editor gets the item id; type "-1" also
			// gets isqz "1". Other types do nothing. Request code 0 routes any result to
			// onActivityResult.
			MyIssueActivity_xgan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if ("0".equals(type)) {
						Intent it = new Intent(MyIssueActivity.this,
								RecruitmentIssueActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}else if ("2".equals(type)) {
						Intent it ;
						
						if ("fcxf".equals(code)) {
							it = new Intent(MyIssueActivity.this,
									HouseNewIssueActivity.class);
						}else if ("fcqzf".equals(code)||"fczzf".equals(code)) {
							it = new Intent(MyIssueActivity.this,
									HouseLeaseIssueActivity.class);
						}else if ("fcesfcs".equals(code)||"fcesfqg".equals(code)||"fczfzj".equals(code)) {
							it = new Intent(MyIssueActivity.this,
									HouseUsedIssueActivity.class);
						}else {
							it = new Intent(MyIssueActivity.this,
									HouseWarehouseIssueActivity.class);
						}
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}else if ("3".equals(type)) {
						Intent it = new Intent(MyIssueActivity.this,
								HouseholdServiceIssueActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}else if ("4".equals(type)) {
						Intent it = new Intent(MyIssueActivity.this,
								BusinessServicesIssueActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}else if ("5".equals(type)) {
						Intent it = new Intent(MyIssueActivity.this,
								CateIssueActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}else if ("-1".equals(type)) {
						Intent it = new Intent(MyIssueActivity.this,
								IssueResumeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						bundle.putString("isqz", "1");
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}
					
				}
			});
			
			Button MyIssueActivity_scnn=(Button) convertView.findViewById(R.id.dsb_MyIssueActivity_scnn);
			MyIssueActivity_scnn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					  // The confirm dialog is not cancelable, so the user must pick yes or no.
					  new AlertDialog.Builder(MyIssueActivity.this)
				        .setTitle("提示")
				        .setMessage("是否删除?")
				        .setPositiveButton("是", new AlertDialog.OnClickListener() {
				         @Override
				         public void onClick(DialogInterface dialog, int which) {
				        	 // Maps the row type to the delete API's type: "0" sends 0, "2"
				        	 // through "5" send 1, "-1" sends 3, and any other type sends no
				        	 // request.
				        	 if ("0".equals(type)) {
									deleteIssueApi(id,0);
								}else if ("2".equals(type)) {
									deleteIssueApi(id,1);
								}else if ("3".equals(type)) {
									deleteIssueApi(id,1);
								}else if ("4".equals(type)) {
									deleteIssueApi(id,1);
								}else if ("5".equals(type)) {
									deleteIssueApi(id,1);
								}else if ("-1".equals(type)) {
									deleteIssueApi(id,3);
								}
				        	 dialog.dismiss();
				         }
				        }).setNegativeButton("否", new AlertDialog.OnClickListener() {
				         @Override
				         public void onClick(DialogInterface dialog, int which) {
				          dialog.dismiss();
				         }
				        }).setCancelable(false)
				        .show();
				}
			});

			
			Button MyIssueActivity_publicedit=(Button) convertView.findViewById(R.id.dsb_MyIssueActivity_publicedit);
			// The promote button shows only when ispublic is "1" and approver is "0"; otherwise it
			// is gone.
			if ("1".equals(ispublic) && "0".equals(approver)) {
				MyIssueActivity_publicedit.setVisibility(View.VISIBLE);
			}else {
				MyIssueActivity_publicedit.setVisibility(View.GONE);
			}
			MyIssueActivity_publicedit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(MyIssueActivity.this,
							AdvertisedIssueActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", id);
					// The promote screen gets its own type code: "1" for row type "0", "2" for row
					// type "-1", and "0" for all others.
					String oldtype="0";
					if ("0".equals(type)) {
						oldtype="1";
					}else if ("-1".equals(type)) {
						oldtype="2";
					}
					bundle.putString("type", oldtype);
					it.putExtras(bundle);
					startActivityForResult(it, 0);
				}
			});
			
			
			holder.text_llcs.setText(browse);
			holder.text_bt.setText(title);
			holder.text_lx.setText(categorynames);
			holder.text_sj.setText(createtime);
			
			holder.RelativeLayout_jt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Toggles this row's hidden menu and records the state in its map's "isdk"
					// entry.
					if (RelativeLayout_yccd.getVisibility()==View.VISIBLE) {
						 Map<String, Object> item1 = mItems.get(position);
						 item1.put("isdk", "0");
						 RelativeLayout_yccd.setVisibility(View.GONE);
					}else if (RelativeLayout_yccd.getVisibility()==View.GONE) { 
						Map<String, Object> item1 = mItems.get(position);
						item1.put("isdk", "1");
						 RelativeLayout_yccd.setVisibility(View.VISIBLE);
					}
				}
			});
			
			// A row click opens a detail screen by type: "0" opens recruitment info, "2" picks a
			// house screen by the same code rules as the edit button, and "3", "4" and "5" all
			// open HousekeepingActivity. Other types, including "-1", do nothing.
			holder.LinearLayout_lb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if ("0".equals(type)) {
						Intent it = new Intent(MyIssueActivity.this,
								RecruitmentInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}else if ("2".equals(type)) {
							Intent it ;
							// code comes from ""+, so it is never null here; a missing code reads
							// as "null" and falls through to the warehouse screen.
							if (code.equals("fcxf")) {
								it = new Intent(MyIssueActivity.this,
										HouseNewActivity.class);
							}else if (code.equals("fcqzf") || code.equals("fczzf")) {
								it = new Intent(MyIssueActivity.this,
										HouseLeaseActivity.class);
							}else if (code.equals("fcesfcs") || code.equals("fcesfqg") || code.equals("fczfzj")) {
								it = new Intent(MyIssueActivity.this,
										HouseUsedActivity.class);
							}else {
								it = new Intent(MyIssueActivity.this,
										HouseWarehouseActivity.class);
							}
							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							it.putExtras(bundle);
							startActivityForResult(it, 0);
					}else if ("3".equals(type)) {
						
						Intent it = new Intent(MyIssueActivity.this,
								HousekeepingActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
						
					}else if ("4".equals(type)) {
						
						Intent it = new Intent(MyIssueActivity.this,
								HousekeepingActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
						
					}else if ("5".equals(type)) {
						
						Intent it = new Intent(MyIssueActivity.this,
								HousekeepingActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						it.putExtras(bundle);
						startActivityForResult(it, 0);
						
					}
					
				}
			});
			
			// When isDo is anything other than "1", the expand control is hidden, so rows offer no
			// edit, delete or promote menu.
			if ("1".equals(isDo)) {
				holder.RelativeLayout_jt.setVisibility(View.VISIBLE);
			}else {
				holder.RelativeLayout_jt.setVisibility(View.GONE);
			}

			convertView.setTag(holder);
			return convertView;

		}
	}

	/**
	 * 删除发布信息
	 * xxid信息id  typess删除类型
	 */
	public void deleteIssueApi(String xxid,int typess){
		AjaxParams params = new AjaxParams();
		
		params.put("id", xxid);
		params.put("type", typess+"");
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dsb_custom_dialog,null);
		ImageView ImageView_1= (ImageView) layout.findViewById(R.id.dsb_custom_dialog_IV);

		AlertDialog.Builder builder = new AlertDialog.Builder(MyIssueActivity.this);
		
		// Rotates the image from 0 to 360 degrees around its own center at a constant speed.
		Animation animation = new RotateAnimation(0.0f,360.0f,Animation.RELATIVE_TO_SELF,
		    	0.5f , Animation.RELATIVE_TO_SELF , 0.5f);
		    	animation.setInterpolator(new LinearInterpolator());
		
		animation.setFillAfter(true);
		animation.setDuration(500);
		// Repeats without end, so the image keeps spinning until the dialog closes.
		animation.setRepeatCount(Animation.INFINITE);    

		ImageView_1.startAnimation(animation); 
		        
		builder.setView(layout);
		alertDialog = builder.create();
		
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/deleteIssueApi", params,new AjaxCallBack<Object>() {
			
			public void onStart() {
				super.onStart();
				alertDialog.show();
			};
			
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			};
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);	
				
				deleteIssueApiSuccess(t);
				alertDialog.dismiss();
			}
			
			@Override            
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接出错", "error");
				alertDialog.dismiss();
			}
		});
	
	}
	
	/**
	 * 删除发布信息success
	 */
	public void deleteIssueApiSuccess(Object datas){
		if (datas != null) {
			try {

				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				if (status!=null && status.equals("1")) {
					ShowToast("删除成功!", "success");
					
					// Same reset as a search, but the filter fields are left as they are, so the
					// reload keeps the current filters.
					mListView = (CustomListView) findViewById(R.id.mListView);
					myAdapter = new MyAdapter(this);
					mListView.setAdapter(myAdapter);
					page=0;
					operation=0;
					mItems.clear();
					myAdapter.notifyDataSetChanged();
					mListView.setOnRefreshListener(new OnRefreshListener() {
						@Override
						public void onRefresh() {
							
							page=0;
							operation=0;
							mItems.clear();
							myAdapter.notifyDataSetChanged();
							GetMyIssueList();
						}
					});
					//设置加载监听
					mListView.setOnLoadListener(new OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							
							page=page+1;
							operation=1;
							GetMyIssueList();
						}
					});
					GetMyIssueList();
				}else{
					String info = jsonData.getString("info");
					ShowToast(info, "error");
				}
			} catch (Exception e) {
				ShowToast("删除失败!", "error");
			}
		}
	}
	
	
	/**
	 * Finishes whichever list gesture started the last request, chosen by operation: 0 completes a
	 * refresh, anything else completes a load-more.
	 */
	private void loadingEND() {
		if (operation == 0) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}
	
	 /**
	  * Every child screen here is started with request code 0, so only the result code matters.
	  * Only 19 triggers a full reload from page 0 with the current filters; any other result
	  * leaves the list as it is.
	  */
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (19==resultCode) {
			mListView = (CustomListView) findViewById(R.id.mListView);
			myAdapter = new MyAdapter(this);
			mListView.setAdapter(myAdapter);
			page=0;
			operation=0;
			mItems.clear();
			myAdapter.notifyDataSetChanged();
			mListView.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh() {
					
					page=0;
					operation=0;
					mItems.clear();
					myAdapter.notifyDataSetChanged();
					GetMyIssueList();
				}
			});
			//设置加载监听
			mListView.setOnLoadListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					
					page=page+1;
					operation=1;
					GetMyIssueList();
				}
			});
			
			GetMyIssueList();
		}
		
	}
	
	
	/**
	 * Caches a row's views once per inflated layout; getView stores it as the row's tag and reads
	 * it back when the row is recycled.
	 */
	private class ViewHolder1 {
		LinearLayout LinearLayout_lb;
		TextView text_llcs;
		TextView text_bt;
		TextView text_lx;
		TextView text_sj;
		RelativeLayout RelativeLayout_yccd;
		RelativeLayout RelativeLayout_jt;
	}
}
