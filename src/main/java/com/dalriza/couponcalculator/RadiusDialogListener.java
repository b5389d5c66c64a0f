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

  public RadiusDialogListener(LogActivity paramLogActivity) {
    activity = paramLogActivity;
    dialog=null;     
  }

 public final void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Acts only on the positive button. The filter centres on CouponCalculator.currentLocation, so
    // that must be set. The radius text must parse as a long, or NumberFormatException leaves the
    // click handler.
    if (which == -1) {
        // Reads from the dialog given to setDialog, not from the callback's dialog parameter.
        EditText etext=(EditText)this.dialog.findViewById(R.id.radius);
	LogActivity.adapter.filterByDistance(Double.valueOf(CouponCalculator.currentLocation.getLatitude()), Double.valueOf(CouponCalculator.currentLocation.getLongitude()), Long.valueOf(etext.getText().toString()).longValue());
     }
  }
}
