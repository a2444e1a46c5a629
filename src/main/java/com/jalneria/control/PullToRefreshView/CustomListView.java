/*
 * Tracks finger travel from the list top in onTouchEvent and calls OnRefreshListener when a pull
 * is released past threshold. It calls OnLoadMoreListener when scrolling stops on the last
 * position or the footer is tapped. The refreshing and loading flags keep each callback from
 * repeating until the caller answers with onRefreshComplete or onLoadMoreComplete. A running
 * refresh also blocks load-more. The constructor installs the list as its own scroll listener, so
 * a later setOnScrollListener call would stop automatic loading.
 */
package com.jalneria.control.PullToRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header that refreshes and a footer that loads more at the end.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	/**
	 * About 60 dp in pixels, e.g. 120 px at density 2. It is the pull needed to trigger a refresh
	 * and also the cap on the header's top padding.
	 */
	private final int threshold;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadListener;
	private boolean refreshing, loading;
	/**
	 * startY is -1 while no pull is tracked; pull is the finger's current travel below startY, in
	 * pixels.
	 */
	private float startY = -1, pull;

	public CustomListView(Context context) {
		this(context, null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = label(context, "下拉刷新");
		header.setVisibility(View.GONE);
		// The header is wrapped in a FrameLayout, so hiding the label collapses its row.
		FrameLayout headerBox = new FrameLayout(context);
		headerBox.addView(header);
		// Passing false makes the header row unselectable, so it takes no list item clicks.
		addHeaderView(headerBox, null, false);
		footer = label(context, "加载更多");
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer is unselectable as a list item, but its own click listener still starts a
		// load.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private static TextView label(Context context, String text) {
		TextView tv = new TextView(context);
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		return tv;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadListener = listener;
	}

	public void bindAdapter(ListAdapter adapter) {
		// Same as setAdapter. Header and footer were already added in the constructor, as older
		// ListViews need before an adapter is set.
		setAdapter(adapter);
	}

	/**
	 * Call this once the refresh work ends. Until then refreshing stays true, so pulls and
	 * load-more are both ignored.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
		header.setText("下拉刷新");
	}

	/**
	 * Without this call loading stays true and loadMore never fires again.
	 */
	public void onLoadMoreComplete() {
		loading = false;
		footer.setText("加载更多");
	}

	private void loadMore() {
		// Skips the call while a load or a refresh is already running, or when no listener is set.
		if (loadListener != null && !loading && !refreshing) {
			loading = true;
			footer.setText("正在加载...");
			loadListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull starts tracking only when the first row is visible and no refresh is running;
			// otherwise -1 marks it as untracked.
			startY = getFirstVisiblePosition() == 0 && !refreshing ? ev.getY() : -1;
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that began mid-list starts tracking once the top comes into view, measured
			// from that point.
			if (startY < 0 && getFirstVisiblePosition() == 0 && !refreshing) {
				startY = ev.getY();
			}
			// Moving up gives a pull of zero or less, which leaves the header as it was.
			pull = startY < 0 ? 0 : ev.getY() - startY;
			if (pull > 0) {
				header.setVisibility(View.VISIBLE);
				header.setText(pull > threshold ? "松开刷新" : "下拉刷新");
				// Top padding is half the pull, capped at threshold. With threshold 120, a 100 px
				// pull pads 50 px; a 300 px pull pads 120 px and shows the release text.
				header.setPadding(header.getPaddingLeft(), (int) Math.min(pull / 2, threshold), header.getPaddingRight(), header.getPaddingBottom());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Sets the top padding back to the bottom padding, which was the original value
			// because label pads all four sides alike.
			header.setPadding(header.getPaddingLeft(), header.getPaddingBottom(), header.getPaddingRight(), header.getPaddingBottom());
			// Only the final pull counts: with threshold 120, releasing at 130 refreshes, while
			// 110 hides the header again.
			if (pull > threshold && refreshListener != null && !refreshing) {
				refreshing = true;
				header.setText("正在刷新...");
				refreshListener.onRefresh();
			} else if (!refreshing) {
				header.setVisibility(View.GONE);
			}
			startY = -1;
			pull = 0;
			break;
		}
		// Every event still goes on to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling has stopped, at least one data row lies between header and
		// footer, and the footer is the last visible position.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	/**
	 * Left empty: load-more is checked only when scrolling stops.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
