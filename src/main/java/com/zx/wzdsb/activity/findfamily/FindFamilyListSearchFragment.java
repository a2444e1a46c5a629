/*
 * Shows a paged, pull-to-refresh list of profiles filtered by choices read from the host
 * FindFamilyActivity, plus one advertisement image above it. onActivityCreated wires the views,
 * then calls enterpriseSearchTalentApi for page 0 and GetAdListApi. Each list response goes
 * through enterpriseSearchTalentDatas, which appends rows to mItems, notifies MyAdapter and calls
 * loadingEND. The fields page and operation are shared by the listeners, the request and
 * loadingEND, so each reset or increment must happen before the request it applies to. Tapping a
 * row opens that profile in openWebActivity.
 */
package com.zx.wzdsb.activity.findfamily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneria.control.PullToRefreshView.CustomListView;
import com.jalneria.control.supertoasts.SuperToast;
import com.jalneria.tools.md5;
import com.zx.wzdsb.R;
import com.zx.wzdsb.openWeb.openWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindFamilyListSearchFragment extends Fragment {
	LinearLayout view_loading;
	LinearLayout view_load_fail;
	Button bn_refresh;

	/**
	 * Only a value of 0 lets onStart show the full-screen loading view, so only the first request
	 * in the fragment's life shows it.
	 */
	int loadtype = 0;
	FinalBitmap fb;
	private CustomListView mListView;
	MyAdapter myAdapter;
	/**
	 * Zero-based page sent to the server: refresh sets it to 0 and load-more adds 1.
	 */
	private int page = 0;
	/**
	 * 0 means refresh and 1 means load-more; loadingEND reads it to pick which list indicator to
	 * close.
	 */
	int operation = 0;
	/**
	 * Rows shared by the parser and MyAdapter: refresh clears them, and every successful response
	 * appends to them.
	 */
	private ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	private ImageView dsb_discover_ad;

	public FindFamilyListSearchFragment() {

	}

	public void onResume() {
		super.onResume();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.dsb_findfamily_list, container, false);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When the saved state carries isConflict, all setup is skipped, so no views, adapter or
		// requests are set up.
		if ((savedInstanceState != null)
				&& savedInstanceState.getBoolean("isConflict", false)) {

			return;
		}
		view_loading = (LinearLayout) getView().findViewById(R.id.view_loading);
		view_load_fail = (LinearLayout) getView().findViewById(
				R.id.view_load_fail);
		bn_refresh = (Button) getView().findViewById(R.id.bn_refresh);
		bn_refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bn_refresh(v);
			}
		});
		dsb_discover_ad=(ImageView) getView().findViewById(R.id.dsb_discover_ad);
		// One image loader serves both the ad banner and the row avatars, with the same drawable
		// shown while loading and on failure.
		fb = FinalBitmap.create(getActivity());
		fb.configLoadingImage(R.drawable.dsb_gg1);
		fb.configLoadfailImage(R.drawable.dsb_gg1);

		mListView = (CustomListView) getView().findViewById(R.id.mListView);
		myAdapter = new MyAdapter(getActivity());
		mListView.setAdapter(myAdapter);
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			// 刷新时
			public void onRefresh() {
				// The list is emptied and the adapter notified before the request, so old rows
				// vanish at once; page 0 with operation 0 makes the reply close the refresh
				// indicator.
				page = 0;
				operation = 0;
				mItems.clear();
				myAdapter.notifyDataSetChanged();
				enterpriseSearchTalentApi(page);

			}
		});
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			// 加载更多时
			public void onLoadMore() {
				page = page + 1;
				operation = 1;
				enterpriseSearchTalentApi(page);
				loadingEND();
			}
		});
		enterpriseSearchTalentApi(page);
		GetAdListApi();
	}

	public void bn_refresh(View v) {
		// The retry button does the same reset as pull-to-refresh.
		page = 0;
		operation = 0;
		mItems.clear();
		myAdapter.notifyDataSetChanged();
		enterpriseSearchTalentApi(page);

	}

	/**
	 * 按筛选条件查询列表
	 * */
	public void enterpriseSearchTalentApi(int page) {
		// The body stays empty because every filter travels in the query string.
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		// This is the fallback request, signed with the fixed suffix alone; it is used only if
		// reading the filters below throws.
		String Kstr = md5
				.compute("API_SIGN_SALT_PLACEHOLDER");
		String Url = "IndexList?Kstr=" + Kstr;

		try {
			// The filters come from the host activity's fields; a host of another type, or a
			// detached fragment, throws here and leaves the fallback URL in place.
			String family_sex = ((FindFamilyActivity) getActivity()).family_sex;
			String family_age1 = ((FindFamilyActivity) getActivity()).family_age1;
			String family_age2 = ((FindFamilyActivity) getActivity()).family_age2;
			String family_degree = ((FindFamilyActivity) getActivity()).family_degree;
			String family_maritalstatus = ((FindFamilyActivity) getActivity()).family_maritalstatus;
			String family_house = ((FindFamilyActivity) getActivity()).family_house;
			String family_bus = ((FindFamilyActivity) getActivity()).family_bus;
			
			String betdegree="1";
			// "全部" ("All") as either age bound is sent as -1.
			if ("全部".equals(family_age1))
				family_age1 = "-1";
			if ("全部".equals(family_age2))
				family_age2 = "-1";

			// The signature is MD5 of the filter values joined without separators in query order,
			// then page, then the fixed suffix. For example, sex "1", ages "-1"/"-1", marital "0",
			// degree "2", betdegree "1", house "0", car "0" and page 2 give "1-1-1021002" before
			// the suffix; a null field adds "null".
			String paramstring = family_sex + family_age1 + family_age2
					+ family_maritalstatus + family_degree
					+ betdegree
					+ family_house + family_bus
					+ page
					+ "API_SIGN_SALT_PLACEHOLDER";
			Kstr = md5.compute(paramstring);
			Url = "ListJson?sex=" + family_sex + "&sage=" + family_age1
					+ "&eage=" + family_age2 + "&maritalstatus="
					+ family_maritalstatus + "&degree=" + family_degree
					+ "&betdegree=" + betdegree + "&house="
					+ family_house + "&car=" + family_bus + "&page=" + page
					+ "&Kstr=" + Kstr;
		} catch (Exception e) {

		}

		String status_URL = "http://wap.partner.example/Json/" + Url;
		fh.post(status_URL, params, new AjaxCallBack<Object>() {

			public void onStart() {
				super.onStart();
				// This increment means later refreshes and load-mores rely on the list's own
				// indicators instead.
				if (loadtype == 0) {
					view_loading.setVisibility(View.VISIBLE);
					loadtype++;
				}
				view_load_fail.setVisibility(View.GONE);
			}

			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			public void onSuccess(Object t) {
				super.onSuccess(t);
				view_loading.setVisibility(View.GONE);
				enterpriseSearchTalentDatas(t);
			}

			// On failure the retry panel is shown, and the indicator matching operation is closed
			// so the list can be pulled again.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				view_loading.setVisibility(View.GONE);
				view_load_fail.setVisibility(View.VISIBLE);
				ShowToast("网络连接不稳定", "error");
				loadingEND();
			}
		});
	}

	/**
	 * 解析数据
	 * */
	public void enterpriseSearchTalentDatas(Object datas) {
		// The status must be the exact string "true". A missing status, message or List throws,
		// and the catch still notifies and closes the indicator. A null reply returns without
		// closing it.
		try {
			if (datas != null) {
				JSONObject jsonData = new JSONObject(datas.toString());
				String status = jsonData.getString("status");
				String info = jsonData.getString("message");
				if ("true".equals(status)) {

					JSONArray jsonData2 = jsonData.getJSONArray("List");
					for (int i = 0; i < jsonData2.length(); i++) {
						JSONObject jsonData3 = jsonData2.getJSONObject(i);

						// optString gives "" for absent fields; uid is stored under the key
						// userid, which getView reads.
						String uid = jsonData3.optString("uid");
						String nickname = jsonData3.optString("nickname");
						String height = jsonData3.optString("height");
						String area = jsonData3.optString("area");
						String degreesName = jsonData3.optString("degreesName");
						String picPath = jsonData3.optString("picPath");
						String userDescription = jsonData3
								.optString("userDescription");

						Map<String, Object> item = new HashMap<String, Object>();
						item.put("userid", uid);
						item.put("nickname", nickname);
						item.put("height", height);
						item.put("area", area);
						item.put("degreesName", degreesName);
						item.put("picPath", picPath);
						item.put("userDescription", userDescription);
						mItems.add(item);
					}
					myAdapter.notifyDataSetChanged();
				} else {
					// Any other status shows the server's message and leaves the rows unchanged.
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
	 * 刷新、加载更多结束
	 * */
	private void loadingEND() {
		if (operation == 0) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

	/**
	 * 弹出提示框
	 * */
	public void ShowToast(String info, String type) {
		try {
			// The type argument is ignored. Any exception, such as getActivity() returning null
			// after detach, is caught, so no toast appears.
			SuperToast st = SuperToast.create(getActivity(), info,
					2750);
			st.setBackground(SuperToast.Background.BLUE);
			st.setAnimations(SuperToast.Animations.POPUP);
			st.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
			st.setTextSize(16);
			st.setGravity(Gravity.CENTER, 0, 0);
			st.show();
		} catch (Exception ex) {
		}
	}
	
	
	/**
	 * 获取广告
	 * */
	public void GetAdListApi() {
		AjaxParams params = new AjaxParams();
		// This asks for a single ad, and only element 0 of the reply is used.
		params.put("count", "1");
		params.put("type", "0");
		params.put("adposition", "21");

		FinalHttp fh = new FinalHttp();
		String Url = "http://203.0.113.10:8090/zx_wzdsb/api/GetAdListApi";
		fh.post(Url, params, new AjaxCallBack<Object>() {

			public void onStart() {
				super.onStart();
			}

			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			public void onSuccess(Object datas) {
				super.onSuccess(datas);
				if (datas != null) {
					try {
						JSONObject jsonData = new JSONObject(datas.toString());
						JSONArray jsonArray = jsonData.getJSONArray("datas");
						// An empty datas array throws here; the exception is printed and the
						// banner keeps its current image.
						JSONObject jsonData2 = jsonArray.getJSONObject(0);
						String ad_codes = jsonData2.getString("ad_code");
						// ad_code is used as the image URL; the text "null" or an empty string
						// skips the display.
						if (!"null".equals(ad_codes) && !"".equals(ad_codes)) {
							fb.display(dsb_discover_ad, ad_codes);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/** ListView填允内容 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context con) {
			mContext = con;
		}

		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}

		/**
		 * getView reads mItems directly by position; these two methods are not used for that.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, Object> item = mItems.get(position);
			// Prefixing "" turns a missing key into the text "null" rather than a null reference.
			final String userid = "" + item.get("userid");
			final String nickname = "" + item.get("nickname");
			final String height = "" + item.get("height");
			final String area = "" + item.get("area");
			final String degreesName = "" + item.get("degreesName");
			final String picPath = "" + item.get("picPath");

			// Recycled rows are reused, so the click listener and all texts are set again on every
			// call, making each row show and open its current item.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.dsb_enterprise_search_talent_item, null);
			}

			LinearLayout LinearLayout_bj = (LinearLayout) convertView
					.findViewById(R.id.dsb_RecruitmentListActivity_bj);
			LinearLayout_bj.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), openWebActivity.class);
					// This opens the profile page for the captured userid in the web screen, with
					// request code 1.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("title", "找个家");
					intent.putExtra("openUrl",
							"http://wap.partner.example/"
									+ "Home/Show/?uid=" + userid);
					startActivityForResult(intent, 1);
				}
			});

			TextView txt_talent_name = (TextView) convertView
					.findViewById(R.id.txt_talent_name);
			txt_talent_name.setText(nickname);

			TextView txt_talent_info = (TextView) convertView
					.findViewById(R.id.txt_talent_info);
			// The info line shows height and degree, then the area on a new line.
			txt_talent_info.setText("身高：" + height + "   学历："+degreesName+" \n "+"所在区:" + area);

			ImageView img_talent_head = (ImageView) convertView
					.findViewById(R.id.img_talent_head);
			fb.display(img_talent_head, picPath);
			return convertView;
		}
	}
}
