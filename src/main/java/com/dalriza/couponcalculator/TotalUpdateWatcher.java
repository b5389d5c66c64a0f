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

  /**
   * Runs after either field changes. An amount that is already stored is flagged with an error,
   * then amount times quantity is shown, e.g. 20 and 5 give "100". A field that doesn't parse,
   * including an empty one, ends the update in the catch and leaves the old total shown.
   */
  @Override
  public final void afterTextChanged(Editable paramEditable) { 
    try{
    String localObject1 = denominationField.getText().toString();
    CouponCalculator.getInstance();
    // getInstance is called before the static hasDenomination check.
    if (CouponCalculator.hasDenomination(Integer.parseInt(denominationField.getText().toString())))
      denominationField.setError(activity.getString(R.string.this_denomination_is_already_added));

    String localObject2 = quantityField.getText().toString();
    if (!("".equals(localObject1)) && !("".equals(localObject2))) {
      String str = "" + Integer.parseInt(denominationField.getText().toString()) * Integer.parseInt(quantityField.getText().toString());
      totalField.setText(str);
    }
    }catch(NumberFormatException e){
        return;
    }
  }
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
