/*
 * Shows one info balloon over the map for the tapped item of an itemized overlay. onTap builds the
 * BalloonView once and reuses it afterwards, fills it from createItem, anchors it at the item's
 * point and pans the map there. Subclasses supply the items. If the runtime class itself declares
 * onBalloonTap(int), a touch listener that gives press feedback is attached to the balloon's inner
 * layout.
 */
package com.dalriza.commons;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.dalriza.couponcalculator.R;

public abstract class BalloonItemizedOverlay extends ItemizedOverlay {
	private BalloonView balloon;
	private View balloonLayout;
	private int balloonOffset;
	MapController mapController;
	private MapView mapView;
	
	protected static boolean isTapEnabled() {
		return false;
	}
	
	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
		// Bottom padding in pixels, passed to BalloonView so the balloon's tip sits above the
		// marker rather than on it.
		this.balloonOffset = 32;
		this.mapController = mapView.getController();
	}
	
	protected boolean onTap(int index) {
		GeoPoint point = createItem(index).getPoint();
		boolean balloonExists;
		// When the balloon already exists, its layout params are updated instead of adding it
		// again.
		if (balloon == null) {
			// adding the balloon view
			balloon = new BalloonView(mapView.getContext(), balloonOffset);
			balloonLayout = balloon.findViewById(R.id.balloon_inner_layout);
			balloonExists = false;
		} else {
			balloonExists = true;
		}
		
		// Hidden while its content and layout change, then shown again below.
		balloon.setVisibility(View.GONE);
		balloon.showItem(createItem(index));
		MapView.LayoutParams params =  new MapView.LayoutParams(
			MapView.LayoutParams.WRAP_CONTENT,
			MapView.LayoutParams.WRAP_CONTENT,
			point,
			MapView.LayoutParams.BOTTOM_CENTER);
		// MODE_MAP positions the view by the geo point, so it stays on the item as the map pans.
		params.mode = MapView.LayoutParams.MODE_MAP;
		
		try {
			// getDeclaredMethod looks only at the concrete class, not its superclasses; a miss
			// leaves any listener set on an earlier tap in place.
			this.getClass().getDeclaredMethod("onBalloonTap", int.class);
			BalloonTouchListener balloonTouchListener = new BalloonTouchListener(this, index);
			balloonLayout.setOnTouchListener(balloonTouchListener);
		} catch (SecurityException e) {
			// not found
		} catch (NoSuchMethodException e) {
			// not found
		}
		
		balloon.setVisibility(View.VISIBLE);
		if (balloonExists) {
			// An already added view is moved with new params, because adding a view that already
			// has a parent throws.
			balloon.setLayoutParams(params);
		} else {
			mapView.addView(balloon, params);
		}

		mapController.animateTo(point);
		// Returning true consumes the tap.
		return true;
	}
}
