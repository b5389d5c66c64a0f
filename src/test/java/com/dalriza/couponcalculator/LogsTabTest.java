/*
 * Drives the logs tab, its map screen and the log storage through the app's own UI. Entries are
 * written with CouponHistory or through CouponCalculator's debit. The tab is opened by selecting
 * tab 2, and each row is read back as DC|Message|Note|Balance|Location, with hidden fields read as
 * empty. at turns location logging on and sets both the shared fix and the geocoder's street. Map
 * tests follow the intent the logs tab fired into LogsMapActivity and check its centre and marker
 * count.
 */
package com.dalriza.couponcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalriza.commons.LatLongPair;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.belratro.KnapsackItem;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A tall screen, because rows() and check() see only the list's attached children, so every row a
 * test writes must fit on screen.
 */
@Config(qualifiers = "h1200dp")
public class LogsTabTest extends AppTestCase {
    private LogActivity logs;

    @Before
    public void noFixYet() {
        // currentLocation is static and outlives each test, so entries stay placeless unless a
        // test calls at.
        CouponCalculator.currentLocation = null;
    }

    /** A location fix as CouponLocationListener keeps it, with location logging on. */
    static void at(double lat, double lng, String street) {
        // commit writes synchronously, so the setting is stored before the next entry checks it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("PREF_LOG_LOCATION", true).commit();
        CouponCalculator.currentLocation = new LatLongPair(lat, lng);
        // A null street makes the geocoder find nothing.
        Host.DeviceGeocoder.street = street;
    }

    static void credit(int value, int quantity) {
        // Credit entries read only the after item, so the before item is null.
        CouponHistory.recordEvent(RecordType.TYPE_CREDIT, new KnapsackItem("", value, value, quantity), null,
            RuntimeEnvironment.getApplication());
    }

    /** Coupons of 50 stored by an earlier run. */
    static void booklet() {
        storeCoupon(50, 4, 1);
        // onCreate runs again so CouponCalculator picks up the coupon just stored.
        CouponCalculator.getInstance().onCreate();
    }

    /** Debits two coupons of 50, as the spend tab's debit does. */
    static void debit(String note, int latE6, int lngE6, String place) {
        // Takes the first loaded coupon, so booklet must have run before this.
        KnapsackItem item = (KnapsackItem) CouponCalculator.copyItems().get(0);
        item.setCount(2);
        // Coordinates are in millionths of a degree: 12750000 shows up as 12.75 in the row.
        CouponCalculator.getInstance().recordDebit(Arrays.asList(item), note, latE6, lngE6, place);
    }

    private ListView openLogs() {
        if (tabs == null) start();
        logs = tab(2);
        // Moves the main looper's clock on by 50 ms, so posts queued with a short delay run before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return logs.getListView();
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // A hidden field reads as "", so a missing note or address compares as empty.
        return view.isShown() ? ((TextView) view).getText().toString() : "";
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        // Counts laid-out children rather than adapter items.
        for (int i = 0; i < logs.getListView().getChildCount(); i++) {
            View row = logs.getListView().getChildAt(i);
            rows.add(text(row, R.id.DC) + "|" + text(row, R.id.Message) + "|" + text(row, R.id.Note) + "|"
                + text(row, R.id.Balance) + "|" + text(row, R.id.Location));
        }
        return rows;
    }

    private void check(int row) {
        logs.getListView().getChildAt(row).findViewById(R.id.cbox).performClick();
    }

    private void menu(int id) {
        // The activity inflates its own menu into the RoboMenu, so findItem finds the real ids.
        // settle then runs any background work the item started.
        Menu menu = new RoboMenu(logs);
        logs.onCreateOptionsMenu(menu);
        logs.onOptionsItemSelected(menu.findItem(id));
        settle();
    }

    private LogsMapActivity openMap() {
        // Builds the map screen from the intent the logs tab fired, as the system would.
        LogsMapActivity map = Robolectric.buildActivity(LogsMapActivity.class, started()).setup().get();
        settle();
        return map;
    }

    private static GeoPoint centre(LogsMapActivity map) {
        // The geographic point under the view's middle pixel.
        return map.mapView.getProjection().fromPixels(map.mapView.getWidth() / 2, map.mapView.getHeight() / 2);
    }

    private static int markers(LogsMapActivity map) {
        // The first overlay is taken to hold the markers.
        return ((LogsMapOverlay) map.mapView.getOverlays().get(0)).size();
    }

