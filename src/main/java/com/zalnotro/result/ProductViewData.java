/*
 * Mutable product view with setters, a builder and a copy constructor. The copy constructor wraps
 * the product in a new MutableProduct and each review in a new Review. The three fields are set
 * independently: isValid needs all three, but neither the setters nor the builder check for that.
 */
package com.zalnotro.result;

import com.dralanor.scratch.data.ValueProvider;
import com.zalnotro.model.MutableProduct;
import com.zalnotro.model.Product;
import com.zalnotro.model.Review;
import com.zalnotro.model.ResourceDetails;

import java.util.ArrayList;
import java.util.List;

public class ProductViewData extends ProductView implements ValueProvider<ProductView> {
    Product product;
    List<ResourceDetails> positiveReviews;
    List<ResourceDetails> criticalReviews;

    public ProductViewData() {
    }

    public ProductViewData(ProductView other) {
        this();
        copyFrom(other);
    }

    /**
     * Keeps the list's order and length, and null entries stay null, so positions line up with the
     * source. A null list returns null rather than an empty one. Every other entry becomes a new
     * Review built from it, whatever ResourceDetails type it was.
     */
    private List<ResourceDetails> copyReviews(List<ResourceDetails> original) {
        if (original == null) {
            return null;
        }
        List<ResourceDetails> copy = new ArrayList<>();
        for (ResourceDetails item : original) {
            copy.add(item == null ? null : new Review(item));
        }
        return copy;
    }

    /**
     * @return A builder for a new instance of this object.
     */
    public static Builder builder() {
        return new Builder();
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void copyFrom(ProductView other) {

        // A null product stays null, so copying an invalid view gives a view that is still
        // invalid.
        this.product = other.getProduct() == null ? null : new MutableProduct(other.getProduct());
        this.positiveReviews = copyReviews(other.getPositiveReviews());
        this.criticalReviews = copyReviews(other.getCriticalReviews());
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setPositiveReviews(List<ResourceDetails> positiveReviews) {
        this.positiveReviews = positiveReviews;
    }

    public void setCriticalReviews(List<ResourceDetails> criticalReviews) {
        this.criticalReviews = criticalReviews;
    }

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public List<ResourceDetails> getPositiveReviews() {
        return positiveReviews;
    }

    @Override
    public List<ResourceDetails> getCriticalReviews() {
        return criticalReviews;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    public ProductViewData copy() {
        return new ProductViewData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductView that = (ProductView) o;

        // Lists are compared element by element in order, so the same reviews in a different order
        // make two views unequal.
        if (getProduct() != null ? !getProduct().equals(that.getProduct()) : that.getProduct() != null) return false;
        if (getPositiveReviews() != null ? !getPositiveReviews().equals(that.getPositiveReviews()) : that.getPositiveReviews() != null)
            return false;
        if (getCriticalReviews() != null ? !getCriticalReviews().equals(that.getCriticalReviews()) : that.getCriticalReviews() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Combines the three fields with the 31 multiplier, null counting as 0, matching the
        // fields that equals compares.
        result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
        result = 31 * result + (getPositiveReviews() != null ? getPositiveReviews().hashCode() : 0);
        result = 31 * result + (getCriticalReviews() != null ? getCriticalReviews().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProductViewData{" +
                "product=" + product +
                ", positiveReviews=" + positiveReviews +
                ", criticalReviews=" + criticalReviews +
                '}';
    }

    @Override
    public Object get() {
        return copy();
    }

    public static class Builder {
        /**
         * The builder fills this single instance, and build() returns it as is. Lists passed in
         * are kept, not copied.
         */
        private final ProductViewData item = new ProductViewData();

        public Builder withProduct(Product product) {
            this.item.setProduct(product);
            return this;
        }

        public Builder withPositiveReviews(List<ResourceDetails> positiveReviews) {
            this.item.setPositiveReviews(positiveReviews);
            return this;
        }

        public ProductViewData build() {
            return this.item;
        }

        public Builder withCriticalReviews(List<ResourceDetails> criticalReviews) {
            this.item.setCriticalReviews(criticalReviews);
            return this;
        }
    }
}
