package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.b_2;
import com.dralanor.scratch.data.json.api.h;
import com.dralanor.scratch.data.json.api.i;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles RegistryItem under the type name registry_items. Plain attributes go through writeFields
 * and readMeta; product and registry go through referenceMap and readReferences.
 */
public class RegistryItemSerializer extends com.dralanor.scratch.c.a.a.f {

    /**
     * The reference pairs the type name from b() with the model's id.
     */
    public b_2<RegistryItem> reference(final RegistryItem model) {
        return new com.dralanor.scratch.c.a.a.a.c_2<>(this.b(), model.getId());
    }

    @Override
    public Class<RegistryItem> a() {
        return RegistryItem.class;
    }

    /**
     * resource must be a RegistryItemImpl, or the cast throws ClassCastException.
     */
    protected void applyReferenceId(final b_2<RegistryItem> ref, final RegistryItem resource) {
        ((RegistryItemImpl)resource).setId(ref.c());
    }

    @Override
    protected void a(final b_2 ref, final Object resource) {
        applyReferenceId(ref, (RegistryItem)resource);
    }

    /**
     * A relationship key missing from data leaves that field unchanged, which is null on an
     * instance built by readMeta.
     */
    protected void readReferences(final i document, final Map<String, h> data, final RegistryItem result) {
        final RegistryItemImpl intermediate = (RegistryItemImpl)result;
        if (data.containsKey("product")) {
            intermediate.setProduct(ItemListMapper.resolveToOne(data.get("product").b(), document));
        }
        if (data.containsKey("registry")) {
            intermediate.setRegistry(ItemListMapper.resolveToOne(data.get("registry").b(), document));
        }
    }

    @Override
    protected void a(final i document, final Map data, final Object result) {
        readReferences(document, data, (RegistryItem)result);
    }

    /**
     * These keys must match the ones readMeta reads. The id and both relationships are not written
     * here.
     */
    protected void writeFields(final RegistryItem model, final com.dralanor.scratch.core.g.h generator) {

        generator.a("quantity_requested", model.getQuantityRequested());
        generator.a("quantity_purchased", model.getQuantityPurchased());
        generator.a("product_id", model.getProductId());
    }

    @Override
    protected void a(final Object model, final com.dralanor.scratch.core.g.h generator) {
        writeFields((RegistryItem)model, generator);
    }

    @Override
    public b_2 b(final Object model) {
        return reference((RegistryItem)model);
    }

    /**
     * LinkedHashMap keeps product ahead of registry.
     */
    protected Map<String, h> referenceMap(final RegistryItem model) {
        final Map<String, h> references = new LinkedHashMap<String, h>();

        references.put("product", this.a(model.getProduct()));
        references.put("registry", this.a(model.getRegistry()));
        return references;
    }

    @Override
    protected Map c(final Object model) {
        return referenceMap((RegistryItem)model);
    }

    @Override
    public com.dralanor.scratch.c.a.a.f.a_2 c() {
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
    protected Object f(final com.dralanor.scratch.core.g.c_2 meta) {
        return readMeta(meta);
    }

    /**
     * Returns a new RegistryItemImpl with no id, product or registry; applyReferenceId and
     * readReferences set those.
     */
    protected RegistryItem readMeta(final com.dralanor.scratch.core.g.c_2 meta) {
        final RegistryItemImpl instance = new RegistryItemImpl();
        instance.setQuantityRequested(meta.c("quantity_requested"));
        instance.setQuantityPurchased(meta.c("quantity_purchased"));
        instance.setProductId(meta.b("product_id"));
        return instance;
    }

    public static class RegistryItemSerializerBuilder extends com.dralanor.scratch.c.a.a.f.b_2<RegistryItem>
    {
        public RegistryItemSerializerBuilder() {
            super(new RegistryItemSerializer());
        }

        public RegistryItemSerializerBuilder(final RegistryItemSerializer converter) {
            super(converter);
        }
    }

    public static class RegistryItemSerializerFactory extends com.dralanor.scratch.c.a.a.f.a_2<RegistryItem>
    {
        public RegistryItemSerializerFactory() {
            super(new RegistryItemSerializer());
        }

        public RegistryItemSerializerFactory(final RegistryItemSerializer converter) {
            super(converter);
        }
    }
}
