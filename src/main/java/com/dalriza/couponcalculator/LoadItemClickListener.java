/*
 * Row click handler for the item list: it stores the tapped position in the static
 * LoadActivity.selectedPosition for later actions, shows the action popup anchored to the row, and
 * switches that row's more icon to its selected image, keeping the icon in activity.moreIcon.
 */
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

  LoadItemClickListener(LoadActivity loadActivity, ActionPopup popup)
  {
    activity = loadActivity;
    selector = popup;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    LoadActivity.selectedPosition = position;
    selector.show(view);
    activity.moreIcon=(ImageView)view.findViewById(R.id.i_more);
    activity.moreIcon.setImageResource(R.drawable.ic_list_more_selected);
  }
}
