/*
 * Maps JSON:API resources of type products between JSON documents and MutableProduct instances.
 * Each overridden ResourceConverter hook casts its untyped arguments to Product, or its map to
 * RelationshipData entries, and forwards to a typed method of this class. The keys in writeFields
 * and readObject form the attribute contract, and images and checklist_sections form the
 * relationship contract shared by buildRelationships and readNestedLists. ProductMapperReader and
 * ProductMapperWriter bind a mapper instance to the document and list converters.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.MutableJsonObject;
import com.dralanor.scratch.core.json.converter.StringListConverter;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.jsonapi.impl.KeyImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON:API converter for "products" resources. Attributes go through writeFields and readObject,
 * relationships through buildRelationships and readNestedLists.
 */
public class ProductMapper extends ResourceConverter {

    /**
     * Pairs the fixed type name with the product id; a product without an id yields an identifier
     * whose id is null.
     */
    public ResourceIdentifier<Product> keyOf(Product product) {
        return new KeyImpl<>(getTypeName(), product.getId());
    }

    @Override
    protected void populateResource(ResourceIdentifier key, Object resource) {
        this.applyKey(key, (Product)resource);
    }

    @Override
    protected void writeAttributes(Object object, MutableJsonObject attributes) {
        this.writeFields((Product)object, attributes);
    }

    /**
     * These keys must match the ones read in readObject, and both lists follow the same order. The
     * lists go through their converters. preferred_store_amount passes a possibly null Integer.
     */
    protected void writeFields(Product product, MutableJsonObject attributes) {
        attributes.put("uid", product.getUid());
        attributes.put("sku", product.getSku());
        attributes.put("upc", product.getUpc());
        attributes.put("brand", product.getBrand());
        attributes.put("name", product.getName());
        attributes.put("image_url", product.getImageUrl());
        attributes.put("description", product.getDescription());
        attributes.put("regular_price", product.getRegularPrice());
        attributes.put("price", product.getPrice());
        attributes.put("features", StringListConverter.toJsonArray(product.getFeatures()));
        attributes.put("additional_informations", AdditionalInformationConverter.serializeList(product.getAdditionalInformations()));
        attributes.put("rating", product.getRating());
        attributes.put("available", product.isAvailable());
        attributes.put("available_online", product.isAvailableOnline());
        attributes.put("preferred_store_amount", product.getPreferredStoreAmount());
        attributes.put("website_url", product.getWebsiteUrl());
    }

    @Override
    protected void populateRelationships(ResourceDocument resourceDocument, Map map, Object root) {
        this.readNestedLists(resourceDocument, (Map<String, RelationshipData>)map, (Product)root);
    }

    @Override
    public ResourceIdentifier toIdentifier(Object resource) {
        return keyOf((Product)resource);
    }

    @Override
    protected Map toRelationships(Object resources) {
        return this.buildRelationships((Product)resources);
    }

    protected Map<String, RelationshipData> buildRelationships(Product product) {
        // LinkedHashMap keeps images before checklist_sections in the output. Both keys are always
        // put, even when a relationship is null.
        Map<String, RelationshipData> ret = new LinkedHashMap<>();
        ret.put("images", this.wrapToMany(product.getImages()));
        ret.put("checklist_sections", this.wrapToMany(product.getChecklistSections()));
        return ret;
    }

    @Override
    public String getTypeName() {
        return "products";
    }

    /**
     * The resource must be a MutableProduct, or a ClassCastException is thrown. readObject always
     * produces one.
     */
    protected void applyKey(ResourceIdentifier<Product> key, Product resource) {
        ((MutableProduct)resource).setId(key.getId());
    }

    /**
     * A key absent from the map leaves that field unchanged, which on a fresh product from
     * readObject means null. The identifiers are passed together with the whole document, not just
     * the relationship entry. A resource that is not a MutableProduct throws ClassCastException at
     * the cast.
     */
    protected void readNestedLists(ResourceDocument root, Map<String, RelationshipData> relationships, Product resource) {
        MutableProduct mutableProduct = (MutableProduct)resource;
        if(relationships.containsKey("images")) {
            mutableProduct.setImages(ItemListMapper.readItems(relationships.get("images").getIdentifiers(), root));
        }

        if(relationships.containsKey("checklist_sections")) {
            mutableProduct.setChecklistSections(ItemListMapper.readItems(relationships.get("checklist_sections").getIdentifiers(), root));
        }

    }

    /**
     * Returns the abstract type, although readObject always creates the concrete MutableProduct.
     */
    @Override
    public Class<Product> getResourceClass() {
        return Product.class;
    }

    /**
     * Sets attributes only; the id and both relationships stay null here and are filled only by
     * applyKey and readNestedLists.
     */
    protected Product readObject(JsonObject object) {
        MutableProduct product = new MutableProduct();
        product.setUid(object.getString("uid"));
        product.setSku(object.getString("sku"));
        product.setUpc(object.getString("upc"));
        product.setBrand(object.getString("brand"));
        product.setName(object.getString("name"));
        product.setImageUrl(object.getString("image_url"));
        product.setDescription(object.getString("description"));
        product.setRegularPrice(object.getDouble("regular_price"));
        product.setPrice(object.getDouble("price"));
        product.setFeatures(StringListConverter.toList(object.getArray("features")));
        product.setAdditionalInformations(AdditionalInformationConverter.readList(object.getArray("additional_informations")));
        product.setRating(object.getDouble("rating"));
        product.setAvailable(object.getBoolean("available"));
        product.setAvailableOnline(object.getBoolean("available_online"));
        // Read as a boxed Integer to match the nullable field, unlike the primitive double and
        // boolean reads around it.
        product.setPreferredStoreAmount(object.getInteger("preferred_store_amount"));
        product.setWebsiteUrl(object.getString("website_url"));
        return product;
    }

    /**
     * Passes this mapper to the writer instead of letting it create a new one, as the writer's
     * no-argument constructor would.
     */
    @Override
    public ListConverter newListConverter() {
        return this.newWriter();
    }

    public ProductMapper.ProductMapperWriter newWriter() {
        return new ProductMapperWriter(this);
    }

    public static class ProductMapperReader extends DocumentConverter<Product> {
        /**
         * Creates its own ProductMapper; the second constructor shares an existing one instead.
         */
        public ProductMapperReader() {
            super(new ProductMapper());
        }

        public ProductMapperReader(ProductMapper converter) {
            super(converter);
        }
    }

    public static class ProductMapperWriter extends ListConverter<Product> {
        /**
         * Creates its own ProductMapper; newWriter uses the other constructor to share the calling
         * mapper.
         */
        public ProductMapperWriter() {
            super(new ProductMapper());
        }

         public ProductMapperWriter(ProductMapper converter) {
            super(converter);
        }
    }
}
