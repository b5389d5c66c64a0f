/*
 * Turns a map tap into a selected point and a pin, and ignores gestures that move too far, using
 * drag state kept on the activity.
 */
package com.dalriza.couponcalculator;

import android.content.Context;
import android.view.MotionEvent;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

final class MapTapOverlay extends Overlay {
    final DebitActivity activity;

    private Context context;

    public MapTapOverlay(DebitActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event, MapView mapView) {
        // Records the start x and y, and clears dragged for the new gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.dragged = false;
            activity.startX = event.getX();
            activity.startY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            // Movement is summed over both axes; going from (100, 100) to (103, 103) adds 6, which
            // is above 5, so the gesture counts as a drag.
            if (Math.abs(x - activity.startX) + Math.abs(y - activity.startY) > 5f) {
                activity.dragged = true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!activity.dragged) {
                activity.selectedPoint = activity.mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY());
                activity.placePin(activity.selectedPoint);
            }
        }
        // Returning false lets the map view still handle the event, so panning and zooming keep
        // working.
        return false;
    }
}
