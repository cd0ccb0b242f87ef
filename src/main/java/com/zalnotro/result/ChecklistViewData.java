/*
 * Mutable checklist holding a map of groups, with a builder and a copy constructor. Copying goes
 * two levels deep: each group becomes a new ChecklistGroupViewData, which in turn copies its own
 * children.
 */
package com.zalnotro.result;

import com.dralanor.scratch.data.ValueProvider;

import java.util.HashMap;
import java.util.Map;

public class ChecklistViewData extends Checklist implements ValueProvider<Checklist> {
    Map<String, ChecklistGroup> groups;

    public ChecklistViewData() {
    }

    public ChecklistViewData(Checklist other) {
        this();
        copyFrom(other);
    }

    /**
     * Keeps every key, maps null groups to null and copies the rest. A null map yields null, which
     * getSortedGroups then reports as an empty list.
     */
    private Map<String, ChecklistGroup> copyGroups(Map<String, ChecklistGroup> original) {
        if (original == null) {
            return null;
        }
        Map<String, ChecklistGroup> copy = new HashMap<>();
        for (Map.Entry<String, ChecklistGroup> entry : original.entrySet()) {
            copy.put(entry.getKey(), entry.getValue() == null ? null : new ChecklistGroupViewData(entry.getValue()));
        }
        return copy;
    }

    /**
     * @return A builder for a new instance of this object.
     */
    public static Builder builder() {
        return new Builder();
    }

    public void copyFrom(Checklist other) {

        this.groups = copyGroups(other.getGroups());
    }

    /**
     * Stores the given map itself; only copyFrom and the copy constructor make copies.
     */
    public void setGroups(Map<String, ChecklistGroup> groups) {
        this.groups = groups;
    }

    @Override
    public Map<String, ChecklistGroup> getGroups() {
        return groups;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    public ChecklistViewData copy() {
        return new ChecklistViewData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Checklist that = (Checklist) o;

        // Groups are compared by map equality, so each key must map to an equal group in both
        // checklists.
        if (getGroups() != null ? !getGroups().equals(that.getGroups()) : that.getGroups() != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + (getGroups() != null ? getGroups().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChecklistViewData{" +
                "groups=" + groups +
                '}';
    }

    @Override
    public Object get() {
        return copy();
    }

    public static class Builder {
        /**
         * build() returns this same instance, so one Builder yields one object and any later
         * with-calls modify it.
         */
        private final ChecklistViewData item = new ChecklistViewData();

        public Builder withGroups(Map<String, ChecklistGroup> groups) {
            this.item.setGroups(groups);
            return this;
        }

        public ChecklistViewData build() {
            return this.item;
        }
    }
}
