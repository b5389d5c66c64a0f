/*
 * Robolectric tests for the spend tab, which is tab 1 of MainActivity. They cover quoting coupons
 * for a bill, pinning a coupon count, debiting through DebitActivity with its map pin and address,
 * showing the nearest dispense for a location fix, and the menu. They also test CouponCountFilter
 * and the application's recordDebit and findNearestRecord directly. Every test starts from the
 * same booklet stored in @Before: 50 × 4, 20 × 10 and 100 × 2, each worth 200, so 600 in all. The
 * private helpers drive real views, and the result is read only after settle(), because quotes,
 * sounds and debit results appear only then.
 */
package com.dalriza.couponcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.belratro.KnapsackItem;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SpendTabTest extends AppTestCase {

    /**
     * Set by openDebit and read by returnResult, which hands DebitActivity's result back under
     * this same request, so openDebit must run first in each round.
     */
    private ShadowActivity.IntentForResult started;

    @Before
    public void storeBooklet() {
        // The location is a static field, so a fix set by one test would otherwise still be there
        // in the next.
        CouponCalculator.currentLocation = null;
        // Priorities 1, 2 and 3 fix the row order 50, 20, 100 that the row assertions and the
        // quote.get(index) calls depend on.
        storeCoupon(50, 4, 1);
        storeCoupon(20, 10, 2);
        storeCoupon(100, 2, 3);
    }

    private MainActivity spendTab() {
        // onCreate runs again after the @Before inserts so that the application holds the stored
        // booklet before the activity starts.
        CouponCalculator.getInstance().onCreate();
        start();
        return tab(1);
    }

    /**
     * No settle() here, so the search is still pending when this returns;
     * cancellingSearchDropsItsQuote relies on that to cancel it.
     */
    private void compute(MainActivity main, String amount) {
        ((EditText) main.findViewById(R.id.enterAmt)).setText(amount);
        main.computeButton.performClick();
    }

    /**
     * Walks the view tree depth first and adds the text of each shown TextView plus a space. A
     * child inside a GONE or hidden parent is not shown, so it adds nothing.
     */
    private static String texts(View view) {
        String text = view instanceof TextView && view.isShown() ? ((TextView) view).getText() + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += texts(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Only rows attached as children count, and each is trimmed and joined with " | ", giving
        // strings such as "50 * 1 = 50 3 left | 20 * 4 = 80 6 left".
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim());
        return String.join(" | ", rows);
    }

    private void pickRowAction(MainActivity main, int row) {
        ListView list = main.getListView();
        // A row click opens a popup window rather than a dialog, so its first entry is taken from
        // the latest popup. That entry pins an unpinned row through a dialog and unpins a pinned
        // row directly.
        list.performItemClick(list.getChildAt(row), row, row);
        View menu = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) menu).getChildAt(0).performClick();
    }

    private DebitActivity openDebit(MainActivity main) {
        main.debitButton.performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        // The captured intent is reused so DebitActivity gets the same extras that MainActivity
        // sent; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(DebitActivity.class, started.intent).setup().get();
    }

    private void returnResult(MainActivity main, Activity debit) {
        // The result code and intent that DebitActivity set (cancel or debit) are delivered to
        // MainActivity as the result of the request captured in started.
        shadowOf(main).receiveResult(started.intent, shadowOf(debit).getResultCode(), shadowOf(debit).getResultIntent());
        settle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event is dispatched at once,
        // without the looper.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // A down followed by a release at the same point, with no move between, which the map
        // treats as a tap rather than a drag.
        release(view, x, y);
    }

    private static void release(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Idling the main looper runs work posted by the up event, such as a click handler, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static String bottomCentre(View pin) {
        // The horizontal centre and bottom edge of the pin, which is the point it marks. For
        // example, left 90, width 20 and bottom 100 give "100,100".
        return (pin.getLeft() + pin.getWidth() / 2) + "," + pin.getBottom();
    }

    @Test
    public void computeQuotesBestCouponsForBill() {
        MainActivity main = spendTab();
        EditText amount = main.findViewById(R.id.enterAmt);
        amount.setText("235");
        // Enter in the amount field starts the search just as the compute button does. The cash
        // sound plays while it runs and stops after settle().
        amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(main.cashSound.isPlaying());
        settle();
        assertFalse(main.cashSound.isPlaying());
        // 235 cannot be met exactly, because every coupon is a multiple of 10. The best total is
        // 230 with 5 short, so the sad image shows.
        assertEquals("230 5", texts(main.totalLayout).trim());
        assertEquals(R.drawable.sad, shadowOf(main.happyImage.getDrawable()).getCreatedFromResId());
        compute(main, "230");
        settle();
        // 50 + 80 + 100 = 230, and the counts left are 4 − 1 = 3, 10 − 4 = 6 and 2 − 1 = 1.
        assertEquals("50 * 1 = 50 3 left | 20 * 4 = 80 6 left | 100 * 1 = 100 1 left", rows(main.getListView()));
        assertEquals("230 0", texts(main.totalLayout).trim());
        assertEquals(R.drawable.happy, shadowOf(main.happyImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.debitButton.getVisibility());
        compute(main, "0");
        assertEquals(0, main.getListView().getCount());
        assertEquals(View.GONE, main.totalLayout.getVisibility());
        // 99999999999 is larger than the int range. Both the button and the Enter key must then
        // leave the quote empty.
        compute(main, "99999999999");
        amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(0, main.getListView().getCount());
    }

    @Test
    public void cancellingSearchDropsItsQuote() {
        MainActivity main = spendTab();
        compute(main, "230");
        // Cancelling the progress dialog before the search settles must leave no quote and no
        // debit button, stop the sound and enable compute again.
        main.progressDialog.cancel();
        settle();
        assertEquals(0, main.getListView().getCount());
        assertEquals(View.GONE, main.debitButton.getVisibility());
        assertFalse(main.cashSound.isPlaying());
        assertTrue(main.computeButton.isEnabled());
    }

    @Test
    public void pinFixesCouponCountAndUnpinFreesIt() {
        MainActivity main = spendTab();
        compute(main, "230");
        settle();
        pickRowAction(main, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText value = dialog.findViewById(R.id.denoAmt);
        EditText count = dialog.findViewById(R.id.denoQuantity);
        assertEquals("50", value.getText().toString());
        assertFalse(value.isEnabled());
        // The field is cleared first so each append is checked on its own. A "5" over the 4 held
        // is refused and leaves the field empty, so the later "3" makes it read "3".
        count.setText("");
        count.getText().append("5");
        assertEquals("Only 4 coupons are held", count.getError().toString());
        count.getText().append("3");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        ListView list = main.getListView();
        // With 50 pinned at 3 (150), the remaining 80 comes from 20 × 4, so 100 drops to 0. That
        // leaves 4 − 3 = 1, 10 − 4 = 6 and 2 − 0 = 2.
        assertEquals("50 * 3 = 150 1 left | 20 * 4 = 80 6 left | 100 * 0 = 0 2 left", rows(list));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ivPin).getVisibility());
        // On a pinned row the same first popup entry unpins it with no dialog, and the original
        // quote comes back.
        pickRowAction(main, 0);
        settle();
        assertEquals("50 * 1 = 50 3 left | 20 * 4 = 80 6 left | 100 * 1 = 100 1 left", rows(list));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.ivPin).getVisibility());
    }

    @Test
    public void debitRecordsQuotedCouponsWithNoteAndPlace() {
        MainActivity main = spendTab();
        // A debit with no quote, no place and no note must show no toast.
        new DebitTask(main, -1, -1, null, null).execute();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        compute(main, "230");
        settle();
        DebitActivity debit = openDebit(main);
        debit.findViewById(R.id.cancel).performClick();
        returnResult(main, debit);
        assertEquals(3, main.getListView().getCount());
        debit = openDebit(main);
        ((EditText) debit.findViewById(R.id.comment)).setText("lunch");
        debit.findViewById(R.id.debit).performClick();
        returnResult(main, debit);
        assertEquals("Debited 230", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getListView().getCount());
        // The quantity is the booklet value left after the debit, 600 − 230 = 370.
        SavedItem record = (SavedItem) CouponCalculator.getLogDatabase().queryRecords(null).get(0);
        assertEquals("Dispensed 230 370 lunch 12.984486,77.597809", record.getAddress() + " "
                + record.getQuantity() + " " + record.getNote() + " " + record.getLatitude() + "," + record.getLongitude());
        LoadActivity store = tab(0);
        // The store tab shows the counts left: 4 − 1, 10 − 4 and 2 − 1, so 150 + 120 + 100 = 370.
        assertEquals("50 * 3 = 150 | 20 * 6 = 120 | 100 * 1 = 100", rows(store.getListView()));
    }

    @Test
    public void debitScreenPinsTappedPointAndLooksUpItsAddress() {
        // The address text is expected to be the street that Host.DeviceGeocoder is set to at the
        // time of each lookup.
        Host.DeviceGeocoder.street = "MG Road";
        CouponCalculator.getInstance().locationListener.onLocationUpdate(fix(12.97, 77.59));
        DebitActivity debit = Robolectric.buildActivity(DebitActivity.class).setup().get();
        // The address lookup and the pin layout run as posted work, so the looper is idled before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        View map = debit.mapView;
        View pin = debit.mapView.getChildAt(0);
        String centre = map.getWidth() / 2 + "," + map.getHeight() / 2;
        assertEquals("MG Road", debit.addressView.getText().toString());
        assertEquals(centre, bottomCentre(pin));
        // A down, move and up with movement between counts as a drag, so the pin stays at the map
        // centre.
        touch(map, MotionEvent.ACTION_DOWN, 100, 100);
        touch(map, MotionEvent.ACTION_MOVE, 120, 110);
        release(map, 120, 110);
        assertEquals(centre, bottomCentre(pin));
        tap(map, 100, 100);
        assertEquals("100,100", bottomCentre(pin));
        // The street is changed before the tap so the test can prove that the address is looked up
        // again and not kept from the first lookup.
        Host.DeviceGeocoder.street = "Brigade Road";
        tap(debit.tapToSelectView, 5, 5);
        assertEquals("Brigade Road", debit.addressView.getText().toString());
        debit.findViewById(R.id.debit).performClick();
        Intent result = shadowOf(debit).getResultIntent();
        // The latitude sent back is the map projection of the pixel where the pin was placed,
        // (100, 100), in E6 units.
        assertEquals(debit.mapView.getProjection().fromPixels(100, 100).getLatitudeE6(), result.getIntExtra(DebitActivity.selectedLat, 0));
        assertEquals("Brigade Road", result.getStringExtra(DebitActivity.selectedAddress));
    }

    @Test
    public void debitScreenWithoutLoggingSendsNoPlaceAndKeepsZoom() {
        ActivityController<DebitActivity> screen = Robolectric.buildActivity(DebitActivity.class).setup();
        DebitActivity debit = screen.get();
        assertEquals("No location selected", debit.addressView.getText().toString());
        // With no location fix (see @Before), the address reads "No location selected".
        debit.mapView.getController().setZoom(12);
        // Clicking the check box hides lay2 and sends no latitude extra back with the debit.
        debit.logLocationCheck.performClick();
        assertEquals(View.GONE, debit.findViewById(R.id.lay2).getVisibility());
        debit.findViewById(R.id.debit).performClick();
        assertFalse(shadowOf(debit).getResultIntent().hasExtra(DebitActivity.selectedLat));
        screen.pause().stop().destroy();
        // A new DebitActivity built after the first is destroyed opens at zoom 12, so the zoom
        // level is kept between instances.
        assertEquals(12, Robolectric.buildActivity(DebitActivity.class).setup().get().mapView.getZoomLevel());
    }

    @Test
    public void locationFixShowsAddressAndNearestDispense() {
        // A dispense about 0.001° from the coming fix, so it is the record expected as the
        // nearest.
        CouponHistory.recordDispense(100, "lunch", 12.971, 77.591, "Brigade Road");
        MainActivity main = spendTab();
        Host.DeviceGeocoder.street = "MG Road";
        shadowOf((LocationManager) main.getSystemService(LocationManager.class)).simulateLocation(fix(12.97, 77.59));
        settle();
        assertEquals("MG Road", ((TextView) main.findViewById(R.id.addr)).getText().toString());
        assertEquals(View.GONE, main.progressBar.getVisibility());
        assertEquals("Dispensed 100", ((TextView) main.lastLogLayout.findViewById(R.id.Message)).getText().toString());
        // The quotes panel and the last-log panel swap on a touch: touching one hides it and shows
        // the other.
        assertEquals(View.GONE, main.quotesLayout.getVisibility());
        touch(main.lastLogLayout, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, main.quotesLayout.getVisibility());
        touch(main.quotesLayout, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, main.lastLogLayout.getVisibility());
        // A manual refresh shows a toast and the progress bar until the next fix comes in.
        main.findViewById(R.id.quotesLocationLayout).performClick();
        assertEquals("Refreshing location…", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.progressBar.getVisibility());
        // This activity is destroyed before the second fix, so it must still show "MG Road" and
        // not "Brigade Road".
        MainActivity gone = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
        Host.DeviceGeocoder.street = "Brigade Road";
        shadowOf((LocationManager) main.getSystemService(LocationManager.class)).simulateLocation(fix(12.98, 77.6));
        settle();
        assertEquals("MG Road", ((TextView) gone.findViewById(R.id.addr)).getText().toString());
    }

    @Test
    public void menuSharesAppAndOpensPreferences() {
        MainActivity main = spendTab();
        shadowOf(main).clickMenuItem(R.id.menu_share);
        // Share goes through a chooser, so the text/plain intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(main).clickMenuItem(R.id.menu_preference);
        assertEquals(MyPreferenceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countFilterRefusesNonNumbersAndCountsPastHeldOrBill() {
        MainActivity main = spendTab();
        // The bill is set directly so the filter can be tested on a plain EditText outside any
        // dialog.
        main.requiredAmount = 120;
        CouponCountFilter filter = new CouponCountFilter(main);
        EditText count = new EditText(main);
        // A coupon of value 50 with 4 held, as the "Only 4 coupons are held" error below shows.
        filter.setCoupon(new KnapsackItem("50", 50, 50, 4));
        filter.setCountInput(count);
        count.setFilters(new InputFilter[] {filter});
        count.getText().append("2");
        // A non-digit is refused and the field keeps "2" with an error set.
        count.getText().append("x");
        assertEquals("2 Only numbers are allowed", count.getText() + " " + count.getError());
        // 3 × 50 = 150 is over the bill of 120, so the filter refuses it and leaves the field
        // empty.
        count.setText("3");
        assertEquals(" The total can't be more than the bill of 120", count.getText() + " " + count.getError());
        // 5 is over the 4 held, so it is refused and the field is left empty.
        count.setText("5");
        assertEquals(" Only 4 coupons are held", count.getText() + " " + count.getError());
    }

    @Test
    public void recordDebitLowersQuantitiesAndLogsDispense() {
        CouponCalculator app = CouponCalculator.getInstance();
        app.onCreate();
        List quote = CouponCalculator.copyItems();
        ((KnapsackItem) quote.get(0)).setCount(3);
        ((KnapsackItem) quote.get(2)).setCount(2);
        // An item with id 99 is not in the booklet. The dispensed total of 350 = 150 + 200 shows
        // that its 10 is not counted.
        quote.add(new KnapsackItem(99, "10", 10, 10, 1));
        ((KnapsackItem) quote.get(3)).setCount(1);
        // The coordinates −1, −1 give a record without a valid location, and "MG Road" is stored
        // as the title.
        app.recordDebit(quote, "lunch", -1, -1, "MG Road");
        String held = "";
        for (Object item : CouponCalculator.getItemDatabase().queryItems("priority ASC")) held += ((KnapsackItem) item).getLimit() + " ";
        // 4 − 3 = 1 fifties, 10 twenties untouched and 2 − 2 = 0 hundreds, read in priority order.
        assertEquals("1 10 0 ", held);
        SavedItem record = (SavedItem) CouponCalculator.getLogDatabase().queryRecords(null).get(0);
        // 250 is the booklet value left, 600 − 350.
        assertEquals("Dispensed 350 250 lunch MG Road false", record.getAddress() + " " + record.getQuantity() + " "
                + record.getNote() + " " + record.getTitle() + " " + record.hasValidLocation());
    }

    @Test
    public void findNearestRecordPicksNearestDispenseNewestOnTie() {
        CouponCalculator app = CouponCalculator.getInstance();
        assertNull(app.findNearestRecord(12.97, 77.59));
        LogDao log = CouponCalculator.getLogDatabase();
        // A credit at the exact query point, a dispense with no coordinates and a far dispense.
        // Since "newest" is picked, all but dispenses with coordinates are passed over.
        log.insert(new SavedItem(-1, 5L, "Credited", 0, "C", 12.97, 77.59, "", "credit"));
        log.insert(new SavedItem(-1, 4L, "Dispensed 10", 0, "D", null, null, "", "nowhere"));
        log.insert(new SavedItem(-1, 3L, "Dispensed 10", 0, "D", 13.5, 78.0, "", "far"));
        // Two dispenses at the same point, where the notes show the larger second argument is the
        // newer. The tie goes to it.
        log.insert(new SavedItem(-1, 2L, "Dispensed 10", 0, "D", 12.971, 77.591, "", "newest"));
        log.insert(new SavedItem(-1, 1L, "Dispensed 10", 0, "D", 12.971, 77.591, "", "oldest"));
        assertEquals("newest", app.findNearestRecord(12.97, 77.59).getNote());
        assertEquals("far", app.findNearestRecord(13.5, 78.0).getNote());
    }
}
