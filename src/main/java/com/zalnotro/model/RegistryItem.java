/*
 * Abstract contract for one registry line: requested and purchased counts, a product id, and
 * one-to-one links to a Product and to an AvailabilityWindow.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ToOneRelationship;
import java.io.Serializable;

public abstract class RegistryItem extends Resource implements Serializable {

    public abstract int getQuantityRequested();

    public abstract int getQuantityPurchased();

    public abstract String getProductId();

    public abstract ToOneRelationship<Product> getProduct();

    public abstract ToOneRelationship<AvailabilityWindow> getRegistry();
}
