// Stands for tkrefreshlayout's RefreshListenerAdapter: the listener TwinklingRefreshLayout calls on refresh / load more.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
