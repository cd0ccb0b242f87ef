package com.zalnotro.model;

import java.util.List;

/**
 * Representation of the user cart.
 *
 */
public abstract class CartBase extends Resource {
    /**
     * ({@link java.lang.String}) the barcode identifying the cart
     */
    public abstract String getBarCode();

    /**
     * ({@link CartItemBase}) the list of cart items
     */
    public abstract List<CartItemBase> getCartItems();

    /**
     * ({@link java.lang.String}) the user's baby registry id
     */
    public abstract String getBabyRegistryId();

    /**
     * ({@link java.lang.String}) the id of related store
     */
    public abstract String getStoreId();

    /**
     * ({@link java.lang.String}) the user's rclub membership number
     */
    public abstract String getRClubMembershipNumber();
}
