/*
 * Robolectric tests for the store tab, which is tab 0 and a LoadActivity. They cover adding
 * coupons through the add dialog, editing and deleting them from a row popup, and the menu actions
 * for saving the default booklet, loading it and deleting everything. Most tests check the same
 * change in four places: the list rows, the total shown, the items in the item database and the
 * log record. The helpers read the store field, so openStore must run before any of them.
 */
package com.dalriza.couponcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.belratro.KnapsackItem;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class StoreTabTest extends AppTestCase {
    private LoadActivity store;

    private LoadActivity openStore() {
        start();
        return store = tab(0);
    }

    private AlertDialog clickAdd() {
        store.findViewById(R.id.add).performClick();
        // The add button opens an AlertDialog, and the latest one shown is taken to be it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static EditText field(AlertDialog dialog, int id) {
        return (EditText) dialog.findViewById(id);
    }

    private void fill(AlertDialog dialog, String amount, String quantity) {
        field(dialog, R.id.denoAmt).setText(amount);
        field(dialog, R.id.denoQuantity).setText(quantity);
    }

    private void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list, total and database are checked only after settle(), once the button's work has
        // run.
        settle();
    }

    /** Taps a row, then the popup item whose title is the given string resource. */
    private void choose(int row, int action) {
        ListView list = store.getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
            .getLatestPopupWindow().getContentView();
        // Popup entries are matched by title, so their order does not matter. If no title matches,
        // nothing is clicked.
        for (int i = 0; i < popup.getChildCount(); i++) {
            TextView item = (TextView) popup.getChildAt(i);
            if (item.getText().toString().equals(store.getString(action))) item.performClick();
        }
        settle();
    }

    private List<String> rows() {
        ListView list = store.getListView();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Builds the same "value * count = total" text from five separate fields, so it
            // compares directly with stored().
            rows.add(text(row, R.id.itemValue) + " " + text(row, R.id.multiply) + " "
                + text(row, R.id.itemQuantity) + " " + text(row, R.id.equals) + " " + text(row, R.id.itemTotal));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String total() {
        // A hidden total reads as "", which is what an empty booklet must show.
        return store.totalLayout.getVisibility() == View.VISIBLE ? store.totalView.getText().toString() : "";
    }

    private static List<String> stored() {
        List<String> items = new ArrayList<String>();
        for (Object item : CouponCalculator.getItemDatabase().queryItems("priority ASC")) {
            // Items are read in priority order, the order the list is expected to show.
            items.add(((KnapsackItem) item).describe());
        }
        return items;
    }

    private static String lastRecord() {
        List records = CouponCalculator.getLogDatabase().queryRecords("_ID ASC");
        // Only the address column is compared; it holds the action text, such as "Credited 50 * 4
        // = 200".
        return ((SavedItem) records.get(0)).getAddress();
    }

    private static void storedEarlier() {
        storeCoupon(50, 4, 1);
        storeCoupon(20, 10, 2);
        // onCreate runs after the inserts, so the application holds these coupons before the
        // activity opens.
        CouponCalculator.getInstance().onCreate();
    }

    @Test
    public void addsCouponFromAddDialog() {
        openStore();
        AlertDialog dialog = clickAdd();
        fill(dialog, "5", "4");
        // Appending "0" turns 5 into 50, and the dialog's total updates at once to 50 × 4 = 200.
        field(dialog, R.id.denoAmt).getText().append("0");
        assertEquals("200", ((TextView) dialog.findViewById(R.id.textTotal)).getText().toString());
        press(dialog);
        assertEquals(List.of("50 * 4 = 200"), rows());
        assertEquals("200", total());
        assertEquals(List.of("50 * 4 = 200"), stored());
        assertEquals("Credited 50 * 4 = 200", lastRecord());
        // The logged quantity is the booklet value after the credit, here 200.
        assertEquals(200, ((SavedItem) CouponCalculator.getLogDatabase().queryRecords("_ID ASC").get(0)).getQuantity());
    }

    @Test
    public void editsCouponFromRowPopup() {
        storedEarlier();
        openStore();
        choose(0, R.string.editItem);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText amount = field(dialog, R.id.denoAmt);
        Spinner priority = (Spinner) dialog.findViewById(R.id.denoPriority);
        assertEquals("50", amount.getText().toString());
        // When editing, the value is shown but cannot be changed; only the count and priority can.
        assertFalse(amount.isEnabled());
        assertEquals("4", field(dialog, R.id.denoQuantity).getText().toString());
        assertEquals(1, priority.getSelectedItem());
        field(dialog, R.id.denoQuantity).setText("6");
        // Moving 50 to priority 2 puts it after 20, and the total becomes 200 + 300 = 500.
        priority.setSelection(2);
        press(dialog);
        assertEquals(List.of("20 * 10 = 200", "50 * 6 = 300"), rows());
        assertEquals("500", total());
        assertEquals(List.of("20 * 10 = 200", "50 * 6 = 300"), stored());
        assertEquals("Edited 50 * 4 = 200 to 50 * 6 = 300", lastRecord());
    }

    @Test
    public void deletesCouponFromRowPopup() {
        storedEarlier();
        openStore();
        choose(0, R.string.deleteItem);
        assertEquals(List.of("20 * 10 = 200"), rows());
        assertEquals("200", total());
        assertEquals(List.of("20 * 10 = 200"), stored());
        assertEquals("Deleted 50 * 4 = 200", lastRecord());
    }

    @Test
    public void savesAndLoadsDefaultBookletFromMenu() {
        storedEarlier();
        openStore();
        // With no default saved yet, loading defaults must leave the stored coupons unchanged.
        new LoadDefaultsTask(store).execute();
        settle();
        assertEquals(List.of("50 * 4 = 200", "20 * 10 = 200"), stored());
        shadowOf(store).clickMenuItem(R.id.menu_setDefault);
        settle();
        assertEquals(2, CouponCalculator.getDefaultBooklet().count());
        shadowOf(store).clickMenuItem(R.id.menu_deleteall);
        settle();
        shadowOf(store).clickMenuItem(R.id.menu_loadDefault);
        settle();
        assertEquals(List.of("50 * 4 = 200", "20 * 10 = 200"), rows());
        assertEquals("400", total());
        assertEquals(List.of("50 * 4 = 200", "20 * 10 = 200"), stored());
        // The record text ends in a space, and so does "Deleted All " below; both are compared
        // exactly.
        assertEquals("Loaded Defaults ", lastRecord());
    }

    @Test
    public void deletesAllFromMenu() {
        storedEarlier();
        openStore();
        shadowOf(store).clickMenuItem(R.id.menu_deleteall);
        settle();
        assertEquals(List.of(), rows());
        assertEquals("", total());
        assertEquals(List.of(), stored());
        assertEquals("Deleted All ", lastRecord());
    }

    @Test
    public void listsStoredCouponsByPriorityWithTheirTotal() {
        storeCoupon(50, 4, 2);
        storeCoupon(20, 10, 1);
        CouponCalculator.getInstance().onCreate();
        openStore();
        // Priority sets the order, not insert order: 20 (priority 1) comes before 50 (priority 2),
        // and 200 + 200 = 400.
        assertEquals(List.of("20 * 10 = 200", "50 * 4 = 200"), rows());
        assertEquals("400", total());
    }

    @Test
    public void addDialogRefusesMissingZeroAndRepeatedValues() {
        storeCoupon(50, 4, 1);
        CouponCalculator.getInstance().onCreate();
        openStore();
        AlertDialog dialog = clickAdd();
        Spinner priority = (Spinner) dialog.findViewById(R.id.denoPriority);
        // With one coupon stored, the spinner offers 2 priorities and preselects 2, the next free
        // slot.
        assertEquals(2, priority.getCount());
        assertEquals(2, priority.getSelectedItem());
        // Each pair of amount and count goes with the toast at the same index. An empty amount and
        // "0" both count as no amount, and "50" repeats the stored value.
        String[][] inputs = {{"", "4"}, {"0", "4"}, {"20", ""}, {"20", "0"}, {"50", "2"}};
        int[] toasts = {R.string.coupon_amount_not_specified, R.string.coupon_amount_not_specified,
            R.string.number_of_coupons_not_specified, R.string.number_of_coupons_can_t_be_zero_,
            R.string.addItemAlreadyPresent};
        for (int i = 0; i < inputs.length; i++) {
            dialog = clickAdd();
            fill(dialog, inputs[i][0], inputs[i][1]);
            press(dialog);
            assertEquals(store.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // Only the last dialog, the one that repeated 50, also carries this error on its amount
        // field.
        assertEquals(store.getString(R.string.this_denomination_is_already_added),
            field(dialog, R.id.denoAmt).getError().toString());
        assertEquals(List.of("50 * 4 = 200"), stored());
    }

    @Test
    public void amountFieldDropsOnlyEntriesReadingZero() {
        openStore();
        EditText amount = field(clickAdd(), R.id.denoAmt);
        // "00" as a whole reads zero, so it is dropped.
        amount.setText("00");
        assertEquals("", amount.getText().toString());
        amount.setText("5");
        // A leading 0 inserted in front of "5" gives "05", which is not zero, so it is kept.
        amount.getText().insert(0, "0");
        assertEquals("05", amount.getText().toString());
    }

    @Test
    public void menuRefusesZeroTotalAndMissingDefaults() {
        openStore();
        // Each menu item is paired with the toast expected on an empty booklet: nothing to save,
        // no default to load and nothing to delete.
        int[][] cases = {{R.id.menu_setDefault, R.string.zero_value_booklet},
            {R.id.menu_loadDefault, R.string.DefaultNotPresent}, {R.id.menu_deleteall, R.string.bankrupt}};
        for (int[] c : cases) {
            shadowOf(store).clickMenuItem(c[0]);
            settle();
            assertEquals(store.getString(c[1]), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused actions may write a log record.
        assertTrue(CouponCalculator.getLogDatabase().queryRecords(null).isEmpty());
    }
}
