package com.dalriza.couponcalculator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Handle events for the radius dialog box
 */
public final class RadiusDialogListener
  implements DialogInterface.OnClickListener
{
  final LogActivity activity;
  private Dialog dialog=null;

  public RadiusDialogListener(LogActivity logActivity) {
    activity = logActivity;
    dialog=null;     
  }

 public final void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Acts only on the positive button. The filter centres on CouponCalculator.currentLocation; with
    // no location yet, or a radius that isn't a whole number, nothing is filtered.
    if (which == DialogInterface.BUTTON_POSITIVE && CouponCalculator.currentLocation != null) {
        // Reads from the dialog given to setDialog, not from the callback's dialog parameter.
        EditText radiusEdit=(EditText)this.dialog.findViewById(R.id.radius);
        try {
	LogActivity.adapter.filterByDistance(Double.valueOf(CouponCalculator.currentLocation.getLatitude()), Double.valueOf(CouponCalculator.currentLocation.getLongitude()), Long.valueOf(radiusEdit.getText().toString()).longValue());
        } catch (NumberFormatException e) {
        }
     }
  }
}
