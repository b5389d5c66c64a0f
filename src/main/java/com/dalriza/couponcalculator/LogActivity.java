/*
 * Shows the saved history records in a multi-choice list and keeps a bar of extra buttons in step
 * with what the user has selected. onCreate fills the static fields context, adapter and
 * extraButtons, and the static helpers read them, so getSelectedEntries, setExtraButtonsVisible
 * and refreshLogs work only once this activity has been created. refreshLogs rebuilds the
 * adapter's entries from CouponCalculator.loadRecords. It runs at creation, on resume when
 * CouponHistory reports a change, and after the delete-all menu item clears the log table. Tapping
 * a row opens LogsMapActivity with that record's coordinates, and the filter menu item opens
 * dialog 1, whose two buttons both go to a RadiusDialogListener.
 */
package com.dalriza.couponcalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.tracking.Tracker;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores History of the application
 *
 */
public class LogActivity extends ListActivity {
	
	/**
	 * Handles both buttons of the filter dialog; onCreateDialog passes it the built dialog through
	 * setDialog.
	 */
	private RadiusDialogListener dialogHandler = new RadiusDialogListener(this);
	private AdView adView = null;

	/** Gets all selected log items from the list */
	public static List getSelectedEntries(){
		// Walks the adapter's entries in list order and keeps those flagged selected, so an empty
		// list or no selection gives an empty list rather than null.
		List entries = new ArrayList();
		for(SavedItem entry : adapter.getEntries()){
			if(entry.isSelected()) entries.add(entry);
		}
		return entries;
	}
	
	/** Shows Extra Buttons when items are selected or when asked to */
	public static void setExtraButtonsVisible(boolean canShow){
		// The bar is shown if the caller asks for it or if at least one entry is selected; with
		// canShow false and nothing selected it is hidden.
		boolean isVisible = false;
		
		if(canShow) isVisible = true;
		for(SavedItem entry : adapter.getEntries()){
			if(entry.isSelected()) isVisible = true;
		}
		
		// Read before the visibility changes so the push-up animation plays only on a change from
		// hidden to visible; hiding plays the push-down animation even when the bar was already
		// gone.
		boolean alreadyVisible = (extraButtons.getVisibility() == View.VISIBLE);
		extraButtons.setVisibility((isVisible ? View.VISIBLE : View.GONE));
		Animation anim;

		if (isVisible && !alreadyVisible) {
			anim = AnimationUtils.loadAnimation(context,R.anim.push_up_in);
			extraButtons.startAnimation(anim);
		}
		else if (!isVisible) {
			anim = AnimationUtils.loadAnimation(context,R.anim.push_down_out);
			extraButtons.startAnimation(anim);
		}
	}

	/**
	 * Reloads the log entries into the list
	 */
	static void refreshLogs(){
		// Clears and refills the adapter's own list in place, so the list object behind the view
		// stays the same; notifyDataSetChanged then redraws the rows.
		adapter.getEntries().clear();				
		List entries = CouponCalculator.getInstance().loadRecords();
		adapter.getEntries().addAll(entries);
		adapter.notifyDataSetChanged();		
	}
	
	/**
	 * Set to this activity in onCreate; setExtraButtonsVisible loads its animations with it.
	 */
	static Context context;
	
	//LogListView
	static LinearLayout extraButtons;
	static LogListAdapter adapter;
	Tracker tracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** Analytics */
		tracker = new Tracker(getApplicationContext(),"YOUR_ANALYTICS_APP_KEY");
		tracker.start();
		tracker.dispatch();
		
		setContentView(R.layout.loglistview);
		// Set before the adapter and button bar so that static helpers called later find this
		// instance.
		LogActivity.context = this;
				
		ListView logListView = getListView();
		logListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				
		TextView emptyText = (TextView)findViewById(R.id.empty);
		// The empty-list text differs on the application's first launch.
		if(CouponCalculator.firstLaunch){
			emptyText.setText(getString(R.string.logs_empty_firsttime));
		} else emptyText.setText(getString(R.string.logs_empty));
		logListView.setEmptyView(emptyText);		
		
