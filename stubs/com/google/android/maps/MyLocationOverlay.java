// Stand-in for Google Maps v1 (com.google.android.maps), written from the app's calls.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Gives the device's newest last known location; it asks for no updates and draws nothing. */
public class MyLocationOverlay extends Overlay {
    private final LocationManager locationManager;

    public MyLocationOverlay(Context context, MapView mapView) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean enableMyLocation() {
        return !locationManager.getProviders(true).isEmpty();
    }

    public void disableMyLocation() {
    }

    public GeoPoint getMyLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest == null) {
            return null;
        }
        return new GeoPoint((int) (newest.getLatitude() * 1e6), (int) (newest.getLongitude() * 1e6));
    }
}
