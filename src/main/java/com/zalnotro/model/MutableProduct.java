/*
 * Settable Product with a field for each abstract getter of Product plus an id, filled through
 * setters, the ProductBuilder, or copyFrom. The copy constructor, copy and the ValueProvider get
 * method all go through copyFrom, which gives the new instance its own feature and
 * additional-information lists and its own relationship copies, while the plain setters store
 * whatever reference they are given. equals, hashCode and toString each walk the same nineteen
 * fields in the same order, so a field added to one should be added to all three and to copyFrom.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;
import com.dralanor.scratch.data.json.api.ToManyRelationship;

import java.util.ArrayList;
import java.util.List;

public class MutableProduct extends Product implements ValueProvider<Product> {
    String uid;

    String sku;

    String upc;

    String brand;

    String name;

    String imageUrl;

    String description;

    double regularPrice;

    double price;

    List<String> features;

    List<AdditionalInformation> additionalInformations;

    double rating;

    boolean available;

    boolean availableOnline;

    /**
     * Boxed, so null is kept apart from 0; equals and hashCode test for null before using it.
     */
    Integer preferredStoreAmount;

    String websiteUrl;

    /**
     * copyFrom fills these two with the source relationships' own copy() results rather than
     * sharing the source's objects.
     */
    ToManyRelationship<Image> images;

    ToManyRelationship<ChecklistSection> checklistSections;

    String id;

    public MutableProduct() {
    }

    /**
     * A null product throws NullPointerException in copyFrom, which calls its getters without a
     * null check.
     */
    public MutableProduct(Product product2) {
        this();
        copyFrom(product2);
    }

    /**
     * Each call returns a new builder wrapping a new, empty MutableProduct.
     */
    public static ProductBuilder builder() {
        return new ProductBuilder();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRegularPrice(double regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getFeatures; only
     * copyFrom makes a separate list.
     */
    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public void setAdditionalInformations(List<AdditionalInformation> additionalInformations) {
        this.additionalInformations = additionalInformations;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setAvailableOnline(boolean availableOnline) {
        this.availableOnline = availableOnline;
    }

    public void setPreferredStoreAmount(Integer preferredStoreAmount) {
        this.preferredStoreAmount = preferredStoreAmount;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public void setImages(ToManyRelationship<Image> images) {
        this.images = images;
    }

    public void setChecklistSections(ToManyRelationship<ChecklistSection> checklistSections) {
        this.checklistSections = checklistSections;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getUpc() {
        return upc;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public double getRegularPrice() {
        return regularPrice;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public List<String> getFeatures() {
        return features;
    }

    @Override
    public List<AdditionalInformation> getAdditionalInformations() {
        return additionalInformations;
    }

    @Override
    public double getRating() {
        return rating;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public boolean isAvailableOnline() {
        return availableOnline;
    }

    @Override
    public Integer getPreferredStoreAmount() {
        return preferredStoreAmount;
    }

    @Override
    public String getWebsiteUrl() {
        return websiteUrl;
    }

    @Override
    public ToManyRelationship<Image> getImages() {
        return images;
    }

    @Override
    public ToManyRelationship<ChecklistSection> getChecklistSections() {
        return checklistSections;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Null in gives null out, so a missing list stays missing instead of becoming empty. Each
     * non-null entry is passed to new AdditionalInformationImpl and null entries stay null, so the
     * result keeps the source's size and order.
     */
    private List<AdditionalInformation> copyAdditionalInformations(List<AdditionalInformation> additionalInformations) {
        if (additionalInformations == null) {
            return null;
        }
        List<AdditionalInformation> result = new ArrayList<AdditionalInformation>();
        for(AdditionalInformation entry : additionalInformations){
            result.add(entry == null ? null : new AdditionalInformationImpl(entry));
        }

        return result;
    }

    /**
     * Builds a new ArrayList holding the same String references in order, so adding or removing
     * entries on either list leaves the other unchanged. Null in gives null out.
     */
    private List<String> copyFeatures(List<String> features) {
        if (features == null) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        for(String entry : features){
            result.add(entry);
        }

        return result;
    }

    /**
     * Strings, numbers, booleans and the boxed amount are assigned directly; the two lists go
     * through the copy helpers and the two relationships through their own copy(), with null kept
     * as null in each case.
     */
    public void copyFrom(Product product) {
        uid = product.getUid();
        sku = product.getSku();
        upc = product.getUpc();
        brand = product.getBrand();
        name = product.getName();
        imageUrl = product.getImageUrl();
        description = product.getDescription();
        regularPrice = product.getRegularPrice();
        price = product.getPrice();
        features = copyFeatures(product.getFeatures());
        additionalInformations = copyAdditionalInformations(product.getAdditionalInformations());
        rating = product.getRating();
        available = product.isAvailable();
        availableOnline = product.isAvailableOnline();
        preferredStoreAmount = product.getPreferredStoreAmount();
        websiteUrl = product.getWebsiteUrl();
        images = product.getImages() != null ? (ToManyRelationship) product.getImages().copy() : null;
        checklistSections = product.getChecklistSections() != null ? (ToManyRelationship) product.getChecklistSections().copy() : null;
        id = product.getId();
    }

    /**
     * Same as new MutableProduct(this): copyFrom reads this instance's own getters into the new
     * one.
     */
    public MutableProduct copy() {
        return new MutableProduct(this);
    }

    /**
     * Each call returns a fresh copy, so a consumer can modify the result without changing this
     * product.
     */
    @Override
    public Object get() {
        return copy();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // getClass check: a Product of any other subclass never equals a MutableProduct, even with
        // identical values.
        if (object == null || getClass() != object.getClass()) return false;

        Product product = (Product)object;

        // Each reference field compares null-safely: both null counts as equal, exactly one null
        // as different.
        if (getUid() != null ? !getUid().equals(product.getUid()) : product.getUid() != null) return false;
        if (getSku() != null ? !getSku().equals(product.getSku()) : product.getSku() != null) return false;
        if (getUpc() != null ? !getUpc().equals(product.getUpc()) : product.getUpc() != null) return false;
        if (getBrand() != null ? !getBrand().equals(product.getBrand()) : product.getBrand() != null) return false;
        if (getName() != null ? !getName().equals(product.getName()) : product.getName() != null) return false;
        if (getImageUrl() != null ? !getImageUrl().equals(product.getImageUrl()) : product.getImageUrl() != null) return false;
        if (getDescription() != null ? !getDescription().equals(product.getDescription()) : product.getDescription() != null) return false;
        // Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, which agrees
        // with the doubleToLongBits hashing below.
        if (Double.compare(getRegularPrice(), product.getRegularPrice()) != 0) return false;
        if (Double.compare(getPrice(), product.getPrice()) != 0) return false;
        if (getFeatures() != null ? !getFeatures().equals(product.getFeatures()) : product.getFeatures() != null) return false;
        // List.equals compares entries pairwise in order, so the outcome here rests on the
        // entries' own equals.
        if (getAdditionalInformations() != null ? !getAdditionalInformations().equals(product.getAdditionalInformations()) : product.getAdditionalInformations() != null) return false;
        if (Double.compare(getRating(), product.getRating()) != 0) return false;
        if (isAvailable() != product.isAvailable()) return false;
        if (isAvailableOnline() != product.isAvailableOnline()) return false;
        if (getPreferredStoreAmount() != null ? !getPreferredStoreAmount().equals(product.getPreferredStoreAmount()) : product.getPreferredStoreAmount() != null) return false;
        if (getWebsiteUrl() != null ? !getWebsiteUrl().equals(product.getWebsiteUrl()) : product.getWebsiteUrl() != null) return false;
        if (getImages() != null ? !getImages().equals(product.getImages()) : product.getImages() != null) return false;
        if (getChecklistSections() != null ? !getChecklistSections().equals(product.getChecklistSections()) : product.getChecklistSections() != null) return false;
        // The double negation returns true only when the ids are both null or equal.
        return !(getId() != null ? !getId().equals(product.getId()) : product.getId() != null);

    }

    @Override
    public int hashCode() {
        // Null references add 0 and booleans add 1 or 0 at their step.
        int result;
        long temp;
        result = (getUid() != null ? getUid().hashCode() : 0);
        result = 31 * result + (getSku() != null ? getSku().hashCode() : 0);
        result = 31 * result + (getUpc() != null ? getUpc().hashCode() : 0);
        result = 31 * result + (getBrand() != null ? getBrand().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        // Each double's 64 bits are folded to 32 by XORing the high half into the low half.
        // Example: 1.0 has bits 0x3FF0000000000000, so temp >>> 32 is 0x3FF00000, and the int cast
        // keeps the low half of the XOR, 0x3FF00000.
        temp = Double.doubleToLongBits(getRegularPrice());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getPrice());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (getFeatures() != null ? getFeatures().hashCode() : 0);
        result = 31 * result + (getAdditionalInformations() != null ? getAdditionalInformations().hashCode() : 0);
        temp = Double.doubleToLongBits(getRating());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (isAvailable() ? 1 : 0);
        result = 31 * result + (isAvailableOnline() ? 1 : 0);
        result = 31 * result + (getPreferredStoreAmount() != null ? getPreferredStoreAmount().hashCode() : 0);
        result = 31 * result + (getWebsiteUrl() != null ? getWebsiteUrl().hashCode() : 0);
        result = 31 * result + (getImages() != null ? getImages().hashCode() : 0);
        result = 31 * result + (getChecklistSections() != null ? getChecklistSections().hashCode() : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the raw fields; lists and relationships print through their own toString and
        // nulls print as null.
        return "Product{" +
                "uid=" + uid +
                ", sku=" + sku +
                ", upc=" + upc +
                ", brand=" + brand +
                ", name=" + name +
                ", imageUrl=" + imageUrl +
                ", description=" + description +
                ", regularPrice=" + regularPrice +
                ", price=" + price +
                ", features=" + features +
                ", additionalInformations=" + additionalInformations +
                ", rating=" + rating +
                ", available=" + available +
                ", availableOnline=" + availableOnline +
                ", preferredStoreAmount=" + preferredStoreAmount +
                ", websiteUrl=" + websiteUrl +
                ", images=" + images +
                ", checklistSections=" + checklistSections +
                ", id=" + id +
                '}';
    }

    /**
     * Only the id can be set. build returns the same instance on every call, so a withId after
     * build also changes the product already handed out.
     */
    public static class ProductBuilder {
        private final MutableProduct product = new MutableProduct();

        public ProductBuilder withId(String id) {
            product.setId(id);
            return this;
        }

        public MutableProduct build() {
            return product;
        }
    }
}
