/*
 * Does the same reset as pull to refresh (page 0, loadType 0, items cleared, adapter told) and
 * then calls loadData, so a new search never adds to old results.
 */
package com.zx.wzdsb.activity.person;

import android.view.View;

/** Search: reloads from the first page with the entered conditions. */
class ManageUserListSearchListener implements View.OnClickListener {
	private final ManageUserListActivity activity;

	ManageUserListSearchListener(ManageUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.page = 0;
		activity.loadType = 0;
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		activity.loadData();
	}
}
