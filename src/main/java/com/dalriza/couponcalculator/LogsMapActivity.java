/*
 * Shows history records on a map, centred either on one record passed in by coordinates or on the
 * single selected record from LogActivity. onCreate reads the intent extras LAT, LONGG,
 * showSelected and LOGID, adds a LogsMapOverlay drawn with a faded marker and then a
 * MyLocationOverlay, and picks a centre point. The zoom level is saved to shared preferences on
 * pause and read back on the next create, with 17 as the default. The location overlay's updates
 * are switched off in onPause and on again in onResume.
 */
package com.dalriza.couponcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.analytics.tracking.Tracker;
import com.google.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.dalriza.commons.LatLongPair;

public class LogsMapActivity extends MapActivity{
	
	MapView mapView = null;
	private MyLocationOverlay locationOverlay = null;
	private AdView adView = null;
	private SharedPreferences preferences = null;
	
	private Tracker tracker;
	
	
	/** Converts degrees to a GeoPoint in microdegrees */
	static GeoPoint geoPointOf(double lat, double lng){
		// Multiplies by one million and truncates toward zero, so 12.3456789 degrees becomes
		// 12345678.
		return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
	}
	
	/**
	 * Tells the map service that this screen shows no route.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** Tracker */
		tracker = new Tracker(getApplicationContext(),"YOUR_ANALYTICS_APP_KEY");
		tracker.start();
		tracker.dispatch();
		
		setContentView(R.layout.logmap);

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		mapView = (MapView) findViewById(R.id.map_view);        
		mapView.displayZoomControls(true);
		mapView.setClickable(true);
		mapView.getController().setZoom(preferences.getInt("zoom_level", 17));
		mapView.setBuiltInZoomControls(true);
		mapView.setReticleDrawMode(MapView.ReticleDrawMode.DRAW_RETICLE_UNDER);
		
		Drawable drawable = this.getResources().getDrawable(R.drawable.trolley);
		// mutate gives this drawable its own state, so the alpha of 100 out of 255 leaves other
		// uses of the same resource unchanged.
		drawable.mutate().setAlpha(100);
        // Bounds start at 0,0 and use the drawable's natural width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        
        Intent intent = getIntent();
        Boolean showSelected = intent.getBooleanExtra("showSelected", false);
        // -1 when the intent carries no LOGID extra.
        Integer reqLogId = intent.getIntExtra("LOGID", -1);
        LogsMapOverlay logsOverlay = new LogsMapOverlay(this, drawable, showSelected, reqLogId);
		
        mapView.getOverlays().add(logsOverlay);
		
		locationOverlay = new MyLocationOverlay(this, mapView);         
        mapView.getOverlays().add(locationOverlay);           
        locationOverlay.enableMyLocation();
                
        GeoPoint location = null;
        if(!showSelected){
        	Double lat = intent.getDoubleExtra("LAT", 0.0);
            Double lng = intent.getDoubleExtra("LONGG", 0.0);
            
            // A coordinate of exactly 0.0 on either axis counts as absent, so a point on the
            // equator or the prime meridian is not used as the centre.
            if(lat != 0.0 && lng != 0.0) location = new LatLongPair(lat,lng).getGeoPoint();            
            // Falls back to the overlay's current fix, which is null if none is known yet, leaving
            // the map uncentred.
            if(location == null) location = locationOverlay.getMyLocation();
            
        } else {
        	// With zero or several selected entries no centre is chosen; this reads LogActivity's
        	// static adapter, so that screen must have been created.
        	if(LogActivity.getSelectedEntries().size() == 1){
        		SavedItem entry = (SavedItem)LogActivity.getSelectedEntries().get(0);
        		location = LatLongPair.toGeoPoint(entry.getLatitude(), entry.getLongitude());
        	}
        }
            
        if(location != null){
        	// setCenter jumps to the point at once and animateTo then pans to the same point.
        	mapView.getController().setCenter(location);        
            mapView.getController().animateTo(location);
        }
        	
                
        //Ad View
        adView = (AdView) findViewById(R.id.adView);
        CouponCalculator.getInstance().loadAd(this.getClass().getName(), adView, tracker);
	}
	
	@Override
	public void onDestroy() {
		tracker.dispatch();
		if(adView != null) adView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		tracker.pause();
		locationOverlay.disableMyLocation();
		super.onPause();
		// Saved after super.onPause; onCreate reads the zoom_level key again on the next launch.
		SharedPreferences.Editor editor = preferences.edit();
		int zoomLevel = mapView.getZoomLevel();		
		editor.putInt("zoom_level", zoomLevel);
		editor.commit();
	}

	@Override
	public void onResume(){
		super.onResume();
		locationOverlay.enableMyLocation();
	}
	
	
}
