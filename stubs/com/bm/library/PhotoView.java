// Stands for com.bm.library.PhotoView: an ImageView whose enable() turns on pinch and double-tap zoom
// (and dragging while zoomed); a single tap still reaches the click listener.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean enabled;
    private float scale = 1f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaler;
    private final GestureDetector gestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap jumps to the new scale at once; the library animates it.
                zoomBy(scale > 1f ? 1f / scale : 2.5f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) return false;
                // The translation has no bounds, so the image can be dragged off screen, unlike
                // the library, which keeps it within the view.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
        setScaleType(ScaleType.MATRIX);
        apply();
    }

    private void zoomBy(float factor, float x, float y) {
        float s = Math.max(1f, Math.min(4f, scale * factor));
        zoom.postScale(s / scale, s / scale, x, y);
        scale = s;
        if (s == 1f) zoom.reset();
        apply();
    }

    // Fits the drawable in the view, then applies the user's zoom.
    private void apply() {
        Drawable d = getDrawable();
        if (!enabled || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }
}
