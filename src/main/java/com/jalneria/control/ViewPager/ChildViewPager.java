/*
 * ViewPager that, on every touch event it handles, asks its ancestors not to intercept, so an
 * enclosing scroller or pager can't take its swipes.
 */
package com.jalneria.control.ViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager inside a scrolling parent: while it is touched, the parent does not take the gesture.
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Asked again on every event, because ViewGroup clears this flag when a new gesture
		// begins.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
}
