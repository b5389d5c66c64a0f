// Stand-in for Google Maps v1 (com.google.android.maps), written from the app's calls.
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** Draws a marker at each item's point; a tap on a marker calls onTap with the item's index. */
public abstract class ItemizedOverlay extends Overlay {
    private final Drawable marker;
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();
    private float downX;
    private float downY;

    public ItemizedOverlay(Drawable defaultMarker) {
        marker = defaultMarker;
    }

    /** Puts the drawable's bottom centre at 0,0. */
    protected static Drawable boundCenterBottom(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(-width / 2, -height, width - width / 2, 0);
        return drawable;
    }

    protected abstract OverlayItem createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    protected boolean onTap(int index) {
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Point point = new Point();
        // Items are drawn in index order and the shadow flag is ignored here, unlike Google Maps
        // v1, which makes a shadow pass and orders items by latitude.
        for (OverlayItem item : items) {
            mapView.getProjection().toPixels(item.getPoint(), point);
            canvas.save();
            canvas.translate(point.x, point.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (event.getAction() != MotionEvent.ACTION_UP
                || Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY) > 10) {
            return false;
        }
        Rect bounds = marker.getBounds();
        Point point = new Point();
        int nearest = -1;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < items.size(); i++) {
            mapView.getProjection().toPixels(items.get(i).getPoint(), point);
            int dx = (int) event.getX() - point.x;
            int dy = (int) event.getY() - point.y;
            int distance = dx * dx + dy * dy;
            boolean hit = bounds.isEmpty() ? distance <= 400 : bounds.contains(dx, dy);
            if (hit && distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        return nearest >= 0 && onTap(nearest);
    }
}
