/*
 * Builds the "discover" tab: it fills the shared title bar, wires four menu rows and a
 * customer-service row, and loads one advertising image from a backend. onCreateView only inflates
 * the layout, and onActivityCreated then finds the views, attaches listeners, configures
 * FinalBitmap and starts the ad request. The four menu rows share bbut, which sends users without
 * a cached id to LoginActivity and otherwise opens a page. The customer-service row opens a dialog
 * whose list comes from UploadAdapter. The ad callback needs fb and dsb_discover_ad, both set
 * before GetAdListApi is called.
 */
package com.zx.wzdsb.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.supertoasts.util.StringUtil;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.activity.found.FootprintActivity;
import com.zx.wzdsb.activity.found.SettingActivity;
import com.zx.wzdsb.widget.AdvertisingClick;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class DiscoverFragment extends Fragment {
	/**
	 * Target view for the downloaded ad image and for the click handler that AdvertisingClick
	 * attaches.
	 */
	private ImageView dsb_discover_ad;
	/**
	 * Created in onActivityCreated before the request starts, so the success callback can always
	 * use it.
	 */
	public FinalBitmap fb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the Fragment adds the returned view to the container
		// itself.
		View view = inflater.inflate(R.layout.dsb_discoverfragment, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the saved state carries the isConflict flag, setup stops here, so no listeners are
		// wired and no ad request is made.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;
		// The title bar layout is shared, so this screen sets its own text and hides the function
		// and back areas.
		TextView foot_title = ((TextView) getView().findViewById(
				R.id.dsb_title1_bt));
		foot_title.setText("发现");
		RelativeLayout title1_gn = (RelativeLayout) getView().findViewById(
				R.id.dsb_title1_gn);
		title1_gn.setVisibility(View.GONE);
		RelativeLayout title1_back = (RelativeLayout) getView().findViewById(
				R.id.dsb_title1_back);
		title1_back.setVisibility(View.GONE);

		LinearLayout LinearLayout_foot = (LinearLayout) getView()
				.findViewById(R.id.LinearLayout_foot);
		LinearLayout LinearLayout_like = (LinearLayout) getView()
				.findViewById(R.id.LinearLayout_like);
		LinearLayout LinearLayout_collect = (LinearLayout) getView()
				.findViewById(R.id.LinearLayout_collect);
		LinearLayout LinearLayout_setting = (LinearLayout) getView()
				.findViewById(R.id.LinearLayout_setting);
		LinearLayout LinearLayout_kfzx = (LinearLayout) getView()
				.findViewById(R.id.dsb_kfzx);
		// Opens a dialog that lists the two contact options from UploadAdapter.
		LinearLayout_kfzx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.wgh_upload_list,
						(ViewGroup) getActivity().findViewById(
								R.id.layout_myview));
				ListView myListView = (ListView) layout
						.findViewById(R.id.mylistview);
				UploadAdapter adapter = new UploadAdapter(getActivity());
				myListView.setAdapter(adapter);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setView(layout);
				AlertDialog alertDialog = builder.create();

				alertDialog.show();
			}
		});

		// Each row gets its own bbut instance, and the handler picks the action by the clicked
		// view's id.
		LinearLayout_foot.setOnClickListener(new bbut());
		LinearLayout_like.setOnClickListener(new bbut());
		LinearLayout_collect.setOnClickListener(new bbut());
		LinearLayout_setting.setOnClickListener(new bbut());

		dsb_discover_ad = (ImageView) getView().findViewById(
				R.id.dsb_discover_ad);
		// Both placeholder images are set before the request, so the ad slot shows dsb_gg1 while
		// loading and on failure.
		fb = FinalBitmap.create(getActivity());// 初始化FinalBitmap模块
		fb.configLoadingImage(R.drawable.dsb_gg1);
		fb.configLoadfailImage(R.drawable.dsb_gg1);

		// 调用后台接口
		GetAdListApi();
	}

	/**
	 * Shared click handler for the four menu rows, with a login check in front of every target.
	 */
	public class bbut implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent inFoot = new Intent(getActivity(), FootprintActivity.class);
			Bundle buFoot = new Bundle();
			// The cached "id" defaults to an empty string, so a missing value counts as not logged
			// in.
			String userid = SharedPreferencesCache.cacheGet("id", "",
					getActivity());
			if (StringUtil.isBlank(userid)) { // 未登录
				Intent it = new Intent();
				it.setClass(getActivity(), LoginActivity.class);
				Bundle bundle = new Bundle();
				it.putExtras(bundle);
				// The login screen is started through the host activity with request code 10, so
				// that activity's onActivityResult receives the result, not this fragment's.
				getActivity().startActivityForResult(it, 10);
			} else { // 已经登录则进入各页面
				switch (v.getId()) {
				// Footprint, like and collect all open FootprintActivity. Only the title and
				// pageType ("1", "2" or "3") differ, and the user id is passed along.
				case R.id.LinearLayout_foot:
					buFoot.putString("title", "浏览足迹");
					buFoot.putString("pageType", "1");
					buFoot.putString("userid", userid);
					inFoot.putExtras(buFoot);
					getActivity().startActivity(inFoot);
					getActivity().overridePendingTransition(R.anim.dsb_right,
							R.anim.dsb_left);
					break;
				case R.id.LinearLayout_like:
					buFoot.putString("title", "猜你喜欢");
					buFoot.putString("pageType", "2");
					buFoot.putString("userid", userid);
					inFoot.putExtras(buFoot);
					getActivity().startActivity(inFoot);
					getActivity().overridePendingTransition(R.anim.dsb_right,
							R.anim.dsb_left);
					break;
				case R.id.LinearLayout_collect:
					buFoot.putString("title", "我的收藏");
					buFoot.putString("pageType", "3");
					buFoot.putString("userid", userid);
					inFoot.putExtras(buFoot);
					getActivity().startActivity(inFoot);
					getActivity().overridePendingTransition(R.anim.dsb_right,
							R.anim.dsb_left);
					break;
				case R.id.LinearLayout_setting:
					// The setting row opens SettingActivity with no extras but still needs a
					// cached user id.
					Intent inSetting = new Intent(getActivity(),
							SettingActivity.class);
					getActivity().startActivity(inSetting);
					getActivity().overridePendingTransition(R.anim.dsb_right,
							R.anim.dsb_left);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Fixed two-row adapter for the contact dialog: row 0 places a phone call and row 1 opens a
	 * chat link.
	 */
	public class UploadAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		ArrayList<String> list = new ArrayList<String>();

		public UploadAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			list.add("电话联系");
			list.add("QQ联系");
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list never changes, so the position serves as a stable id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder;
			// View-holder pattern: a new row is inflated only when none is recycled, and later
			// binds reuse the TextView stored in the tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater
						.inflate(R.layout.wgh_upload_options, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_name);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.name.setText(list.get(position));
			// The listener is attached again on every bind, so a recycled row always acts for its
			// current position.
			if (position == 0) {
				holder.name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:01234567890"));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// ACTION_CALL dials directly, without first showing the dialer.
						startActivity(intent);
					}
				});
			} else if (position == 1) {
				holder.name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000000";
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				});
			}

			return convertView;
		}

		protected class Holder {
			TextView name;
		}

	}

	// 调用广告接口
	public void GetAdListApi() {
		// The request asks for a single ad (count "1"), which matches the code reading only
		// element 0 of the response.
		AjaxParams params = new AjaxParams();
		params.put("count", "1");
		params.put("type", "0");
		params.put("adposition", "12");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetAdListApi", params,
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
						if (t != null) {
							try {
								// The response must be a JSON object with a non-empty "datas"
								// array. A missing key or an empty array throws and is caught
								// below, leaving the placeholder image and no click handler.
								JSONObject jsonObject = new JSONObject(t
										.toString()).getJSONArray("datas")
										.getJSONObject(0);
								String ad_codes = jsonObject.getString("ad_code");
								String ad_link = jsonObject.getString("ad_link");
								// org.json's getString returns the text "null" for a JSON null, so
								// both that text and an empty string skip the image load.
								if (!"null".equals(ad_codes)
										&& !"".equals(ad_codes)) {
									fb.display(dsb_discover_ad, ad_codes);
								}
								// The click handler is attached even when no image was loaded,
								// using whatever ad_link holds.
								new AdvertisingClick(getActivity(),
										dsb_discover_ad)
										.Advertising_Click(ad_link);
							} catch (Exception e) {
								// Any parse or display error is only printed, and the screen keeps
								// its placeholder.
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// A network failure only runs the default handling, so the loading image
						// stays in place.
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}
}
