/*
 * Answer of the issue-details request: a successful body goes unparsed to showDetails, and a
 * network failure only shows a fixed message.
 */
package com.zx.wzdsb.activity.issue;

import net.tsz.afinal.http.AjaxCallBack;

class PublicDetailsCallback extends AjaxCallBack<Object> {
	private final AdvertisedIssueInfoActivity activity;

	PublicDetailsCallback(AdvertisedIssueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		activity.showDetails(t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.showMessage("网络连接出错");
	}
}
