/*
 * Holds a review that also serves as its own builder. It is filled either field by field through
 * setters or by copying any ResourceDetails in the copy constructor; builderFrom starts from such
 * a copy, and build returns the same instance, not a new one.
 */
package com.zalnotro.model;

import java.util.Date;

/**
 * A product review: getKey is the author, getUrl the text, getAmount the star rating. It is its
 * own builder; mostHelpful marks the review shown first.
 */
public class Review extends ResourceDetails {
    String id;
    String key;
    String title;
    Date date;
    /**
     * Primitive, so a review that never had its amount set reports 0.0.
     */
    double amount;
    String url;
    boolean active;
    boolean mostHelpful;

    public Review() {
    }

    public Review(ResourceDetails from) {
        id = from.getId();
        key = from.getKey();
        title = from.getTitle();
        date = from.getDate();
        amount = from.getAmount();
        url = from.getUrl();
        active = from.isActive();
        // Only a Review source carries this flag; any other ResourceDetails yields false, as does
        // a new Review().
        mostHelpful = from instanceof Review && ((Review) from).isMostHelpful();
    }

    /**
     * Builds a new object, so changes to the result do not touch from, although the Date is shared
     * by reference.
     */
    public static Review builderFrom(ResourceDetails from) { return new Review(from); }
    public Review build() { return this; }

    public void setId(String id) { this.id = id; }
    public void setKey(String key) { this.key = key; }
    public void setTitle(String title) { this.title = title; }
    public void setDate(Date date) { this.date = date; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setUrl(String url) { this.url = url; }
    public void setActive(boolean active) { this.active = active; }
    public void setMostHelpful(boolean mostHelpful) { this.mostHelpful = mostHelpful; }

    @Override public String getId() { return id; }
    @Override public String getKey() { return key; }
    @Override public String getTitle() { return title; }
    @Override public Date getDate() { return date; }
    @Override public double getAmount() { return amount; }
    @Override public String getUrl() { return url; }
    @Override public boolean isActive() { return active; }
    public boolean isMostHelpful() { return mostHelpful; }
}
