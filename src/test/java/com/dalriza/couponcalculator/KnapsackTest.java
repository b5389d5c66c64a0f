/*
 * Checks BoundedKnapsackSolver and QuoteHolder on small booklets whose coupons weigh what they are
 * worth, so the best value is the largest sum that fits the bill. Results are printed as
 * valuexcount in input order, followed by the best value. A never-executed AsyncTask is passed to
 * solve only as the cancel signal.
 */
package com.dalriza.couponcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.AsyncTask;

import org.belratro.BoundedKnapsackSolver;
import org.belratro.KnapsackItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** AsyncTask needs a main looper, so the solvers run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class KnapsackTest {
    /**
     * Never executed; only its cancelled state is read. JUnit creates a fresh instance for each
     * test method, so the cancel in one test does not reach the others.
     */
    private final AsyncTask task = new AsyncTask() {
        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }
    };

    private static List booklet(int... valueAndQuantity) {
        List coupons = new ArrayList();
        // Reads value/quantity pairs, so an odd-length argument throws at valueAndQuantity[i + 1].
        for (int i = 0; i < valueAndQuantity.length; i += 2) {
            int value = valueAndQuantity[i];
            coupons.add(new KnapsackItem(i, String.valueOf(value), value, value, valueAndQuantity[i + 1]));
        }
        return coupons;
    }

    private static String counts(List items) {
        String text = "";
        for (Object item : items) text += ((KnapsackItem) item).getValue() + "x" + ((KnapsackItem) item).getCount() + " ";
        return text.trim();
    }

    private String solve(int capacity, List coupons) {
        BoundedKnapsackSolver solver = new BoundedKnapsackSolver();
        solver.addItems(coupons);
        solver.setCapacity(capacity);
        return counts(solver.solve(task)) + " = " + solver.getBestValue();
    }

    private static QuoteHolder quote(int amount, List coupons) {
        QuoteHolder holder = new QuoteHolder();
        holder.setRequiredAmount(amount);
        holder.setCoupons(coupons);
        return holder;
    }

    @Test
    public void boundedSolverQuotesBestSumWithinBill() {
        // Bill 235: 50 + 4*20 + 100 = 230. Every coupon is a multiple of 10, so 230 is the most
        // that fits.
        assertEquals("50x1 20x4 100x1 = 230", solve(235, booklet(50, 4, 20, 10, 100, 2)));
    }

    @Test
    public void spentCouponIsNotQuoted() {
        // The 100 with quantity 0 stays in the output with count 0, and five 20s make up the 100.
        assertEquals("100x0 20x5 = 100", solve(100, booklet(100, 0, 20, 10)));
    }

    @Test
    public void everyCouponIsQuotedWhenBillCoversThemAll() {
        assertEquals("50x4 20x10 100x2 = 600", solve(1000, booklet(50, 4, 20, 10, 100, 2)));
        BoundedKnapsackSolver solver = new BoundedKnapsackSolver();
        solver.addItems(List.of(new KnapsackItem(0, "1", 10, 1, 2)));
        solver.setCapacity(30);
        // Weight 10, value 1, quantity 2: both copies fit in 30, giving weight 20 and value 2.
        // Under a capacity of 5 neither fits, so the count drops to 0.
        assertEquals("1x2 20 2", counts(solver.solve(task)) + " " + solver.getSelectedWeight() + " " + solver.getBestValue());
        solver.setCapacity(5);
        assertEquals("1x0", counts(solver.solve(task)));
    }

    @Test
    public void pinnedCouponsKeepTheirCountAndShareTheBill() {
        List coupons = booklet(20, 10, 50, 4, 100, 2);
        ((KnapsackItem) coupons.get(1)).setSelected(true);
        ((KnapsackItem) coupons.get(1)).setCount(3);
        QuoteHolder holder = quote(230, new ArrayList(coupons));
        // Three 50s pinned use 150 of the 230, which leaves 80 for four 20s; the 100 no longer
        // fits.
        assertEquals("50x3 20x4 100x0", counts(holder.findQuotes(task)));
        assertEquals(230, holder.getQuotedTotal());
        assertEquals(230, holder.getRequiredAmount());
        holder = quote(1000, new ArrayList(coupons));
        assertEquals("50x3 20x10 100x2", counts(holder.findQuotes(task)));
        // Under 1000 the pinned count still holds at three 50s (150), and 200 + 200 from the rest
        // gives 550.
        assertEquals(550, holder.getQuotedTotal());
    }

    @Test
    public void cancelledSearchGivesNoQuote() {
        // Cancelled before the search starts, so solve sees the cancel straight away and returns
        // null.
        task.cancel(false);
        assertNull(quote(230, booklet(50, 4, 20, 10)).findQuotes(task));
    }
}
