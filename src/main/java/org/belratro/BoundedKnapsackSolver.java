/*
 * Solves the bounded knapsack by turning it into a 0/1 one. Each item with limit n gets n-1 extra
 * single copies, the base dynamic-programming solve runs, and selected copies are folded back into
 * the original's count. Any cancellation of the task makes it return null.
 */
package org.belratro;

import android.os.AsyncTask;

import java.util.List;

public class BoundedKnapsackSolver extends KnapsackSolver {
	
	public BoundedKnapsackSolver() {
	}
	
	@Override
	public List solve(AsyncTask asynctask) {
		int initialItemCount = items.size();
		int totalWeight = 0;
		int totalValue = 0;
		for(Object obj: items) {
			totalWeight += ((KnapsackItem) obj).getLimit() * ((KnapsackItem)obj).getWeight();
			totalValue += ((KnapsackItem) obj).getLimit() * ((KnapsackItem)obj).getValue();
		}
		// When capacity reaches the total weight, every item takes its full limit and no table is
		// built.
		if(capacity >= totalWeight){
            for(Object obj: items) 
				((KnapsackItem) obj).setCount(((KnapsackItem)obj).getLimit());
            selectedWeight = totalWeight;
            bestValue = totalValue;
            return items;
        }
		
		KnapsackItem knapsackitem;
		int i;
		for(i = 0; i < initialItemCount; i++) {
			knapsackitem = (KnapsackItem)items.get(i);
			// Copies are appended with the same name, weight and value and the default limit of 1,
			// so item A with limit 3 becomes A plus two copies.
			if(knapsackitem.getLimit() > 1) {
				for(int j = 1; j < knapsackitem.getLimit(); j++) {
					if (asynctask.isCancelled()) return null;
					addItem(knapsackitem.getName(), knapsackitem.getWeight(), knapsackitem.getValue());
				}
			}
		}

		List itemlist = super.solve(asynctask);
		if (asynctask.isCancelled()) itemlist = null;
		else {
			// Removes copies from the end back to the original size; each selected copy adds one
			// to the first original with the same name, so A taken once plus both copies gives
			// count 3.
			for(; items.size() > initialItemCount; items.remove(items.size() - 1)) {
				if (asynctask.isCancelled()) return null;
				knapsackitem = ((KnapsackItem)items.get(items.size() - 1));
				if(knapsackitem.getCount() == 1) {
					for (i = 0; i < initialItemCount; i++) {
						if (asynctask.isCancelled()) return null;
						KnapsackItem original = (KnapsackItem)items.get(i);
						if(knapsackitem.getName().equals(original.getName())) {
							original.setCount(original.getCount() + 1);
							break;
						}
					}
				}
			}
			itemlist = items;
		}
		return itemlist;
	}
	
	/**
	 * Appends the given items themselves, then sets every item's count back to 0.
	 */
	public void addItems(List list) {
		items.addAll(list);
		resetSolution();
	}
	 
}
