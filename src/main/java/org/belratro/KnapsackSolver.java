/*
 * Solves the 0/1 knapsack over its list of items with a dynamic-programming table, marking each
 * chosen item with count 1. Callers set the capacity and add items, then call solve, after which
 * getBestValue and getSelectedWeight hold the result. Adding or clearing items resets counts and
 * results, and solve works on the shared list and returns that same list.
 */
package org.belratro;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KnapsackSolver {
	
	
	protected List items = new ArrayList();
	protected int selectedWeight = 0;
	protected int bestValue = 0;
	protected int capacity = 0;
	protected boolean solved = false;
	
	public KnapsackSolver() {
	} 
	
	/**
	 * Sets every item's count to 0 and clears the stored best value and weight.
	 */
	protected final void resetSolution() {
        Iterator iterator = items.iterator();
        while(iterator.hasNext()) { 
			KnapsackItem knapsackitem = (KnapsackItem) iterator.next();
			knapsackitem.setCount(0);
		}
        solved = false;
        bestValue = 0;
        selectedWeight = 0; 
    }

	public final void setCapacity(int value) {
	    capacity = Math.max(value, 0);
	}
	
	public int getCapacity() {
	    return capacity;
	}
	
	public final void addItem(String itemName, int itemWeight, int itemValue) {
		// An empty name becomes the item's position number, so with two items already present the
		// new one is named "3".
		if(itemName.equals("")) itemName = itemName + (items.size() + 1);
		KnapsackItem knapsackitem = new KnapsackItem(itemName, itemWeight, itemValue);
	    items.add(knapsackitem);
	    resetSolution();
	}
	
	public final void clear() {
	    items.clear(); resetSolution();
	}

	public int getBestValue() {
		return bestValue;
	}

	public int getSelectedWeight() {
		return selectedWeight;
	}

	/**
	 * @param asynctask task whose cancellation aborts the solving
	 * @return the items with their selected counts set,
	 * or null when cancelled from async task. 
	 */
	public List solve(AsyncTask asynctask) {
		int ctItems = items.size();
		// A cancel at this point returns null with the previous counts and results untouched.
		if (asynctask.isCancelled()) return null;
        resetSolution();
        // With no items or zero capacity, counts stay 0 and the best value stays 0.
        if((ctItems > 0) && (capacity > 0)) {
            // Row y holds, for each weight 0 to capacity, the best value from the first y items,
            // so the table has items+1 rows of capacity+1 boxed integers; row 0 is all zeros.
            List table = new ArrayList();
            ArrayList lastRow = new ArrayList();
            table.add(lastRow);
            for(int z = 0; z <= capacity; z++) lastRow.add(0);
            for(int y = 1; y <= ctItems; y++) {
                ArrayList row = new ArrayList();
                table.add(row);
                for(int x = 0; x <= capacity; x++) {
        			if (asynctask.isCancelled()) return null;
					if(x > 0) {
                        int weight = ((KnapsackItem)items.get(y - 1)).getWeight();
                        int bestvalue;
                        // A cell holds the best value from the first y items within weight x. It
                        // either skips item y-1 or takes it and adds the previous row's best at x
                        // - weight. An item with limit 0 (all spent) is always skipped.
                        if(weight > x || ((KnapsackItem)items.get(y - 1)).getLimit() == 0) {
                            bestvalue = ((Integer)lastRow.get(x)).intValue();
                        } else {
							bestvalue = ((Integer)lastRow.get(x)).intValue();
							int value = ((KnapsackItem)items.get(y - 1)).getValue();
							bestvalue = Math.max(bestvalue, value + ((Integer)lastRow.get(x - weight)).intValue());
                        }
                        row.add(bestvalue);
                    } else {
						row.add(0);
					}
                }
                lastRow = row;
            }
            // Example with capacity 5, A weight 2 value 3, B weight 3 value 4: row A is
            // 0,0,3,3,3,3, row B is 0,0,3,4,4,7, so the best value is 7.
            bestValue = ((Integer)lastRow.get(capacity)).intValue();
            int remainingCapacity = capacity;
            // Walks back from the last row: where a cell differs from the one above at the
            // remaining weight, that item was taken. In the example, 7 differs from 3 at weight 5,
            // so B is taken and 2 remains; then 3 differs from 0 at weight 2, so A is taken and
            // the selected weight is 5.
            for(int s = ctItems; (s > 0) && (remainingCapacity >= 0); s--) {
            	if (asynctask.isCancelled()) return null;
            	int bestvalue = ((Integer)((List)table.get(s)).get(remainingCapacity)).intValue();
                int lastvalue = ((Integer)((List)table.get(s - 1)).get(remainingCapacity)).intValue();
                if(((s == 0) && (bestvalue > 0)) || ((s > 0) && (bestvalue != lastvalue))) {
					KnapsackItem knapsackitem = ((KnapsackItem)items.get(s - 1));
                    if(knapsackitem.getLimit() > 0) {
                        int weight = knapsackitem.getWeight();
                        knapsackitem.setCount(1);
                        remainingCapacity -= weight;
                        selectedWeight += weight;
                    }
                }
            }
            solved = true;
            table.clear();
            lastRow.clear();
        }
        return items;
	} 
}
