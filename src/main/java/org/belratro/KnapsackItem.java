/*
 * Holds one knapsack item: its name, weight and value, how many may be taken (limit) and how many
 * are taken (count), plus a priority and a selection flag. Setters clamp weight, value and limit
 * at 0 and keep count between 0 and limit. Identity for equals and hashCode is the id alone.
 */
package org.belratro;

public final class KnapsackItem
{
// Member Variables
    protected int id = -1;
    protected String name = "";
    protected int weight = 0;
    protected int value = 0;
    /**
     * Defaults to 1, so an item built without a limit may be taken at most once.
     */
    protected int limit = 1;
    protected int count = 0;
    protected int priority = 1;
    protected boolean selected = false;

// Constructors
    public KnapsackItem() 
    {
        // Do Nothing
    }
    
    public KnapsackItem(String itemName, int itemWeight, int itemValue) {
        name    = itemName;
        setWeight(itemWeight);
        setValue(itemValue);
    }
    
    public KnapsackItem(String itemName, int itemWeight, int itemValue, int itemLimit) {
        name    = itemName;
        setWeight(itemWeight);
        setValue(itemValue);
        setLimit(itemLimit);
    }
    
    public KnapsackItem(int id, String itemName, int itemWeight, int itemValue, int itemLimit) {
        this.id = id;
        name    = itemName;
        setWeight(itemWeight);
        setValue(itemValue);
        setLimit(itemLimit);
    }
    
    /**
     * Copies id, name, weight, value and limit; count, priority and selection start at their
     * defaults.
     */
    public KnapsackItem(KnapsackItem knapsackitem) {
        id   = knapsackitem.id;
        name = knapsackitem.name;
        setWeight(knapsackitem.weight);
        setValue(knapsackitem.value);
        setLimit(knapsackitem.limit);
    }

// Getters, Setters etc. 
    public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
        this.name = name;
    }
    
    public final String getName() {
        return name;
    }
    
    public final void setWeight(int weight) {
        this.weight = Math.max(weight, 0);
    }
    
    public final int getWeight() {
        return weight;
    }
    
    public final void setValue(int value) {
        this.value = Math.max(value, 0);
    }
    
    public final int getValue() {
        return value;
    }
    
    public final void setCount(int count) {
        // Clamps against the current limit: with limit 2, setCount(5) stores 2 and setCount(-1)
        // stores 0.
        this.count = Math.min(limit, Math.max(count, 0));
    }
    
    public final int getCount() {
        return count;
    }
    
    public final void setLimit(int limit) {
        this.limit = Math.max(limit, 0);
        // Only a limit of 0 resets count; lowering the limit to a positive value below count
        // leaves count unchanged.
        if(this.limit == 0) this.count = 0;
    }
    
    public final int getLimit() {
        return limit;
    }
    
    public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final int getPriority() {
		return priority;
	}

	public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String describe() {
        // Shows value times limit; value 5 and limit 3 give "5 * 3 = 15".
        return value + " * " + limit + " = " + (value * limit);
    }

// object method overrides 
    @Override
    public final int hashCode() {
        int prime = 31;
		// Depends on id alone, matching equals, so items with the same id, including unsaved ones
		// still at -1, are equal and share a hash.
		return prime + id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        KnapsackItem knapsackitem = (KnapsackItem)obj;
		return id == knapsackitem.id;
    }
}
