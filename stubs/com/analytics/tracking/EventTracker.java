// Stand-in for the analytics library (com.analytics), written from the app's calls.
package com.analytics.tracking;

import android.util.Log;

import java.util.Map;

/** Writes each event and call to the Android log under the tag "Analytics". */
public class EventTracker {
    protected static void log(String line) {
        Log.i("Analytics", line);
    }

    public void tagEvent(String event) {
        log("tagEvent " + event);
    }

    public void tagEvent(String event, Map<?, ?> values) {
        log("tagEvent " + event + " " + values);
    }

    public void trackEvent(String event) {
        log("trackEvent " + event);
    }

    public void trackEvent(String event, Map<?, ?> values) {
        log("trackEvent " + event + " " + values);
    }

    public void flush() {
        log("flush");
    }
}
