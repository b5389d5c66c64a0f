package com.dalriza.couponcalculator;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the log list. filterByDistance replaces entries with a new list; it does not filter in
 * place.
 */
public final class LogListAdapter extends BaseAdapter {
  private Context context;
  private List entries;
  private ArrayList filteredEntries;
  
  public LogListAdapter(Context context) {
    this.entries = new ArrayList();
    this.context = context;    
  }
  
  public SavedItem getEntry(int position) {
    return (SavedItem) this.entries.get(position);
  }
  
  public List<SavedItem> getEntries() {
    return this.entries;
  }
  
  /**
   * Filters the results to be displayed. 
   * 
   * Keeps only the entries with coordinates that lie within the given distance 
   * and replaces the current entries with them.
   */
  public void filterByDistance(Double lat, Double lng, long distanceInMeters) {
    // collect the entries that are near enough
    this.filteredEntries = new ArrayList();
    for(final SavedItem entry : (List<SavedItem>) entries) {
      // lat and lng are unboxed for every located entry, so they must be non-null unless no entry
      // has a location. Entries without a valid location are always dropped, and the unfiltered
      // list is not kept. A second call therefore filters the previous result.
      if(entry.hasValidLocation()) {
        // filter only if entry has coordinates
        final float distance = LogListAdapter.distanceMeters(entry.getLatitude(), entry.getLongitude(), lat, lng);
        // The comparison is strict: an entry exactly distanceInMeters away is excluded.
        if(distance < distanceInMeters) {
          this.filteredEntries.add(entry);
        }
      }
    }
    // replace the entries with the filtered ones
    this.entries = this.filteredEntries;
    // refresh the UI
    notifyDataSetChanged();
  }
  
  /**
   * distanceBetween writes the distance in meters into results[0].
   */
  public static float distanceMeters(double startTlat, double startTlng, double endTlat, double endTlng) {
    final float[] results = new float[1];
    Location.distanceBetween(startTlat, startTlng, endTlat, endTlng, results);
    return results[0];
  }
  
  @Override
  public int getCount() {
    return this.entries.size();
  }

  @Override
  public Object getItem(int position) {
    return getEntry(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they shift after a filter.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LogListItem view = null;
    // A recycled row is reused when given. The layout root must be a LogListItem for the casts to
    // hold.
    if(convertView == null) {
      view = (LogListItem) View.inflate(this.context, R.layout.log_item_layout, null);
    } else {
      view = (LogListItem) convertView;
    }
    view.setEntry((SavedItem) this.entries.get(position));
    return view;
  }
}
