/*
 * Handles the quantity dialog's buttons: OK reads the typed number into the item given by setItem,
 * pins it and recomputes the denominations, and any other button drops the item. setDialog must be
 * called before OK, since the quantity field is found through that dialog.
 */
package com.dalriza.couponcalculator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import org.belratro.KnapsackItem;

/**
 * OnClickListener for ok / cancel buttons of quantity setting dialog.
 * 
 */
public final class QuantityDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private KnapsackItem item = null;
    private Dialog dialog = null;

    public QuantityDialogListener(MainActivity activity) {
        this.activity = activity;
        item = null;
    }

    private KnapsackItem readQuantity() {
        KnapsackItem parsedItem = null;
        EditText denoQuantity = (EditText) dialog.findViewById(R.id.denoQuantity);
        int quantity;
        try {
            quantity = Integer.parseInt(denoQuantity.getText().toString());
        } catch (NumberFormatException e) {
            // Text that is not a whole number, including an empty field, yields null and leaves
            // the item's count unchanged.
            return parsedItem;
        }
        if (item != null) {
            parsedItem = item;
            item.setCount(quantity);
        }
        return parsedItem;
    }

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param item
     *            the item to set
     */
    public final void setItem(KnapsackItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            KnapsackItem item = readQuantity();
            // Only a missing item or an unreadable number shows a toast; a value or limit of zero
            // or below returns silently.
            if (item == null || item.getValue() <= 0 || item.getLimit() <= 0) {
                if (item == null) {
                    Toast.makeText(activity, activity.getString(R.string.specify_number_of_coupons), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The name becomes the value as text, so 50 becomes "50".
            item.setName(item.getValue() + "");
            item.setSelected(true);
            activity.computeDenominations(activity.requiredAmount);
            activity.tracker.trackEvent("PIN_ITEM");
        } else {
            item = null;
        }
    }

}
