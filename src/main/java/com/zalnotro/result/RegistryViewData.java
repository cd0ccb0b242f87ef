/*
 * Mutable registry holding a list of item views, with a builder and a copy constructor. The
 * filterItems and countsByFilter methods inherited from Registry work on this list.
 */
package com.zalnotro.result;

import com.dralanor.scratch.data.ValueProvider;

import java.util.ArrayList;
import java.util.List;

public class RegistryViewData extends Registry implements ValueProvider<Registry> {
    List<RegistryItemView> items;

    public RegistryViewData() {
    }

    public RegistryViewData(Registry other) {
        this();
        copyFrom(other);
    }

    /**
     * Keeps the order and any null entries, and turns each other item into a new
     * RegistryItemViewData, which in turn copies its registry item and group. A null list returns
     * null.
     */
    private List<RegistryItemView> copyItems(List<RegistryItemView> original) {
        if (original == null) {
            return null;
        }
        List<RegistryItemView> copy = new ArrayList<>();
        for (RegistryItemView item : original) {
            copy.add(item == null ? null : new RegistryItemViewData(item));
        }
        return copy;
    }

    /**
     * @return A builder for a new instance of this object.
     */
    public static Builder builder() {
        return new Builder();
    }

    public void copyFrom(Registry other) {

        this.items = copyItems(other.getItems());
    }

    /**
     * Keeps the given list itself, so later changes to it are seen by filterItems and
     * countsByFilter.
     */
    public void setItems(List<RegistryItemView> items) {
        this.items = items;
    }

    @Override
    public List<RegistryItemView> getItems() {
        return items;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    public RegistryViewData copy() {
        return new RegistryViewData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Registry that = (Registry) o;

        // List equality needs the same items in the same order.
        if (getItems() != null ? !getItems().equals(that.getItems()) : that.getItems() != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + (getItems() != null ? getItems().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RegistryViewData{" +
                "items=" + items +
                '}';
    }

    @Override
    public Object get() {
        return copy();
    }

    public static class Builder {
        /**
         * build() returns this instance itself rather than a copy.
         */
        private final RegistryViewData item = new RegistryViewData();

        public Builder withItems(List<RegistryItemView> items) {
            this.item.setItems(items);
            return this;
        }

        public RegistryViewData build() {
            return this.item;
        }
    }
}
