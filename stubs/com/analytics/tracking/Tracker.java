// Stand-in for the analytics library (com.analytics), written from the app's calls.
package com.analytics.tracking;

import android.content.Context;

import com.analytics.session.SessionTracker;

/** A session with start, dispatch and pause; each call goes to the log. */
public class Tracker extends SessionTracker {
    public Tracker(Context context, String key) {
        super(context, key);
    }

    public void start() {
        log("start");
    }

    public void dispatch() {
        log("dispatch");
    }

    public void pause() {
        log("pause");
    }
}
