/*
 * Sets page to 0 and loadType to 0, then empties the shared items and tells the adapter before
 * fetching, so old rows disappear while the first page loads.
 */
package com.zx.wzdsb.activity.person;

import com.jalneria.control.PullToRefreshView.CustomListView;

/** Pull to refresh: reloads from the first page. */
class ManageUserListRefreshListener implements CustomListView.OnRefreshListener {
	private final ManageUserListActivity activity;

	ManageUserListRefreshListener(ManageUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 0;
		activity.loadType = 0;
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		activity.loadData();
	}
}
