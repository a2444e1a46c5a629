/*
 * Shows the publish-type chooser screen. It sets up the shared title bar, wires three buttons that
 * each check a cached user id before opening a screen, and starts one asynchronous banner-ad
 * request that fills the ImageView field. The category button opens SelectClassificationActivity.
 * When any launched screen returns result code 67, onActivityResult reads its extras and forwards
 * the same five fields to the form activity for the chosen category. Every screen launched here,
 * login included, uses request code 0, so returns are told apart only by result code.
 */
package com.zx.wzdsb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.activity.issue.AdvertisedIssueActivity;
import com.zx.wzdsb.activity.issue.BusinessServicesIssueActivity;
import com.zx.wzdsb.activity.issue.CateIssueActivity;
import com.zx.wzdsb.activity.issue.HouseholdServiceIssueActivity;
import com.zx.wzdsb.activity.issue.RecruitmentIssueActivity;
import com.zx.wzdsb.activity.issue.SelectClassificationActivity;
import com.zx.wzdsb.activity.issue.house.HouseLeaseIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseNewIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseUsedIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseWarehouseIssueActivity;
import com.zx.wzdsb.activity.person.IssueResumeActivity;
import com.zx.wzdsb.activity.person.MyIssueActivity;
import com.zx.wzdsb.widget.AdvertisingClick;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布碎片
 */
