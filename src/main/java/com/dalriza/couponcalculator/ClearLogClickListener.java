/*
 * Click handler that deletes each log entry currently selected in LogActivity from the log
 * database, then asks LogActivity to refresh its logs.
 */
package com.dalriza.couponcalculator;

import android.view.View;

import java.util.List;

final class ClearLogClickListener
  implements View.OnClickListener
{
  final LogActivity activity;

  ClearLogClickListener(LogActivity logActivity)
  {
    activity = logActivity;
  }

  @Override
  public final void onClick(View view)
  {
    List<SavedItem> selected = LogActivity.getSelectedEntries();
    for(SavedItem entry:selected){
      CouponCalculator.getLogDatabase().delete(entry);
    }
    LogActivity.refreshLogs();
  }
}
