// Stand-in for the old AdMob SDK (com.google.ads), written from the app's calls.
package com.google.ads;

/** Why no ad was received. */
public class d {
    private final String reason;

    public d(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
