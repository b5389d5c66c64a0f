// Stand-in for the analytics library (com.analytics), written from the app's calls.
package com.analytics.session;

import android.content.Context;

import com.analytics.tracking.Tracker;

/** A tracker that can be stopped; the call goes to the log. */
public class EventTracker extends Tracker {
    public EventTracker(Context context, String key) {
        super(context, key);
    }

    public void stop() {
        log("stop");
    }
}
