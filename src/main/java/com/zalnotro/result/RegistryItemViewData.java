/*
 * Mutable registry item view that pairs a RegistryItem with its ItemGroup. It has setters, a
 * builder and a copy constructor, and get() returns a new copy on each call.
 */
package com.zalnotro.result;

import com.dralanor.scratch.data.ValueProvider;
import com.zalnotro.model.RegistryItem;
import com.zalnotro.model.RegistryItemImpl;

public class RegistryItemViewData extends RegistryItemView implements ValueProvider<RegistryItemView> {
    RegistryItem registryItem;
    ItemGroup group;

    public RegistryItemViewData() {
    }

    public RegistryItemViewData(RegistryItemView other) {
        this();
        copyFrom(other);
    }

    /**
     * @return A builder for a new instance of this object.
     */
    public static Builder builder() {
        return new Builder();
    }

    public void setRegistryItem(RegistryItem registryItem) {
        this.registryItem = registryItem;
    }

    public void copyFrom(RegistryItemView other) {

        // The item is wrapped in a new RegistryItemImpl and the group in a new
        // RegistryItemGroupViewData, so the copy holds neither of the source's objects. Null
        // values stay null.
        this.registryItem = other.getRegistryItem() == null ? null : new RegistryItemImpl(other.getRegistryItem());
        this.group = other.getGroup() == null ? null : new RegistryItemGroupViewData(other.getGroup());
    }

    /**
     * Stores the given group reference itself, whereas copyFrom makes a copy.
     */
    public void setGroup(ItemGroup group) {
        this.group = group;
    }

    @Override
    public RegistryItem getRegistryItem() {
        return registryItem;
    }

    @Override
    public ItemGroup getGroup() {
        return group;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    public RegistryItemViewData copy() {
        return new RegistryItemViewData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RegistryItemView that = (RegistryItemView) o;

        if (getRegistryItem() != null ? !getRegistryItem().equals(that.getRegistryItem()) : that.getRegistryItem() != null)
            return false;
        // Groups compare with their own equals. When this view's group is a
        // RegistryItemGroupViewData, as copyFrom produces, the other group must be of exactly that
        // class too.
        if (getGroup() != null ? !getGroup().equals(that.getGroup()) : that.getGroup() != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Hashes the two fields with the 31 multiplier, null counting as 0, in line with what
        // equals compares.
        result = 31 * result + (getRegistryItem() != null ? getRegistryItem().hashCode() : 0);
        result = 31 * result + (getGroup() != null ? getGroup().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RegistryItemChildViewData{" +
                "registryItem=" + registryItem +
                ", group=" + group +
                '}';
    }

    @Override
    public Object get() {
        return copy();
    }

    public static class Builder {
        /**
         * build() returns this single instance, and the item and group passed in are kept as
         * given.
         */
        private final RegistryItemViewData item = new RegistryItemViewData();

        public Builder withRegistryItem(RegistryItem registryItem) {
            this.item.setRegistryItem(registryItem);
            return this;
        }

        public Builder withGroup(ItemGroup group) {
            this.item.setGroup(group);
            return this;
        }

        public RegistryItemViewData build() {
            return this.item;
        }
    }
}
