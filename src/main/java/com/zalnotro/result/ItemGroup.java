package com.zalnotro.result;

import java.io.Serializable;

/**
 * A registry group (a checklist section) with the quantities requested and purchased in it.
 */
public abstract class ItemGroup implements Serializable {
    public abstract String getId();
    public abstract String getName();
    public abstract int getPosition();
    public abstract int getQuantityRequested();
    public abstract int getQuantityPurchased();
}
