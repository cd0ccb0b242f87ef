/*
 * Mutable aggregation with a string id and name, an int count and a boolean selected flag, which
 * AggregationConverter.readAggregation fills through the setters. copyFrom, copy and get produce
 * independent instances, and equals and hashCode agree over all four fields, with equals requiring
 * the exact class.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

public class MutableAggregation extends Aggregation implements ValueProvider<Aggregation> {
    String id;
    String name;
    /**
     * count starts at 0 and selected at false until a setter or copyFrom runs.
     */
    int count;
    boolean selected;

    public MutableAggregation() {
    }

    public MutableAggregation(Aggregation copyFrom) {
        this();
        copyFrom(copyFrom);
    }

    @Override
    public Object get() {
        return copy();
    }

    public void copyFrom(Aggregation copyFrom) {
        this.id = copyFrom.getId();
        this.name = copyFrom.getName();
        this.count = copyFrom.getCount();
        this.selected = copyFrom.getSelected();
    }

    public void setId(String value) {
        this.id = value;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public void setCount(int value) {
        this.count = value;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    /**
     * It is marked as an override, so unlike the other setters this one can be called through a
     * supertype reference.
     */
    @Override
    public void setSelected(boolean value) {
        this.selected = value;
    }

    @Override
    public boolean getSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            Aggregation other = (Aggregation)obj;
            if (this.getId() == null) {
                if (other.getId() != null) {
                    return false;
                }
            } else if (!this.getId().equals(other.getId())) {
                return false;
            }

            if (this.getName() == null) {
                if (other.getName() != null) {
                    return false;
                }
            } else if (!this.getName().equals(other.getName())) {
                return false;
            }

            if (this.getCount() != other.getCount()) {
                return false;
            } else {
                // The two primitive fields are compared with != and == rather than equals, and
                // count must match before selected is looked at.
                return this.getSelected() == other.getSelected();
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (this.getId() != null ? this.getId().hashCode() : 0);
        result = 31 * result + (this.getName() != null ? this.getName().hashCode() : 0);
        result = 31 * result + this.getCount();
        // true adds 1 and false adds 0; with id and name null, count 3 and selected true, the
        // steps give 0, 0, 3 and 94.
        result = 31 * result + (this.getSelected() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringValue = new StringBuilder();
        stringValue.append("Aggregation{");
        stringValue.append("id=" + this.id);
        stringValue.append(", name=" + this.name);
        stringValue.append(", count=" + this.count);
        stringValue.append(", selected=" + this.selected);
        stringValue.append("}");
        return stringValue.toString();
    }

    public MutableAggregation copy() {
        // Goes through the copy constructor, so the result is a plain MutableAggregation with the
        // same four values.
        return new MutableAggregation(this);
    }
}
