/*
 * Mutable category value that also acts as a ValueProvider handing out copies. copyFrom reads
 * every field of any Category, and the copy constructor and copyCategory build on it. get returns
 * a fresh copy on each call. equals and hashCode cover the same four fields, so instances work as
 * map keys while unchanged.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

public class CategoryData extends Category implements ValueProvider<Category> {
    String name;
    String imageUrl;
    boolean hasSubcategories;
    String id;

    public CategoryData() {
    }

    public CategoryData(Category data) {
        this();
        copyFrom(data);
    }

    public CategoryData copyCategory() {
        return new CategoryData(this);
    }

    /**
     * Each call returns a new CategoryData, so a caller that changes the result leaves this
     * instance untouched.
     */
    @Override
    public Category get() {
        return copyCategory();
    }

    /**
     * Copies the four values field by field. The source must not be null, and later setters on
     * either object do not affect the other.
     */
    public void copyFrom(Category data) {
        name = data.getName();
        imageUrl = data.getImageUrl();
        hasSubcategories = data.getHasSubcategories();
        id = data.getId();
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setHasSubcategories(boolean hasSubcategories) {
        this.hasSubcategories = hasSubcategories;
    }

    @Override
    public boolean getHasSubcategories() {
        return hasSubcategories;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Category{" +
                "name=" + name +
                ", imageUrl=" + imageUrl +
                ", hasSubcategories=" + hasSubcategories +
                ", id=" + id +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null) return false;
        // Exact class match, so a CategoryData never equals an instance of another Category
        // subclass, even with equal values.
        if(getClass() != o.getClass()) return false;
        Category that = (Category) o;
        if (this.getName() != null) {
            if (!this.getName().equals(that.getName())) return false;
        } else if (that.getName() != null) {
            return false;
        }
        if (this.getImageUrl() != null) {
            if (!this.getImageUrl().equals(that.getImageUrl())) return false;
        } else if (that.getImageUrl() != null) {
            return false;
        }
        if (this.getHasSubcategories() != that.getHasSubcategories()) return false;
        if (this.getId() != null) {
            if (!this.getId().equals(that.getId())) return false;
        } else if (that.getId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
        // Fields fold in the order equals checks them. Example: with only hasSubcategories true,
        // this step gives 31*0+1 = 1, then the null id gives 31*1+0 = 31.
        result = 31 * result + (getHasSubcategories() ? 1 : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }
}
