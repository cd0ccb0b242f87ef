package com.zalnotro.model;

import java.io.Serializable;

/**
 * Price range of a search and the user's selected bounds; the filter query sends the selected
 * bounds as getMinPrice and getMaxPrice.
 */
public abstract class PriceStats implements Serializable {
    public abstract int getCount();
    public abstract int getMin();
    public abstract int getMax();
    public abstract int getSelectedMin();
    public abstract int getSelectedMax();
    public abstract void setSelectedMin(int selectedMin);
    public abstract void setSelectedMax(int selectedMax);

    public int getMinPrice() { return getSelectedMin(); }
    public int getMaxPrice() { return getSelectedMax(); }
    public int selectedMin() { return getSelectedMin(); }
    public int selectedMax() { return getSelectedMax(); }
}
