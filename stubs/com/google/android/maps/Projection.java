// Stand-in for Google Maps v1 (com.google.android.maps), written from the app's calls.
package com.google.android.maps;

import android.graphics.Point;

/**
 * A linear projection: the world is 256 * 2^zoom pixels wide on both axes, the view's centre is
 * the map's centre, and y grows as latitude falls.
 */
public class Projection {
    private final MapView map;

    Projection(MapView map) {
        this.map = map;
    }

    private double microDegreesPerPixel() {
        return 360e6 / (256L << map.zoom);
    }

    public GeoPoint fromPixels(int x, int y) {
        double perPixel = microDegreesPerPixel();
        return new GeoPoint(
                (int) Math.round(map.center.getLatitudeE6() - (y - map.getHeight() / 2) * perPixel),
                (int) Math.round(map.center.getLongitudeE6() + (x - map.getWidth() / 2) * perPixel));
    }

    public Point toPixels(GeoPoint point, Point out) {
        double perPixel = microDegreesPerPixel();
        if (out == null) {
            out = new Point();
        }
        // Latitude is mapped linearly here, so points far from the equator land away from where
        // the Mercator projection of Google Maps v1 puts them.
        out.set(map.getWidth() / 2
                        + (int) Math.round((point.getLongitudeE6() - map.center.getLongitudeE6()) / perPixel),
                map.getHeight() / 2
                        - (int) Math.round((point.getLatitudeE6() - map.center.getLatitudeE6()) / perPixel));
        return out;
    }
}
