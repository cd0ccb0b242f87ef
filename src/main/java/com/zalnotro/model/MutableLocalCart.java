/*
 * A builder-style mutable cart: each setter stores its argument, including the items list
 * reference as given, and returns the same object, so calls chain. build() returns that same
 * instance rather than a copy, so setters called after build still change the built cart.
 */
package com.zalnotro.model;

import java.util.Date;
import java.util.List;

public class MutableLocalCart extends LocalCart {
    String id;
    String barCode;
    Date createdAt;
    List<CartItemBase> items;

    public static MutableLocalCart builder() { return new MutableLocalCart(); }
    public MutableLocalCart setId(String id) { this.id = id; return this; }
    public MutableLocalCart setBarCode(String barCode) { this.barCode = barCode; return this; }
    public MutableLocalCart setCreatedAt(Date createdAt) { this.createdAt = createdAt; return this; }
    public MutableLocalCart setItems(List<CartItemBase> items) { this.items = items; return this; }
    public LocalCart build() { return this; }

    @Override public String getId() { return id; }
    @Override public String getBarCode() { return barCode; }
    @Override public Date getCreatedAt() { return createdAt; }
    @Override public List<CartItemBase> getItems() { return items; }
}
