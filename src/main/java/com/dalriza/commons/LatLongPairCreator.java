/*
 * Parcelable creator that rebuilds a LatLongPair from a Parcel and allocates typed LatLongPair
 * arrays.
 */
package com.dalriza.commons;

import android.os.Parcel;
import android.os.Parcelable;

final class LatLongPairCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel inParcel) {
		return new LatLongPair(inParcel);
	}

	public final Object[] newArray(int size) {
		return new LatLongPair[size];
	}
}
