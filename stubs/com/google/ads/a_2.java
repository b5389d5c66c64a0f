// Stand-in for the old AdMob SDK (com.google.ads), written from the app's calls.
package com.google.ads;

/** An ad, as handed to the listener. */
public class a_2 {
}
