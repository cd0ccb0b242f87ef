package com.zalnotro.model;

import java.io.Serializable;

/**
 * Price range of a search and the user's selected bounds, which the filter query sends.
 */
public abstract class PriceStats implements Serializable {
    public abstract int getCount();
    public abstract int getMin();
    public abstract int getMax();
    public abstract int getSelectedMin();
    public abstract int getSelectedMax();
    public abstract void setSelectedMin(int selectedMin);
    public abstract void setSelectedMax(int selectedMax);
}
