package com.zalnotro.model;

import java.util.Date;
import java.util.List;

/**
 * The in-store cart as kept on the device under the preference key "CART".
 */
public abstract class LocalCart {
    public abstract String getId();
    public abstract String getBarCode();
    public abstract Date getCreatedAt();
    public abstract List<CartItemBase> getItems();
}
