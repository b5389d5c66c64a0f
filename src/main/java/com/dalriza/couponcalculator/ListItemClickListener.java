package com.dalriza.couponcalculator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.belratro.KnapsackItem;

/**
 * Listens for click on the list and shows the popup on selected row
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
  /**
   * Constructor
   */
  ListItemClickListener(final MainActivity mainActivity) {
    super();
    this.activity = mainActivity;
  }
  
  private final MainActivity activity;
  
  /* (non-Javadoc)
   * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
   */
  @Override
  public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {  
    // Stored statically before a menu opens, so the menu's action listeners act on this row.
    MainActivity.selectedPosition = position;
    if(((KnapsackItem) activity.adapter.getItem(MainActivity.selectedPosition)).isSelected()) {
      // Already-selected items get the unpin menu; others get the pin menu.
      activity.unpinMenu.show(view);
    } else {
      // show the menu
      activity.pinMenu.show(view);
    }
    // change the button icon to one that is selected
    activity.locationIcon = (ImageView) view.findViewById(R.id.i_more);
    // The icon is remembered so the dismiss listeners can restore it.
    activity.locationIcon.setImageResource(R.drawable.ic_list_more_selected);
  }
}
