package com.dalriza.couponcalculator;

import android.widget.PopupWindow;

/**
 * Clears the selection color on the 'more' button
 */
final class MoreIconDismissListener implements
    PopupWindow.OnDismissListener {
  MoreIconDismissListener(final MainActivity mainActivity) {
    super();
    this.activity = mainActivity;
  }
  
  private final MainActivity activity;
  
  /* (non-Javadoc)
   * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
   */
  @Override
  public void onDismiss() {
    // Performs the same reset as MoreIconResetListener. locationIcon must have been set by an
    // earlier row click.
    activity.locationIcon.setImageResource(R.drawable.ic_list_more);
  }
}
