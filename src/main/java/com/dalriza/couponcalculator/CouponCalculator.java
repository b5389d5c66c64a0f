package com.dalriza.couponcalculator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.analytics.session.SessionTracker;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.dalriza.commons.LatLongPair;
import com.dalriza.commons.LocationTracker;
import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.belratro.KnapsackItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Application subclass that holds app-wide state in static fields. The static getters return null
 * until onCreate below has run.
 */
@ReportsCrashes(formKey = "")
public class CouponCalculator extends Application {

private static CouponCalculator instance = null;
   
    /* Databases */
    private static ItemDao itemDatabase = null;
    private static LogDao logDatabase = null;
    private static DefaultItemsTable defaultBooklet = null;
    
    /* List of all items currently loaded from the normal database */
    private static List<KnapsackItem> items = null;

    /* Flag set when the item data has changed */
    public static boolean dataChanged = false;

    private static Cursor cursor = null;
  
    public static AdRequest adRequest = new AdRequest();
    
    public LocationTracker locationTracker = new LocationTracker();
    public CouponLocationListener locationListener = new CouponLocationListener();
    
    public static boolean firstLaunch = false;

    /** Cached history records */
    private List cachedRecords = new ArrayList();

    private Set keywords = new HashSet();
    
    public static LatLongPair currentLocation = null;

  
    /** Shared Preference */
    private SharedPreferences preferences = null;

   
    /* Singleton access */
    public static CouponCalculator getInstance() {
        return instance;
    }

