/*
 * Mutable Resource holding only an id. copy(), the copy constructor and get() each produce a new
 * instance carrying the same id.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

public class ResourceImpl extends Resource implements ValueProvider<Resource> {
    String id;

    public ResourceImpl() {

    }

    public ResourceImpl(Resource src) {
        this();
        copyFrom(src);
    }

    @Override
    public Object get() {
        return copy();
    }

    /**
     * A null src throws NullPointerException on getId.
     */
    public void copyFrom(final Resource src) {
        this.id = src.getId();
    }

    public void setId(final String id) {
        this.id = id;
    }

    public ResourceImpl copy() {
        return new ResourceImpl(this);
    }

    /**
     * Equality rests on id alone, with two null ids matching, and getClass keeps subclass
     * instances unequal. hashCode returns the id's hashCode, or 0 for null, so equal instances
     * hash alike.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final Resource that = (Resource)o;
        int idMatches;
        if (this.getId() != null) {
            idMatches = (this.getId().equals(that.getId()) ? 1 : 0);
        }
        else {
            idMatches = ((that.getId() == null) ? 1 : 0);
        }
        return idMatches != 0;
    }

    @Override
    public int hashCode() {
        final int result = (this.getId() != null) ? this.getId().hashCode() : 0;
        return result;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return "Resource{id=" + this.id + "}";
    }
}
