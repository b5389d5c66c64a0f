/*
 * Checks which tab MyTabs opens on: tab 0 while the item database is empty, and tab 1 once a
 * coupon is stored and CouponCalculator's onCreate has reloaded it.
 */
package com.dalriza.couponcalculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyTabsTest extends AppTestCase {
    @Test
    public void opensOnStoreTabWithNoCoupons() {
        assertEquals(0, start().getTabHost().getCurrentTab());
    }

    @Test
    public void opensOnSpendTabWhenCouponsAreStored() {
        storeCoupon(50, 4, 1);
        CouponCalculator.getInstance().onCreate();
        assertEquals(1, start().getTabHost().getCurrentTab());
    }
}
