/*
 * Background task that writes one item from the add/edit dialog to the item database, inserting
 * when adding and updating otherwise, while a spinner dialog that can't be cancelled shows a title
 * and message chosen by the same mode. A write that takes effect is followed by an adapter refresh
 * and a history event carrying both the new item and the original one. A write that affects
 * nothing causes neither.
 */
package com.dalriza.couponcalculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.belratro.KnapsackItem;

final class SaveItemTask
  extends AsyncTask<Object, Object, Object>
{
  final LoadActivity activity;
  /**
   * The item as it was before editing, as the caller passed it; it only goes into the history
   * event.
   */
  KnapsackItem originalItem;
  KnapsackItem item;
  boolean adding;
  private ProgressDialog progressDialog = null;
  private ItemDao itemStore = CouponCalculator.getItemDatabase();

  SaveItemTask(LoadActivity loadActivity, KnapsackItem original, KnapsackItem current, boolean adding)
  {
    activity = loadActivity;
    originalItem = original;
    item = current;
    this.adding = adding;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Repeats the dialog's positive value and quantity check, then resets the name to the value
    // text, e.g. value 25 gives "25".
    if (item != null && item.getValue() > 0 && item.getLimit() > 0) {						
	item.setName(String.valueOf(item.getValue()));
	if (adding) {
		long id=activity.itemDatabase.insertItem(item);
		// An id of -1 or less counts as a failed insert, so nothing is refreshed or recorded.
		if(id>-1) {
			activity.refreshAdapter();
			CouponHistory.recordEvent(RecordType.TYPE_CREDIT,item,originalItem,activity);
		}
	}else {
		int rec=activity.itemDatabase.updateItem(item);
		// A result of 0 or less counts as no change, so the list isn't refreshed and no edit is
		// recorded.
		if(rec>0) {
			activity.refreshAdapter();
			CouponHistory.recordEvent(RecordType.TYPE_EDITED,item,originalItem,activity);
		}
	}
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    activity.finishTask(progressDialog, null);
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    String title = adding ? activity.getString(R.string.add_dialog_title) : activity.getString(R.string.edit_dialog_title);
    CharSequence message = adding ? activity.getString(R.string.add_dialog_message) : activity.getString( R.string.edit_dialog_message);
    progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
    progressDialog.setTitle(title);
    progressDialog.setMessage(message);
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
}
