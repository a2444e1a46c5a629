/*
 * Shows a paged list of resumes that the server returns for the logged-in user id and for a type
 * code passed in the launching intent. The list supports pull-to-refresh, load-more, checkbox
 * selection and deletion. enterpriseResumeApi posts the page, user id and type,
 * enterpriseResumeDatas parses the JSON reply into maps appended to mItems, and MyAdapter renders
 * those maps. Checked rows add their Rid to SelectRId, which feeds the bulk request, while a
 * per-row button removes one entry. After any successful change, page, operation and mItems are
 * reset and page 0 is requested again; operation tells loadingEND which list indicator to stop.
 */
package com.zx.wzdsb.enterprise.recruitmentManage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Logger;
import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyInfoActivity;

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

/**
 * The type extra chooses the screen's behaviour: "0" shows the bulk button and read status, "0",
 * "1" and "4" show checkboxes, and "3" shows the per-row button bar.
 */
public class PersonResumeActivity extends FinalBaseActivity {

	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;

	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;
	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;
	@ViewInject(id = R.id.bn_refresh, click = "bn_refresh")
	Button bn_refresh;

	private CustomListView mListView;
	MyAdapter myAdapter;
	/**
	 * Starts at 0 and is incremented on the first request's onStart, so the full-screen loading
	 * view appears only for the first request of this activity.
	 */
	int loadtype = 0;
	/**
	 * Zero-based page index sent to the server; it is set to 0 on refresh and after a successful
	 * change, and incremented before each load-more request.
	 */
	private int page = 0;
	/**
	 * 0 means a refresh or first load and 1 means load-more; loadingEND reads it to stop the
	 * matching list indicator.
	 */
	int operation = 0;
	/**
	 * One map per resume row, read by MyAdapter by position; every path that restarts at page 0
	 * clears it first, because parsing only appends.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	FinalBitmap fb;
	String sexThis = "", orderByNameThis = "";
	/**
	 * Overwritten in onCreate from the "type" extra and then sent unchanged with every list
	 * request.
	 */
	String type = "0";
	
	/**
	 * Filled from SharedPreferencesCache under key "id" in onCreate, before the first request.
	 */
	String userid = "";
	
