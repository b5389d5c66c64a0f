// Stand-in for Google Maps v1 (com.google.android.maps), written from the app's calls.
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

/** A layer on a MapView that may draw and take the map's touch events. */
public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        return false;
    }
}
