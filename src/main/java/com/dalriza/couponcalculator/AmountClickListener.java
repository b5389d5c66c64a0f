package com.dalriza.couponcalculator;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Listens for the virtual keyboard focus and starts the search
 */
final class AmountClickListener implements View.OnClickListener {  
  /**
   * @param mainActivity outer class instance
   * @param editText The edit-text field upon which this listener is installed
   */
  AmountClickListener(final MainActivity mainActivity, 
      final EditText editText) {
    super();
    this.activity = mainActivity;
    this.amountInput = editText;
  }
  
  private final MainActivity activity;
  
  private final EditText amountInput; 
  
  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(final View v) {
    final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);

    activity.debitButton.setVisibility(View.GONE);
    // Clearing entries makes the next search copy all coupons again.
    activity.entries = null;
    String amtText = amountInput.getText().toString();

    // Follows the same rule as the enter key: empty or "0" resets, and other text is parsed; an
    // amount past the int range resets too. Unlike AmountKeyListener, the compute button is not
    // re-enabled here.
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
  }
}