	@ViewInject(id = R.id.but_resume, click = "but_resume")
	Button but_resume;
	/**
	 * Rid values of the checked rows; the checkbox listener checks contains before adding, so
	 * there are no duplicates.
	 */
	ArrayList<String> SelectRId = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dsb_enterprise_resume_activity);
		
		// The launching intent must carry extras with "title" and "type"; both are read straight
		// from this bundle.
		Bundle bu=this.getIntent().getExtras();
		
		String title=bu.getString("title");
		type=bu.getString("type");
		
		dsb_title1_bt.setText(title);
		dsb_title1_gn.setVisibility(View.GONE);

		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonResumeActivity.this.finish();
			}
		});
		
		// Only type "0" turns the bulk action button on here; for other types its visibility is
		// left as the layout sets it.
		if("0".equals(type)){
			but_resume.setVisibility(View.VISIBLE);
			but_resume.setText("删除所选");
		}
		
		// The same default drawable is used while an avatar loads and when it fails to load.
		fb = FinalBitmap.create(PersonResumeActivity.this);
		fb.configLoadingImage(R.drawable.dsb_yh);
		fb.configLoadfailImage(R.drawable.dsb_yh);

		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);

		// Clears the rows and notifies the adapter before the request, so old rows vanish at once
		// and the reply is appended to an empty list.
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				enterpriseResumeApi(page, userid ,type);
			}
		});

		// page is incremented before the request, and operation is set to 1 so loadingEND calls
		// onLoadMoreComplete when the reply arrives.
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				operation = 1;
				enterpriseResumeApi(page, userid ,type);
			}
		});
		
		// The listeners read the userid field when they fire, so setting it after they are
		// attached still reaches them.
		userid=SharedPreferencesCache.cacheGet("id", "", this);
		
		// The first load uses page 0 with operation 0, the same state as a refresh.
		enterpriseResumeApi(page, userid ,type);
	}

	/**
	 * The retry button repeats the request for the current page and operation without clearing
	 * mItems.
	 */
	public void bn_refresh(View view) {
		enterpriseResumeApi(page, userid ,type);
	}

	/**
	 * Does nothing but show a toast when no row is checked. For type "0" it asks to delete the
	 * selection, sending updateType "2". For other types both strings stay empty, so
	 * showDialogView falls back to its generic prompt.
	 */
	public void but_resume(View view){
		
		if(SelectRId.size()==0){
			ShowToast("至少选择一条数据", "error");
		}else{
			String updateType = "";
			String info = "";
			if("0".equals(type)){
				updateType = "2";
				info = "是否删除所选";
			}
			
			showDialogView(info, updateType);
		}
	}
	
	/**
	 * A blank message is replaced by a generic prompt. The dialog cannot be cancelled, so it
	 * closes only through "是" or "否".
	 */
	public void showDialogView(String info, final String updateType) {
		if (StringUtil.isBlank(info)) {
			info = "是否提交操作";
		}
		new AlertDialog.Builder(PersonResumeActivity.this)
				.setTitle("提示")
				.setMessage(info)
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// List.toString gives "[a, b]", and stripping the brackets leaves
								// the Rids separated by comma and space. For example, SelectRId
								// ["12","15"] is sent as "12, 15".
								enterpriseChangeShopResumeApi(updateType, SelectRId.toString().replace("[", "").replace("]", ""));
								
								dialog.dismiss();
							}
						})
				.setNegativeButton("否",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setCancelable(false).show();
	}
	
	/**
	 * Posts updateType and the joined Rids. Status "1" resets the list and selection and reloads
	 * page 0; any other status shows the server's info text. A reply that fails to parse shows
	 * nothing.
	 */
	public void enterpriseChangeShopResumeApi(String updateType, String Rid) {
		AjaxParams params = new AjaxParams();
		params.put("updateType", updateType);
		params.put("Rid", Rid);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/enterpriseChangeShopResumeApi", params, new AjaxCallBack<Object>() {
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
						if ("1".equals(status)) {
							
							page = 0;
							operation = 0;
							mItems.clear();
							// getView derives each checkbox from SelectRId, so clearing it here
							// makes the reloaded rows appear unchecked.
							SelectRId.clear();
							myAdapter.notifyDataSetChanged();
							enterpriseResumeApi(page, userid ,type);
							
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

	/**
	 * The parameters shadow the fields of the same names; every caller passes those fields.
	 */
	public void enterpriseResumeApi(int page, String userid ,String type) {
		AjaxParams params = new AjaxParams();
		params.put("page", page + "");
		params.put("userid", userid);
		params.put("type", type);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/enterpriseResumeMyselfApi", params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading view is shown only for the activity's first request; the fail view
				// is hidden before every request.
				if (loadtype == 0) {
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
				// enterpriseResumeDatas calls loadingEND itself, so the list indicator stops after
				// parsing.
				view_loading.setVisibility(View.GONE);
				enterpriseResumeDatas(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Shows the fail view, which holds the retry button, and stops whichever list
				// indicator operation selects.
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定", "error");
				loadingEND();
			}
		});
	}

	/**
	 * Each object in "datas" becomes a map and is appended to mItems. optString returns "" for a
	 * missing field. A reply without "status" or "info", or with status "1" but no "datas",
	 * throws; the catch then refreshes the adapter and stops the indicator.
	 */
	public void enterpriseResumeDatas(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("info");
				if ("1".equals(status)) {
					JSONArray jsonData2 = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonData2.length(); i++) {

						JSONObject jsonData3 = jsonData2.getJSONObject(i);
						String id = jsonData3.optString("id");
						// This local userid belongs to the resume row and hides the activity's
						// userid field inside the loop.
						String userid = jsonData3.optString("userid");// 用户id
						String resumename = jsonData3.optString("resumename");// 简历名称
						String realname = jsonData3.optString("realname");// 真实姓名
						String sex = jsonData3.optString("sex");// 性别
						String headimg = jsonData3.optString("headimg");// 头像图片
						String birthday = jsonData3.optString("birthday");// 生日
						String marriage = jsonData3.optString("marriage");
						String registered = jsonData3.optString("registered");// 户籍
						String education = jsonData3.optString("education");// 学历
						String educationName = jsonData3.optString("educationName");// 学历名称
						String features = jsonData3.optString("features");
						String featuresName = jsonData3.optString("featuresName");
						String phone = jsonData3.optString("phone");// 联系电话
						String email = jsonData3.optString("email");// 邮箱
						String emailapprove = jsonData3.optString("emailapprove");
						String address = jsonData3.optString("address");// 所在地
						String qq = jsonData3.optString("qq");// QQ
						String recentlyposition = jsonData3.optString("recentlyposition");// 近期从事职位
						String showname = jsonData3.optString("showname");// 是否显示真实名字
																			// 0显示
						String showheadimg = jsonData3.optString("showheadimg");// 是否显示头像
																				// 0显示
						String browse = jsonData3.optString("browse");// 浏览次数
						String download = jsonData3.optString("download");// 下载次数
						String workexperience = jsonData3.optString("workexperience");// 工作经验
						
						String workexperienceName = jsonData3.optString("workexperienceName");// 工作经验名称
						String unread = jsonData3.optString("unread");//1已查看
						String Rid=jsonData3.optString("Rid");//收藏简历ID
						String nickname=jsonData3.optString("nickname");
						String shopid=jsonData3.optString("shopid");

						// Turns the sex code into a display label: "1" gives "男", "2" gives "女",
						// and anything else, including "", gives "保密".
						if ("1".equals(sex)) {
							sex = "男";
						} else if ("2".equals(sex)) {
							sex = "女";
						} else {
							sex = "保密";
						}

						// The keys stored here are the ones getView reads back with item.get.
						Map<String, Object> item = new HashMap<String, Object>();

						item.put("id", id);
						item.put("userid", userid);
						item.put("resumename", resumename);
						item.put("realname", realname);
						item.put("sex", sex);
						item.put("headimg", headimg);
						item.put("birthday", birthday);
						item.put("marriage", marriage);
						item.put("registered", registered);
						item.put("education", education);
						item.put("features", features);
						item.put("phone", phone);
						item.put("email", email);
						item.put("emailapprove", emailapprove);
						item.put("address", address);
						item.put("qq", qq);
						item.put("recentlyposition", recentlyposition);
						item.put("showname", showname);
						item.put("showheadimg", showheadimg);
						item.put("browse", browse);
						item.put("download", download);
						item.put("workexperience", workexperience);
						
						item.put("educationName", educationName);
						item.put("featuresName", featuresName);
						item.put("workexperienceName", workexperienceName);
						
						item.put("unread", unread);
						item.put("Rid", Rid);
						item.put("nickname", nickname);
						item.put("shopid", shopid);

						mItems.add(item);
					}
					// The adapter is notified once, after all rows of the page are appended.
					myAdapter.notifyDataSetChanged();
				} else {
					ShowToast(info, "error");
				}
				// Runs for both status outcomes, so the pull or load-more indicator always stops
				// once a reply is parsed.
				loadingEND();
			}
		} catch (Exception e) {
			myAdapter.notifyDataSetChanged();
			loadingEND();
		}
	}
	
	/**
	 * Builds one row per map in mItems; getView does all the binding, and getItem and getItemId
	 * are not used for data.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A key missing from the map becomes the string "null" through the concatenation
			// below; for example, an absent "nickname" shows as "已投公司名称:null".
			Map<String, Object> item = mItems.get(position);
			String resumename = "" + item.get("resumename");// 简历名称
			String realname = "" + item.get("realname");// 真实姓名
			String showname = "" + item.get("showname");// 是否显示真实名字
			String sex = "" + item.get("sex");// 性别
			String headimg = "" + item.get("headimg");// 头像图片
			String showheadimg = "" + item.get("showheadimg");// 是否显示头像
			String educationName = "" + item.get("educationName");// 学历名称
			String featuresName = "" + item.get("featuresName");
			String recentlyposition = "" + item.get("recentlyposition");// 近期从事职位
			String workexperienceName = "" + item.get("workexperienceName");// 工作经验名称
			String unread = "" + item.get("unread");//1已查看
			final String Rid = "" + item.get("Rid");
			String userid = "" + item.get("userid");
			String id = "" + item.get("id");
			String nickname = "" + item.get("nickname");
			final String shopid = "" + item.get("shopid");
			
			View view;
			// Recycles convertView when the list passes one in, so every field set below must be
			// set again for each position.
			view = convertView != null ? convertView : View.inflate(
					mContext, R.layout.dsb_enterprise_search_talent_item, null);
			// 选中状态由SelectRId中是否含当前Rid决定
			CheckBox checkBox_select = (CheckBox) view.findViewById(R.id.checkBox_select);
			if("0".equals(type) || "1".equals(type) || "4".equals(type)){
				checkBox_select.setVisibility(View.VISIBLE);
			}
			
			// The new listener is attached before setChecked. On a recycled view, the old listener
			// bound to another row's Rid would otherwise fire and change that row's selection.
			checkBox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (!SelectRId.contains(Rid)) {
							SelectRId.add(Rid);
						}
					} else {
						if (SelectRId.contains(Rid)) {
							SelectRId.remove(Rid);
						}
					}
				}
			});

			// The checkbox state comes from SelectRId, so a recycled view shows the selection of
			// the row it now displays.
			if (SelectRId.contains(Rid)) {
				checkBox_select.setChecked(true);
			} else {
				checkBox_select.setChecked(false);
			}
			
			TextView txt_isUnread = (TextView) view.findViewById(R.id.txt_isUnread);
			if("0".equals(type)){
				txt_isUnread.setVisibility(View.VISIBLE);
				// An unread value of "1" means the resume has been viewed; any other value is
				// shown as not viewed.
				if("1".equals(unread)){
					txt_isUnread.setText("[已查看]");
				}else{
					txt_isUnread.setText("[未查看]");
				}
			}else{
				txt_isUnread.setVisibility(View.GONE);
			}
			
			TextView txt_talent_name = (TextView) view.findViewById(R.id.txt_talent_name);
			// A showname of "0" shows the real name; any other value shows the resume name.
			if("0".equals(showname)){
				txt_talent_name.setText(realname);
			}else{
				txt_talent_name.setText(resumename);
			}
			
			TextView txt_talent_info = (TextView) view.findViewById(R.id.txt_talent_info);
			txt_talent_info.setText("已投公司名称:"+nickname);

			ImageView img_talent_head = (ImageView) view.findViewById(R.id.img_talent_head);
			// A showheadimg of "0" loads headimg through FinalBitmap; otherwise the default avatar
			// drawable is shown.
			if("0".equals(showheadimg)){
				fb.display(img_talent_head, headimg);
			}else{
				img_talent_head.setImageResource(R.drawable.dsb_yh);
			}
			LinearLayout LinearLayout_info = (LinearLayout) view.findViewById(R.id.LinearLayout_info);
			// Opens the company info screen with the row's shopid passed under the "userid" extra,
			// using request code 0.
			LinearLayout_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it=new Intent(PersonResumeActivity.this,EnterpriseCompanyInfoActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("title", "公司");
					bundle.putString("userid", shopid);
					it.putExtras(bundle);
					startActivityForResult(it, 0);
				}
			});
			
			Button but_collect = (Button) view.findViewById(R.id.but_collect);
			but_collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's Rid is passed as the id for mobileDeleteCollectResumeApi.
					showDialogDelectView("是否删除", Rid);
				}
			});
			
			LinearLayout but_LinearLayout = (LinearLayout) view.findViewById(R.id.but_LinearLayout);
			// The per-row button bar holding but_collect is shown only for type "3".
			if("3".equals(type)){
				but_LinearLayout.setVisibility(View.VISIBLE);
			}else{
				but_LinearLayout.setVisibility(View.GONE);
			}
			
			return view;
		}
	}
	
	/**
	 * Same non-cancellable confirmation as showDialogView, but a yes deletes only the one id
	 * given.
	 */
	public void showDialogDelectView(String info, final String id) {
		if (StringUtil.isBlank(info)) {
			info = "是否提交操作";
		}
		new AlertDialog.Builder(PersonResumeActivity.this)
				.setTitle("提示")
				.setMessage(info)
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								mobileDeleteCollectResumeApi(id);
								dialog.dismiss();
							}
						})
				.setNegativeButton("否",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setCancelable(false).show();
	}
	
	//取消收藏
	public void mobileDeleteCollectResumeApi(String id) {
		// Status "1" reloads from page 0 in the same way as the bulk change. Parse errors are only
		// logged through Logger.debug.
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8090/zx_wzdsb/api/mobileDeleteCollectResumeApi", params, new AjaxCallBack<Object>() {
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
						String info = jsonData.getString("info");
						if ("1".equals(status)) {
							
							page = 0;
							operation = 0;
							mItems.clear();
							myAdapter.notifyDataSetChanged();
							enterpriseResumeApi(page, userid ,type);

							ShowToast(info, "success");
						} else {
							ShowToast(info, "error");
						}
					} catch (Exception e) {
						Logger.debug(e.getMessage());
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowToast("网络连接不稳定", "error");
			}
		});
	}
	
	/**
	 * operation 0 ends the pull-to-refresh indicator; any other value ends the load-more footer.
	 */
	private void loadingEND() {
		if (operation == 0) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

}
