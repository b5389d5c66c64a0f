package com.dalriza.couponcalculator;

import android.view.MotionEvent;
import android.view.View;

import com.dalriza.commons.SlideAnimations;

/**
 * Switch between the input screen and the report screen on tap by user
 */
final class ShowResultsOnTouchListener implements View.OnTouchListener {
  ShowResultsOnTouchListener(final MainActivity mainActivity) {
    this.activity = mainActivity;
  }
  
  final MainActivity activity;
  
  /* (non-Javadoc)
   * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
   */
  @Override
  public boolean onTouch(final View view, final MotionEvent event) {
    // Only a touch's down event switches the screens, so its move and up events don't restart them.
    if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
    // show quote screen and hide log layout
    activity.lastLogLayout.setVisibility(View.GONE);
    activity.quotesLayout.setVisibility(View.VISIBLE);
    // The quote screen slides in while the log layout animates out.
    activity.quotesLayout.startAnimation(SlideAnimations.slideInFromLeft());
    activity.lastLogLayout.startAnimation(SlideAnimations.slideInFromRight());
    // Returning true consumes the touch, so no click handler on the view also fires.
    activity.tracker.tagEvent("TAG_TAP_LAST_XN");
    return true;
  }
}
