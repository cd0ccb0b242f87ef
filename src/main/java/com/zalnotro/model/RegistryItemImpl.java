/*
 * Mutable RegistryItem that keeps its six values in package-private fields and hands out copies
 * through get(). copyFrom, run by the copy constructor and copy(), reads every value through the
 * source's getters. equals and hashCode use those same six values in the same order. Builder fills
 * only the quantities, productId and id, so product and registry must be set afterward with their
 * setters.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ToOneRelationship;
import com.dralanor.scratch.data.ValueProvider;

public class RegistryItemImpl extends RegistryItem implements ValueProvider<RegistryItem> {
    /**
     * No bounds on either count: zero, negative values, or a purchased count above the requested
     * count are all stored as given.
     */
    int quantityRequested;
    int quantityPurchased;
    /**
     * Kept separately from the product relationship; nothing here checks one against the other.
     */
    String productId;
    ToOneRelationship<Product> product;
    /**
     * Typed to AvailabilityWindow, the type Registry extends, so a relationship to a Registry fits
     * here.
     */
    ToOneRelationship<AvailabilityWindow> registry;
    String id;

    public RegistryItemImpl() {

    }

    /**
     * A null src throws NullPointerException at the first getter call inside copyFrom.
     */
    public RegistryItemImpl(RegistryItem src) {
        this();
        copyFrom(src);
    }

    /**
     * Each call starts a separate Builder with its own empty item.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call returns a separate copy, never this instance.
     */
    @Override
    public Object get() {
        return copy();
    }

    public void setQuantityRequested(final int quantityRequested) {
        this.quantityRequested = quantityRequested;
    }

    /**
     * Stores the caller's relationship itself; Builder has no counterpart, so this setter or
     * copyFrom is the only way product gets set.
     */
    public void setProduct(final ToOneRelationship<Product> product) {
        this.product = product;
    }

    /**
     * Overwrites every field from src. product and registry are set to what copy() returns on the
     * source values, and null stays null. The quantities, productId and id are assigned directly.
     */
    public void copyFrom(final RegistryItem src) {
        this.quantityRequested = src.getQuantityRequested();
        this.quantityPurchased = src.getQuantityPurchased();
        this.productId = src.getProductId();
        this.product = src.getProduct() == null ? null:(ToOneRelationship)src.getProduct().copy();
        this.registry = src.getRegistry() != null ? (ToOneRelationship)src.getRegistry().copy():null;
        this.id = src.getId();
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    @Override
    public int getQuantityRequested() {
        return this.quantityRequested;
    }

    public void setQuantityPurchased(final int quantityPurchased) {
        this.quantityPurchased = quantityPurchased;
    }

    public void setRegistry(final ToOneRelationship<AvailabilityWindow> registry) {
        this.registry = registry;
    }

    public void setId(final String id) {
        this.id = id;
    }

    @Override
    public int getQuantityPurchased() {
        return this.quantityPurchased;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    @Override
    public ToOneRelationship<Product> getProduct() {
        return this.product;
    }

    /**
     * Checks the quantities, productId, product and registry inside registryChecked, then id
     * inside idChecked; any mismatch falls through to return false. Example: items equal except
     * quantityPurchased 1 versus 2 fail the second test and return false before productId is read.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // getClass equality, so a subclass instance never equals a plain RegistryItemImpl.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final RegistryItem that = (RegistryItem)o;
        idChecked: {
            registryChecked: {
                if (this.getQuantityRequested() == that.getQuantityRequested()) {
                    if (this.getQuantityPurchased() == that.getQuantityPurchased()) {
                        int productIdMatches;
                        if (this.getProductId() != null) {
                            productIdMatches = (this.getProductId().equals(that.getProductId()) ? 1 : 0);
                        }
                        else {
                            productIdMatches = ((that.getProductId() == null) ? 1 : 0);
                        }
                        if (productIdMatches != 0) {
                            int productMatches;
                            if (this.getProduct() != null) {
                                productMatches = (this.getProduct().equals(that.getProduct()) ? 1 : 0);
                            }
                            else {
                                productMatches = ((that.getProduct() == null) ? 1 : 0);
                            }
                            if (productMatches != 0) {
                                if (this.getRegistry() != null) {
                                    if (this.getRegistry().equals(that.getRegistry())) {
                                        break registryChecked;
                                    }
                                }
                                else if (that.getRegistry() == null) {
                                    break registryChecked;
                                }
                            }
                        }
                    }
                }
                return false;
            }
            if (this.getId() != null) {
                if (this.getId().equals(that.getId())) {
                    break idChecked;
                }
            }
            else if (that.getId() == null) {
                break idChecked;
            }
            return false;
        }
        return true;
    }

    @Override
    public ToOneRelationship<AvailabilityWindow> getRegistry() {
        return this.registry;
    }

    public RegistryItemImpl copy() {
        return new RegistryItemImpl(this);
    }

    /**
     * Uses the same values and order as equals, each step taking 31 times the running value plus
     * the next value. Example: quantityRequested 2 and quantityPurchased 1, with everything else
     * null, give 2, then 63, then four more multiplications by 31 for the null values, ending at
     * 58181823.
     */
    @Override
    public int hashCode() {
        int result = this.getQuantityRequested();
        result = 31 * result + this.getQuantityPurchased();
        result = 31 * result + ((this.getProductId() != null) ? this.getProductId().hashCode() : 0);
        result = 31 * result + ((this.getProduct() != null) ? this.getProduct().hashCode() : 0);
        result = 31 * result + ((this.getRegistry() != null) ? this.getRegistry().hashCode() : 0);
        result = 31 * result + ((this.getId() != null) ? this.getId().hashCode() : 0);
        return result;
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Reads the fields directly, and the label says RegistryItem rather than the runtime class
     * name.
     */
    @Override
    public String toString() {
        return "RegistryItem{quantityRequested=" + this.quantityRequested + ", quantityPurchased=" + this.quantityPurchased + ", productId=" + this.productId + ", product=" + this.product + ", registry=" + this.registry + ", id=" + this.id + "}";
    }

    /**
     * Wraps one RegistryItemImpl created in its constructor; each method sets one field on it and
     * returns this for chaining.
     */
    public static class Builder
    {
        private final RegistryItemImpl item;

        public Builder() {
            this.item = new RegistryItemImpl();
        }

        public Builder quantityRequested(final int quantityRequested) {
            this.item.setQuantityRequested(quantityRequested);
            return this;
        }

        public Builder productId(final String productId) {
            this.item.setProductId(productId);
            return this;
        }

        /**
         * Returns the same instance every time, not a copy. Calling a Builder method after build()
         * therefore changes the item already returned, and two build() calls yield one object.
         */
        public RegistryItemImpl build() {
            return this.item;
        }

        public Builder quantityPurchased(final int quantityPurchased) {
            this.item.setQuantityPurchased(quantityPurchased);
            return this;
        }

        public Builder id(final String id) {
            this.item.setId(id);
            return this;
        }
    }
}
