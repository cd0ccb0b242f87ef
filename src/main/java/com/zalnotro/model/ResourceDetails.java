/*
 * Abstract contract that adds a key, title, Date, double amount, url and active flag to the id
 * from Resource.
 */
package com.zalnotro.model;

import java.io.Serializable;
import java.util.Date;

public abstract class ResourceDetails extends Resource implements Serializable {

    public abstract String getKey();
    public abstract String getTitle();
    public abstract Date getDate();
    public abstract double getAmount();
    public abstract String getUrl();
    public abstract boolean isActive();
}
