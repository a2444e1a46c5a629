/*
 * Wraps an AdapterView child between a header label inserted first and a footer label added last.
 * Both labels are created in onFinishInflate, so they exist only once the view is inflated with
 * its list. onInterceptTouchEvent takes a vertical drag only when the list sits at its top
 * (pulling down) or at its end (pulling up). onTouchEvent then shows the matching label and, on
 * release past threshold, calls that side's listener. The caller then hides the label with the
 * matching complete method.
 */
package com.jalneria.control.PullToRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around a list or grid: pulling down at its top refreshes, pulling up at its end loads more.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private TextView header, footer;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	/**
	 * Y of the last ACTION_DOWN, from which every drag distance is measured.
	 */
	private float startY;
	/**
	 * 60 dp in pixels. A sixth of it starts a drag, the whole of it triggers a callback, and a
	 * quarter is the labels' padding.
	 */
	private final int threshold;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		header = label("下拉刷新");
		// Index 0 puts the header above the inflated children; the footer goes after them.
		addView(header, 0);
		footer = label("上拉加载更多");
		addView(footer);
	}

	private TextView label(String text) {
		TextView tv = new TextView(getContext());
		int pad = threshold / 4;
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		// Labels start hidden and are shown only during a drag.
		tv.setVisibility(View.GONE);
		return tv;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		// Only hides the header; its in-progress text stays until the next drag replaces it.
		header.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		footer.setVisibility(View.GONE);
	}

	private AdapterView<?> content() {
		for (int i = 0; i < getChildCount(); i++) {
			// The first AdapterView child is the list the edge checks use; with none, content
			// returns null.
			if (getChildAt(i) instanceof AdapterView) {
				return (AdapterView<?>) getChildAt(i);
			}
		}
		return null;
	}

	private boolean atTop() {
		AdapterView<?> c = content();
		// Counts as at the top when there is no list, no rows, or the first row is position 0 and
		// not scrolled above the top padding, so empty content can still be pulled.
		return c == null || c.getChildCount() == 0 || (c.getFirstVisiblePosition() == 0 && c.getChildAt(0).getTop() >= c.getPaddingTop());
	}

	private boolean atBottom() {
		AdapterView<?> c = content();
		// At the end when there is no list, no rows, or the last item is shown with its bottom
		// inside the bottom padding.
		return c == null || c.getChildCount() == 0 || (c.getLastVisiblePosition() == c.getCount() - 1
				&& c.getChildAt(c.getChildCount() - 1).getBottom() <= c.getHeight() - c.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Down is never intercepted, so the list still gets the start of every gesture.
			startY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - startY;
			// threshold / 6 is integer division: with 120 px it is 20, so moving 21 px down at the
			// top, or 21 px up at the end, takes over the gesture.
			return (dy > threshold / 6 && atTop()) || (dy < -threshold / 6 && atBottom());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Measured from the down position stored in onInterceptTouchEvent.
		float dy = ev.getY() - startY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Moving down picks the header; moving up, or not at all, picks the footer.
			TextView label = dy > 0 ? header : footer;
			label.setVisibility(View.VISIBLE);
			// Past threshold either label shows the release text; e.g. dy of -150 with threshold
			// 120 shows it on the footer.
			label.setText(Math.abs(dy) > threshold ? "松开" : dy > 0 ? "下拉刷新" : "上拉加载更多");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release beyond threshold with a listener set calls back. The label then stays
			// visible until the caller's complete method hides it.
			if (dy > threshold && headerListener != null) {
				header.setText("正在刷新...");
				headerListener.onHeaderRefresh(this);
			} else if (dy < -threshold && footerListener != null) {
				footer.setText("正在加载...");
				footerListener.onFooterRefresh(this);
			} else {
				header.setVisibility(View.GONE);
				footer.setVisibility(View.GONE);
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming here.
		return true;
	}
}
