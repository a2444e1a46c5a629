/*
 * Starts AdvertisedIssueActivity with this screen's issueId and issueType as the "id" and "type"
 * extras, read at click time so the latest values are sent.
 */
package com.zx.wzdsb.activity.issue;

import android.content.Intent;
import android.view.View;

/** Opens the newspaper ad form filled from this order, to post it again. */
class QuickPostClickListener implements View.OnClickListener {
	private final AdvertisedIssueInfoActivity activity;

	QuickPostClickListener(AdvertisedIssueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AdvertisedIssueActivity.class);
		intent.putExtra("id", activity.issueId);
		intent.putExtra("type", activity.issueType);
		activity.startActivity(intent);
	}
}
