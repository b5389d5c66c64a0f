/*
 * Background task that calls CouponCalculator.restoreDefaults while a spinner dialog that can't be
 * cancelled is shown, then finishes through finishTask with the tag SAVE_DEFAULT and shows a
 * defaults-saved toast.
 */
package com.dalriza.couponcalculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

final class SaveDefaultsTask
  extends AsyncTask<Object, Object, Object>
{
  final LoadActivity activity;
  private ProgressDialog progressDialog = null;

  SaveDefaultsTask(LoadActivity loadActivity) { activity = loadActivity; }

  @Override
  protected final Object doInBackground(Object[] params) {
    CouponCalculator.restoreDefaults();
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    activity.finishTask(progressDialog, "SAVE_DEFAULT");
    // The toast appears after every run, because doInBackground returns null and reports no
    // failure.
    Toast.makeText(activity, activity.getResources().getText(R.string.message_defaults_saved), Toast.LENGTH_SHORT).show();
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
    progressDialog.setTitle(activity.getString(R.string.save_default_title));
    progressDialog.setMessage(activity.getString(R.string.save_default_message));
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
}
