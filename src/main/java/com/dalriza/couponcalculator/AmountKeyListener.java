package com.dalriza.couponcalculator;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Handles return key events received from the virtual keyboard
 */
final class AmountKeyListener implements View.OnKeyListener {

  AmountKeyListener(final MainActivity mainActivity, final EditText amt) {
    super();
    this.activity = mainActivity;
    this.amountInput = amt;
  }
  
  private final MainActivity activity;
  private final EditText amountInput;

  /* (non-Javadoc)
   * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
   */
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // Runs for every key event, so any key re-enables compute.
    activity.computeButton.setEnabled(true);
    // If the event is a key-down event on the "enter" button
    if((event.getAction() == KeyEvent.ACTION_DOWN) &&
        (keyCode == KeyEvent.KEYCODE_ENTER)) {
      // Perform action on key press
      
      final InputMethodManager imm = 
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
  
      activity.debitButton.setVisibility(View.GONE);
      // Clearing entries makes the next search start from a fresh copy of all coupons.
      activity.entries = null;
      final String amtText = amountInput.getText().toString();
      
      // Empty or "0" resets everything. "00" passes the check and computes with 0. Text that
      // parseInt refuses, such as a value above 2147483647, resets too.
      if (!amtText.equals("") && !amtText.equals("0")) {
        try {
          int amount = Integer.parseInt(amtText);
          activity.computeDenominations(amount);
        } catch (NumberFormatException e) {
          MainActivity.resetAll(activity);
        }
      } else {
        //resetting everything
        MainActivity.resetAll(activity);
      }
      return true;
    }
    // Other keys return false, so the field still handles them.
    return false;
  }
}