public class IssueFragment extends Fragment {
	/**
	 * Banner view found in onActivityCreated and filled later by the ad request callback, so it
	 * must be assigned before GetAdListApi runs.
	 */
	private ImageView dsb_discover_ad;
	/**
	 * Image loader created in onActivityCreated; it stays null until then, and the ad callback
	 * relies on it.
	 */
	public FinalBitmap fb;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.dsb_issuefragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Setup is skipped only when the saved state carries isConflict set to true; a fresh start
		// (null bundle) or any other saved state rebuilds the listeners and fetches the ad again.
		if (savedInstanceState == null
				|| !savedInstanceState.getBoolean("isConflict", false)) {

			TextView dbstitle2_bt = (TextView) getView().findViewById(
					R.id.dsb_title1_bt);
			dbstitle2_bt.setText("选择发布类型");
			RelativeLayout dbstitle1_back = (RelativeLayout) getView()
					.findViewById(R.id.dsb_title1_back);
			// The back and function areas of the shared title bar are hidden so only the title
			// text shows.
			dbstitle1_back.setVisibility(View.GONE);
			RelativeLayout dbstitle1_gn = (RelativeLayout) getView()
					.findViewById(R.id.dsb_title1_gn);
			dbstitle1_gn.setVisibility(View.GONE);
			Button issuefragment_wdfb = (Button) getView().findViewById(
					R.id.dsb_issuefragment_wdfb);
			issuefragment_wdfb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A user counts as logged in only when the cached id is neither empty nor the
					// literal string "null"; otherwise the login screen opens instead. The id is
					// read from the cache again for each check and for the extra.
					if (!"".equals(SharedPreferencesCache.cacheGet("id", "",
							getActivity()))
							&& !"null".equals(SharedPreferencesCache.cacheGet(
									"id", "", getActivity()))) {
						Intent it = new Intent(getActivity(),
								MyIssueActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("userid",
								SharedPreferencesCache.cacheGet("id", "",
										getActivity()));
						bundle.putString("title", "我的发布");
						it.putExtras(bundle);
						// Request code 0 is used for every launch, so onActivityResult can only
						// branch on resultCode.
						startActivityForResult(it, 0);
					} else {
						Intent it = new Intent(getActivity(),
								LoginActivity.class);
						Bundle bundle = new Bundle();
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}

				}
			});
			Button issuefragment_dbfb = (Button) getView().findViewById(
					R.id.dsb_issuefragment_dbfb);
			// Same login gate as the button above, leading to the advertised posting screen
			// instead.
			issuefragment_dbfb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!"".equals(SharedPreferencesCache.cacheGet("id", "",
							getActivity()))
							&& !"null".equals(SharedPreferencesCache.cacheGet(
									"id", "", getActivity()))) {
						Intent it = new Intent(getActivity(),
								AdvertisedIssueActivity.class);
						Bundle bundle = new Bundle();
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					} else {
						Intent it = new Intent(getActivity(),
								LoginActivity.class);
						Bundle bundle = new Bundle();
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}

				}
			});
			Button issuefragment_ptfb = (Button) getView().findViewById(
					R.id.dsb_issuefragment_ptfb);
			// Same login gate; the classification screen it opens reports the user's choice back
			// through onActivityResult with result code 67.
			issuefragment_ptfb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!"".equals(SharedPreferencesCache.cacheGet("id", "",
							getActivity()))
							&& !"null".equals(SharedPreferencesCache.cacheGet(
									"id", "", getActivity()))) {
						Intent it = new Intent(getActivity(),
								SelectClassificationActivity.class);
						Bundle bundle = new Bundle();
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					} else {
						Intent it = new Intent(getActivity(),
								LoginActivity.class);
						Bundle bundle = new Bundle();
						it.putExtras(bundle);
						startActivityForResult(it, 0);
					}

				}
			});
			dsb_discover_ad = (ImageView) getView().findViewById(
					R.id.dsb_discover_ad);
			// Built here because it needs the attached activity. Loading and failure placeholders
			// are both dsb_gg1 and are configured before GetAdListApi, so they apply to the banner
			// request.
			fb = FinalBitmap.create(getActivity());
			fb.configLoadingImage(R.drawable.dsb_gg1);
			fb.configLoadfailImage(R.drawable.dsb_gg1);
			GetAdListApi();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 67 is handled, and data is read directly, so the returning screen is
		// expected to supply an Intent carrying code1, isqzs, id, name, code and title1.
		if (67 == resultCode) {

			String fl = data.getStringExtra("code1");
			String isqzs = data.getStringExtra("isqzs");
			// code1 selects the category. Within recruitment, isqzs equal to "1" selects the
			// resume form, and any other value, including an absent one, selects the job-posting
			// form. A code1 matching no branch launches nothing.
			if ("dsb_recruitment".equals(fl) && !"1".equals(isqzs)) {
				// 招聘
				Intent it = new Intent(getActivity(),
						RecruitmentIssueActivity.class);
				Bundle bundle = new Bundle();
				// The returned id is passed on under the key flid; name, code1, code and title1
				// keep their keys. Every branch forwards these same five entries.
				bundle.putString("flid", data.getStringExtra("id"));
				bundle.putString("name", data.getStringExtra("name"));
				bundle.putString("code1", data.getStringExtra("code1"));
				bundle.putString("code", data.getStringExtra("code"));
				bundle.putString("title1", data.getStringExtra("title1"));
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			} else if ("dsb_recruitment".equals(fl) && "1".equals(isqzs)) {
				// 找工作
				Intent it = new Intent(getActivity(),
						IssueResumeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("flid", data.getStringExtra("id"));
				bundle.putString("name", data.getStringExtra("name"));
				bundle.putString("code1", data.getStringExtra("code1"));
				bundle.putString("code", data.getStringExtra("code"));
				bundle.putString("title1", data.getStringExtra("title1"));
				// Flag added only in the resume branch.
				bundle.putString("isqz", "1");
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			} else if ("dsb_householdservices".equals(fl)) {
				// 家政服务
				Intent it = new Intent(getActivity(),
						HouseholdServiceIssueActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("flid", data.getStringExtra("id"));
				bundle.putString("name", data.getStringExtra("name"));
				bundle.putString("code1", data.getStringExtra("code1"));
				bundle.putString("code", data.getStringExtra("code"));
				bundle.putString("title1", data.getStringExtra("title1"));
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			} else if ("dsb_house".equals(fl)) {
				// 房产
				Intent it;
				// For houses the code extra selects the form: fcxf opens the new-house form,
				// fcqzf, fczzf and fczfzj open the lease form, fcesfcs and fcesfqg open the
				// used-house form. Any other code, including null, falls through to the warehouse
				// form.
				if ("fcxf".equals(data.getStringExtra("code"))) {
					it = new Intent(getActivity(), HouseNewIssueActivity.class);
				} else if ("fcqzf".equals(data.getStringExtra("code"))
						|| "fczzf".equals(data.getStringExtra("code"))
						|| "fczfzj".equals(data.getStringExtra("code"))) {
					it = new Intent(getActivity(),
							HouseLeaseIssueActivity.class);
				} else if ("fcesfcs".equals(data.getStringExtra("code"))
						|| "fcesfqg".equals(data.getStringExtra("code"))) {
					it = new Intent(getActivity(),
							HouseUsedIssueActivity.class);
				} else {
					it = new Intent(getActivity(),
							HouseWarehouseIssueActivity.class);
				}

				Bundle bundle = new Bundle();
				bundle.putString("flid", data.getStringExtra("id"));
				bundle.putString("name", data.getStringExtra("name"));
				bundle.putString("code1", data.getStringExtra("code1"));
				bundle.putString("code", data.getStringExtra("code"));
				bundle.putString("title1", data.getStringExtra("title1"));
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			} else if ("dsb_business".equals(fl)) {
				// 商务服务
				Intent it = new Intent(getActivity(),
						BusinessServicesIssueActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("flid", data.getStringExtra("id"));
				bundle.putString("name", data.getStringExtra("name"));
				bundle.putString("code1", data.getStringExtra("code1"));
				bundle.putString("code", data.getStringExtra("code"));
				bundle.putString("title1", data.getStringExtra("title1"));
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			} else if ("dsb_cate".equals(fl)) {
				Intent it = new Intent(getActivity(), CateIssueActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("flid", data.getStringExtra("id"));
				bundle.putString("name", data.getStringExtra("name"));
				bundle.putString("code1", data.getStringExtra("code1"));
				bundle.putString("code", data.getStringExtra("code"));
				bundle.putString("title1", data.getStringExtra("title1"));
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			}

		}

	}
	/**
	 * Posts count 1, type 0 and adposition 13. On success it shows the first returned ad's image
	 * in the banner and attaches its link as the click action. It needs fb and dsb_discover_ad set
	 * first, since the callback uses both.
	 */
	public void GetAdListApi() {
		AjaxParams params = new AjaxParams();
		params.put("count", "1"); // 广告数量
		params.put("type", "0");
		params.put("adposition", "13");
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8090/zx_wzdsb/api/GetAdListApi", params,
				new AjaxCallBack<Object>() {
					public void onStart() {
						super.onStart();
					}

					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					public void onSuccess(Object t) {
						super.onSuccess(t);
						// The response is expected to be an object whose datas array holds the ad
						// as its first element, with ad_code and ad_link. An empty array or a
						// missing key throws a JSONException, which is caught and only logged.
						if (t != null) {
							try {
								JSONObject jsonObject = new JSONObject(t
										.toString());
								JSONArray array = jsonObject
										.getJSONArray("datas");
								jsonObject = array.getJSONObject(0);
								String ad_codes = jsonObject
										.getString("ad_code");
								String ad_link = jsonObject
										.getString("ad_link");
								// An empty or "null" ad_code leaves the banner image unchanged,
								// but the click handler is still attached with whatever ad_link
								// holds.
								if (!"null".equals(ad_codes)
										&& !"".equals(ad_codes)) {
									fb.display(dsb_discover_ad, ad_codes);
								}
								AdvertisingClick adverclick = new AdvertisingClick(
										getActivity(), dsb_discover_ad);
								adverclick.Advertising_Click(ad_link);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

					// Failures are not retried, and the banner is left as it is.
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);

					}
				});
	}
}
