/*
 * Exercises MyPreferenceActivity and the screens whose behaviour its settings change. A
 * preferences screen is built straight from the intent the app fired, and a check box is flipped
 * by clicking its list row. The effect is then read off the spend tab's sound player or the debit
 * screen's location check box. The feedback buttons are checked by the intents they start, and a
 * Twitter activity is registered in the package manager partway through one test.
 */
package com.dalriza.couponcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.Preference;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

public class PreferencesTest extends AppTestCase {
    private static MyPreferenceActivity open(Intent intent) {
        return Robolectric.buildActivity(MyPreferenceActivity.class, intent).setup().get();
    }

    /** Taps the check box preference with the given key. */
    private void toggle(MyPreferenceActivity preferences, String key) {
        // Pending background work runs first, so the preference list is complete before it is
        // searched.
        settle();
        ListAdapter rows = preferences.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Taps the row at that position; no row view is passed.
            if (key.equals(((Preference) rows.getItem(i)).getKey())) preferences.getListView().performItemClick(null, i, i);
        }
    }

    private static void search(MainActivity spend, String bill) {
        ((EditText) spend.findViewById(R.id.enterAmt)).setText(bill);
        spend.findViewById(R.id.computeDeno).performClick();
    }

    @Test
    public void playSoundBoxDecidesWhetherTheSearchPlaysTheTill() {
        storeCoupon(50, 4, 1);
        CouponCalculator.getInstance().onCreate();
        start();
        MainActivity spend = tab(1);
        ShadowMediaPlayer till = shadowOf(spend.cashSound);
        // A search plays the till sound at once, before settle runs the search itself.
        search(spend, "100");
        assertEquals(ShadowMediaPlayer.State.STARTED, till.getState());
        settle();
        Menu menu = new RoboMenu(spend);
        spend.onCreateOptionsMenu(menu);
        spend.onOptionsItemSelected(menu.findItem(R.id.menu_preference));
        // Opens preferences from the intent the spend tab's menu fired and turns PREF_PLAY_SOUND
        // off, since it was on before.
        toggle(open(started()), "PREF_PLAY_SOUND");
        search(spend, "100");
        // With sound off the player is no longer started, so it reads as paused.
        assertEquals(ShadowMediaPlayer.State.PAUSED, till.getState());
        settle();
    }

    @Test
    public void logLocationBoxDecidesTheDebitScreensCheckBox() {
        ActivityController<DebitActivity> debit = Robolectric.buildActivity(DebitActivity.class).setup();
        assertTrue(debit.get().logLocationCheck.isChecked());
        // The debit screen is paused before the toggle and resumed after it, so the resume picks
        // up the new setting.
        debit.pause();
        toggle(open(null), "PREF_LOG_LOCATION");
        debit.resume();
        assertFalse(debit.get().logLocationCheck.isChecked());
        // Unchecking the box also hides lay2.
        assertFalse(debit.get().findViewById(R.id.lay2).isShown());
    }

    @Test
    public void preferencesShowTheAboutPageAndTheVersion() {
        MyPreferenceActivity preferences = open(null);
        String page = shadowOf((WebView) preferences.findViewById(R.id.aboutwv)).getLastLoadData().data;
        assertTrue(page.contains("<h3>Coupon Calculator</h3>"));
        assertEquals(" Version: 1.0", preferences.versionText.getText().toString());
    }

    @Test
    public void twitterButtonHandsTheTextToAnInstalledTwitterOnly() throws Exception {
        MyPreferenceActivity preferences = open(null);
        preferences.feedbackTwitterButton.performClick();
        // With no Twitter app installed, nothing is started.
        assertNull(started());
        ComponentName post = new ComponentName("com.twitter.android", "com.twitter.android.PostActivity");
        ShadowPackageManager packages = shadowOf(preferences.getPackageManager());
        packages.addActivityIfNotPresent(post);
        // A SEND filter for text/plain makes the registered Twitter activity resolvable.
        packages.addIntentFilterForActivity(post, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        preferences.feedbackTwitterButton.performClick();
        Intent sent = started();
        assertEquals(post, sent.getComponent());
        assertEquals("@example_handle", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookAndGoogleButtonsOpenTheirPages() {
        MyPreferenceActivity preferences = open(null);
        preferences.feedbackFButton.performClick();
        Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(preferences.getString(R.string.feedback_facebook_url)));
        // filterEquals compares action and data and ignores extras.
        assertTrue(facebook.filterEquals(started()));
        preferences.feedbackGButton.performClick();
        Intent google = new Intent(Intent.ACTION_VIEW, Uri.parse(preferences.getString(R.string.feedback_google_url)));
        assertTrue(google.filterEquals(started()));
    }

    @Test
    public void aScreenWithAnAdViewRecordsThatNoAdCame() {
        start();
        tab(2);
        // Selecting the logs tab shows an ad view that gets no ad, and the analytics log records
        // that.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(line -> line.msg.equals("tagEvent TAG_AD_NOT_RECEIVED")));
    }

    @Test
    public void crashReportingIsInitialisedAtStart() {
        // Robolectric creates the application for each test, so a reporter exists before any
        // activity starts.
        assertNotNull(ACRA.getErrorReporter());
    }
}
