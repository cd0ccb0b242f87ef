/*
 * Each Object-typed override casts its argument and delegates to a typed method with the same
 * role, so all the logic sits in the typed methods. The id travels separately from the attributes:
 * reference builds an identifier from getTypeName() and getId(), and applyReferenceId writes an
 * identifier's id back. newListConverter returns a factory bound to this instance.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles RegistryItem under the type name registry_items. Plain attributes go through writeFields
 * and readObject; product and registry go through referenceMap and readReferences.
 */
public class RegistryItemSerializer extends com.dralanor.scratch.data.json.api.ResourceConverter {

    /**
     * The reference pairs the type name from getTypeName() with the model's id.
     */
    public ResourceIdentifier<RegistryItem> reference(final RegistryItem model) {
        return new com.dralanor.scratch.jsonapi.impl.KeyImpl<>(this.getTypeName(), model.getId());
    }

    @Override
    public Class<RegistryItem> getResourceClass() {
        return RegistryItem.class;
    }

    /**
     * Requires a RegistryItemImpl; any other RegistryItem subclass throws ClassCastException here.
     */
    protected void applyReferenceId(final ResourceIdentifier<RegistryItem> ref, final RegistryItem resource) {
        ((RegistryItemImpl)resource).setId(ref.getId());
    }

    @Override
    protected void populateResource(final ResourceIdentifier ref, final Object resource) {
        applyReferenceId(ref, (RegistryItem)resource);
    }

    /**
     * A relationship key missing from data leaves that field unchanged, which is null on an
     * instance built by readObject.
     */
    protected void readReferences(final ResourceDocument document, final Map<String, RelationshipData> data, final RegistryItem result) {
        final RegistryItemImpl intermediate = (RegistryItemImpl)result;
        if (data.containsKey("product")) {
            // Resolves the identifier against the whole document through ItemListMapper; the key
            // literal matches the one referenceMap writes.
            intermediate.setProduct(ItemListMapper.resolveToOne(data.get("product").getIdentifier(), document));
        }
        if (data.containsKey("registry")) {
            intermediate.setRegistry(ItemListMapper.resolveToOne(data.get("registry").getIdentifier(), document));
        }
    }

    @Override
    protected void populateRelationships(final ResourceDocument document, final Map data, final Object result) {
        readReferences(document, data, (RegistryItem)result);
    }

    /**
     * These keys must match the ones readObject reads. The id and both relationships are not written
     * here.
     */
    protected void writeFields(final RegistryItem model, final com.dralanor.scratch.core.json.JsonWriter generator) {

        // Values are passed as they stand, so a null productId goes to put unchanged.
        generator.put("quantity_requested", model.getQuantityRequested());
        generator.put("quantity_purchased", model.getQuantityPurchased());
        generator.put("product_id", model.getProductId());
    }

    @Override
    protected void writeFields(final Object model, final com.dralanor.scratch.core.json.JsonWriter generator) {
        writeFields((RegistryItem)model, generator);
    }

    @Override
    public ResourceIdentifier toIdentifier(final Object model) {
        return reference((RegistryItem)model);
    }

    protected Map<String, RelationshipData> referenceMap(final RegistryItem model) {
        final Map<String, RelationshipData> references = new LinkedHashMap<String, RelationshipData>();

        // LinkedHashMap keeps insertion order, so product is emitted before registry; a null
        // relationship is handed to wrapToOne unchanged.
        references.put("product", this.wrapToOne(model.getProduct()));
        references.put("registry", this.wrapToOne(model.getRegistry()));
        return references;
    }

    @Override
    protected Map toRelationships(final Object model) {
        return referenceMap((RegistryItem)model);
    }

    @Override
    public ListConverter newListConverter() {
        return this.builder();
    }

    /**
     * Each call creates a new factory bound to this serializer.
     */
    public RegistryItemSerializerFactory builder() {
        return new RegistryItemSerializerFactory(this);
    }

    @Override
    public String getTypeName() {
        return "registry_items";
    }

    /**
     * Builds the item from the three attribute keys only. id, product and registry stay null here;
     * in this class, only applyReferenceId and readReferences set them.
     */
    protected RegistryItem readObject(final com.dralanor.scratch.core.json.JsonObject meta) {
        final RegistryItemImpl instance = new RegistryItemImpl();
        instance.setQuantityRequested(meta.getInt("quantity_requested"));
        instance.setQuantityPurchased(meta.getInt("quantity_purchased"));
        instance.setProductId(meta.getString("product_id"));
        return instance;
    }

    /**
     * Document converter around a RegistryItemSerializer; the no-argument form creates its own
     * serializer.
     */
    public static class RegistryItemSerializerBuilder extends DocumentConverter<RegistryItem>
    {
        public RegistryItemSerializerBuilder() {
            super(new RegistryItemSerializer());
        }

        public RegistryItemSerializerBuilder(final RegistryItemSerializer converter) {
            super(converter);
        }
    }

    /**
     * List converter around a RegistryItemSerializer; newListConverter uses the one-argument form
     * with the current instance.
     */
    public static class RegistryItemSerializerFactory extends ListConverter<RegistryItem>
    {
        public RegistryItemSerializerFactory() {
            super(new RegistryItemSerializer());
        }

        public RegistryItemSerializerFactory(final RegistryItemSerializer converter) {
            super(converter);
        }
    }
}
