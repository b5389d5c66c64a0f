package com.dalriza.couponcalculator;

import org.belratro.KnapsackItem;

import widget.quickaction.popup.OnActionItemClickListener;

/**
 * Listener for the Un-select action in item details (list colum)
 */
final class ListItemActionListener implements OnActionItemClickListener {
  ListItemActionListener(final MainActivity mainActivity) {
    super();
    this.activity  = mainActivity;
  }
  
  private final MainActivity activity;
    
  /* (non-Javadoc)
   * @see widget.quickaction.popup.OnActionItemClickListener#onItemClick(int)
   */
  @Override
  public void onItemClick(int resattId) {
    ((KnapsackItem) activity.adapter.getItem(MainActivity.selectedPosition)).setSelected(false);
    // After unselecting the item at the position ListItemClickListener stored, the search reruns
    // for pendingPosition. resattId is ignored.
    activity.computeDenominations(activity.pendingPosition);
  }
}
