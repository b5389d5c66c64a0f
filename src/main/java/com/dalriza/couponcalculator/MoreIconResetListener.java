package com.dalriza.couponcalculator;

import android.widget.PopupWindow;

/**
 * Changes the 'more' button after the menu goes away
 */
final class MoreIconResetListener implements PopupWindow.OnDismissListener {
  MoreIconResetListener(final MainActivity mainActivity) {
    super();
    this.activity = mainActivity;
  }
  
  private final MainActivity activity;
  
  /* (non-Javadoc)
   * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
   */
  @Override
  public void onDismiss() {
    // Restores the icon ListItemClickListener switched to the selected look. locationIcon must
    // already be set when the popup is dismissed.
    activity.locationIcon.setImageResource(R.drawable.ic_list_more);
  }
}
