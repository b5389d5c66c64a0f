package com.dalriza.couponcalculator;

import org.belratro.KnapsackItem;

import ui.popup.action.ActionItemClickListener;

/**
 * Listener for the Un-select action in item details (list colum)
 */
final class ListItemActionListener implements ActionItemClickListener {
  ListItemActionListener(final MainActivity mainActivity) {
    super();
    this.activity  = mainActivity;
  }
  
  private final MainActivity activity;
    
  /* (non-Javadoc)
   * @see ui.popup.action.ActionItemClickListener#onActionItemClick(int)
   */
  @Override
  public void onActionItemClick(int index) {
    ((KnapsackItem) activity.adapter.getItem(MainActivity.selectedPosition)).setSelected(false);
    // After unselecting the item at the position ListItemClickListener stored, the search reruns
    // for requiredAmount. index is ignored.
    activity.computeDenominations(activity.requiredAmount);
  }
}
