package com.dalriza.couponcalculator;

import android.view.MotionEvent;
import android.view.View;

import com.dalriza.commons.SlideAnimations;

/**
 * Closes the report and opens the key-in area
 */
final class ShowInputOnTouchListener implements View.OnTouchListener {
  /**
   * @param mainActivity An instance of main activity
   */
  ShowInputOnTouchListener(final MainActivity mainActivity) {
    super();
    activity = mainActivity;
  }
  
  private final MainActivity activity;
  
  /* (non-Javadoc)
   * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
   */
  @Override
  public boolean onTouch(final View view, final MotionEvent event) {
    // The screens switch once a touch, on its down event, and only when there is a last log to
    // show. The touch is consumed either way.
    if(event.getAction() == MotionEvent.ACTION_DOWN && activity.lastLogLayout.getLogEntry() != null) {
      activity.lastLogLayout.setVisibility(View.VISIBLE);
      activity.quotesLayout.setVisibility(View.GONE);
      activity.lastLogLayout.startAnimation(SlideAnimations.slideInFromLeft());
      activity.quotesLayout.startAnimation(SlideAnimations.slideInFromRight());
    }
    return true;  
  }
}
