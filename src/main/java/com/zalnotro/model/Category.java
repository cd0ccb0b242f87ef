/*
 * Read-only category contract: name, image URL and subcategory flag, stored by subclasses.
 */
package com.zalnotro.model;

import java.io.Serializable;

public abstract class Category extends Resource implements Serializable {
    public abstract String getName();
    public abstract String getImageUrl();
    public abstract boolean getHasSubcategories();
}
