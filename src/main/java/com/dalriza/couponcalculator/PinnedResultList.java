/*
 * Solves the bounded knapsack with selected items held out as pinned. Their total is taken from
 * capacity before solving and added back to the best value and the capacity, and the pinned items
 * are put at the front of the result. addItems must run before solve.
 */
package com.dalriza.couponcalculator;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.belratro.BoundedKnapsackSolver;
import org.belratro.KnapsackItem;

/**
 * This class computes the items to be selected for a knapsack, after pinning a
 * few specific items.
 * 
 */
public final class PinnedResultList extends BoundedKnapsackSolver {

    private List pinnedItems = new ArrayList();

    private int pinnedValue = 0;

    @Override
    public final int getBestValue() {
        return super.getBestValue() + pinnedValue;
    }

    @Override
    public List solve(AsyncTask task) {
        super.capacity -= pinnedValue;
        List result = super.solve(task);
        Iterator iterator = pinnedItems.iterator();
        while (iterator.hasNext()) {
            // Each insert goes to index 0, so the pinned items end up in the reverse of their
            // pinned order.
            result.add(0, (KnapsackItem) iterator.next());
        }
        return result;
    }

    @Override
    public final void addItems(List items) {
        pinnedValue = 0;
        pinnedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            KnapsackItem knapsackItem = (KnapsackItem) items.get(i);
            if (knapsackItem.isSelected()) {
                pinnedItems.add(knapsackItem);
                items.remove(knapsackItem);
                // The pinned total counts every copy; value 10 with count 3 adds 30.
                pinnedValue += knapsackItem.getValue() * knapsackItem.getCount();
                // restart the scan from the first item
                i = -1;
            }
        }
        super.addItems(items);
    }

    @Override
    public final int getCapacity() {
        return super.getCapacity() + pinnedValue;
    }
}
