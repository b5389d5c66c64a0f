package com.dalriza.couponcalculator;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.dalriza.commons.BalloonItemizedOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents one,  selected or all the drops on the map
 */
final class LogsMapOverlay extends BalloonItemizedOverlay {
  /**
   * @param mapActivity Back reference to the {@link LogsMapActivity}
   * @param defaultMarker Default marker icon
   * @param selectedOnly Whether to plot only the entries selected in the {@link LogActivity}
   * @param itemIndex Index of the single entry to plot, or -1
   */
  public LogsMapOverlay(final LogsMapActivity mapActivity, final Drawable defaultMarker, 
      final boolean selectedOnly, final int itemIndex) {
    super(defaultMarker, mapActivity.mapView);
    this.mapActivity = mapActivity;
    // collect valid entries with coordinates
    overlayItems = new ArrayList();
    //what to plot - all or selected only
    if(itemIndex != -1) {
      // A real itemIndex takes precedence over selectedOnly. Every item is scanned, so if several
      // share the index, the last one wins.
      final List items = CouponCalculator.getInstance().loadRecords();
      SavedItem selected = null;
      for (SavedItem savedItem : (List<SavedItem>) items) {
        if(savedItem.getIndex() == itemIndex) {
          selected = savedItem;
        }
      }
      entries = new ArrayList();
      entries.add(selected);
    } else if(selectedOnly) {
      entries = LogActivity.getSelectedEntries();
    } else {
      entries = CouponCalculator.getInstance().loadRecords();
    }
    // Anchors the marker's bottom centre on the point, so the tip of the pin marks the location.
    boundCenterBottom(defaultMarker);
    final int entryCount = entries.size();
    for(int i = 0; i < entryCount; i++) {
      final SavedItem entry = (SavedItem) entries.get(i);
      final Double latt = entry.getLatitude(); 
      final Double longit = entry.getLongitude();
      // Entries lacking either coordinate get no overlay item, so size() can be smaller than
      // entries.size().
      if(latt != null && longit != null) {
        // only plot entries with coordinate values
        final GeoPoint point = LogsMapActivity.geoPointOf(latt, longit);
        // The balloon text has one line each for the kind label, the address, the note if
        // non-empty, and the title. Kind "C" gives credit; any other kind gives debit. The time
        // text becomes the item title.
        final StringBuilder buf = new StringBuilder();
        buf.append(
            (entry.getKind().equals("C")) ? 
            mapActivity.getString(R.string.credit) : mapActivity.getString(R.string.debit));
        buf.append("\n");
        buf.append(entry.getAddress());
        buf.append("\n");
        if(!TextUtils.isEmpty(entry.getNote())) {
          buf.append(entry.getNote());
          buf.append("\n");
        }
        final String place = entry.getTitle();
        if(!TextUtils.isEmpty(place)) {
          buf.append(place);
        }
        final String snippet = buf.toString();
        overlayItems.add(new OverlayItem(point, entry.getTimeText(), snippet));
      }
    }
    // Must come after overlayItems is filled, because populate reads size() and createItem() to
    // build the items.
    populate();
  }
  
  /** The map activity, kind of container */  
  final LogsMapActivity mapActivity;
  
  /** Locations we are interested in */
  List entries;
  
  
  private List overlayItems = new ArrayList();
  
  @Override
  protected OverlayItem createItem(int i) {
    return (OverlayItem) overlayItems.get(i);
  }
  
  public int size() {
    return overlayItems.size();
  }
}
