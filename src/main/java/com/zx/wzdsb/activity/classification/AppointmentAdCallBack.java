/*
 * Reads the reply's "datas" array and gives the first entry's ad_code string to bitmapUtils for
 * the banner; an empty array leaves the banner as it is, and parse errors are only printed.
 */
package com.zx.wzdsb.activity.classification;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows the first advert's picture in the banner. */
class AppointmentAdCallBack extends AjaxCallBack<Object> {
	private final AppointmentActivity activity;

	AppointmentAdCallBack(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		try {
			JSONArray datas = new JSONObject(t.toString()).getJSONArray("datas");
			if (datas.length() > 0) {
				activity.bitmapUtils.display(activity.adImageView, datas.getJSONObject(0).getString("ad_code"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
