/*
 * Turns each callback of the implemented interface into a tracker event: every callback tags an
 * event, flushes the tracker and writes its argument to the error log. The events are
 * TAG_AD_NOT_RECEIVED from both a overloads and TAG_AD_CLICKED from b.
 */
package com.dalriza.couponcalculator;

import android.util.Log;

import com.analytics.tracking.EventTracker;

import java.util.HashMap;

/**
 * Google Ad event listener
 */
final class AdEventListener implements com.google.ads.b {   
  /**
   * Constructor
   */
  AdEventListener(final CouponCalculator calculator, 
      final String activityName, final EventTracker tracker) {
    this.calculator = calculator;
    this.activityName = activityName;
    this.tracker = tracker;
  }

  private final EventTracker tracker;
  
  private final String activityName;
  
  final CouponCalculator calculator;

  @Override
  public void a(com.google.ads.a_2 ad) {
    // Only this callback adds a value, the activity name given to the constructor under
    // VALUE_ACTIVITY_NAME; the other two tag their events with no values.
    final HashMap values = new HashMap();
    values.put("VALUE_ACTIVITY_NAME", activityName);
    tracker.tagEvent("TAG_AD_NOT_RECEIVED", values);
    tracker.flush();
    Log.e("TAG_AD_NOT_RECEIVED", ad.toString());
  }

  @Override
  public void a(com.google.ads.d error) {
    tracker.tagEvent("TAG_AD_NOT_RECEIVED");
    tracker.flush();
    Log.e("TAG_AD_NOT_RECEIVED", error.toString());
  }

  @Override
  public void b(com.google.ads.a_2 ad) {
    tracker.tagEvent("TAG_AD_CLICKED");
    tracker.flush();
    Log.e("TAG_AD_CLICKED", ad.toString());
  }
}
