/*
 * Main screen: takes an amount, runs DenoFinderTask to pick denominations, and lists the result
 * through ResultListAdapter. While the list is empty it shows the running total and either the
 * nearest history record or a rotating quote, with the current address above. Location changes
 * reach it through LocationUpdateListener, added to CouponCalculator's location tracker on each
 * resume and removed on destroy, and showAddress and updateLastLog read CouponCalculator's current
 * location. Work is handed to helper objects that are given this activity: DenoFinderTask to
 * compute, DebitTask to store a debit returned by DebitActivity, RefreshTask posted on the handler
 * four seconds after create, and the listeners for input, the two popup menus and the list. Dialog
 * 1 pins the result at selectedPosition and is prepared again each time it opens.
 */
package com.dalriza.couponcalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.analytics.tracking.Tracker;
import com.google.ads.AdView;
import org.belratro.KnapsackItem;
import ui.popup.menu.ActionItem;
import ui.popup.menu.QuickAction;

import java.util.List;

/**
 * Performs core activity of the application
 *
 */
public class MainActivity extends ListActivity{
		
	/**
	 * Row index of the result the pin dialog works on; -1 until something sets it, and
	 * onPrepareDialog reads it from this static field.
	 */
	static int selectedPosition = -1;
	
	
	
	
    
    
	

	private View emptyView;
	private TextView totalText,addressText;
	VicinityLogLayout lastLogLayout;
	ProgressBar progressBar;
	ImageView locationIcon;
	ImageView happyImage;
	ImageView imageView = null;
	TextView remainderText, listHeader;
	private LinearLayout quotesLocationLayout;
	LinearLayout 
		totalLayout, 
		quotesLayout;
	Button computeButton;
	Button debitButton;
	TextView emptyText;
	
	private LayoutAnimationController listAnimation;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * Last amount passed to computeDenominations.
	 */
	int requiredAmount = 0;
	
	List entries;
	
    TextSwitcher quotesSwitcher;
	
    /** Item Menu Operations */
    QuickAction pinMenu;
    QuickAction unpinMenu;
    
	ResultListAdapter adapter;
	/**
	 * One filter instance serves the pin dialog's quantity field; onPrepareDialog points it at the
	 * current item and input each time the dialog opens.
	 */
	private CouponCountFilter amountFilter = new CouponCountFilter(this);
	/**
	 * This activity's own listener, made in onCreate.
	 */
	private QuantityDialogListener pinDialogListener = null;

	private AdView adView = null;

	RefreshTask refreshRunnable;
	/**
	 * Created during construction on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	Handler handler = new Handler();
		
	MediaPlayer cashSound = null;
	/**
	 * Added to the location tracker in every onResume and removed in onDestroy.
	 */
	LocationUpdateListener logObserver = new LocationUpdateListener(this);	
	SharedPreferences preferences = null;
	
	QuoteHolder quoteHolder = new QuoteHolder();
	QuoteProvider quoteProvider;
	
	TextView bankTotalText;
	
	Tracker tracker;
		
	
	
	final void showTotal(){
		String startString = getString(R.string.emptyResult);
		// emptyResult is the pattern and the total's decimal text is its first argument. A total of
		// 250 fills in "250".
		String totalString = String.format(startString, 
				String.valueOf(CouponCalculator.getTotalValue()));
				
		totalText.setText(totalString);
	}
	
	final void showAddress(){
		// Does nothing until a location is known, so the progress bar stays visible and the
		// address stays blank until then.
		if(CouponCalculator.getInstance().currentLocation != null){
			progressBar.setVisibility(View.GONE);		
			addressText.setText(CouponCalculator.currentLocation.
					resolveAddress(this));
			
			/** Finds the last log entry nearer to current location */
			updateLastLog();
		}
	}
	
	
	final void updateLastLog(){		
		// A found record replaces the quotes panel; with none, quotes show again except on first
		// launch, when both panels stay hidden.
		SavedItem lastLog = CouponCalculator.getInstance().findNearestFromCurrent();
		if(lastLog != null){
			lastLogLayout.setLogEntry(lastLog);
			lastLogLayout.setVisibility(View.VISIBLE);
			quotesLayout.setVisibility(View.GONE);
		}
		else {
			lastLogLayout.setVisibility(View.GONE);
			if(!CouponCalculator.firstLaunch) 
				quotesLayout.setVisibility(View.VISIBLE);
		}	
	}	
	
