package com.dalriza.couponcalculator;

import android.content.Intent;
import android.view.View;

/**
 * Listens for taps on the edit button in the total slab
 */
final class OpenDebitClickListener implements View.OnClickListener {
  OpenDebitClickListener(final MainActivity mainActivity) {
    super();
    activity = mainActivity;
  }
  
  private final MainActivity activity;

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(View v) {
    final Intent debitActivityIntent = new Intent(activity, DebitActivity.class);
    // Request code 1 identifies this result in the activity's onActivityResult.
    activity.startActivityForResult(debitActivityIntent, 1);
  }
}
