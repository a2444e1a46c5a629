// Stands for com.daimajia.swipe.SwipeLayout: a row whose top child (the surface) slides left to reveal
// the first child (the bottom view, laid out at the right edge), e.g. a delete button.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    /**
     * Only Open and Close; the library also reports Middle while a row is partly dragged.
     */
    public enum Status {
        Open, Close
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private Status status = Status.Close;
    private float downX, downY;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    public Status getOpenStatus() {
        return status;
    }

    private int openDistance() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View b = getCurrentBottomView();
        // The bottom view stays fixed at the right edge, and only a leftward swipe exists; the
        // library also offers other drag edges and a pull-out mode.
        if (b != null) b.layout(getWidth() - b.getMeasuredWidth(), 0, getWidth(), getHeight());
        if (getChildCount() > 0) getSurfaceView().setTranslationX(status == Status.Open ? -openDistance() : 0);
    }

    public void open() {
        open(true, true);
    }

    public void close() {
        close(true, true);
    }

    public void open(boolean smooth, boolean notify) {
        slide(Status.Open, -openDistance(), smooth, notify);
    }

    public void close(boolean smooth, boolean notify) {
        slide(Status.Close, 0, smooth, notify);
    }

    private void slide(Status to, int x, boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) return;
        if (smooth) surface.animate().translationX(x).setDuration(200);
        else surface.setTranslationX(x);
        boolean changed = status != to;
        status = to;
        // Listeners hear onOpen or onClose at once, before a smooth slide ends, whereas the
        // library reports them once the surface has settled.
        if (notify && changed) for (SwipeListener l : new ArrayList<>(listeners)) {
            if (to == Status.Open) l.onOpen(this);
            else l.onClose(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) dragging = true;
        }
        if (dragging) getParent().requestDisallowInterceptTouchEvent(true);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null || openDistance() == 0) return super.onTouchEvent(ev);
        float base = status == Status.Open ? -openDistance() : 0;
        float x = Math.max(-openDistance(), Math.min(0, base + ev.getX() - downX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                surface.setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (x < -openDistance() / 2f) open();
                else close();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
