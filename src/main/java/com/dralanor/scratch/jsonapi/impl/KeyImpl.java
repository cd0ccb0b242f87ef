/*
 * Identifies a resource by a type and id pair, with null-tolerant value equality and a matching
 * hash, so a key equals an identifier read elsewhere when both strings match.
 */
package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.api.ResourceIdentifier;

import java.io.Serializable;

/**
 * A key implementation
 */
public class KeyImpl<T> implements ResourceIdentifier<T>, Serializable {
    private String type;
    private String id;

    public KeyImpl() {
    }

    public KeyImpl(String type, String id) {
        this.type = type;
        this.id = id;
    }


    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getId() {
        return id;
    }

  @Override
  public KeyImpl<T> copy() {
    return new KeyImpl<T>(type, id);
  }

  @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance with equal type and id is
        // not equal.
        if (o == null || getClass() != o.getClass()) return false;

        KeyImpl that = (KeyImpl) o;

        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        // Two null fields hash to 0; a null type with id "a" gives 31 * 0 + 97 = 97.
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "JsonApiKeyImpl{" +
            "type='" + type + '\'' +
            ", id='" + id + '\'' +
            '}';
    }
}