	/** Empties the result list and hides its total and header */
	static void resetAll(MainActivity activity){
		// Clears the adapter's list in place and redraws it, so the list falls back to its empty
		// view.
		activity.adapter.getItems().clear();
		activity.adapter.notifyDataSetChanged();
		activity.totalLayout.setVisibility(View.GONE);
		activity.listHeader.setVisibility(View.GONE);
	}
	
	/**
	 * Initiate AsyncTask object
	 */
	public final void computeDenominations(int amount){		
		// Stored before the task starts so the requested amount is on hand while the task runs.
		requiredAmount = amount;
		DenoFinderTask task = new DenoFinderTask(this);
		// An AsyncTask instance can run only once, so a new task is made for each request.
		task.execute(amount);		
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, final Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);

		// Results with request code 1 carry DebitActivity's extras; a cancelled or failed result
		// stores nothing.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// Coordinates arrive as integer microdegrees, with -1 when an extra is missing.
				int lat = resultData.getIntExtra(DebitActivity.selectedLat, -1);
				int lng = resultData.getIntExtra(DebitActivity.selectedLong, -1);
				String comment = resultData.getStringExtra(DebitActivity.debitComment);
				String address = resultData.getStringExtra(DebitActivity.selectedAddress);
				
				// Dividing by 1E6 gives degrees, so 12345678 becomes 12.345678.
				// The lookup runs before the debit is saved.
				SavedItem lastLog = CouponCalculator.getInstance().findNearestRecord(lat/1E6,lng/1E6);
				// A null result leaves the panel showing what it had before.
				if(lastLog != null) lastLogLayout.setLogEntry(lastLog);
				// The cast makes null the whole varargs array, so the task is given no parameters.
				new DebitTask(this, lat, lng, address, comment).execute((Object[]) null);
			}
		}
	}

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		/** Analytics */
		tracker = new Tracker(getApplicationContext(),"YOUR_ANALYTICS_APP_KEY");
		tracker.start();
		tracker.dispatch();
		
		/** Inflating View defined in XML */
		setContentView(R.layout.resultslistview);		
		preferences = 
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		quoteProvider = QuoteProvider.getInstance(this);
		
		/** Finding Text Views and Links in XML */
		
		registerForContextMenu(getListView());
		
		emptyView = findViewById(R.id.emptyView);
		// The total and quotes views live inside emptyView, so they are visible only while the
		// result list is empty.
		totalText = (TextView)emptyView.findViewById(R.id.showTotal);
		lastLogLayout = (VicinityLogLayout) findViewById(R.id.lastLog);
		lastLogLayout.setOnTouchListener(new ShowResultsOnTouchListener(this));
		// Runs before the adapter exists, since it needs only totalText and CouponCalculator's
		// total.
		showTotal();		
		
		quotesLocationLayout = (LinearLayout) findViewById(R.id.quotesLocationLayout);
		
		quotesLayout = (LinearLayout)emptyView.findViewById(R.id.quotesView);
		quotesLayout.setOnTouchListener(new ShowInputOnTouchListener(this));
		
		quotesSwitcher = (TextSwitcher) emptyView.findViewById(R.id.textSwitcher);
		
		// Set the ViewFactory of the TextSwitcher that will create TextView object when asked
		quotesSwitcher.setFactory(new SwitcherTextViewFactory(this));
		
		// Declare the in and out animations and initialize them
		Animation in = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this,android.R.anim.fade_out);
		
		// set the animation type to textSwitcher
		quotesSwitcher.setInAnimation(in);
		quotesSwitcher.setOutAnimation(out);

		// The switcher starts on the provider's next quote and fades between texts on later
		// changes.
		quotesSwitcher.setText(quoteProvider.nextQuote());
		
		emptyText = (TextView)findViewById(R.id.empty); 					
		// On first launch the welcome text replaces both the quotes panel and the nearest-record
		// panel.
		if(CouponCalculator.firstLaunch){
			emptyText.setText(getString(R.string.result_empty_firsttime));
			emptyText.setVisibility(View.VISIBLE);
			quotesLayout.setVisibility(View.GONE);
			lastLogLayout.setVisibility(View.GONE);
		} else emptyText.setVisibility(View.GONE);
				
		getListView().setEmptyView(emptyView);  
		
		progressBar = (ProgressBar)findViewById(R.id.progress);			
		addressText = (TextView)findViewById(R.id.addr);				
				
		adapter = new ResultListAdapter(this);
		setListAdapter(adapter);
						
		pinDialogListener = new QuantityDialogListener(this);		
		
        EditText enterAmt = (EditText)findViewById(R.id.enterAmt);
        enterAmt.setOnKeyListener(new AmountKeyListener(this,enterAmt));
        
        computeButton = (Button)findViewById(R.id.computeDeno);
        computeButton.setOnClickListener(new AmountClickListener(this,enterAmt));
        
        debitButton = (Button)findViewById(R.id.debit);
        debitButton.setOnClickListener(new OpenDebitClickListener(this));
        // The debit button, total row and list header all start hidden.
        debitButton.setVisibility(View.GONE);
        
        totalLayout = (LinearLayout) findViewById(R.id.TotalLayout);
        bankTotalText = (TextView) findViewById(R.id.BankTotal);
        totalLayout.setVisibility(View.GONE);
        happyImage = (ImageView)findViewById(R.id.happy);
                        
        remainderText = (TextView)findViewById(R.id.Remainder);
        
        listHeader = (TextView) findViewById(R.id.listHeader);
        listHeader.setVisibility(View.GONE);
        
        
        registerForContextMenu(getListView());        
        
        listAnimation = (LayoutAnimationController)
        	AnimationUtils.loadLayoutAnimation(this,R.anim.list_layout_controller);
        getListView().setLayoutAnimation(listAnimation);
        getListView().setDividerHeight(4);
        getListView().setVerticalFadingEdgeEnabled(true);
        
        // MediaPlayer.create returns null when the sound resource cannot be prepared.
        cashSound = MediaPlayer.create(MainActivity.this, R.raw.cashregister);
        
        refreshRunnable = new RefreshTask(this);
        // RefreshTask first runs four seconds after creation.
        handler.postDelayed(refreshRunnable, 4000L);
                        
        /**Initializing Popup Menu */
        ActionItem pinMenuItem = new ActionItem();
        pinMenuItem.setTitle(getString(R.string.pin_menu));	
        pinMenuItem.setIcon(getResources().getDrawable(R.drawable.pinn));
        ActionItem unpinMenuItem = new ActionItem();
        unpinMenuItem.setTitle(getString(R.string.unpin_menu));	
        unpinMenuItem.setIcon(getResources().getDrawable(R.drawable.unpinn));
        
        // Two separate popups: the pin menu's action goes to ShowDialogActionListener and the
        // unpin menu's to ListItemActionListener, each with its own dismiss listener.
        pinMenu = new QuickAction(this);
        unpinMenu = new QuickAction(this);
                
        pinMenu.addActionItem(pinMenuItem);
        unpinMenu.addActionItem(unpinMenuItem);
        
        pinMenu.setOnActionItemClickListener(new ShowDialogActionListener(this));
        pinMenu.setOnDismissListener(new MoreIconDismissListener(this));
        
        unpinMenu.setOnActionItemClickListener(new ListItemActionListener(this));
        unpinMenu.setOnDismissListener(new MoreIconResetListener(this));
        
        getListView().setOnItemClickListener(new ListItemClickListener(this));
        
        // Fills in the address at once if a location is already known; otherwise this call does
        // nothing.
        showAddress();      
        
        locationIcon = (ImageView)findViewById(R.id.refreshLoc);
        quotesLocationLayout.setOnClickListener(new RefreshLocationClickListener(this));
	}


	@Override
	protected Dialog onCreateDialog(int id) {		 
		Dialog dialog = null;
		
		View texteditview;
		LayoutInflater editflater;
		AlertDialog.Builder alertDialog;
		
		EditText denoAmtEditText, denoQuantity;
		TextView textTotal;
		
		switch(id){
			
			
			
			/** Item Pin Dialog */
	 		case 1:
	 			editflater = LayoutInflater.from(this);
	    		texteditview = editflater.inflate(R.layout.pin_item_dialog, null, false);
	    		denoAmtEditText = (EditText)texteditview.findViewById(R.id.denoAmt);	
				denoQuantity = (EditText)texteditview.findViewById(R.id.denoQuantity);
				textTotal = (TextView)texteditview.findViewById(R.id.textTotal);
				
				// Both fields get a watcher so the total text is recomputed when either the amount
				// or the quantity changes.
				denoAmtEditText.addTextChangedListener(new TotalPriceWatcher(this,
						denoAmtEditText,denoQuantity,textTotal));
				denoQuantity.addTextChangedListener(new TotalPriceWatcher(this, 
						denoAmtEditText,denoQuantity,textTotal));
				
				alertDialog = new AlertDialog.Builder(this);
	 			alertDialog.setTitle(getResources().getText(R.string.pinItemDialogTitle));
	 			alertDialog.setView(texteditview);
	 			alertDialog.setPositiveButton(getString(R.string.pin_menu), pinDialogListener);
	 			alertDialog.setNegativeButton(getString(R.string.cancel), pinDialogListener);	 			
	 			
	 			// The quantity input is limited by the shared filter, whose item and input field
	 			// are set in onPrepareDialog.
	 			denoQuantity.setFilters(new InputFilter[] { amountFilter });
	 			
	 			dialog = alertDialog.create();
	 			break;
		
					
			default:
				// Any id other than 1 returns null.
				dialog = null;			 
		}
		
		return dialog;
	}
	
	
	@Override 
	protected void onPrepareDialog(int id, Dialog dialog){
		super.onPrepareDialog(id, dialog);
				
		//Adding Styles to Buttons
		Button positiveButton = (Button) dialog.findViewById(android.R.id.button1);
		Button negativeButton = (Button) dialog.findViewById(android.R.id.button2);
		// android.R.id.button1 is the positive button and button2 the negative one; both get the
		// same style each time a dialog is prepared.
		positiveButton.setBackgroundResource(R.drawable.add_button);
		positiveButton.setTextAppearance(this, R.style.ButtonText);
		negativeButton.setBackgroundResource(R.drawable.add_button);
		negativeButton.setTextAppearance(this, R.style.ButtonText);
		
		switch(id){
			
		case 1:
			KnapsackItem item = 
				(KnapsackItem) getListView().getItemAtPosition(selectedPosition);
	    	EditText enterdenoAmt = (EditText)dialog.findViewById(R.id.denoAmt);
	    	EditText enterQuantity = (EditText)dialog.findViewById(R.id.denoQuantity);	    	
	    	// Filter, listener and fields are pointed at the current item on every showing,
	    	// because Android builds dialog 1 once and reuses it for whichever result was chosen.
	    	amountFilter.setCoupon(item);
	    	amountFilter.setCountInput(enterQuantity);	    	
	    	pinDialogListener.setItem(item);
	    	pinDialogListener.setDialog(dialog);
	    	// The amount field is read-only, so only the quantity can be edited.
	    	enterdenoAmt.setEnabled(false);
	    	
	    	// With a null item both fields keep whatever text they had before.
	    	if(item != null){
	    		enterdenoAmt.setText(String.valueOf(item.getValue()));
	    		enterQuantity.setText(String.valueOf(item.getLimit()));
	    	}	
			break;

			
		}
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();		
		
		CouponCalculator.getInstance().locationTracker.addListener(logObserver);
		CouponCalculator.getInstance().locationTracker.startUpdates(this);		
		
		// The total is redrawn on each resume, after the listener is added and updates are
		// started.
		showTotal();
	}
	
	@Override
	protected void onPause() {
		tracker.pause();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if(adView != null) adView.destroy();
		// Removes the listener that onResume added, before the tracker's final dispatch.
		CouponCalculator.getInstance().locationTracker.removeListener(logObserver);
		tracker.dispatch();
		super.onDestroy();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.results_options_menu, menu);
		return true;
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = false;
		switch(item.getItemId()){
			case R.id.menu_share :
				CouponCalculator.getInstance().shareItems(this, tracker);
				status = true;
				break;
				
			case R.id.menu_preference :
				Intent i = new Intent(this,MyPreferenceActivity.class);
				startActivity(i);
				status = true;
				break;
				
			default : status = super.onOptionsItemSelected(item);
		}
			
		return status;
	}	

	
	
	
}
