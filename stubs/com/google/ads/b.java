// Stand-in for the old AdMob SDK (com.google.ads), written from the app's calls.
package com.google.ads;

/** The ad listener, with the names that the app's AdEventListener implements. */
public interface b {
    void a(a_2 ad);

    void a(d error);

    void b(a_2 ad);
}
