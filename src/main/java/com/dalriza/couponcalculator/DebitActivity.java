package com.dalriza.couponcalculator;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.session.SessionTracker;
import com.google.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.dalriza.commons.LatLongPair;
import com.dalriza.commons.TapToSelectView;

/**
 * Map screen for picking a location and entering a comment for a debit.
 */
public class DebitActivity extends MapActivity {

    /* Keys for the selected location and the comment */
    public static String selectedLat = "selected_lat";
    public static String selectedLong = "selected_long";
    public static String selectedAddress = "selected_address";
    public static String debitComment = "debit_comment";

    SessionTracker tracker;
    float startX;
    float startY;
    boolean dragged;
    /* Pin view placed on the map */
    private TapToSelectView pinView;
    /* Text view inside the pin */
    TextView tapToSelectView;

    GeoPoint selectedPoint;
    /* Parent view that contains location details */
    private LinearLayout locationLayout;
    /* Check box for logging */
    CheckBox logLocationCheck;
    /* Output view for the current address */
    TextView addressView;
    /* Progress spinner graphic */
    ProgressBar progressBar;
    /* Edit view for the comment */
    EditText commentEdit;
    /* Layout holding the buttons */
    private LinearLayout buttonLayout;

    MapView mapView = null;
    MyLocationOverlay myLocationOverlay = null;
    AddressUpdateTask addressUpdate = new AddressUpdateTask(this);
    /* Log current location */
    private boolean logLocation = true;
    private SharedPreferences preferences = null;
    /* Ad view on this activity */
    private AdView adView = null;
    String address = null;

    
    /**
     * Only one pin is kept. The first call creates the pin and adds it to the map; later calls
     * only move it through new layout params.
     */
    void placePin(GeoPoint geoPoint) {
        /* Only one pin is kept on the map view */
        boolean update = true;
        if (pinView == null) {
            update = false;
            pinView = new TapToSelectView(this);
            tapToSelectView = (TextView) pinView.findViewById(R.id.tapToSelect);
            tapToSelectView.setOnTouchListener(new BalloonTouchListener(this));
        }
        pinView.setVisibility(View.GONE);
        MapView.LayoutParams params =
            new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, geoPoint,
                    MapView.LayoutParams.BOTTOM_CENTER);
        // MODE_MAP anchors the pin to the geo point, so it moves with the map when panning.
        params.mode = MapView.LayoutParams.MODE_MAP;
        pinView.setVisibility(View.VISIBLE);
        if (update) {
            pinView.setLayoutParams(params);
        } else {
            /* Pin is now on the map */
            mapView.addView(pinView, params);
        }
         // Every placement is tagged, including the initial one made in onCreate.
         tracker.tagEvent("MAP_TAP");      
    }

    /**
     * Sets the address to be displayed to the user based on the next address
     * provided.
     */
    void setAddress(final String nextAddress) {
        progressBar.setVisibility(View.VISIBLE);
        // A null or empty address clears the stored address. The message shown then depends on
        // whether a point has been selected.
        if (!TextUtils.isEmpty(nextAddress)) {
            addressView.setText(nextAddress);
            address = nextAddress;
        } else {
            /* Reset the active address */
            address = null;
            if (selectedPoint == null) {
                addressView.setText(getString(R.string.location_not_selected));
            } else {
                addressView.setText(getString(R.string.address_unknown));
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Enables, disables the location controls and map
     */
    void setControlsEnabled(boolean enabled) {
        /* Enable or disable location related fields */
        locationLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // When disabled, the map ignores taps, so no new point can be picked.
        mapView.setClickable(enabled);
        /* Show tap to select only when controls are visible */
        if (pinView != null) {
            // The null check is needed because onCreate calls this before placePin has created the
            // pin.
            pinView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /* (non-Javadoc)
     * @see com.google.android.maps.MapActivity#isRouteDisplayed()
     */
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session opened here is closed in onPause, and any pending data is uploaded now and
        // again in onDestroy.
        tracker = new SessionTracker(getApplicationContext(),
                "YOUR_ANALYTICS_APP_KEY");
        tracker.open();
        tracker.upload();

        setContentView(R.layout.locationandcomment);

        mapView = (MapView) findViewById(R.id.map_view);
        /* Read in the application's preferences */
        preferences = PreferenceManager.getDefaultSharedPreferences(
            getApplicationContext());
        // An unset preference defaults to true on this screen.
        logLocation = preferences.getBoolean(
            "PREF_LOG_LOCATION", true);
        locationLayout = (LinearLayout) findViewById(R.id.lay2);
        logLocationCheck = (CheckBox) findViewById(R.id.logLocation);

        if (logLocation) {
            logLocationCheck.setChecked(true);
            setControlsEnabled(true);
        } else {
            logLocationCheck.setChecked(false);
            setControlsEnabled(false);
        }
        addressView = (TextView) findViewById(R.id.address);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        logLocationCheck.setOnClickListener(new CheckBoxListener(this));

        commentEdit = (EditText) findViewById(R.id.comment);

        buttonLayout = (LinearLayout) findViewById(R.id.buttons);
        Button ok = (Button) findViewById(R.id.debit);
        Button cancel = (Button) findViewById(R.id.cancel);
        ok.setOnClickListener(new ConfirmClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));

       

        /* MAP */
        mapView.displayZoomControls(true);              

        /* Allow the map to receive tap events */
        mapView.setClickable(true);

        /* Restore the saved zoom level */
        mapView.getController().setZoom(preferences.getInt(
            "zoom_level",
            17));
        mapView.setBuiltInZoomControls(true);
        mapView.setReticleDrawMode(MapView.ReticleDrawMode.DRAW_RETICLE_UNDER);

        Drawable marker = getResources().getDrawable(R.drawable.mappoint);
        marker.setBounds(0, 0, marker.getIntrinsicWidth(),
            marker.getIntrinsicHeight());
        // Uses the last location recorded by CouponCalculator. If that is missing, the address
        // falls back to reverse geocoding the point.
        if (CouponCalculator.getInstance().currentLocation != null) {
            selectedPoint = CouponCalculator.getInstance().currentLocation.getGeoPoint();
          
            placePin(selectedPoint);
            String address =
                CouponCalculator.getInstance().currentLocation.resolveAddress(this);
           
            if (TextUtils.isEmpty(address)) {
                address = LatLongPair.reverseGeocode(
                    selectedPoint, this);
            }
            setAddress(address);
            mapView.getController().animateTo(selectedPoint);
          
        } else {
            // This is called while selectedPoint is still null, so the "location not selected"
            // text is shown even though a fixed point is pinned next.
            setAddress(null);
            selectedPoint = new GeoPoint(
                12984486, 77597809);
            mapView.getController().animateTo(selectedPoint);
            placePin(selectedPoint);
            
           
        }

        /* My Location Overlay */
        myLocationOverlay = new MyLocationOverlay(this, mapView);
        mapView.getOverlays().add(myLocationOverlay);
        myLocationOverlay.enableMyLocation();
        /* My Location Overlay */

        MapTapOverlay mapOverlay = new MapTapOverlay(this, this);
        mapView.getOverlays().add(mapOverlay);
        /* Request a redraw of the map */
        mapView.postInvalidate();
        /* MAP */

        adView = (AdView) findViewById(R.id.adView);
        CouponCalculator.getInstance().loadAd(this.getClass().getName(),adView,tracker);
     
    }
    
    @Override
    public void onDestroy() {
        tracker.upload();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Location updates and the tracking session stop while paused and restart in onResume. The
        // zoom level saved below is restored in onCreate, with 17 as the default.
        tracker.close();
        myLocationOverlay.disableMyLocation();
        super.onPause();
        SharedPreferences.Editor editor =
            preferences.edit();
        editor.putInt("zoom_level", mapView.getZoomLevel());
        editor.commit();
        
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.open();
        myLocationOverlay.enableMyLocation();
        /* Verify if the location setting changed */
        logLocation = preferences.getBoolean(
            "PREF_LOG_LOCATION", true);
        if (logLocation) {
            logLocationCheck.setChecked(true);
            setControlsEnabled(true);
        } else {
            logLocationCheck.setChecked(false);
            setControlsEnabled(false);
        }
    }
  
}
