/*
 * Wraps a PinnedResultList so that the bill becomes its capacity and the coupon list its items.
 * The search then runs under an AsyncTask that can cancel it, and the quoted total and the
 * required amount are read back afterwards.
 */
package com.dalriza.couponcalculator;

import android.os.AsyncTask;

import java.util.List;

/**
 * Holds the search for the coupons that best pay a bill, with the pinned coupons kept aside.
 */
final class QuoteHolder {
  private final PinnedResultList solver = new PinnedResultList();

  final void clearQuotes() {
    solver.clear();
  }

  final void setRequiredAmount(int amount) {
    solver.setCapacity(amount);
  }

  /** Selected coupons are pinned at their count; the rest are open to the search. */
  final void setCoupons(List coupons) {
    solver.addItems(coupons);
  }

  /** Returns the quoted coupons with their counts, or null when the task was cancelled. */
  final List findQuotes(AsyncTask task) {
    return solver.solve(task);
  }

  final int getQuotedTotal() {
    return solver.getBestValue();
  }

  final int getRequiredAmount() {
    return solver.getCapacity();
  }
}
