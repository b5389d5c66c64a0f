package com.dalriza.couponcalculator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One saved debit or credit event. Items order by score, then by timestamp.
 */
public final class SavedItem implements Comparable {

    private int index = -1;

    private Long timestamp;

    private String address;

    private int quantity;

    private String kind = "D";

    private String title = null;

    private Double latitude;

    private Double longitude;

    private boolean selected = false;

    /**
     * Stays -1 until setScore is called.
     */
    private float score = -1f;

    private String note;

    /**
     * One formatter is shared by all items, and its locale is fixed when the class loads.
     * SimpleDateFormat keeps mutable state, so getTimeText must not run on several threads at
     * once.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault());

    /**
     * Constructor for SavedItem class.
     * 
     * @param index
     *            The index of this item.
     * @param timestamp
     *            The time at which the debit event occured.
     * @param address
     *            The address of location where event occured.
     * @param quantity
     *            The debit quantity.
     * @param myKind
     *            Kind = "D" for debit, "C" for credit.
     * @param latitude
     *            The latitude of location where event occured.
     * @param longitude
     *            The longitude of location where event occured.
     * @param title
     *            Any title for the item.
     * @param comment
     *            The debit comment, if exists.
     */
    public SavedItem(int index, Long timestamp, String address, int quantity, String myKind, Double latitude, Double longitude, String title, String comment) {
        this.index = index;
        this.timestamp = timestamp;
        this.address = address;
        this.quantity = quantity;
        this.kind = myKind;
        // A coordinate of exactly 0 is stored as null, so such an item reports no valid location.
        if (latitude != null && latitude != 0) {
            this.latitude = latitude;
        }
        if (longitude != null && longitude != 0) {
            this.longitude = longitude;
        }
        this.title = title;
        note = comment;
    }

    /**
     * The kind of this debit / credit event.
     * 
     * @return Kind = "D" for debit, "C" for credit.
     */
    public final String getKind() {
        return kind;
    }

    /**
     * @param score
     *            The score to set.
     */
    public final void setScore(float score) {
        this.score = score;
    }

    /**
     * @param selected
     *            the selected to set
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return The title of the item, if any.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @return the index
     */
    public final int getIndex() {
        return index;
    }

    @Override
    public final int compareTo(Object other) {
        SavedItem candidate = (SavedItem) other;
        // An item without a valid location sorts after one with a valid location.
        if (hasValidLocation() != candidate.hasValidLocation()) {
            return hasValidLocation() ? -1 : 1;
        }
        if (score == candidate.score) {
            // Equal scores fall back to the earlier timestamp first; equal timestamps give 0.
            return timestamp.compareTo(candidate.timestamp);
        }
        // Lower scores sort first.
        return (score > candidate.score) ? 1 : -1;
    }

    /**
     * @return The timestamp of the debit event.
     */
    public final Long getTimestamp() {
        return timestamp;
    }

    /**
     * @return The formatted time info in string.
     */
    public final String getTimeText() {
        // timestamp is milliseconds since the epoch. A null timestamp throws NullPointerException
        // when unboxed.
        Date date = new Date(timestamp);
        return dateFormat.format(date);
    }

    /**
     * @return The address of the debit event.
     */
    public final String getAddress() {
        return address;
    }

    /**
     * @return the quantity
     */
    public final int getQuantity() {
        return quantity;
    }

    /**
     * @return The comment of the debit event, if any.
     */
    public final String getNote() {
        return note;
    }

    /**
     * @return The latitude of location where the debit event was entered.
     */
    public final Double getLatitude() {
        return latitude;
    }

    /**
     * @return The longitude of location where the debit event was entered.
     */
    public final Double getLongitude() {
        return longitude;
    }

    /**
     * @return The validity of associated location.
     */
    public final boolean hasValidLocation() {
        // Both coordinates must be non-null, the latitude within -90..90 and the longitude within
        // -180..180.
        if (latitude != null && longitude != null && longitude >= -180.0 && longitude <= 180.0 && latitude >= -90.0 && latitude <= 90.0) {
            return true;
        }
        return false;
    }

    /**
     * @return True, if this item is selected.
     */
    public final boolean isSelected() {
        return selected;
    }

    /**
     * @return The score assigned to this item.
     */
    public final float getScore() {
        return score;
    }

}