    /**
     * Checks whether any of the currently loaded items
     * has the given value
     */
    public static boolean hasDenomination(int value) {
        // Throws NullPointerException if called before onCreate assigns items. Matching is on
        // getValue alone, and the first match returns true.
        for (KnapsackItem item : items) {
            if (item.getValue() == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns all currently loaded items
     */
    public static List getItems() {
        return items;
    }

   /**
     * Returns the data structure for accessing/modifying the items database
     */
    public static ItemDao getItemDatabase() {
        return itemDatabase;
    }

    /**
     * Returns the DAO for accessing/modifying the querylog database
     */
    public static LogDao getLogDatabase() {
        return logDatabase;
    }
  
  /**
     * Returns the data structure for accessing/modifying the
     * default items database
     */
    public static DefaultItemsTable getDefaultBooklet() {
        return defaultBooklet;
    }

   /**
     * Returns a deep copy of all of the loaded items
     */
    public static List copyItems() {
        // The returned list is a new ArrayList of new KnapsackItem instances, so adding to or
        // removing from it leaves items unchanged.
        List newItems = new ArrayList();
        for (KnapsackItem sourceItem : items) {
            newItems.add(new KnapsackItem(sourceItem));
        }
        return newItems;
    }
      /**
     * Copy the contents of the items table
     * into the default items table.
     */
    public static void restoreDefaults() {
        // The default table is emptied first so it ends up holding only the rows now in items. The
        // insert-select relies on both tables having the same column order.
        defaultBooklet.clearTable();
        itemDatabase.execSql("insert into default_items" +
            " select * from items;");
    }

  
  
 
     /**
      * Sum of value × limit, e.g. items 50×4 and 20×10 give 200 + 200 = 400. An empty list gives
      * 0, which LoadActivity uses to hide the total and to refuse save-defaults and delete-all.
      * The int sum wraps silently on overflow.
      */
     public static int getTotalValue() {
        int totalValue = 0;
        for (KnapsackItem item : items) {
            totalValue += item.getValue() * item.getLimit();
        }
        return totalValue;
    }

  
    
  @Override
    public void onCreate() {
        
        super.onCreate();
        // Assigned before anything else, so getInstance works from here on.
        instance = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());
        // Reads the flag and then stores false. The static stays true for the rest of this process
        // only on the first run.
        firstLaunch = preferences.getBoolean("firstLaunch", true);
      
      if (firstLaunch) {
          SharedPreferences.Editor editor = preferences.edit();
          editor.putBoolean("firstLaunch", false);
          editor.commit();
      }
    
   
         ACRA.init(this);     
                
           // An empty list rather than null before the refresh thread starts, so UI-thread readers
           // such as getTotalValue see no items instead of throwing.
           items = new ArrayList();

           itemDatabase = new ItemDao(this);
            itemDatabase.open();
            // Loaded now, so MyTabs can pick its first tab from the stored total.
            items.addAll(itemDatabase.queryItems("priority ASC"));
                       
             logDatabase = new LogDao(this);
            logDatabase.open();
            
             // This cursor stays open for the life of the process; recordDebit requeries it after
             // each dispense.
             cursor = logDatabase.query(null);
                        
            defaultBooklet = new DefaultItemsTable(this);
            defaultBooklet.open();         

            CalculatorRefreshTask calculatorRefreshTask = new CalculatorRefreshTask(this);
      
            // A plain thread, so onCreate returns without waiting for the refresh.
            new Thread(calculatorRefreshTask).start();
                  
            // This set is attached to every ad request built in loadAd.
            keywords.add("Coupon");
            keywords.add("Calculator");
            keywords.add("Voucher");
            keywords.add("Meal");
           
            keywords.add("Discount");
            keywords.add("Deal");
            keywords.add("Shopping");
            
            keywords.add("Credit Card");
            keywords.add("Mall");
            keywords.add("India");
            keywords.add("Sodexo");
            keywords.add("Accor");
            keywords.add("Sale");
            keywords.add("Counter");
            keywords.add("Mathematics");
        
    }
    

    /**
     * This method scans through all nearby history records and
     * computes the one nearest to the provided location.
     */
    final public SavedItem findNearestRecord(double latitude, double longitude) {
        /* Find the nearest history record to the current location */
        int index = 0;
        // -1 means no qualifying record; the method then returns null.
        int shopIndex = -1;
        float currentDistance = Float.MAX_VALUE;
        // Also updates the shared currentLocation that DebitActivity and findNearestFromCurrent
        // read.
        currentLocation = new LatLongPair(latitude, longitude);

        if (currentLocation != null) {
            // Records are loaded lazily on the first call. An empty result causes another load on
            // the next call.
            if (cachedRecords.size() == 0) {
                cachedRecords = loadRecords();
            }
            while(index < cachedRecords.size()) {
                SavedItem record =
                    (SavedItem) cachedRecords.get(index);
                // Only dispense records with a valid location are candidates.
                if ((record.getAddress().startsWith(
                     RecordType.TYPE_DISPENSED.getLabel()) == true) &&
                    (record.hasValidLocation() == true)) {
                    // The distance is measured from this call's location and stored as the
                    // record's score.
                    float distance = LogListAdapter.distanceMeters(
                        record.getLatitude(),
                        record.getLongitude(),
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude());
                    record.setScore(distance);
                    // With <=, ties go to the later record; the list is oldest first, so the
                    // newest wins.
                    if (distance <= currentDistance) {
                        shopIndex = index;
                        currentDistance = distance;
                    }
                }
                index++;
            }
        }
        return shopIndex >= 0 ?
            (SavedItem) cachedRecords.get(shopIndex) : null;
    }
    
    public final void shareItems(Activity parent,SessionTracker tracker) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String title = getString(R.string.share_subject);
        String subject = getString(R.string.share_message);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        /* Record the share event */
        tracker.tagEvent("TAG_SHARE");

        parent.startActivity(
            Intent.createChooser(intent,
                getString(R.string.share_action_chooser_dialog)));
    }
    
    public final void loadAd(String className,AdView adView,SessionTracker tracker) {
      
        // Each call replaces the shared static request with a fresh one.
        adRequest = new AdRequest();
        adRequest.setKeywords(keywords);
        adView.setAdListener(new AdEventListener(this,className,tracker));
        adView.loadAd(adRequest);
    }
    
    			
   
    
 
    
    /**
     * latitude and longitude are in millionths of a degree, with -1 meaning absent, e.g. 1234567
     * becomes 1.234567.
     */
    public final void recordDebit(List newItems, String comment, int latitude, int longitude, String address) {
        int totalDebit = 0;
        
        // Items are matched through indexOf, so by equals. Entries not found in items, or with
        // count 0 or below, add nothing to the debit.
        for (KnapsackItem newItem : (List<KnapsackItem>) newItems) {
            int index = items.indexOf(newItem);
            if (index >= 0) {
                KnapsackItem existingItem =
                    items.get(index);
                if (newItem.getCount() > 0) {
                    totalDebit += newItem.getValue() * newItem.getCount();
                    // The limit is clamped at 0. With limit 3 and count 5, the limit becomes 0 but
                    // the debit still counts 5 × value.
                    existingItem.setLimit(Math.max(
                        existingItem.getLimit() - newItem.getCount(), 0));
                    existingItem.setCount(0);
                   itemDatabase.updateItem(existingItem);
                }
            }
        }
        Double latitudeDbl = latitude != -1 ? Double.valueOf(latitude/1e6) : null;
        Double longitudeDbl = longitude != -1 ? Double.valueOf(longitude/1e6) : null;
        CouponHistory.recordDispense(totalDebit, comment, latitudeDbl, longitudeDbl, address);
        
            // Refreshes the shared cursor so it includes the dispense record just written.
            cursor.requery();
            loadRecords();
            
    
  
        // LoadActivity.onResume checks this flag and reloads its list.
        dataChanged = true;
    }
    
   
     public final List loadRecords() {
             /* Load the history list, oldest first */
             StringBuilder sbStatement = new StringBuilder();
             sbStatement.append("ctimestamp");
             sbStatement.append(" ASC");
             // Queried oldest first; queryRecords reverses the rows, so they are reversed back and the
             // cached list is oldest first. A null
             // result is cached and returned as null.
             cachedRecords = logDatabase.queryRecords(sbStatement.toString());
             if (cachedRecords != null) {
                 Collections.reverse(cachedRecords);       
             }
             return cachedRecords;
    }
    
    /* Find nearest shop from the last known current location */
     public final SavedItem findNearestFromCurrent() {
        // Requires currentLocation to be set, i.e. findNearestRecord must have run at least once;
        // otherwise this throws.
        return findNearestRecord(currentLocation.getLatitude(),
             currentLocation.getLongitude());
    }
  
    
    public final boolean isLocationLogged() {
        // An unset preference reads as false here, whereas DebitActivity reads it with a default
        // of true.
        return preferences.getBoolean("PREF_LOG_LOCATION", false);
    }

}
