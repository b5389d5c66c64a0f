/*
 * A latitude/longitude pair in degrees that converts to microdegree GeoPoints, turns coordinates
 * into a readable address through the platform Geocoder, and travels in a Parcel along with its
 * cached address. resolveAddress fills address through ReverseGeocodeTask, which sets geocoder
 * before it calls lookupAddress; lookupAddress depends on that order.
 */
package com.dalriza.commons;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LatLongPair implements Parcelable{
	public static final Creator CREATOR = new LatLongPairCreator();
	String address;
	Geocoder geocoder;
	private double latitude;
	private Handler handler = new Handler();
	private double longitude;
	
	public static GeoPoint toGeoPoint(double latitude, double longitude) {
		// Degrees are multiplied by one million and cast to int, which truncates toward zero: 12.5
		// gives 12500000 and -0.0000015 gives -1.
		return new GeoPoint( (int) (latitude * 1e6), (int) (longitude * 1e6));
	}
	
	public LatLongPair(double lat, double lng) {
		latitude = lat;
		longitude = lng;
	}
	
	public LatLongPair(Location loc) {
		this(loc.getLatitude(), loc.getLongitude());
	}
	

	public LatLongPair(Parcel p) {
		latitude = p.readDouble();
		longitude = p.readDouble();
		address = p.readString();
	}

	private static String formatAddress(Address addr) {
		StringBuilder builder = new StringBuilder();
		int end = addr.getMaxAddressLineIndex();
		// A separator follows every line but the last, even after an empty line: the lines "A",
		// "", "C" give "A, , C".
		for (int i=0; i<=addr.getMaxAddressLineIndex(); i++) {
		String s = addr.getAddressLine(i);
			if (!TextUtils.isEmpty(s)) {
			builder.append(s);
			}
			if (i<end) {
			builder.append(", ");
			}
		}
	return builder.toString();
	}
	
	public static String reverseGeocode(GeoPoint location, Context ctx) {
		String readableAddress = null;
		Geocoder gcd = new Geocoder(ctx, Locale.getDefault());
		List<Address> al = new ArrayList<Address>();
		try {
			// The E6 values are divided back to degrees, and at most one result is asked for.
			al = gcd.getFromLocation(
				location.getLatitudeE6() / 1e6,
				location.getLongitudeE6() / 1e6,
				1);
				if (al != null && al.size() > 0) {
			readableAddress = formatAddress(al.get(0));
		} else {
			readableAddress = "Address not available. Please tap again.";
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readableAddress;
	}
	
	final String lookupAddress() {
		String readableAddress = null;
		List<Address> al = new ArrayList<Address>();
		try {
			// geocoder must already have been set by ReverseGeocodeTask; the method returns null
			// when there is no result or the lookup fails.
			al = this.geocoder.getFromLocation(latitude, longitude, 1);
			if (al != null && al.size() > 0) {
				readableAddress = formatAddress(al.get(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return readableAddress;
	}
	
	public final double getLatitude() {
		return latitude;
	}
	
	public final String resolveAddress(Context ctx) {
		if (address == null && ctx != null) {
			ReverseGeocodeTask task = new ReverseGeocodeTask(this, ctx);
			// run is called directly, so the lookup happens on the calling thread; as long as it
			// yields null, each call tries again.
			task.run();
		}
		return address;
	}
	
	public final double getLongitude() {
		return longitude;
	}
	
	public final GeoPoint getGeoPoint() {
		return new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
	}
	
	public int describeContents() {
		return 0;
	}
	
	public String toString() {
		return Double.toString(latitude) + "," + Double.toString(longitude);
	}
	
	public void writeToParcel(Parcel out, int flags) {
		// The order must match the Parcel constructor: latitude, longitude, then address.
		out.writeDouble(latitude);
		out.writeDouble(longitude);
		// A null address stays null, so the copy still looks it up.
		out.writeString(this.address);
	}
}
