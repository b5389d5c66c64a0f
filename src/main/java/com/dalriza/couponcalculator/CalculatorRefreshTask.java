/*
 * A Runnable that, when run, only calls QuoteProvider.getInstance with the activity given at
 * construction.
 */
package com.dalriza.couponcalculator;

final class CalculatorRefreshTask implements Runnable
{
  final CouponCalculator activity;

  CalculatorRefreshTask(CouponCalculator activity) {
    this.activity=activity;
  }

  @Override
  public final void run() {
	QuoteProvider.getInstance(activity);
  }
}
