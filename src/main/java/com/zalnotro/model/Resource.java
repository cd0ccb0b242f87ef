/*
 * Abstract root type whose single member is the String id accessor getId.
 */
package com.zalnotro.model;

import java.io.Serializable;

public abstract class Resource implements Serializable {
    public abstract String getId();
}
