/*
 * Resolves a map point to an address text and hands it to the activity's address update task. A
 * null point falls back to the current location from the location overlay; if that is also null,
 * nothing is looked up or posted.
 */
package com.dalriza.couponcalculator;

import com.google.android.maps.GeoPoint;
import com.dalriza.commons.LatLongPair;

final class AddressLookupTask implements Runnable {

    final DebitActivity activity;

    GeoPoint point;

    AddressLookupTask(DebitActivity activity, GeoPoint point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public void run() {
        if (point == null) {
            point = activity.myLocationOverlay.getMyLocation();
        }
        if (point != null) {
            String address = LatLongPair.reverseGeocode(point, activity);
            // The result goes to addressUpdate.address before addressUpdate is posted to run on the
            // view's thread.
            activity.addressUpdate.address = address;
            activity.addressView.post(activity.addressUpdate);
        }
    }

}
