/*
 * Mutable checklist group with setters, a builder and a copy constructor that copies each child
 * into a new ChecklistChildViewData. equals and hashCode include the children map, so two groups
 * are equal only when their maps hold the same keys mapped to equal children.
 */
package com.zalnotro.result;

import com.dralanor.scratch.data.ValueProvider;

import java.util.HashMap;
import java.util.Map;

public class ChecklistGroupViewData extends ChecklistGroup implements ValueProvider<ChecklistGroup> {
    String id;
    String name;
    int position;
    Map<String, ChecklistChild> children;

    public ChecklistGroupViewData() {
    }

    public ChecklistGroupViewData(ChecklistGroup other) {
        this();
        copyFrom(other);
    }

    /**
     * Builds a new HashMap with the same keys. Null values stay null, and every other child
     * becomes a new ChecklistChildViewData copy, so later changes to either map leave the other
     * alone. A null map returns null, not an empty map.
     */
    private Map<String, ChecklistChild> copyChildren(Map<String, ChecklistChild> original) {
        if (original == null) {
            return null;
        }
        Map<String, ChecklistChild> copy = new HashMap<>();
        for (Map.Entry<String, ChecklistChild> entry : original.entrySet()) {
            copy.put(entry.getKey(), entry.getValue() == null ? null : new ChecklistChildViewData(entry.getValue()));
        }
        return copy;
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
     * Overwrites all four fields. The children go through copyChildren, whereas setChildren below
     * stores the map reference as given.
     */
    public void copyFrom(ChecklistGroup other) {

        this.id = other.getId();
        this.name = other.getName();
        this.position = other.getPosition();
        this.children = copyChildren(other.getChildren());
    }

    /**
     * Stores the caller's map itself, so any later change to that map shows up in this group.
     */
    public void setChildren(Map<String, ChecklistChild> children) {
        this.children = children;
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

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public Map<String, ChecklistChild> getChildren() {
        return children;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // After the getClass check this cast cannot fail. That check also makes groups of other
        // ChecklistGroup subclasses unequal, even when their fields match.
        ChecklistGroup that = (ChecklistGroup) o;

        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) return false;
        if (getPosition() != that.getPosition()) return false;
        if (getChildren() != null ? !getChildren().equals(that.getChildren()) : that.getChildren() != null)
            return false;

        return true;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    public ChecklistGroupViewData copy() {
        return new ChecklistGroupViewData(this);
    }

    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + getPosition();
        // A map's hashCode sums the hashes of its entries, so this term depends on each child's
        // hashCode and matches the map comparison in equals.
        result = 31 * result + (getChildren() != null ? getChildren().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChecklistGroupViewData{" +
                "id=" + id +
                ", name=" + name +
                ", position=" + position +
                ", children=" + children +
                '}';
    }

    @Override
    public Object get() {
        return copy();
    }

    public static class Builder {
        /**
         * Every with-method writes into this one instance, and build() returns it as is.
         * withChildren keeps the caller's map without copying it.
         */
        private final ChecklistGroupViewData item = new ChecklistGroupViewData();

        public Builder withPosition(int position) {
            this.item.setPosition(position);
            return this;
        }

        public Builder withId(String id) {
            this.item.setId(id);
            return this;
        }

        public Builder withChildren(Map<String, ChecklistChild> children) {
            this.item.setChildren(children);
            return this;
        }

        public ChecklistGroupViewData build() {
            return this.item;
        }

        public Builder withName(String name) {
            this.item.setName(name);
            return this;
        }
    }
}
