/*
 * Shows a paged, pull-to-refresh list of resumes for the shop id cached in shared preferences,
 * filtered by the "type" extra of the launching intent. onCreate wires the list's refresh and
 * load-more callbacks to enterpriseResumeApi, whose response enterpriseResumeDatas parses into the
 * shared mItems list that MyAdapter renders. The page and operation fields are shared state:
 * operation 0 means the list is being rebuilt from page 0 and 1 means a further page is being
 * appended, and loadingEND uses it to finish the matching list indicator. Checked rows collect in
 * SelectRId, and but_resume confirms and posts a batch update for them. A successful batch update
 * or single delete resets to page 0 and reloads.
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
import com.zx.wzdsb.activity.classification.ResumeInfoActivity;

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

public class EnterpriseResumeActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.view_loading)
	LinearLayout view_loading;
	@ViewInject(id = R.id.view_load_fail)
	LinearLayout view_load_fail;
	/**
	 * Stays 0 until the first request starts and is then 1 for good, so the full-screen loading
	 * view appears only for that first request and later loads rely on the list's own indicators.
	 */
	int loadtype = 0;

	@ViewInject(id = R.id.dsb_title1_back)
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.dsb_title1_gn)
	RelativeLayout dsb_title1_gn;

	@ViewInject(click = "but_resume", id = R.id.but_resume)
	Button but_resume;
	@ViewInject(click = "bn_refresh", id = R.id.bn_refresh)
	Button bn_refresh;

	FinalBitmap fb;
	private CustomListView mListView;
	MyAdapter myAdapter;
	/**
	 * Zero-based page index sent to the server; load-more increments it before requesting and a
	 * failed load-more decrements it back.
	 */
	private int page = 0;
	/**
	 * 0 while a refresh or reload from page 0 is in progress, 1 while a further page is being
	 * appended; it decides the page rollback on failure and which list indicator loadingEND stops.
	 */
	int operation = 0;
	/**
	 * One map per resume row, keyed by the JSON field names; callers clear it before a reload
	 * because enterpriseResumeDatas only appends.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();

	String sexThis = "", orderByNameThis = "";
	/**
	 * Read from the intent extras; it sets the batch button's label, checkbox and unread-tag
	 * visibility and the row button bar, and is sent to the server as the list filter.
	 */
	String type = "0";
	String shopid = "";
	/**
	 * Rid values of the checked rows, held without duplicates by the row checkbox listener; it
	 * outlives paging and row recycling, so re-bound rows restore their checked state from it.
	 */
	ArrayList<String> SelectRId = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_resume_activity);
		// The launching intent must carry extras, since title and type are read from them
		// directly.
		Bundle bu = this.getIntent().getExtras();
		String title = bu.getString("title");
		type = bu.getString("type");

		dsb_title1_bt.setText(title);
		dsb_title1_gn.setVisibility(View.GONE);

		dsb_title1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Only types "0", "1" and "4" show the batch button, each with its own label; any other
		// type leaves it as the layout defines.
		if ("0".equals(type)) {
			but_resume.setVisibility(View.VISIBLE);
			but_resume.setText("设为已查看");
		} else if ("1".equals(type)) {
			but_resume.setVisibility(View.VISIBLE);
			but_resume.setText("转至人才库");
		} else if ("4".equals(type)) {
			but_resume.setVisibility(View.VISIBLE);
			but_resume.setText("删除所选");
		}

		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.dsb_yh);
		fb.configLoadfailImage(R.drawable.dsb_yh);

		mListView = (CustomListView) findViewById(R.id.mListView);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The list is cleared and redrawn before the request so the page-0 response fills
				// an empty list instead of being appended to the old rows.
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				enterpriseResumeApi(page, shopid, type);
			}
		});
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Page is advanced before the request; enterpriseResumeApi's failure callback
				// undoes this when operation is 1.
				page++;
				operation = 1;
				enterpriseResumeApi(page, shopid, type);
			}
		});
		// The shop id is read before the first request; the listeners above read the field, so
		// they also use this value.
		shopid = SharedPreferencesCache.cacheGet("id", "", EnterpriseResumeActivity.this);
		enterpriseResumeApi(page, shopid, type);
	}

	/**
	 * Retry for the failure view. A failed load-more has already rolled page back, so it is
	 * advanced again to request the same page: page 2 fails, page returns to 1, and retry asks for
	 * 2 again. After a failed refresh, operation is 0 and page 0 is requested again.
	 */
	public void bn_refresh(View v) {
		if (operation == 1) {
			page++;
		}
		enterpriseResumeApi(page, shopid, type);
	}

	/**
	 * Maps the list type to the server's update type: "0" gives "3", "1" gives "1", "4" gives "2".
	 * Any other type does nothing, and an empty selection only shows an error toast.
	 */
	public void but_resume(View v) {
		String updateType = "";
		String dialogText = "";
		if (SelectRId.size() == 0) {
			ShowToast("至少选择一条数据", "error");
			return;
		} else {
			if ("0".equals(type)) {
				updateType = "3";
				dialogText = "是否设为已查看";
			} else if ("1".equals(type)) {
				updateType = "1";
				dialogText = "是否转至人才库";
			} else if ("4".equals(type)) {
				updateType = "2";
				dialogText = "是否删除所选";
			} else {
				return;
			}
			showDialogView(dialogText, updateType);
		}
	}

	public void showDialogView(String info, final String updateType) {
		// A blank message falls back to a generic confirmation text.
		if (StringUtil.isBlank(info)) {
			info = "是否提交操作";
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage(info).setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The selection list's string form has its brackets stripped, so ["12", "15"] is
				// sent as "12, 15".
				enterpriseChangeShopResumeApi(updateType, SelectRId.toString().replace("[", "").replace("]", ""));
				dialog.dismiss();
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(false).show();
	}

	/**
	 * Posts the batch update. On status "1" it clears paging, rows and the selection, so ids from
	 * rows that were acted on are not sent again, then reloads page 0. A response without status
	 * and info falls into the catch and changes nothing.
	 */
	public void enterpriseChangeShopResumeApi(String updateType, String Rid) {
		AjaxParams params = new AjaxParams();
		params.put("updateType", updateType);
		params.put("Rid", Rid);

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseChangeShopResumeApi", params, new AjaxCallBack<Object>() {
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
							SelectRId.clear();
							myAdapter.notifyDataSetChanged();
							enterpriseResumeApi(page, shopid, type);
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
	 * The parameters shadow the fields of the same names; callers pass the current field values.
	 */
	public void enterpriseResumeApi(int page, String shopid, String type) {
		AjaxParams params = new AjaxParams();
		params.put("page", "" + page);
		params.put("shopid", shopid);
		params.put("type", type);

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/enterpriseResumeApi", params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				if (loadtype == 0) {
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}
				// The failure view from an earlier attempt is hidden whenever a new request
				// starts.
				view_load_fail.setVisibility(View.GONE);
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);

			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// enterpriseResumeDatas stops the list indicator, so success does not call
				// loadingEND here.
				view_loading.setVisibility(View.GONE);
				enterpriseResumeDatas(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				// Only a load-more advanced the page, so only then is it stepped back; refresh
				// failures keep page 0.
				if (operation == 1) {
					EnterpriseResumeActivity.this.page--;
				}
				loadingEND();
				ShowToast("网络连接不稳定", "error");
			}
		});
	}

	/**
	 * Parses one page of resumes and appends it to mItems without clearing. A non-"1" status only
	 * shows the server's info text. loadingEND runs after a parsed response of either status and
	 * also in the catch, so a malformed body still stops the list indicator.
	 */
	public void enterpriseResumeDatas(Object datas) {
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				final String info = jsonData.getString("info");
				if ("1".equals(status)) {
					JSONArray jsonArray = jsonData.getJSONArray("datas");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = jsonArray.getJSONObject(i);
						// optString yields an empty string for a missing key, so absent fields
						// become "" rather than failing the row.
						String id = jsonItem.optString("id");
						String userid = jsonItem.optString("userid");
						String resumename = jsonItem.optString("resumename");
						String realname = jsonItem.optString("realname");
						String sex = jsonItem.optString("sex");
						String headimg = jsonItem.optString("headimg");
						String birthday = jsonItem.optString("birthday");
						String marriage = jsonItem.optString("marriage");
						String registered = jsonItem.optString("registered");
						String education = jsonItem.optString("education");
						String educationName = jsonItem.optString("educationName");
						String features = jsonItem.optString("features");
						String featuresName = jsonItem.optString("featuresName");
						String phone = jsonItem.optString("phone");
						String email = jsonItem.optString("email");
						String emailapprove = jsonItem.optString("emailapprove");
						String address = jsonItem.optString("address");
						String qq = jsonItem.optString("qq");
						String recentlyposition = jsonItem.optString("recentlyposition");
						String showname = jsonItem.optString("showname");
						String showheadimg = jsonItem.optString("showheadimg");
						String browse = jsonItem.optString("browse");
						String download = jsonItem.optString("download");
						String workexperience = jsonItem.optString("workexperience");
						String workexperienceName = jsonItem.optString("workexperienceName");
						String unread = jsonItem.optString("unread");
						String Rid = jsonItem.optString("Rid");

						// Sex codes become display text here so the adapter can show them
						// directly: "1" and "2" map to the two labels, and anything else,
						// including an empty value, maps to the third.
						if ("1".equals(sex)) {
							sex = "男";
						} else if ("2".equals(sex)) {
							sex = "女";
						} else {
							sex = "保密";
						}

						// Of the parsed fields, only the three raw "...Name" fields are stored
						// under names the adapter reads, beside the ids and display fields.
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
						mItems.add(item);
					}
					myAdapter.notifyDataSetChanged();
				} else {
					ShowToast(info, "error");
				}
				loadingEND();
			}
		} catch (Exception e) {
			myAdapter.notifyDataSetChanged();
			loadingEND();
		}
	}

	/**
	 * Confirms a single deletion and passes the given id, which the row's delete button supplies
	 * as its Rid, to mobileDeleteCollectResumeApi.
	 */
	public void showDialogDelectView(String info, final String id) {
		if (StringUtil.isBlank(info)) {
			info = "是否提交操作";
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage(info).setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mobileDeleteCollectResumeApi(id);
				dialog.dismiss();
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(false).show();
	}

	/**
	 * Posts a single deletion. On status "1" it reloads from page 0 like a batch update but leaves
	 * SelectRId untouched; parse errors are only logged.
	 */
	public void mobileDeleteCollectResumeApi(String id) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);

		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/mobileDeleteCollectResumeApi", params, new AjaxCallBack<Object>() {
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
							enterpriseResumeApi(page, shopid, type);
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
	 * Stops whichever indicator the current operation started: refresh for 0, load-more otherwise.
	 */
	private void loadingEND() {
		if (operation == 0) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

	/**
	 * Binds each mItems map to a talent row, wiring its checkbox to SelectRId, its info area to
	 * the resume detail screen and its delete button to showDialogDelectView.
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// The row count follows mItems, so every change to it is followed by
			// notifyDataSetChanged in the activity.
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
			// Each value is concatenated with "" so a missing key turns into the text "null"
			// rather than a null reference.
			Map<String, Object> item = mItems.get(position);
			String resumename = item.get("resumename") + "";
			String realname = item.get("realname") + "";
			String showname = item.get("showname") + "";
			String sex = item.get("sex") + "";
			String headimg = item.get("headimg") + "";
			String showheadimg = item.get("showheadimg") + "";
			String educationName = item.get("educationName") + "";
			String featuresName = item.get("featuresName") + "";
			String recentlyposition = item.get("recentlyposition") + "";
			String workexperienceName = item.get("workexperienceName") + "";
			String unread = item.get("unread") + "";
			final String Rid = item.get("Rid") + "";
			final String id = item.get("id") + "";
			final String s = item.get("userid") + "";

			View view = null;
			// A recycled row view is reused, so every listener and visibility below is set again
			// for the current position.
			if (convertView == null) {
				view = View.inflate(mContext, R.layout.dsb_enterprise_search_talent_item, null);
			} else {
				view = convertView;
			}

			CheckBox checkBox_select = (CheckBox) view.findViewById(R.id.checkBox_select);
			if ("0".equals(type) || "1".equals(type) || "4".equals(type)) {
				checkBox_select.setVisibility(View.VISIBLE);
			}
			// The listener is replaced before setChecked below; setChecked then fires it with this
			// row's Rid, and because the state matches SelectRId the add or remove changes
			// nothing.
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
			if (SelectRId.contains(Rid)) {
				checkBox_select.setChecked(true);
			} else {
				checkBox_select.setChecked(false);
			}

			TextView txt_isUnread = (TextView) view.findViewById(R.id.txt_isUnread);
			// The viewed/unviewed tag is shown only for type "0"; an unread value of "1" gives the
			// viewed text.
			if("0".equals(type)){
				txt_isUnread.setVisibility(View.VISIBLE);
				if("1".equals(unread)){
					txt_isUnread.setText("[已查看]");
				}else{
					txt_isUnread.setText("[未查看]");
				}
			}else{
				txt_isUnread.setVisibility(View.GONE);
			}

			TextView txt_talent_name = (TextView) view.findViewById(R.id.txt_talent_name);
			// A showname of "0" shows the real name; any other value, including "null", shows the
			// resume name.
			if ("0".equals(showname)) {
				txt_talent_name.setText(realname);
			} else {
				txt_talent_name.setText(resumename);
			}

			TextView txt_talent_info = (TextView) view.findViewById(R.id.txt_talent_info);
			txt_talent_info.setText("性别：" + sex + "    学历：" + educationName + "    特长:" + featuresName + "\n最近工作职位:" + recentlyposition + "    工作经验:"
					+ workexperienceName);

			ImageView img_talent_head = (ImageView) view.findViewById(R.id.img_talent_head);
			// A showheadimg of "0" loads the head image URL through FinalBitmap, which shows the
			// default drawable while loading or on failure; otherwise the default drawable is set
			// directly.
			if ("0".equals(showheadimg)) {
				fb.display(img_talent_head, headimg);
			} else {
				img_talent_head.setImageResource(R.drawable.dsb_yh);
			}

			LinearLayout LinearLayout_info = (LinearLayout) view.findViewById(R.id.LinearLayout_info);
			LinearLayout_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The detail screen receives the row's id, not its Rid.
					Intent it = new Intent(EnterpriseResumeActivity.this, ResumeInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", id);
					it.putExtras(bundle);
					startActivityForResult(it, 0);
				}
			});

			Button but_collect = (Button) view.findViewById(R.id.but_collect);
			but_collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletion acts on the row's Rid, the same value the checkbox puts into
					// SelectRId.
					showDialogDelectView("是否删除", Rid);
				}
			});

			LinearLayout but_LinearLayout = (LinearLayout) view.findViewById(R.id.but_LinearLayout);
			// The row button bar, which holds the delete button, is shown only for type "3".
			if ("3".equals(type)) {
				but_LinearLayout.setVisibility(View.VISIBLE);
			} else {
				but_LinearLayout.setVisibility(View.GONE);
			}
			return view;
		}

	}

}
