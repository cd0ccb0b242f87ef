/*
 * Mutable cart line holding a UPC, an int quantity and a Product, filled by setters, by a builder
 * or by copying another CartItemBase. copyFrom copies the product into a new MutableProduct, so a
 * copy does not share its product object with the source; upc is a shared immutable string and
 * quantity a plain int. equals and hashCode use all three fields, and equals also requires the
 * exact class.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

public class CartItem extends CartItemBase implements ValueProvider<CartItemBase> {
    String upc;
    /**
     * Starts at 0 until set; no range is enforced, so a negative quantity is stored as given.
     */
    int quantity;
    Product product;

    public CartItem() {
    }

    public CartItem(CartItemBase copyFrom) {
        this();
        copyFrom(copyFrom);
    }

    public static CartItemBuilder builderFrom(CartItemBase entity) {
        return new CartItemBuilder(entity);
    }

    public static CartItemBuilder newBuilder() {
        return new CartItemBuilder();
    }

    public static class CartItemBuilder {
        private final CartItem m;

        public CartItemBuilder() {
            this.m = new CartItem();
        }

        public CartItemBuilder(CartItemBase entity) {
            // Starts from a copy of entity, so with-calls change that copy and never the entity
            // itself.
            this.m = new CartItem(entity);
        }

        public CartItemBuilder withQuantity(final int value) {
            this.m.setQuantity(value);
            return this;
        }

        public CartItemBuilder withProduct(final Product value) {
            this.m.setProduct(value);
            return this;
        }

        public CartItemBuilder withUpc(final String value) {
            this.m.setUpc(value);
            return this;
        }

        public CartItem build() {
            return this.m;
        }
    }

    @Override
    public Object get() {
        // Returns a copy, so changes made through the result's setters do not reach this item.
        return copy();
    }

    public void setQuantity(int value) {
        this.quantity = value;
    }

    public void setProduct(Product value) {
        this.product = value;
    }

    public void copyFrom(CartItemBase copyFrom) {
        this.upc = copyFrom.getUpc();
        this.quantity = copyFrom.getQuantity();
        // A null product stays null; otherwise it is rebuilt as a MutableProduct whatever its
        // type, so the copy's product can be a different class from the source's.
        this.product = copyFrom.getProduct() == null ? null : new MutableProduct(copyFrom.getProduct());
    }

    public void setUpc(String value) {
        this.upc = value;
    }

    @Override
    public String getUpc() {
        return this.upc;
    }

    @Override
    public int getQuantity() {
        return this.quantity;
    }

    @Override
    public Product getProduct() {
        return this.product;
    }

    public CartItem copy() {
        return new CartItem(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            CartItemBase other = (CartItemBase)obj;
            if (getUpc() == null) {
                if (other.getUpc() != null) {
                    return false;
                }
            } else if (!getUpc().equals(other.getUpc())) {
                return false;
            }

            // Quantity is compared with != because it is a primitive int.
            if (getQuantity() != other.getQuantity()) {
                return false;
            } else {
                if (getProduct() == null) {
                    if (other.getProduct() != null) {
                        return false;
                    }
                } else if (!getProduct().equals(other.getProduct())) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (getUpc() != null ? getUpc().hashCode() : 0);
        // The quantity is added as it is; with upc null, quantity 2 and product null, the three
        // steps give 0, then 2, then 62.
        result = 31 * result + getQuantity();
        result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringValue = new StringBuilder();
        stringValue.append("CartItem{");
        stringValue.append("upc=" + this.upc);
        stringValue.append(", quantity=" + this.quantity);
        stringValue.append(", product=" + this.product);
        stringValue.append("}");
        return stringValue.toString();
    }
}
