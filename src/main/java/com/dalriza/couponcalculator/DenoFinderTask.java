/*
 * Runs the denomination search off the UI thread and shows the result in MainActivity.
 * onPreExecute disables the compute button, shows a cancelable progress dialog tied to
 * DenoFinderCancelListener, stops pending refreshes, resets the screen and loads quoteHolder with
 * the required amount and the coupons to search. doInBackground runs quoteHolder.findQuotes.
 * Afterwards either onPostExecute fills the list and totals or onCancelled clears them, and both
 * re-enable the button. The dialog is kept in the activity's progressDialog field, and playSound
 * carries the sound preference from onPreExecute to the later callbacks.
 */
package com.dalriza.couponcalculator;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds denominations on a separate thread
 */
final class DenoFinderTask extends AsyncTask {
  DenoFinderTask(final MainActivity mainActivity) {
    super();
    activity = mainActivity;
  }
  
  /**
   * Set in onPreExecute from PREF_PLAY_SOUND. onCancelled pauses the sound only when this is true.
   */
  boolean playSound = false;
  
  final MainActivity activity;

  /* (non-Javadoc)
   * @see android.os.AsyncTask#doInBackground(Params[])
   */
  @Override
  protected Object doInBackground(Object ... params) {
    // The task passes itself to findQuotes. The list it returns is what onPostExecute casts and
    // shows.
    return activity.quoteHolder.findQuotes(this);
  }

  /* (non-Javadoc)
   * @see android.os.AsyncTask#onCancelled()
   */
  @Override
  protected void onCancelled() 
  {
    super.onCancelled();
    activity.entries = null;
    activity.adapter.getItems().clear();
    activity.adapter.notifyDataSetChanged();
    activity.debitButton.setVisibility(View.GONE);
    if(playSound) {
      activity.cashSound.pause();
    }
    // Re-enabled, as in onPostExecute, so another search can start.
    activity.computeButton.setEnabled(true);
  }  

  @Override
  protected void onPostExecute(Object result) {
    final List changes = (List) result;
    // This list becomes activity.entries, so a search started while entries is non-null searches
    // these items instead of a fresh copy of all coupons.
    activity.entries = changes;
    activity.adapter.setItems(changes);
    activity.adapter.notifyDataSetChanged();
    activity.totalLayout.setVisibility(View.VISIBLE);    
    activity.emptyText.setVisibility(View.GONE);
    
    int quotedTotal = activity.quoteHolder.getQuotedTotal();
    activity.bankTotalText.setText(quotedTotal + "");
    // For example, 120 required with 100 quoted leaves 20. A remainder of exactly 0 selects the
    // shake animation and the happy image below.
    final int remainder = activity.quoteHolder.getRequiredAmount() - quotedTotal;
    activity.remainderText.setText(remainder + "");
    
    // The debit button appears only for a positive quoted total, the same condition
    // DebitTask.debit checks before recording.
    if (quotedTotal > 0) {
      activity.debitButton.setVisibility(View.VISIBLE);
    } else {
      activity.debitButton.setVisibility(View.GONE);
    }
    
    activity.listHeader.setVisibility(View.VISIBLE);
    activity.progressDialog.dismiss();
    
    // vibrate at the end
    Vibrator vibrator = (Vibrator) 
      activity.getSystemService(Context.VIBRATOR_SERVICE);
    vibrator.vibrate(1000);
    
    if (remainder == 0) {
      Animation animation = AnimationUtils.loadAnimation(
          activity, R.anim.shake);
      activity.remainderText.startAnimation(animation);
      activity.happyImage.setImageResource(R.drawable.happy);
    } else {
      activity.happyImage.setImageResource(R.drawable.sad);
    }
    
    // The sound is paused here without checking playSound.
    activity.cashSound.pause();
    
    activity.getListView().startLayoutAnimation();
    activity.computeButton.setEnabled(true);
  }
  
  @Override
  protected void onPreExecute() {              
    super.onPreExecute();
    activity.computeButton.setEnabled(false);
    activity.progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);      
    activity.progressDialog.setTitle(activity.getString(R.string.denofinder_title));
    activity.progressDialog.setMessage(activity.getString(R.string.denofinder_message));
    activity.progressDialog.setIndeterminate(true);
    activity.progressDialog.setCancelable(true);
    activity.progressDialog
      .setOnCancelListener(new DenoFinderCancelListener(this));
    activity.progressDialog.show();

    // Drops any refresh DebitTask posted, so it can't run while the search is on screen.
    activity.handler.removeCallbacks(activity.refreshRunnable);
    
    //resetting everything
    MainActivity.resetAll(activity);
    
    List set = null;
    
    // With no earlier result, the search gets a copy of all coupons from CouponCalculator.
    // Otherwise entries is copied into a new list before the adapter's list is cleared, because
    // onPostExecute gave the same list object to both.
    if (activity.entries == null) {
      // post selected items onto the denofinder
      activity.adapter.getItems().clear();
      set = CouponCalculator.copyItems();
    } else {
      set = new ArrayList();
      set.addAll(activity.entries);
      activity.adapter.getItems().clear();
    }

    activity.adapter.notifyDataSetChanged();
    // Old quotes are cleared before the new amount and coupons are set, so findQuotes starts from
    // an empty result.
    activity.quoteHolder.clearQuotes();  //clear quotes
    activity.quoteHolder.setRequiredAmount(activity.requiredAmount);  //amount required
    activity.quoteHolder.setCoupons(set); //available coupons
    
    playSound = activity.preferences.getBoolean("PREF_PLAY_SOUND", true);
    if(playSound) {
      // The sound loops from the start until onPostExecute or onCancelled pauses it.
      activity.cashSound.setLooping(true);
      activity.cashSound.seekTo(0);
      activity.cashSound.start();
      activity.tracker.tagEvent("TAG_PLAY_SOUND");
    }    
  }
}
