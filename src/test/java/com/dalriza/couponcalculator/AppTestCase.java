/*
 * Base class for tests that start the app as a user would. Every AsyncTask is routed to a paused
 * executor, so background work runs only when settle is called. start builds MyTabs through its
 * full lifecycle, and tab switches tabs and settles. storeCoupon seeds the item database before
 * anything reads it, and started pops the next intent the app fired.
 */
package com.dalriza.couponcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.belratro.KnapsackItem;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its users do, from MyTabs, and runs its background tasks on demand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    final PausedExecutorService background = new PausedExecutorService();
    MyTabs tabs;

    @Before
    public void runTasksOnDemand() {
        // Runs before every test, ahead of any activity, so tasks queue on the paused executor
        // instead of running by themselves.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Stores coupons as earlier runs of the app would have left them in its database. */
    static void storeCoupon(int value, int quantity, int priority) {
        KnapsackItem item = new KnapsackItem(String.valueOf(value), value, value, quantity);
        item.setPriority(priority);
        CouponCalculator.getItemDatabase().insertItem(item);
    }

    MyTabs start() {
        tabs = Robolectric.buildActivity(MyTabs.class).setup().get();
        settle();
        return tabs;
    }

    /** Selects a tab and returns the activity it hosts. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T tab(int index) {
        tabs.getTabHost().setCurrentTab(index);
        settle();
        return (T) tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** The activity the app started last, as the host records it. */
    static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity, or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the pending background work and what it posts back, until nothing is left. */
    void settle() {
        // A finished task can post to the main looper, and that post can start another task, so
        // several rounds are run. The count is fixed at five, so a longer chain would stay
        // pending.
        for (int round = 0; round < 5; round++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
