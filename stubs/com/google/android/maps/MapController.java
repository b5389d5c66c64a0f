// Stand-in for Google Maps v1 (com.google.android.maps), written from the app's calls.
package com.google.android.maps;

/** Moves and zooms its MapView; there is no animation. */
public class MapController {
    private final MapView map;

    MapController(MapView map) {
        this.map = map;
    }

    public int setZoom(int zoom) {
        map.zoom = Math.max(1, Math.min(21, zoom));
        map.requestLayout();
        map.invalidate();
        return map.zoom;
    }

    public void setCenter(GeoPoint point) {
        map.center = point;
        map.requestLayout();
        map.invalidate();
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }
}
