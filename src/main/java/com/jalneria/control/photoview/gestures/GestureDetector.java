/*
 * Touch handler contract: takes MotionEvents, reports whether it is scaling, and sends gestures to
 * a settable OnGestureListener.
 */
package com.jalneria.control.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public boolean onTouchEvent(MotionEvent ev);
	
	public boolean isScaling();
	
	public void setOnGestureListener(OnGestureListener listener);
}
