/*
 * Stacks two layers: behind holds the menu layout from setMenu, and above holds the activity
 * content that attachToActivity moves out of android.R.id.content. slide shifts above to the right
 * by a translation clamped to menuWidth, shows and fades behind, and dispatchDraw paints a shadow
 * along above's left edge. Touches are taken over when a horizontal drag starts near the left edge
 * or while the menu is open. On release the layer snaps to whichever end is nearer. The style
 * setters store values that slide and dispatchDraw read, so changes show on the next slide or
 * redraw.
 */
package com.jalneria.control.SlidingMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the activity content on the left; dragging from the left edge slides the content aside.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	/**
	 * With TOUCHMODE_MARGIN a closed menu can only be dragged open from the left tenth of the
	 * width.
	 */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private Drawable shadow;
	/**
	 * behindOffset is how much of the content stays visible when the menu is fully open.
	 */
	private int shadowWidth, behindOffset, touchMode = TOUCHMODE_MARGIN;
	/**
	 * startOffset is above's translation at touch down, so a drag continues from wherever the
	 * layer already was.
	 */
	private float fadeDegree, downX, downY, startOffset;
	/**
	 * True while the current gesture may move the layer.
	 */
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind);
		addView(above);
		// Needed so the ViewGroup runs its draw pass, which calls dispatchDraw for the shadow.
		setWillNotDraw(false);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setMenu(int layoutResId) {
		// Replaces any earlier menu and returns to showing the content.
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
		showContent();
	}

	/** Moves the activity's content into this menu's above-layer and puts the menu in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Moves the children one at a time, keeping their order; it always takes index 0 because
		// each removal shifts the rest down.
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		// The menu then fills the content frame in their place. Call this after setContentView, or
		// there are no children to move.
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private int menuWidth() {
		// Open width is the view's width less behindOffset, e.g. 1080 - 180 = 900; it is 0 before
		// layout, while the width is still 0.
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slide(float x) {
		// Clamps x to the range 0 to menuWidth.
		x = Math.max(0, Math.min(menuWidth(), x));
		above.setTranslationX(x);
		// Hiding behind while closed keeps the menu out of sight and out of touch handling.
		behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		// Alpha rises from 1 - fadeDegree when closed to 1 when open; with fadeDegree 0.35 at half
		// open it is 0.825. The zero-width case avoids dividing by zero.
		behind.setAlpha(menuWidth() == 0 ? 1 : 1 - fadeDegree * (1 - x / menuWidth()));
		// Redraws so the shadow follows the new edge.
		invalidate();
	}

	public void showMenu() {
		slide(menuWidth());
	}

	public void showContent() {
		slide(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			startOffset = above.getTranslationX();
			// A drag may start anywhere while the menu is open; when closed, only in the left
			// tenth, e.g. x < 108 on a 1080 px view.
			dragging = startOffset > 0 || (touchMode == TOUCHMODE_MARGIN && downX < getWidth() / 10f);
		}
		if (!dragging || ev.getAction() != MotionEvent.ACTION_MOVE) {
			return false;
		}
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		// Takes over once horizontal travel passes the touch slop and beats vertical travel, which
		// leaves vertical scrolling to the content.
		return dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > dy;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			// A gesture that isn't a menu drag is declined, so it passes on.
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Follows the finger from the offset at touch down; slide clamps the result.
			slide(startOffset + ev.getX() - downX);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			// Snaps to the nearer end: with menuWidth 900, a release at 500 opens the menu and one
			// at 400 closes it.
			if (above.getTranslationX() > menuWidth() / 2f) {
				showMenu();
			} else {
				showContent();
			}
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children, so the shadow lies over the behind layer, ending at above's
		// left edge.
		super.dispatchDraw(canvas);
		if (shadow != null && shadowWidth > 0) {
			int left = (int) above.getTranslationX();
			// Spans shadowWidth pixels to the left of the content edge, over the full height.
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
	}
}
