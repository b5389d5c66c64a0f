// Stand-in for Google Maps v1 (com.google.android.maps), written from the app's calls.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that draws no tiles: it keeps a centre and a zoom, hands touches to its overlays, lets
 * them draw, and lays out children at their GeoPoint.
 */
public class MapView extends ViewGroup {
    public enum ReticleDrawMode { DRAW_RETICLE_UNDER }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int MODE_MAP = 0;
        public static final int BOTTOM_CENTER = 1;

        public int mode = MODE_MAP;
        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }

    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 1;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void displayZoomControls(boolean takeFocus) {
    }

    /**
     * Does nothing here, while in Google Maps v1 it shows or hides the map's built-in zoom
     * buttons.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    public void setReticleDrawMode(ReticleDrawMode mode) {
    }

    /**
     * A drag never pans the map here; Google Maps v1 scrolls the map when dragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        for (Overlay overlay : overlays) {
            if (overlay.onTouchEvent(event, this)) {
                break;
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Point point = new Point();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                projection.toPixels(params.point, point);
                if (params.alignment == LayoutParams.BOTTOM_CENTER) {
                    point.offset(-width / 2, -height);
                }
            } else {
                point.set(0, 0);
            }
            child.layout(point.x, point.y, point.x + width, point.y + height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Overlay overlay : overlays) {
            // Each overlay is drawn once with shadow false; Google Maps v1 draws each overlay
            // twice, first with shadow true and then false.
            overlay.draw(canvas, this, false);
        }
        super.dispatchDraw(canvas);
    }
}
