/*
 * Background task that deletes the list entry at LoadActivity.selectedPosition from the item
 * database while a spinner dialog that can't be cancelled is shown. Only a delete that reports
 * success refreshes the adapter and records a deleted event for that item.
 */
package com.dalriza.couponcalculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.belratro.KnapsackItem;

final class DeleteItemTask extends AsyncTask<Object, Object, Object>
{
  final LoadActivity activity;
  private ProgressDialog progressDialog=null;

  DeleteItemTask(LoadActivity loadActivity) { activity = loadActivity; }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // The position comes from the static selectedPosition, which LoadItemClickListener sets when a
    // row is tapped; if no item is found there, nothing is deleted and false is returned.
    KnapsackItem item = (KnapsackItem)activity.getListView().getItemAtPosition(LoadActivity.selectedPosition);
    boolean deleted=false;
    if(item!=null)
	deleted=activity.itemDatabase.deleteItem(item);
    if(deleted) {
	activity.refreshAdapter();
	CouponHistory.recordEvent(RecordType.TYPE_DELETED,null,item,activity);
    }
    return deleted;
  }

  @Override
  protected final void onPostExecute(Object result) {
	  activity.finishTask(progressDialog, null);
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
    this.progressDialog.setTitle(activity.getString(R.string.deleting_item_dialog_title));
    this.progressDialog.setMessage(activity.getString(R.string.deleting_item_message));
    this.progressDialog.setIndeterminate(true);
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
  }
}
