/*
 * Mutable cart model holding a bar code, a list of cart items and four more strings, with a fluent
 * builder and a copy constructor. Copying is deep for the item list: copyFrom rebuilds the list
 * and wraps each item in a new CartItem, so a copy shares no list or item objects with its source.
 * equals and hashCode cover all six fields and compare the item list with List.equals, so item
 * order and each item's own equals decide the result. get() hands out such a copy instead of this
 * instance.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

import java.util.ArrayList;
import java.util.List;

public class Cart extends CartBase implements ValueProvider<CartBase> {
    String barCode;
    List<CartItemBase> cartItems;
    String babyRegistryId;
    String storeId;
    String rClubMembershipNumber;
    String id;

    public Cart() {
    }

    public Cart(CartBase copyFrom) {
        this();
        copyFrom(copyFrom);
    }

    /**
     * Returns a new ArrayList, so the copy can be changed even when the source list is
     * unmodifiable, such as one from CartItemConverter.readCartItems. A null list stays null, and
     * null entries are kept rather than wrapped: [a, null] becomes [CartItem(a), null].
     */
    private List<CartItemBase> copyItems(List<CartItemBase> source) {
        if (source == null) {
            return null;
        }
        List<CartItemBase> result = new ArrayList<CartItemBase>();
        for (CartItemBase item : source) {
            result.add(item == null ? null : new CartItem(item));
        }
        return result;
    }

    public static CartBuilder newBuilder() {
        return new CartBuilder();
    }

    public static class CartBuilder {
        /**
         * Each builder has one Cart: each with-method changes it and build returns that same
         * object, so with-calls made after build change the built cart.
         */
        private final Cart m;

        public CartBuilder() {
            m = new Cart();
        }

        public CartBuilder withBabyRegistryId(final String value) {
            this.m.setBabyRegistryId(value);
            return this;
        }

        public CartBuilder withCartItems(final List<CartItemBase> value) {
            // setCartItems stores the reference as given, so later changes to the caller's list
            // show in the cart.
            this.m.setCartItems(value);
            return this;
        }

        public Cart build() {
            return this.m;
        }

        public CartBuilder withStoreId(final String value) {
            this.m.setStoreId(value);
            return this;
        }

        public CartBuilder withRClubMembershipNumber(final String value) {
            this.m.setRClubMembershipNumber(value);
            return this;
        }

        public CartBuilder withId(final String value) {
            this.m.setId(value);
            return this;
        }
    }

    @Override
    public Object get() {
        // Returns a deep copy made through copyFrom, so changing the returned cart's items leaves
        // this cart untouched.
        return copy();
    }

    public void copyFrom(CartBase copyFrom) {
        this.barCode = copyFrom.getBarCode();
        // Unlike the string fields, the items are rebuilt through copyItems, because the list and
        // the CartItem objects are mutable and would otherwise be shared.
        this.cartItems = copyItems(copyFrom.getCartItems());
        this.babyRegistryId = copyFrom.getBabyRegistryId();
        this.storeId = copyFrom.getStoreId();
        this.rClubMembershipNumber = copyFrom.getRClubMembershipNumber();
        this.id = copyFrom.getId();
    }

    public void setBarCode(String value) {
        this.barCode = value;
    }

    @Override
    public String getBarCode() {
        return this.barCode;
    }

    public void setCartItems(List<CartItemBase> values) {
        this.cartItems = values;
    }

    @Override
    public List<CartItemBase> getCartItems() {
        return this.cartItems;
    }

    public void setBabyRegistryId(String value) {
        this.babyRegistryId = value;
    }

    @Override
    public String getBabyRegistryId() {
        return this.babyRegistryId;
    }

    public void setStoreId(String value) {
        this.storeId = value;
    }

    @Override
    public String getStoreId() {
        return this.storeId;
    }

    public void setRClubMembershipNumber(String value) {
        this.rClubMembershipNumber = value;
    }

    @Override
    public String getRClubMembershipNumber() {
        return this.rClubMembershipNumber;
    }

    public void setId(String value) {
        this.id = value;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            CartBase other = (CartBase)obj;
            if (this.getBarCode() == null) {
                if (other.getBarCode() != null) {
                    return false;
                }
            } else if (!this.getBarCode().equals(other.getBarCode())) {
                return false;
            }

            if (this.getCartItems() == null) {
                if (other.getCartItems() != null) {
                    return false;
                }
            } else if (!this.getCartItems().equals(other.getCartItems())) {
                return false;
            }

            if (this.getBabyRegistryId() == null) {
                if (other.getBabyRegistryId() != null) {
                    return false;
                }
            } else if (!this.getBabyRegistryId().equals(other.getBabyRegistryId())) {
                return false;
            }

            if (this.getStoreId() == null) {
                if (other.getStoreId() != null) {
                    return false;
                }
            } else if (!this.getStoreId().equals(other.getStoreId())) {
                return false;
            }

            if (this.getRClubMembershipNumber() == null) {
                if (other.getRClubMembershipNumber() != null) {
                    return false;
                }
            } else if (!this.getRClubMembershipNumber().equals(other.getRClubMembershipNumber())) {
                return false;
            }

            if (this.getId() == null) {
                if (other.getId() != null) {
                    return false;
                }
            } else if (!this.getId().equals(other.getId())) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (this.getBarCode() != null ? this.getBarCode().hashCode() : 0);
        // List.hashCode depends on element order and on each item's hashCode, matching the list
        // comparison in equals; a null list adds 0.
        result = 31 * result + (this.getCartItems() != null ? this.getCartItems().hashCode() : 0);
        result = 31 * result + (this.getBabyRegistryId() != null ? this.getBabyRegistryId().hashCode() : 0);
        result = 31 * result + (this.getStoreId() != null ? this.getStoreId().hashCode() : 0);
        result = 31 * result + (this.getRClubMembershipNumber() != null ? this.getRClubMembershipNumber().hashCode() : 0);
        result = 31 * result + (this.getId() != null ? this.getId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringValue = new StringBuilder();
        stringValue.append("Cart{");
        stringValue.append("barCode=" + this.barCode);
        // The concatenation calls toString on the list, which prints each item through its own
        // toString.
        stringValue.append(", cartItems=" + this.cartItems);
        stringValue.append(", babyRegistryId=" + this.babyRegistryId);
        stringValue.append(", storeId=" + this.storeId);
        stringValue.append(", rClubMembershipNumber=" + this.rClubMembershipNumber);
        stringValue.append(", id=" + this.id);
        stringValue.append("}");
        return stringValue.toString();
    }

    public Cart copy() {
        // Always builds a plain Cart, even for a subclass instance, and equals then treats the two
        // as different classes.
        return new Cart(this);
    }
}