		//LogListView
		adapter = new LogListAdapter(this);
		setListAdapter(adapter);
        
		// Runs after setListAdapter so the loaded records show at once; it touches only the
		// adapter, not the button bar assigned below.
		refreshLogs();
		
		extraButtons = (LinearLayout) findViewById(R.id.ExtraButtons);
		Button showMapButton = (Button)findViewById(R.id.showMap);
		Button deleteSelectedButton = (Button)findViewById(R.id.deleteSelected);
		showMapButton.setOnClickListener(new ShowMapClickListener(this));
		deleteSelectedButton.setOnClickListener(new ClearLogClickListener(this));
				
		adView = (AdView) findViewById(R.id.adView);
		CouponCalculator.getInstance().loadAd(this.getClass().getName(), adView, tracker);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position,long id) {
		super.onListItemClick(l, v, position, id);
				
		Intent intent = new Intent (this,LogsMapActivity.class);
		
		SavedItem entry = adapter.getEntry(position);
		
		// If getEntry returns null no extras are added and the event records "0.0,0.0";
		// LogsMapActivity then reads both coordinates as 0.0 and falls back to the device
		// location.
		Double latitude = 0.0, longitude = 0.0;
		if(entry!=null){
			latitude = entry.getLatitude(); 
			longitude = entry.getLongitude(); 
			intent.putExtra("LAT", latitude);
			intent.putExtra("LONGG",longitude);
		}
		
		/** Event Tracking */
		Map<String,String> params = new HashMap<String,String>();
		// With latitude 12.5 and longitude 77.25 the event value is "12.5,77.25", with no space.
		String locString = latitude+","+longitude;
		params.put("VALUE_LOCATION", locString);
		tracker.trackEvent("SHOW_MAP", params);
		tracker.dispatch();
		
		startActivity(intent);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when CouponHistory.consumeChanged() returns true, not on every resume.
		if(CouponHistory.consumeChanged()){
			refreshLogs();			
		}		
	}

	
	@Override
	protected void onPause() {
		tracker.pause();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		tracker.dispatch();
		// adView stays null if onCreate never reached the lookup, hence the check.
		if(adView != null) adView.destroy();
		super.onDestroy();
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.log_options_menu, menu);		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = false;
		switch(item.getItemId()){
			
			case R.id.menu_Preferences:
			
				Intent i = new Intent(this,MyPreferenceActivity.class);
				startActivity(i);
				status = true;
				break;
	
			case R.id.menu_share :
				
				CouponCalculator.getInstance().shareItems(this, tracker);
				status = true;
				break;
				
			case R.id.menu_deletelogs :
				
				// Deletes every stored record, then refreshLogs reloads from storage so the list
				// matches the cleared table.
				CouponCalculator.getLogDatabase().clearTable();
				refreshLogs();
				status = true;
				break;

			case R.id.menu_filter :
				// Id 1 matches the only case in onCreateDialog; Android builds that dialog once
				// and reuses it on later calls.
				showDialog(1);
				status = true;
				break;

			default :
				status = super.onOptionsItemSelected(item);
				break;
		}
		
		return status;
	} 
	
	@Override
	protected Dialog onCreateDialog(int dialogId) {		
		Dialog dialog = null;
		
		switch(dialogId){
			
			/** Filter Dialog */
			case 1:
				LayoutInflater editflater = LayoutInflater.from(this);
		 		// Inflated without a parent; setView makes the AlertDialog its container.
		 		final View texteditview = editflater.inflate(R.layout.distance_filter_dialog, null, false);
		 		
		 		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setView(texteditview);
				alertDialog.setPositiveButton("Filter", dialogHandler);
				alertDialog.setNegativeButton(getResources().getText(R.string.cancel),dialogHandler);
				
				dialog = alertDialog.create();
				// The listener is given the dialog only after create, since the builder already
				// holds the listener.
				dialogHandler.setDialog(dialog);
				break;
		}
		
		// Any id other than 1 returns null.
		return dialog;		
	}

	

	
}
