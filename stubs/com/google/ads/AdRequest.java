// Stand-in for the old AdMob SDK (com.google.ads), written from the app's calls.
package com.google.ads;

import android.location.Location;

import java.util.Set;

/** What an ad is asked for with. */
public class AdRequest {
    private Set<?> keywords;
    private Location location;

    public void setKeywords(Set<?> keywords) {
        this.keywords = keywords;
    }

    public void onLocationUpdate(Location location) {
        this.location = location;
    }
}
