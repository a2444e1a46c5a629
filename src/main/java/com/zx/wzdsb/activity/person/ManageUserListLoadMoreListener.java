/*
 * Moves the shared page counter forward and sets loadType to 1 before loadData runs, so the
 * request asks for the next page and adds it to the list.
 */
package com.zx.wzdsb.activity.person;

import com.jalneria.control.PullToRefreshView.CustomListView;

/** End of the list reached: loads the next page. */
class ManageUserListLoadMoreListener implements CustomListView.OnLoadMoreListener {
	private final ManageUserListActivity activity;

	ManageUserListLoadMoreListener(ManageUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadType = 1;
		activity.loadData();
	}
}
