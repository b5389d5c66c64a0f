/*
 * Background task that clears the whole item table, refreshes the item list adapter and records a
 * delete-all event while a spinner dialog that can't be cancelled is shown. onPreExecute shows the
 * dialog on the UI thread, doInBackground does the work, and onPostExecute hands the dialog to
 * LoadActivity.finishTask with the tag DELETE_ALL.
 */
package com.dalriza.couponcalculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * A background task that deletes all item entries.
 */
final class DeleteAllTask
  extends AsyncTask<Object, Object, Object>
{
  final LoadActivity activity;
  private ProgressDialog progressDialog = null;

  DeleteAllTask(LoadActivity loadActivity) {
    activity = loadActivity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    activity.itemDatabase.clearTable();
    activity.refreshAdapter();
    CouponHistory.recordEvent(RecordType.TYPE_DELETED_ALL,null,null,activity);
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    activity.finishTask(progressDialog,"DELETE_ALL");
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
    progressDialog.setTitle(activity.getString(R.string.deleting_item_dialog_title));
    progressDialog.setMessage(activity.getString(R.string.deleting_all_entries));
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
}
