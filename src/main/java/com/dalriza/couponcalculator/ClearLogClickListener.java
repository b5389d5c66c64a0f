package com.dalriza.couponcalculator;

import android.view.View;

import java.util.List;

final class ClearLogClickListener
  implements View.OnClickListener
{
  final LogActivity activity;

  ClearLogClickListener(LogActivity paramLogActivity)
  {
    activity = paramLogActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Removes each selected entry, then reloads the list once after all the removals.
    List<LogEntry> selected = LogActivity.getSelectedEntries();
    for(LogEntry entry:selected){
      CouponCalculator.getBookletQuery().remove(entry);
    }
    LogActivity.refreshLogs();
  }
}
