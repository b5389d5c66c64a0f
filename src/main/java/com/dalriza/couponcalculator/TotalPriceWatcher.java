package com.dalriza.couponcalculator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The class which does the real time total calculation
 */
final class TotalPriceWatcher implements TextWatcher {
  public TotalPriceWatcher(final MainActivity mainActivity, 
      final EditText amount, final EditText quantity, final TextView total) {
    this.activity = mainActivity;
    amountInput = amount;
    quantityInput = quantity;
    totalView = total;
  }

  final MainActivity activity;
  private EditText amountInput;
  private EditText quantityInput;
  private TextView totalView;

  /* (non-Javadoc)
   * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
   */
  @Override
  public void afterTextChanged(Editable s) {
    // Every edit recomputes amount × quantity, e.g. 25 × 3 shows 75. If either field is empty or
    // not a whole number, parseInt throws and the previous total stays.
    try {
      totalView.setText(""+
          Integer.parseInt(amountInput.getText().toString()) * 
          Integer.parseInt(quantityInput.getText().toString()));
    } catch(final NumberFormatException ex) {
      // don't set anything here
    }

  }

  /* (non-Javadoc)
   * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  /* (non-Javadoc)
   * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
