package com.dalriza.couponcalculator;

import android.location.Location;

import com.dalriza.commons.LatLongPair;
import com.dalriza.commons.LocationCallback;

/**
 * This listener is for fetching user's location, and storing it in static
 * variable.
 * 
 */
final class CouponLocationListener extends LocationCallback {
    /*
     * The listener method to be implemented.
     * 
     * @see
     * com.dalriza.commons.LocationCallback#onLocationUpdate(android.location.
     * Location)
     */
    @Override
    public final void onLocationUpdate(Location location) {
        // Each update replaces the shared location first. The location is then forwarded to the ad
        // request, and the new pair resolves its address with the application instance.
        CouponCalculator.currentLocation = new LatLongPair(location);
        CouponCalculator.adRequest.onLocationUpdate(location);
        CouponCalculator.currentLocation.resolveAddress(CouponCalculator.getInstance());
    }
}
