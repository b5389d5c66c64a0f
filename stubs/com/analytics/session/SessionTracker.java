// Stand-in for the analytics library (com.analytics), written from the app's calls.
package com.analytics.session;

import android.content.Context;

import com.analytics.tracking.EventTracker;

/** An analytics session under an app key; each call goes to the log. */
public class SessionTracker extends EventTracker {
    public SessionTracker(Context context, String key) {
        log("session " + key);
    }

    public void open() {
        log("open");
    }

    public void upload() {
        log("upload");
    }

    public void close() {
        log("close");
    }
}
