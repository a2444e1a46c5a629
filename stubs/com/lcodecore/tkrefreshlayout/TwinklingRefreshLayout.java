// Stands for tkrefreshlayout's TwinklingRefreshLayout: a container around one scrolling child; pulling
// down at its top calls onRefresh, pulling up at its end (or scrolling to the end with auto load more)
// calls onLoadMore; finishRefreshing()/finishLoadmore() end those states.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView header;
    private IBottomView bottom;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true, enableLoadmore = true, autoLoadMore, refreshing, loading;
    private final int headHeight, maxHeight, touchSlop;
    private float downY;
    private int pull;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        // This stub reads none of the tr_ XML attributes that the library's constructor reads, so
        // settings made in a layout file have no effect and these defaults always apply.
        super(context, attrs);
        headHeight = DensityUtil.dp2px(context, 60);
        maxHeight = headHeight * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeaderView(new SinaRefreshView(context));
        setBottomView(new LoadingView(context));
    }

    public void setHeaderView(IHeaderView headerView) {
        if (header != null) removeView(header.getView());
        header = headerView;
        addView(headerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
    }

    public void setBottomView(IBottomView bottomView) {
        if (bottom != null) removeView(bottom.getView());
        bottom = bottomView;
        addView(bottomView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header.getView() && v != bottom.getView()) return v;
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View c = content();
        if (c != null) c.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                if (autoLoadMore && enableLoadmore && !loading && !refreshing
                        && !v.canScrollVertically(1) && v.canScrollVertically(-1)) startLoadMore();
            }
        });
    }

    /**
     * Sizes and offset change at once here with no animation, whereas the library animates the
     * header and footer in and out.
     */
    private void show(int distance) {
        pull = distance;
        View c = content();
        if (c != null) c.setTranslationY(distance);
        View h = header.getView(), b = bottom.getView();
        h.getLayoutParams().height = Math.max(distance, 0);
        b.getLayoutParams().height = Math.max(-distance, 0);
        h.requestLayout();
        b.requestLayout();
        if (distance > 0) header.onPullingDown(distance / (float) headHeight, maxHeight, headHeight);
        if (distance < 0) bottom.onPullingUp(-distance / (float) headHeight, maxHeight, headHeight);
    }

    public void startRefresh() {
        refreshing = true;
        show(headHeight);
        header.startAnim(maxHeight, headHeight);
        if (listener != null) listener.onRefresh(this);
    }

    public void startLoadMore() {
        loading = true;
        show(-headHeight);
        bottom.startAnim(maxHeight, headHeight);
        if (listener != null) listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        refreshing = false;
        show(0);
        header.reset();
    }

    public void finishLoadmore() {
        loading = false;
        show(0);
        bottom.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null || refreshing || loading) return super.onInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !c.canScrollVertically(-1)) return true;
            if (dy < -touchSlop && enableLoadmore && !c.canScrollVertically(1)) return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loading) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int d = (int) ((ev.getY() - downY) / 2);
                if (d > 0 && !enableRefresh || d < 0 && !enableLoadmore) d = 0;
                show(Math.max(-maxHeight, Math.min(maxHeight, d)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull >= headHeight) startRefresh();
                else if (pull <= -headHeight) startLoadMore();
                else show(0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
