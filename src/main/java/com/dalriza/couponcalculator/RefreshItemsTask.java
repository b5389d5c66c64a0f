/*
 * Background task that reloads the item list through LoadActivity.refreshAdapter while a spinner
 * dialog that can't be cancelled is shown, then passes the dialog to finishTask with no tag.
 * doInBackground returns refreshAdapter's result, but onPostExecute doesn't use it.
 */
package com.dalriza.couponcalculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class RefreshItemsTask extends AsyncTask<Object, Object, Object>
{
  final LoadActivity activity;
  private ProgressDialog progressDialog = null;

  RefreshItemsTask(LoadActivity loadActivity){ activity = loadActivity; }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return activity.refreshAdapter();
  }

  @Override
  protected final void onPostExecute(Object result) { activity.finishTask(progressDialog, null); }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
    progressDialog.setTitle(activity.getString(R.string.fetching_dialog_title));
    progressDialog.setMessage(activity.getString(R.string.fetching_dialog_message));
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
}
