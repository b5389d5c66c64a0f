/*
 * Text watcher that, after any change, marks the denomination field with an error when
 * CouponCalculator already has that denomination, and writes the denomination times the quantity
 * into the total view once both fields hold text. Only afterTextChanged does any work.
 */
package com.dalriza.couponcalculator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * {@link TextWatcher} that handles the event when either of (denominationValue | numberOfCoupons) EditText changes,
 * accordingly updating the corresponding total in the value view.
 */
final class TotalUpdateWatcher implements TextWatcher {

  final LoadActivity activity;
  private EditText denominationField;
  private EditText quantityField;
  private TextView totalField;

  public TotalUpdateWatcher(LoadActivity activity, EditText denominationField, EditText quantityField,
			  TextView totalField) {
    this.activity = activity;
    this.denominationField = denominationField;
    this.quantityField = quantityField;
    this.totalField = totalField;
  }

  @Override
  public final void afterTextChanged(Editable s) { 
    try{
    String denominationText = denominationField.getText().toString();
    // A denomination that doesn't parse, including an empty one, throws NumberFormatException
    // here, so the method returns early and the total isn't touched.
    if (CouponCalculator.hasDenomination(Integer.parseInt(denominationField.getText().toString())))
      denominationField.setError(activity.getString(R.string.this_denomination_is_already_added));

    String quantityText = quantityField.getText().toString();
    // When either field is empty the previous total stays on screen; it isn't cleared.
    if (!("".equals(denominationText)) && !("".equals(quantityText))) {
      // For example 50 and 4 give "200"; the product is int arithmetic and wraps around past the
      // int range, and a quantity that doesn't parse leaves the old total.
      String total = "" + Integer.parseInt(denominationField.getText().toString()) * Integer.parseInt(quantityField.getText().toString());
      totalField.setText(total);
    }
    }catch(NumberFormatException e){
        return;
    }
  }
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
