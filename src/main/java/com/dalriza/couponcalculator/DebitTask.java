/*
 * Records the coupons listed in MainActivity's adapter as one debit on a background thread, then
 * resets the quote screen. onPreExecute shows a progress dialog with the quoted total.
 * doInBackground runs debit, which passes the adapter's items, the comment and the location to the
 * CouponCalculator singleton's recordDebit. onPostExecute dismisses the dialog and, on success,
 * announces and tags the total, clears the amount field and the list, and schedules the activity's
 * refresh. The progressDialog field is set in onPreExecute and read in onPostExecute, so the two
 * depend on that order.
 */
package com.dalriza.couponcalculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Debits selected coupons
 */
final class DebitTask extends AsyncTask {
  /**
   * The coordinates are in microdegrees, -1 when absent. recordDebit receives the items, comment,
   * latitude, longitude and address in that order.
   */
  DebitTask(final MainActivity mainActivity, 
      int latitude, int longitude, 
      String address, String comment) {
    super();
    this.activity = mainActivity;
    this.latitude = latitude;
    this.longitude = longitude;
    this.address = address;
    this.comment = comment;
  }
  
  private final MainActivity activity;
  int latitude;
  int longitude;
  String address;
  String comment;
  private ProgressDialog progressDialog = null;
  
  private Boolean debit() {
    boolean success = false;
    // Nothing is recorded when the list is empty or the quoted total is 0 or less, and the method
    // then returns false without calling recordDebit.
    if (activity.adapter.getCount() > 0 && activity.quoteHolder.getQuotedTotal() > 0) {
      try {
        CouponCalculator.getInstance()
        .recordDebit(
          activity.adapter.getItems(), 
          comment, 
          latitude, 
          longitude, 
          address
        );
        success = true;
      } catch (final Throwable e) {
        final Map values = new HashMap();
        values.put("VALUE_STACKTRACE", e.getStackTrace()[0].toString());
        values.put("VALUE_ERRORMESSAGE", e.getMessage());
        activity.tracker.tagEvent("APP_EXCEPTION", values);
      }
    }
    return success;
  }

  /* (non-Javadoc)
   * @see android.os.AsyncTask#doInBackground(Params[])
   */
  @Override
  protected Object doInBackground(Object ... params) {
    return debit();
  }
  
  /* (non-Javadoc)
   * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
   */
  @Override
  protected void onPostExecute(Object result) {   
    super.onPostExecute(result);
    // Nothing was recorded: the quote and its debit button stay for another try.
    if (!(Boolean) result) {
      progressDialog.dismiss();
      return;
    }

    final String message = activity.getString(R.string.debited_message)
    + activity.quoteHolder.getQuotedTotal();
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    activity.debitButton.setVisibility(View.GONE);

    if(CouponCalculator.firstLaunch) {
      activity.emptyText.setVisibility(View.GONE);
      activity.lastLogLayout.setVisibility(View.VISIBLE);
    } 

    final HashMap values = new HashMap();
    // The quoted total is read from quoteHolder. Clearing the adapter's items below doesn't change
    // it, so the toast and the tag both show the debited amount.
    values.put("VALUE_DEBIT", activity.quoteHolder.getQuotedTotal() + "");
    activity.tracker.tagEvent("AMOUNT_DEBITED", values);
    activity.tracker.flush();
      
    EditText txt = (EditText) activity.findViewById(R.id.enterAmt);
    txt.setText("");

    // The item list is emptied in place through getItems, and the adapter is then notified so the
    // list view redraws empty.
    activity.adapter.getItems().clear();
    activity.adapter.notifyDataSetChanged();
    activity.totalLayout.setVisibility(View.GONE);
    activity.listHeader.setVisibility(View.GONE);
    
    activity.showTotal();
   
    // The refresh runs 2000 ms later on the activity's handler. DenoFinderTask removes these
    // pending callbacks when a new search starts.
    activity.handler.postDelayed(activity.refreshRunnable, 2000);
    //let the last log layout update the logs
    activity.updateLastLog();
    progressDialog.dismiss();
  }
  
  /* (non-Javadoc)
   * @see android.os.AsyncTask#onPreExecute()
   */
  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
    progressDialog.setTitle(activity.getString(R.string.debit_dialog_title));
    progressDialog.setMessage(
      activity.getString(R.string.debit_dialog_message) +
      activity.quoteHolder.getQuotedTotal()
    );
    progressDialog.setIndeterminate(true);
    // Cancelling this dialog only closes it. No cancel listener is set here, unlike the search
    // dialog in DenoFinderTask.
    progressDialog.setCancelable(true);
    progressDialog.show();
  }
}
