package com.dalriza.couponcalculator;

import widget.quickaction.popup.OnActionItemClickListener;

/**
 * Listner for the edit coupond value action in item details (list colum)
 */
final class ShowDialogActionListener implements OnActionItemClickListener {
  ShowDialogActionListener(final MainActivity mainActivity) {
    super();
    this.activity  = mainActivity;
  }
  
  private final MainActivity activity;
  
  /* (non-Javadoc)
   * @see widget.quickaction.popup.OnActionItemClickListener#onItemClick(int)
   */
  @Override
  public void onItemClick(int resattId) {
    // Dialog id 1 is built by the activity's onCreateDialog. resattId is ignored.
    activity.showDialog(1);
  }
}
