/*
 * Mutable checklist section that doubles as a ValueProvider handing out copies. Scalars and the
 * four relationships live in package-private fields. copyFrom fills them from any
 * ChecklistSection, and the copy constructor, copyChecklist and get all go through it. Setters
 * store references as given, while copies take each relationship's copy() result instead. equals,
 * hashCode and toString cover all nine fields in one order.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;
import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.json.api.ToOneRelationship;

public class ChecklistSectionData extends ChecklistSection implements ValueProvider<ChecklistSection> {
    String name;
    String keywords;
    String imageUrl;
    int position;
    /**
     * Relationship fields may be null, meaning the relation is absent. copyFrom, equals and
     * hashCode all treat null as a value of its own.
     */
    ToOneRelationship<Category> category;
    ToOneRelationship<ChecklistSection> parent;
    ToManyRelationship<ChecklistSection> children;
    ToManyRelationship<Product> products;
    String id;

    /**
     * Leaves every field at its default: null references and position 0.
     */
    public ChecklistSectionData() {
    }

    public ChecklistSectionData(ChecklistSection data) {
        this();
        copyFrom(data);
    }

    public ChecklistSectionData copyChecklist() {
        return new ChecklistSectionData(this);
    }

    /**
     * Each call builds a new section, so edits to the returned object's fields do not reach this
     * one.
     */
    @Override
    public ChecklistSection get() {
        return copyChecklist();
    }

    /**
     * Scalars are copied as is. Each relationship is replaced by its copy() result, cast
     * back to the same relationship kind. A null relationship stays null, so an absent relation
     * stays absent. The source must not be null.
     */
    public void copyFrom(ChecklistSection data) {
        name = data.getName();
        keywords = data.getKeywords();
        imageUrl = data.getImageUrl();
        // position is an int, so unlike the string and relationship fields it has no null case and
        // copies as a plain value.
        position = data.getPosition();
        category = data.getCategory() == null ? null : (ToOneRelationship<Category>) data.getCategory().copy();
        parent = data.getParent() == null ? null : (ToOneRelationship<ChecklistSection>) data.getParent().copy();
        children = data.getChildren() == null ? null : (ToManyRelationship<ChecklistSection>) data.getChildren().copy();
        products = data.getProducts() == null ? null : (ToManyRelationship<Product>) data.getProducts().copy();
        id = data.getId();
    }


    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public String getKeywords() {
        return keywords;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Any int is accepted, including negatives. Nothing here keeps positions unique or ordered.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Stores the caller's relationship object itself. Unlike copyFrom, no copy is made, so later
     * changes to that object show here.
     */
    public void setCategory(ToOneRelationship<Category> category) {
        this.category = category;
    }

    @Override
    public ToOneRelationship<Category> getCategory() {
        return category;
    }

    public void setParent(ToOneRelationship<ChecklistSection> parent) {
        this.parent = parent;
    }

    @Override
    public ToOneRelationship<ChecklistSection> getParent() {
        return parent;
    }

    public void setChildren(ToManyRelationship<ChecklistSection> children) {
        this.children = children;
    }

    @Override
    public ToManyRelationship<ChecklistSection> getChildren() {
        return children;
    }

    /**
     * Products set here feed getRandomProducts, which skips entries without an image URL.
     */
    public void setProducts(ToManyRelationship<Product> products) {
        this.products = products;
    }

    @Override
    public ToManyRelationship<Product> getProducts() {
        return products;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Relationships print through their own toString implementations.
     */
    @Override
    public String toString() {
        return "ChecklistSection{" +
                "name=" + name +
                ", keywords=" + keywords +
                ", imageUrl=" + imageUrl +
                ", position=" + position +
                ", category=" + category +
                ", parent=" + parent +
                ", children=" + children +
                ", products=" + products +
                ", id=" + id +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null) return false;
        // Exact class match: a ChecklistSectionData never equals another ChecklistSection
        // subclass, even with equal fields.
        if(getClass() != o.getClass()) return false;
        ChecklistSection that = (ChecklistSection) o;
        if (this.getName() != null) {
            if (!this.getName().equals(that.getName())) return false;
        } else if (that.getName() != null) {
            return false;
        }
        if (this.getKeywords() != null) {
            if (!this.getKeywords().equals(that.getKeywords())) return false;
        } else if (that.getKeywords() != null) {
            return false;
        }
        if (this.getImageUrl() != null) {
            if (!this.getImageUrl().equals(that.getImageUrl())) return false;
        } else if (that.getImageUrl() != null) {
            return false;
        }
        // position compares by value. Every reference field uses the null-safe pattern around it,
        // where two nulls match and one null does not.
        if (this.getPosition() != that.getPosition()) return false;
        // Relationships compare through their own equals, so equality depends on what those types
        // count as equal.
        if (this.getCategory() != null) {
            if (!this.getCategory().equals(that.getCategory())) return false;
        } else if (that.getCategory() != null) {
            return false;
        }
        if (this.getParent() != null) {
            if (!this.getParent().equals(that.getParent())) return false;
        } else if (that.getParent() != null) {
            return false;
        }
        if (this.getChildren() != null) {
            if (!this.getChildren().equals(that.getChildren())) return false;
        } else if (that.getChildren() != null) {
            return false;
        }
        if (this.getProducts() != null) {
            if (!this.getProducts().equals(that.getProducts())) return false;
        } else if (that.getProducts() != null) {
            return false;
        }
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
        // Fields fold in the order equals checks them, so sections equal under equals produce
        // equal hashes.
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getKeywords() != null ? getKeywords().hashCode() : 0);
        result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
        // position enters as the raw int. Overflow in the running sum wraps, as int arithmetic
        // does.
        result = 31 * result + getPosition();
        result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
        result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
        result = 31 * result + (getChildren() != null ? getChildren().hashCode() : 0);
        result = 31 * result + (getProducts() != null ? getProducts().hashCode() : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        // Example: with only position 2 and every other field null, the value is 2 after position,
        // then 62, 1922, 59582 and 1847042, and finally 57258302 after id.
        return result;
    }
}
