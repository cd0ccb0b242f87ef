package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles RegistryItem under the type name registry_items. Plain attributes go through writeFields
 * and readMeta; product and registry go through referenceMap and readReferences.
 */
public class RegistryItemSerializer extends com.dralanor.scratch.data.json.api.ResourceConverter {

    /**
     * The reference pairs the type name from b() with the model's id.
     */
    public ResourceIdentifier<RegistryItem> reference(final RegistryItem model) {
        return new com.dralanor.scratch.jsonapi.impl.KeyImpl<>(this.b(), model.getId());
    }

    @Override
    public Class<RegistryItem> a() {
        return RegistryItem.class;
    }

    /**
     * resource must be a RegistryItemImpl, or the cast throws ClassCastException.
     */
    protected void applyReferenceId(final ResourceIdentifier<RegistryItem> ref, final RegistryItem resource) {
        ((RegistryItemImpl)resource).setId(ref.c());
    }

    @Override
    protected void a(final ResourceIdentifier ref, final Object resource) {
        applyReferenceId(ref, (RegistryItem)resource);
    }

    /**
     * A relationship key missing from data leaves that field unchanged, which is null on an
     * instance built by readMeta.
     */
    protected void readReferences(final ResourceDocument document, final Map<String, RelationshipData> data, final RegistryItem result) {
        final RegistryItemImpl intermediate = (RegistryItemImpl)result;
        if (data.containsKey("product")) {
            intermediate.setProduct(ItemListMapper.resolveToOne(data.get("product").b(), document));
        }
        if (data.containsKey("registry")) {
            intermediate.setRegistry(ItemListMapper.resolveToOne(data.get("registry").b(), document));
        }
    }

    @Override
    protected void a(final ResourceDocument document, final Map data, final Object result) {
        readReferences(document, data, (RegistryItem)result);
    }

    /**
     * These keys must match the ones readMeta reads. The id and both relationships are not written
     * here.
     */
    protected void writeFields(final RegistryItem model, final com.dralanor.scratch.core.json.JsonWriter generator) {

        generator.a("quantity_requested", model.getQuantityRequested());
        generator.a("quantity_purchased", model.getQuantityPurchased());
        generator.a("product_id", model.getProductId());
    }

    @Override
    protected void a(final Object model, final com.dralanor.scratch.core.json.JsonWriter generator) {
        writeFields((RegistryItem)model, generator);
    }

    @Override
    public ResourceIdentifier b(final Object model) {
        return reference((RegistryItem)model);
    }

    /**
     * LinkedHashMap keeps product ahead of registry.
     */
    protected Map<String, RelationshipData> referenceMap(final RegistryItem model) {
        final Map<String, RelationshipData> references = new LinkedHashMap<String, RelationshipData>();

        references.put("product", this.a(model.getProduct()));
        references.put("registry", this.a(model.getRegistry()));
        return references;
    }

    @Override
    protected Map c(final Object model) {
        return referenceMap((RegistryItem)model);
    }

    @Override
    public ListConverter c() {
        return this.builder();
    }

    public RegistryItemSerializerFactory builder() {
        return new RegistryItemSerializerFactory(this);
    }

    @Override
    public String b() {
        return "registry_items";
    }

    @Override
    protected Object f(final com.dralanor.scratch.core.json.JsonObject meta) {
        return readMeta(meta);
    }

    /**
     * Returns a new RegistryItemImpl with no id, product or registry; applyReferenceId and
     * readReferences set those.
     */
    protected RegistryItem readMeta(final com.dralanor.scratch.core.json.JsonObject meta) {
        final RegistryItemImpl instance = new RegistryItemImpl();
        instance.setQuantityRequested(meta.c("quantity_requested"));
        instance.setQuantityPurchased(meta.c("quantity_purchased"));
        instance.setProductId(meta.b("product_id"));
        return instance;
    }

    public static class RegistryItemSerializerBuilder extends DocumentConverter<RegistryItem>
    {
        public RegistryItemSerializerBuilder() {
            super(new RegistryItemSerializer());
        }

        public RegistryItemSerializerBuilder(final RegistryItemSerializer converter) {
            super(converter);
        }
    }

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
