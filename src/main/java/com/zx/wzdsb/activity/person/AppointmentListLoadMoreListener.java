/*
 * Advances page by one and sets loadType to 1 before calling loadData, so the request sees the new
 * values; the refresh listener uses 0 for both.
 */
package com.zx.wzdsb.activity.person;

import com.jalneria.control.PullToRefreshView.CustomListView;

/** End of the list reached: loads the next page. */
class AppointmentListLoadMoreListener implements CustomListView.OnLoadMoreListener {
	private final AppointmentListActivity activity;

	AppointmentListLoadMoreListener(AppointmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadType = 1;
		activity.loadData();
	}
}
