package com.dalriza.couponcalculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * A background task that overwrites the item database with the default booklet (which has to be saved already).
 */
final class LoadDefaultsTask extends AsyncTask<Object, Object, Object>
{
  final LoadActivity activity;

  private ProgressDialog progressDialog = null;
  /**
   * Both stores are fetched when the task object is built, not when it runs.
   */
  private ItemDao itemStore = CouponCalculator.getItemDatabase();
  private DefaultItemsTable defaultBooklet = CouponCalculator.getDefaultBooklet();
  
  LoadDefaultsTask(LoadActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // Existing items are cleared first, so the result holds only the default booklet rows.
    itemStore.clearTable();
    // select * copies columns by position, so both tables need the same column layout.
    defaultBooklet.execSql("insert into items select * from default_items;");
    activity.refreshAdapter();
    CouponHistory.recordEvent(RecordType.TYPE_LOAD_DEFAULT,null,null,activity);
    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    activity.finishTask(progressDialog, "LOAD_DEFAULT");
    Toast.makeText(activity, activity.getResources().getText(R.string.message_defaults_loaded), Toast.LENGTH_SHORT).show();
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    //If there are no entries in the default booklet
    if(defaultBooklet.count()<=0) {
        Toast.makeText(activity, activity.getResources().getText(R.string.DefaultNotPresent), Toast.LENGTH_SHORT).show();
        // Cancelled, so the items are neither deleted nor reported loaded.
        cancel(true);
	return;
    }
    progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
    progressDialog.setTitle(activity.getString(R.string.load_default_title));
    progressDialog.setMessage(activity.getString(R.string.load_default_message));
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
}
