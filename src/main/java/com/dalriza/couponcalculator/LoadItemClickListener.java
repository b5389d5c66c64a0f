package com.dalriza.couponcalculator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import ui.popup.menu.ActionPopup;

final class LoadItemClickListener
  implements AdapterView.OnItemClickListener
{
  private final ActionPopup selector;
  final LoadActivity activity;

  LoadItemClickListener(LoadActivity paramLoadActivity, ActionPopup paramd)
  {
    activity = paramLoadActivity;
    selector = paramd;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    // The position goes into the static LoadActivity.selectedPosition, which DeleteItemTask reads
    // later. The popup is then anchored to the row, and the row's more icon is marked as selected.
    LoadActivity.selectedPosition = paramInt;
    selector.show(paramView);
    activity.helpIcon=(ImageView)paramView.findViewById(R.id.i_more);
    activity.helpIcon.setImageResource(R.drawable.ic_list_more_selected);
  }
}
