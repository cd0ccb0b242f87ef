package com.zalnotro.model;

/**
 * A product image of type "images"; the app shows the product's image_url and only carries these
 * along.
 */
public class Image extends Resource {
    String id;
    String url;

    public void setId(String id) { this.id = id; }
    public void setUrl(String url) { this.url = url; }

    @Override public String getId() { return id; }
    public String getUrl() { return url; }
}
