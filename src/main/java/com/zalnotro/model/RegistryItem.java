package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.c_2;
import java.io.Serializable;

/**
 * Getters only; RegistryItemImpl holds the values, the setters and equality.
 */
public abstract class RegistryItem extends Resource implements Serializable {

    public abstract int getQuantityRequested();

    public abstract int getQuantityPurchased();

    public abstract String getProductId();

    public abstract c_2<Product> getProduct();

    public abstract c_2<AvailabilityWindow> getRegistry();
}
