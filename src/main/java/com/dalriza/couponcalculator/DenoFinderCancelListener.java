package com.dalriza.couponcalculator;

import android.content.DialogInterface;

/**
 * Cancels the denomination search when its progress dialog is cancelled
 */
final class DenoFinderCancelListener implements DialogInterface.OnCancelListener {
  DenoFinderCancelListener(final DenoFinderTask task) {
    super();
    this.task = task;
  }
  
  private final DenoFinderTask task;
  
  /* (non-Javadoc)
   * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    // Passing true allows the running search to be interrupted. AsyncTask then calls onCancelled
    // instead of onPostExecute.
    task.cancel(true);
  }
}
