/*
 * Read-only view of a cart line, giving its UPC, quantity and product, and serializable through
 * java.io.Serializable.
 */
package com.zalnotro.model;

import java.io.Serializable;

public abstract class CartItemBase implements Serializable {
    public abstract String getUpc();

    public abstract int getQuantity();

    public abstract Product getProduct();
}
