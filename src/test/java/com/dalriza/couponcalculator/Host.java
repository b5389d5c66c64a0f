/*
 * Robolectric loads these shadows in place of its default ones. The empty shadows for TabHost,
 * TabSpec, ActivityGroup and TabActivity declare no @Implementation methods, so the framework's
 * own methods run for those classes. ManagedDialogs routes showDialog to Activity's real code,
 * NoSdkSandbox rejects every sandbox check, and AnyMediaPlayer supplies media info on demand.
 * DeviceGeocoder builds its answer from one static field that its resetter clears between tests.
 */
package com.dalriza.couponcalculator;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's part under Robolectric (listed in robolectric.properties): the framework's own
 * TabActivity code runs, showDialog creates a dialog (its buttons built) before onPrepareDialog as
 * the framework does, any sound has media info, and the device's geocoder answers with the
 * street a test sets.
 */
public final class Host {
    /**
     * Empty on purpose. It replaces Robolectric's TabHost shadow so that tab switching runs the
     * framework's code.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}

    @Implements(Activity.class)
    public static class ManagedDialogs extends ShadowActivity {
        @Implementation
        @Override
        protected boolean showDialog(int id, Bundle args) {
            // @Direct calls Activity's own showDialog instead of ShadowActivity's version, so the
            // dialog is created before onPrepareDialog runs, in the framework's order.
            return Reflector.reflector(RealActivity.class, realActivity).showDialog(id, args);
        }

        @ForType(Activity.class)
        interface RealActivity {
            @Direct
            boolean showDialog(int id, Bundle args);
        }
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {}

    /**
     * Extends RealActivityGroup so the shadow hierarchy matches the fact that TabActivity extends
     * ActivityGroup.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {}

    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Every intent is treated as an ordinary activity start.
            return false;
        }
    }

    @Implements(MediaPlayer.class)
    public static class AnyMediaPlayer extends ShadowMediaPlayer {
        @Override
        public void doSetDataSource(DataSource dataSource) {
            // Adds info only when none is registered, so info a test adds itself is kept.
            // MediaInfo(1000, 0) means a 1000 ms duration with no preparation delay.
            if (getMediaInfo(dataSource) == null) addMediaInfo(dataSource, new MediaInfo(1000, 0));
            super.doSetDataSource(dataSource);
        }
    }

    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /** The street the device's geocoder gives for any point; null finds nothing. */
        public static String street;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available, so callers go on to getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            // A null street gives an empty list, never null.
            if (street != null) {
                Address address = new Address(Locale.US);
                address.setAddressLine(0, street);
                // The address echoes the queried point back.
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                found.add(address);
            }
            return found;
        }

        /**
         * Runs between tests, so a street set in one test does not reach the next.
         */
        @Resetter
        public static void reset() {
            street = null;
        }
    }
}