    @Test
    public void listShowsEveryRecordWhenTheTabIsShownAgain() {
        booklet();
        openLogs();
        // Before any entry exists, the empty view shows logs_empty.
        assertEquals(logs.getString(R.string.logs_empty), text(logs.getWindow().getDecorView(), R.id.empty));
        // The entries below are written while another tab is showing, and openLogs switches back
        // to the logs tab.
        tab(1);
        at(12.5, 77.5, "MG Road");
        credit(20, 10);
        // No address is passed, so the row shows the coordinates, 12.75, 77.625.
        debit("lunch", 12750000, 77625000, null);
        // Cleared so that the last credit has no place and shows an empty location field.
        CouponCalculator.currentLocation = null;
        credit(10, 1);
        View first = openLogs().getChildAt(0);
        // "+" marks a C entry and "-" a D entry. Each balance is CouponCalculator's total at the
        // moment the entry was written.
        assertEquals(Arrays.asList("+|Credited 20 * 10 = 200||200|MG Road", "-|Dispensed 100|lunch|100|12.75, 77.625",
            "+|Credited 10 * 1 = 10||100|"), rows());
        // Credit signs are green and debit signs red.
        assertEquals(Color.GREEN, ((TextView) first.findViewById(R.id.DC)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) logs.getListView().getChildAt(1).findViewById(R.id.DC)).getCurrentTextColor());
        // queryRecords lists rows in reverse of its order clause, so with _ID DESC the first item
        // is the oldest entry, the one in row 0.
        long time = ((SavedItem) CouponCalculator.getLogDatabase().queryRecords("_ID DESC").get(0)).getTimestamp();
        assertEquals(new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault()).format(new Date(time)), text(first, R.id.Date));
    }

    @Test
    public void checkedRecordsBringTheButtonsAndDeleteSelectedRemovesThem() {
        credit(20, 10);
        credit(10, 1);
        credit(5, 2);
        openLogs();
        View buttons = logs.findViewById(R.id.ExtraButtons);
        assertFalse(buttons.isShown());
        // The first and third rows are checked.
        check(0);
        check(2);
        assertTrue(buttons.isShown());
        logs.findViewById(R.id.deleteSelected).performClick();
        settle();
        // Only the unchecked middle entry is left. Its balance is 0 because this test stored no
        // coupons.
        assertEquals(Arrays.asList("+|Credited 10 * 1 = 10||0|"), rows());
        assertEquals(1, CouponCalculator.getLogDatabase().count());
    }

    @Test
    public void showOnMapPlotsOnlyTheCheckedRecords() {
        at(12.5, 77.5, "MG Road");
        credit(20, 10);
        at(12.75, 77.625, "Indiranagar");
        credit(10, 1);
        openLogs();
        // Only the Indiranagar entry is checked, so the map centres on it and holds a single
        // marker.
        check(1);
        logs.findViewById(R.id.showMap).performClick();
        LogsMapActivity map = openMap();
        assertEquals(1, markers(map));
        assertEquals(new GeoPoint(12750000, 77625000), centre(map));
    }

    @Test
    public void tappingARecordOpensItsPlaceWhereItsMarkerShowsABalloon() {
        booklet();
        at(12.5, 77.5, "MG Road");
        credit(20, 10);
        debit("lunch", 12750000, 77625000, "Indiranagar");
        CouponCalculator.currentLocation = null;
        credit(10, 1);
        ListView list = openLogs();
        // Tapping the dispense row opens the map on its coordinates. Both placed entries get
        // markers, and the placeless last credit gets none.
        list.performItemClick(list.getChildAt(1), 1, 1);
        LogsMapActivity map = openMap();
        GeoPoint place = new GeoPoint(12750000, 77625000);
        assertEquals(place, centre(map));
        assertEquals(2, markers(map));
        MapView view = map.mapView;
        Point pixel = view.getProjection().toPixels(place, null);
        // A down and an up 10 ms apart at the same spot, 5 px above the point's pixel, make one
        // tap. The balloon it opens is the map's first child.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pixel.x, pixel.y - 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, pixel.x, pixel.y - 5, 0));
        View balloon = view.getChildAt(0);
        assertEquals(text(list.getChildAt(1), R.id.Date), text(balloon, R.id.balloon_item_title));
        // The snippet holds four lines: the kind word, the message, the note and the address.
        assertEquals("Debit\nDispensed 100\nlunch\nIndiranagar", text(balloon, R.id.balloon_item_snippet));
        balloon.findViewById(R.id.close_img_button).performClick();
        // Once closed, the balloon's title is hidden and reads as empty.
        assertEquals("", text(balloon, R.id.balloon_item_title));
    }

    @Test
    public void aRecordWithoutAPlaceOpensTheMapOnTheDevice() {
        credit(10, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        // The device's last GPS fix is used because the tapped credit has no coordinates. The fix
        // 12.5, 77.25 becomes GeoPoint(12500000, 77250000).
        ShadowLocationManager device = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ListView list = openLogs();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(new GeoPoint(12500000, 77250000), centre(openMap()));
    }

    @Test
    public void menuClearsTheLogsForTheFirstRunTextSharesAndOpensPreferences() {
        credit(20, 10);
        openLogs();
        menu(R.id.menu_deletelogs);
        assertEquals(0, CouponCalculator.getLogDatabase().count());
        assertEquals(Arrays.asList(), rows());
        // With the log emptied, the empty view switches to its first-run text.
        assertEquals(logs.getString(R.string.logs_empty_firsttime), text(logs.getWindow().getDecorView(), R.id.empty));
        menu(R.id.menu_share);
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the actual share intent.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(logs.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
        menu(R.id.menu_Preferences);
        assertEquals(MyPreferenceActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void filterKeepsOnlyTheRecordsWithinTheTypedRadius() {
        at(12.5, 77.5, "MG Road");
        credit(20, 10);
        at(12.5, 77.625, "Indiranagar");
        credit(10, 1);
        CouponCalculator.currentLocation = null;
        credit(5, 2);
        openLogs();
        menu(R.id.menu_filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView radius = dialog.findViewById(R.id.radius);
        // The radius is measured from the latest fix, at 12.5, 77.625.
        radius.setText("1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The new fix lies 0.00390625 degrees of longitude from MG Road and 0.12109375 degrees
        // from Indiranagar.
        at(12.5, 77.50390625, null);
        menu(R.id.menu_filter);
        // An empty radius clears the filter, so all three entries are listed again.
        radius.setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(3, logs.getListView().getCount());
        menu(R.id.menu_filter);
        for (String key : new String[] {"1", "K", "0", "0", "0"}) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
            radius.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            radius.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        // The K key is dropped, leaving only the digits 1000.
        assertEquals("1000", radius.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Only MG Road is within range. The Indiranagar entry is too far away, and the placeless
        // entry is excluded.
        assertEquals(Arrays.asList("+|Credited 20 * 10 = 200||0|MG Road"), rows());
    }

    /**
     * The score is what compareTo orders placed entries by.
     */
    private static SavedItem placed(long time, Double lat, Double lng, float metres) {
        SavedItem item = new SavedItem(-1, time, "Dispensed 100", 100, "D", lat, lng, "", "");
        item.setScore(metres);
        return item;
    }

    @Test
    public void aValidLocationNeedsBothCoordinatesAnywhereOnTheGlobe() {
        assertTrue(placed(1, 12.5, 77.5, -1).hasValidLocation());
        assertTrue(placed(1, -33.875, 151.25, -1).hasValidLocation());
        assertFalse(placed(1, null, 77.5, -1).hasValidLocation());
        // Both coordinates must be present. A latitude of 120 is rejected, while southern and
        // eastern values such as -33.875, 151.25 pass.
        assertFalse(placed(1, 120.0, 77.5, -1).hasValidLocation());
    }

    @Test
    public void recordsOrderByDistanceThenTimeAndPlacelessOnesLast() {
        // Entries with a lower score come first, and ties go to the earlier timestamp.
        SavedItem near = placed(1, 12.5, 77.5, 100), later = placed(2, 12.5, 77.5, 100), far = placed(1, 12.5, 77.5, 300);
        assertTrue(near.compareTo(far) < 0 && far.compareTo(near) > 0);
        assertTrue(near.compareTo(later) < 0 && later.compareTo(near) > 0);
        SavedItem nowhere = placed(1, null, null, 0), nowhereLater = placed(2, null, null, 0);
        // A placeless entry sorts after any placed one, even with a score of 0, and placeless
        // entries order among themselves by time.
        assertTrue(nowhere.compareTo(far) > 0 && far.compareTo(nowhere) < 0);
        assertTrue(nowhere.compareTo(nowhereLater) < 0 && nowhereLater.compareTo(nowhere) > 0);
        // An equal score and time compare as 0.
        assertEquals(0, near.compareTo(placed(1, 12.5, 77.5, 100)));
    }

    @Test
    public void logTableKeepsEveryFieldListsRowsReversedAndDeletesByIndex() {
        CouponHistory.recordDispense(100, "lunch", 12.5, 77.5, "MG Road");
        credit(10, 1);
        LogDao table = CouponCalculator.getLogDatabase();
        List<SavedItem> rows = table.queryRecords("_ID ASC");
        SavedItem dispense = rows.get(1), credit = rows.get(0);
        // As the asserts show, getAddress returns the message and getTitle the location text.
        assertEquals(Arrays.asList("D", "Dispensed 100", 0, 12.5, 77.5, "MG Road", "lunch"), Arrays.asList(dispense.getKind(),
            dispense.getAddress(), dispense.getQuantity(), dispense.getLatitude(), dispense.getLongitude(), dispense.getTitle(),
            dispense.getNote()));
        assertEquals("C", credit.getKind());
        assertFalse(credit.hasValidLocation());
        // A later entry gets a higher index.
        assertTrue(credit.getIndex() > dispense.getIndex());
        assertTrue(table.delete(dispense));
        // Deleting the same row again returns false.
        assertFalse(table.delete(dispense));
        // With a null order clause the only row left is the credit.
        assertEquals(credit.getIndex(), ((SavedItem) table.queryRecords(null).get(0)).getIndex());
    }
}
