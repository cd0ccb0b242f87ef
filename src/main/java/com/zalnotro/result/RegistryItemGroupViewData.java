/*
 * Mutable item group holding an id, a name, a position, and requested and purchased quantities. It
 * has setters, a builder and a copy constructor that reads the five getters of any ItemGroup.
 * get() returns a new copy. equals and hashCode compare and hash the same five values.
 */
package com.zalnotro.result;

import com.dralanor.scratch.data.ValueProvider;

public class RegistryItemGroupViewData extends ItemGroup implements ValueProvider<ItemGroup> {
    String id;
    String name;
    int position;
    int quantityRequested;
    int quantityPurchased;

    public RegistryItemGroupViewData() {
    }

    public RegistryItemGroupViewData(ItemGroup other) {
        this();
        copyFrom(other);
    }

    /**
     * @return A builder for a new instance of this object.
     */
    public static Builder builder() {
        return new Builder();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * All five values are ints or Strings, and Strings are immutable, so the copy shares no
     * changeable state with the source.
     */
    public void copyFrom(ItemGroup other) {

        this.id = other.getId();
        this.name = other.getName();
        this.position = other.getPosition();
        this.quantityRequested = other.getQuantityRequested();
        this.quantityPurchased = other.getQuantityPurchased();
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantityRequested(int quantityRequested) {
        this.quantityRequested = quantityRequested;
    }

    public void setQuantityPurchased(int quantityPurchased) {
        this.quantityPurchased = quantityPurchased;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getQuantityRequested() {
        return quantityRequested;
    }

    @Override
    public int getQuantityPurchased() {
        return quantityPurchased;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an object of exactly this class can be equal; other ItemGroup subclasses with the
        // same values are not.
        if (o == null || getClass() != o.getClass()) return false;

        ItemGroup that = (ItemGroup) o;

        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) return false;
        if (getPosition() != that.getPosition()) return false;
        if (getQuantityRequested() != that.getQuantityRequested()) return false;
        if (getQuantityPurchased() != that.getQuantityPurchased()) return false;

        return true;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    public RegistryItemGroupViewData copy() {
        return new RegistryItemGroupViewData(this);
    }

    @Override
    public int hashCode() {
        // Folds the five values together with the 31 multiplier, null strings counting as 0. For
        // example, a null id and name, position 1, requested 2 and purchased 0 give
        // ((1*31)+2)*31+0 = 1023.
        int result = 0;

        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + getPosition();
        result = 31 * result + getQuantityRequested();
        result = 31 * result + getQuantityPurchased();
        return result;
    }

    @Override
    public String toString() {
        return "RegistryItemGroupViewData{" +
                "id=" + id +
                ", name=" + name +
                ", position=" + position +
                ", quantityRequested=" + quantityRequested +
                ", quantityPurchased=" + quantityPurchased +
                '}';
    }

    @Override
    public Object get() {
        return copy();
    }

    public static class Builder {
        /**
         * Every with-method sets a field on this one instance, and build() returns it rather than
         * a copy. The two quantities can be set through the setters on the built object.
         */
        private final RegistryItemGroupViewData item = new RegistryItemGroupViewData();

        public Builder withId(String id) {
            this.item.setId(id);
            return this;
        }

        public Builder withPosition(int position) {
            this.item.setPosition(position);
            return this;
        }

        public RegistryItemGroupViewData build() {
            return this.item;
        }

        public Builder withName(String name) {
            this.item.setName(name);
            return this;
        }
    }
}
