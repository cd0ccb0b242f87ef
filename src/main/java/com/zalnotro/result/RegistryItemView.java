/*
 * Abstract view of one registry item and its group. The quantity and product getters read through
 * getRegistryItem(), so they throw NullPointerException when it returns null.
 */
package com.zalnotro.result;

import com.zalnotro.model.Product;
import com.zalnotro.model.RegistryItem;

public abstract class RegistryItemView {
    public abstract RegistryItem getRegistryItem();
    public abstract ItemGroup getGroup();

    public int getQuantityRequested() {
        return getRegistryItem().getQuantityRequested();
    }

    public int getQuantityPurchased() {
        return getRegistryItem().getQuantityPurchased();
    }

    public Product getProduct() {
        // The product's resource is cast to Product, so a resource of any other type throws
        // ClassCastException.
        return (Product) getRegistryItem().getProduct().getResource();
    }
}
