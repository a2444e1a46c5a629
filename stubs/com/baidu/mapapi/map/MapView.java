// Stands for Baidu map SDK's map.MapView: no map tiles; draws a plain background with the markers
// (dot and title) placed around the centre, and reports taps on a marker or on the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        map = new BaiduMap(this, new MapStatus.Builder().build());
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, unlike Baidu's MapView, whose lifecycle calls pause and resume map
     * rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    private double pxPerDegree() {
        return 256 * Math.pow(2, map.zoom) / 360 / density;
    }

    private float x(LatLng p) {
        return (float) (getWidth() / 2 + (p.longitude - map.target.longitude) * pxPerDegree());
    }

    /**
     * Latitude is scaled linearly like longitude, not by Baidu's Mercator projection, so markers
     * far from the centre sit in other places than on a real map.
     */
    private float y(LatLng p) {
        return (float) (getHeight() / 2 - (p.latitude - map.target.latitude) * pxPerDegree());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xffeae6dc);
        paint.setTextSize(12 * density);
        for (Marker m : map.markers) {
            paint.setColor(0xffe53935);
            canvas.drawCircle(x(m.getPosition()), y(m.getPosition()), 6 * density, paint);
            paint.setColor(0xff333333);
            if (m.getTitle() != null) canvas.drawText(m.getTitle(), x(m.getPosition()) + 8 * density, y(m.getPosition()), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger counts; there is no drag to pan or pinch to zoom, unlike Baidu's
        // map.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        for (Marker m : map.markers) {
            if (Math.hypot(event.getX() - x(m.getPosition()), event.getY() - y(m.getPosition())) < 16 * density
                    && map.markerClickListener != null && map.markerClickListener.onMarkerClick(m)) return true;
        }
        if (map.mapClickListener != null) map.mapClickListener.onMapClick(new LatLng(
                map.target.latitude - (event.getY() - getHeight() / 2) / pxPerDegree(),
                map.target.longitude + (event.getX() - getWidth() / 2) / pxPerDegree()));
        return true;
    }
}
