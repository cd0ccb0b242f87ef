/*
 * Mutable, concrete checklist entry with setters, a fluent builder and a copy constructor.
 * copyFrom reads the four getters of any ChecklistChild. get() hands out a fresh copy rather than
 * this instance. equals and hashCode use the same four fields, so entries that compare equal also
 * hash alike.
 */
package com.zalnotro.result;

import com.dralanor.scratch.data.ValueProvider;
import com.zalnotro.model.Category;
import com.zalnotro.model.CategoryData;

public class ChecklistChildViewData extends ChecklistChild implements ValueProvider<ChecklistChild> {
    String name;
    Category category;
    boolean completed;
    int position;

    public ChecklistChildViewData() {
    }

    /**
     * The copy constructor takes all four values from the other entry through copyFrom, so the
     * other entry must not be null.
     */
    public ChecklistChildViewData(ChecklistChild other) {
        this();
        copyFrom(other);
    }

    /**
     * @return A builder for a new instance of this object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * @return A builder for a new copy of the passed in object.
     */
    public static Builder builderFrom(ChecklistChild other) {
        // The builder starts from a copy, so with-methods change only the new entry and leave the
        // passed-in entry's fields alone.
        return new Builder(other);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void copyFrom(ChecklistChild other) {

        this.name = other.getName();
        // The category is wrapped in a new CategoryData, so this entry does not hold the source's
        // Category object. A null category stays null.
        this.category = other.getCategory() == null ? null : new CategoryData(other.getCategory());
        this.completed = other.isCompleted();
        this.position = other.getPosition();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means this class never equals another ChecklistChild subclass, even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        ChecklistChild that = (ChecklistChild) o;

        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) return false;
        if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null)
            return false;
        if (isCompleted() != that.isCompleted()) return false;
        if (getPosition() != that.getPosition()) return false;

        return true;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    public ChecklistChildViewData copy() {
        return new ChecklistChildViewData(this);
    }

    @Override
    public int hashCode() {
        // Builds a 31-multiplier hash over the fields that equals compares, with null fields
        // counting as 0 and completed as 1 or 0. For example, a null name and category, completed
        // true and position 2 give ((0*31+0)*31+1)*31+2 = 33.
        int result = 0;

        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
        result = 31 * result + (isCompleted() ? 1 : 0);
        result = 31 * result + getPosition();
        return result;
    }

    @Override
    public String toString() {
        return "ChecklistChildViewData{" +
                "name=" + name +
                ", category=" + category +
                ", completed=" + completed +
                ", position=" + position +
                '}';
    }

    @Override
    public Object get() {
        return copy();
    }

    public static class Builder {
        /**
         * The builder edits this one instance in place, and build() returns it rather than a copy.
         * A with-method called after build() therefore still changes the built object.
         */
        private final ChecklistChildViewData item;

        public Builder() {
            this.item = new ChecklistChildViewData();
        }

        public Builder(ChecklistChild other) {
            this.item = new ChecklistChildViewData(other);
        }

        public Builder withPosition(int position) {
            this.item.setPosition(position);
            return this;
        }

        public Builder withCategory(Category category) {
            this.item.setCategory(category);
            return this;
        }

        public Builder withName(String name) {
            this.item.setName(name);
            return this;
        }

        public Builder withCompleted(boolean completed) {
            this.item.setCompleted(completed);
            return this;
        }

        public ChecklistChildViewData build() {
            return this.item;
        }
    }
}
