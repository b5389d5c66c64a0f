/*
 * Writes entries to the log database that CouponCalculator supplies, each stamped with the current
 * time and CouponCalculator's total value at that moment. recordDispense takes its coordinates and
 * address from the caller, while recordEvent picks the message and the C or D kind from the event
 * type and reads the shared location fix itself. Both raise the same static flag after a
 * successful insert. A reader polls consumeChanged to learn once that the log changed since its
 * last poll.
 */
package com.dalriza.couponcalculator;

import android.content.Context;

import com.dalriza.commons.LatLongPair;

import org.belratro.KnapsackItem;

/**
 * Writes log entries through the booklet query and raises a static flag that consumeChanged hands
 * out once.
 */
public final class CouponHistory {
    /**
     * Shared by every caller. It is set only after an insert returns and cleared only by
     * consumeChanged, so it stays false until the first entry is written.
     */
    private static boolean recordsChanged = false;

    /**
     * Logs a dispense as a "D" entry holding the current total value. The caller supplies the
     * location, which may be null.
     */
    public static void recordDispense(int amount, String comment, Double latitude, Double longitude, String location) {
        // The id -1 marks a row not yet stored. The message is the dispense label, a space and the
        // amount, so an amount of 100 gives "Dispensed 100".
        SavedItem record = new SavedItem(-1, System.currentTimeMillis(), RecordType.TYPE_DISPENSED.getLabel() + " " + amount, CouponCalculator.getTotalValue(), "D", latitude, longitude, location, comment);

        CouponCalculator.getLogDatabase().insert(record);
        // Raised after the insert, so if the insert throws, the flag keeps its earlier value.
        recordsChanged = true;
    }

    /**
     * Builds at most one entry for the event and inserts it; the context is used only to resolve
     * the street address. Edits read both items, credits read only itemAfter, deletions only
     * itemBefore, and the bulk events neither.
     */
    public static void recordEvent(RecordType event, KnapsackItem itemAfter, KnapsackItem itemBefore, Context context) {
        SavedItem record;
        StringBuilder message = new StringBuilder();
        Long eventTime = System.currentTimeMillis();
        message.append(event.getLabel() + " ");
        // Read once, so the entry records the balance as it stood when the event was logged.
        int totalValue = CouponCalculator.getTotalValue();

        String location = "";
        Double latitude = null, longitude = null;
        LatLongPair latLong = CouponCalculator.currentLocation;
        // Coordinates and address are filled only when a location is known and logging is on.
        // Otherwise the entry keeps null coordinates and an empty address.
        if (latLong != null && CouponCalculator.getInstance().isLocationLogged()) {
            latitude = latLong.getLatitude();
            longitude = latLong.getLongitude();
            location = latLong.resolveAddress(context);
        }
        switch (event) {
            // Both items must be non-null here. A raised limit logs "C" and an equal or lower one
            // logs "D". The text reads like "Edited 5 * 2 = 10 to 5 * 3 = 15".
            case TYPE_EDITED:
                message.append(itemBefore.describe() + " to " + itemAfter.describe());
                String kind = "D";
                // Strictly greater, so an unchanged limit counts as a debit.
                if(itemAfter.getLimit() > itemBefore.getLimit())
                    kind = "C";
                record = new SavedItem(-1, eventTime, message.toString(), totalValue, kind, latitude, longitude, location, "");
                break;
            case TYPE_CREDIT:
                if (itemAfter != null)
                    message.append(itemAfter.describe());
                record = new SavedItem(-1, eventTime, message.toString(), totalValue, "C", latitude, longitude, location, "");
                break;
            case TYPE_DELETED:
                if (itemBefore != null)
                    message.append(itemBefore.describe());
                record = new SavedItem(-1, eventTime, message.toString(), totalValue, "D", latitude, longitude, location, "");
                break;
            case TYPE_DELETED_ALL:
            case TYPE_LOAD_DEFAULT:
            case TYPE_RESETALL:
                // Only the label is written, with a trailing space. LOAD_DEFAULT is a credit,
                // while DELETED_ALL and RESETALL are debits.
                record = new SavedItem(-1, eventTime, message.toString(), totalValue, event == RecordType.TYPE_LOAD_DEFAULT ? "C" : "D", latitude, longitude, location, "");
                break;
            // TYPE_DISPENSED and any other type write nothing here; dispenses go through
            // recordDispense.
            default:
                record = null;
        }

        // A null record writes nothing and leaves the flag as it was.
        if (record != null) {
            CouponCalculator.getLogDatabase().insert(record);
            recordsChanged = true;
        }
    }

    /**
     * Returns whether any entry was written since the last call, then clears the flag, so an
     * immediate second call returns false.
     */
    public static boolean consumeChanged() {
        boolean flag = recordsChanged;
        // Cleared before returning, so two pollers never both see the same change.
        recordsChanged = false;
        return flag;
    }
}
