package com.dalriza.couponcalculator;

import ui.popup.action.ActionItemClickListener;

/**
 * Listner for the edit coupond value action in item details (list colum)
 */
final class ShowDialogActionListener implements ActionItemClickListener {
  ShowDialogActionListener(final MainActivity mainActivity) {
    super();
    this.activity  = mainActivity;
  }
  
  private final MainActivity activity;
  
  /* (non-Javadoc)
   * @see ui.popup.action.ActionItemClickListener#onActionItemClick(int)
   */
  @Override
  public void onActionItemClick(int index) {
    // Dialog id 1 is built by the activity's onCreateDialog. index is ignored.
    activity.showDialog(1);
  }
}
