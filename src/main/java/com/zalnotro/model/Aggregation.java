package com.zalnotro.model;

import java.io.Serializable;

/**
 * One refine-filter value (a gender, brand or rating) with its result count and selection. A
 * filter query sends its id.
 */
public abstract class Aggregation implements Serializable {
    public abstract String getId();
    public abstract String getName();
    public abstract int getCount();
    public abstract void setSelected(boolean selected);
    public abstract boolean getSelected();
}
