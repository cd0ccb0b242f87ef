/*
 * Holds five int price figures (count, min, max, selected min and selected max) in settable fields
 * behind the PriceStats getters. Values arrive through the setters or through copyFrom, which the
 * copy constructor calls. copy and the ValueProvider get method both return a new instance filled
 * by copyFrom, so a holder of the result can change it without touching this one. equals and
 * hashCode both cover the same five values, so equal instances always hash alike.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

public class MutablePriceStats extends PriceStats implements ValueProvider<PriceStats> {
    int count;

    int min;

    int max;

    int selectedMin;

    int selectedMax;

    public MutablePriceStats() {
    }

    /**
     * Passing null throws a NullPointerException inside copyFrom, which calls the source's
     * getters.
     */
    public MutablePriceStats(PriceStats priceStats) {
        this();
        copyFrom(priceStats);
    }

    @Override
    public void setSelectedMin(int selectedMin) {
        this.selectedMin = selectedMin;
    }

    @Override
    public void setSelectedMax(int selectedMax) {
        this.selectedMax = selectedMax;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getMin() {
        return min;
    }

    @Override
    public int getMax() {
        return max;
    }

    @Override
    public int getSelectedMin() {
        return selectedMin;
    }

    @Override
    public int getSelectedMax() {
        return selectedMax;
    }

    /**
     * Overwrites all five fields from the source's getters, so no earlier value survives,
     * including selections set before the call.
     */
    public void copyFrom(PriceStats priceStats) {
        count = priceStats.getCount();
        min = priceStats.getMin();
        max = priceStats.getMax();
        selectedMin = priceStats.getSelectedMin();
        selectedMax = priceStats.getSelectedMax();
    }

    public MutablePriceStats copy() {
        return new MutablePriceStats(this);
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Uses getClass rather than instanceof, so another PriceStats subclass holding the same
        // five values is never equal to this one.
        if (object == null || getClass() != object.getClass()) return false;

        PriceStats that = (PriceStats)object;

        if (getCount() != that.getCount()) return false;
        if (getMin() != that.getMin()) return false;
        if (getMax() != that.getMax()) return false;
        if (getSelectedMin() != that.getSelectedMin()) return false;
        return getSelectedMax() == that.getSelectedMax();

    }

    @Override
    public int hashCode() {
        // Folds the same five values as equals, in the same order, by 31. Example: count 2, min
        // 10, max 50, selectedMin 20 and selectedMax 30 step through 2, 72, 2282, 70762 and end at
        // 2193652.
        int result;
        result = getCount();
        result = 31 * result + getMin();
        result = 31 * result + getMax();
        result = 31 * result + getSelectedMin();
        result = 31 * result + getSelectedMax();
        return result;
    }

    @Override
    public String toString() {
        return "PriceStatsAggregation{" +
                "count=" + count +
                ", min=" + min +
                ", max=" + max +
                ", selectedMin=" + selectedMin +
                ", selectedMax=" + selectedMax +
                '}';
    }
}
