/*
 * Converts AvailabilityWindow values to and from resource documents under the type name
 * registries, always building Registry instances when reading. readObject builds the Registry from
 * ten attribute keys, readReferences attaches the user, both addresses and the item list, and
 * applyReferenceId sets the id, each casting to Registry. Writing mirrors this: writeFields emits
 * the same ten keys, referenceMap the four relationships and reference the type and id. The
 * Object-typed overrides cast and delegate to these typed methods.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The typed methods take AvailabilityWindow, so writing reads only its getters, while reading back
 * always produces a Registry.
 */
public class RegistrySerializer extends com.dralanor.scratch.data.json.api.ResourceConverter {
    public ResourceIdentifier<AvailabilityWindow> reference(final AvailabilityWindow model) {
        return new com.dralanor.scratch.jsonapi.impl.KeyImpl<>(this.getTypeName(), model.getId());
    }

    @Override
    public Class<AvailabilityWindow> getResourceClass() {
        return AvailabilityWindow.class;
    }

    /**
     * Only a Registry can take an id here; any other AvailabilityWindow throws ClassCastException.
     */
    protected void applyReferenceId(final ResourceIdentifier<AvailabilityWindow> ref, final AvailabilityWindow resource) {
        ((Registry)resource).setId(ref.getId());
    }

    @Override
    protected void populateResource(final ResourceIdentifier ref, final Object resource) {
        applyReferenceId(ref, (AvailabilityWindow)resource);
    }

    /**
     * registry_items is read as a list through getIdentifiers() and resolveToMany; the other three
     * keys are single references through getIdentifier(). A key absent from data leaves its field unchanged.
     */
    protected void readReferences(final ResourceDocument document, final Map<String, RelationshipData> data, final AvailabilityWindow result) {
        // The result must be a Registry, which is what readObject produces.
        final Registry intermediate = (Registry)result;
        if (data.containsKey("user")) {
            intermediate.setUser(ItemListMapper.resolveToOne(data.get("user").getIdentifier(), document));
        }
        if (data.containsKey("registrant_address")) {
            intermediate.setRegistrantAddress(ItemListMapper.resolveToOne(data.get("registrant_address").getIdentifier(), document));
        }
        if (data.containsKey("co_registrant_address")) {
            intermediate.setCoRegistrantAddress(ItemListMapper.resolveToOne(data.get("co_registrant_address").getIdentifier(), document));
        }
        if (data.containsKey("registry_items")) {
            intermediate.setRegistryItems(ItemListMapper.resolveToMany(data.get("registry_items").getIdentifiers(), document));
        }
    }

    @Override
    protected void populateRelationships(final ResourceDocument document, final Map data, final Object result) {
        readReferences(document, data, (AvailabilityWindow)result);
    }

    /**
     * Each key here has a matching read in readObject, so renaming only one side breaks the round
     * trip. Address attributes go through AddressConverter in both directions. The id and
     * relationships are written elsewhere.
     */
    protected void writeFields(final AvailabilityWindow model, final com.dralanor.scratch.core.json.JsonWriter generator) {

        // The Date is passed to put as is; its output format is decided by JsonWriter.
        generator.put("event_date", model.getEventDate());
        generator.put("co_registrant", model.isCoRegistrant());
        generator.put("registrant_address_attributes", AddressConverter.toData(model.getRegistrantAddressAttributes()));
        generator.put("co_registrant_address_attributes", AddressConverter.toData(model.getCoRegistrantAddressAttributes()));
        generator.put("co_registrant_first_name", model.getCoRegistrantFirstName());
        generator.put("co_registrant_last_name", model.getCoRegistrantLastName());
        generator.put("co_registrant_address_same", model.getCoRegistrantAddressSame());
        generator.put("share_url", model.getShareURL());
        generator.put("promotion_emails_enroll", model.isPromotionEmailsEnroll());
        // Only the stored count is written; registry_items itself goes out as a relationship
        // through referenceMap.
        generator.put("total_registry_items", model.getTotalRegistryItems());
    }

    @Override
    protected void writeFields(final Object model, final com.dralanor.scratch.core.json.JsonWriter generator) {
        writeFields((AvailabilityWindow)model, generator);
    }

    @Override
    public ResourceIdentifier toIdentifier(final Object model) {
        return reference((AvailabilityWindow)model);
    }

    protected Map<String, RelationshipData> referenceMap(final AvailabilityWindow model) {
        final Map<String, RelationshipData> references = new LinkedHashMap<String, RelationshipData>();

        // Insertion order fixes the output order: user, registrant_address, co_registrant_address,
        // registry_items. These are the same keys readReferences tests.
        references.put("user", this.wrapToOne(model.getUser()));
        references.put("registrant_address", this.wrapToOne(model.getRegistrantAddress()));
        references.put("co_registrant_address", this.wrapToOne(model.getCoRegistrantAddress()));
        // The only to-many entry, so it uses wrapToMany where the others use wrapToOne.
        references.put("registry_items", this.wrapToMany(model.getRegistryItems()));
        return references;
    }

    @Override
    protected Map toRelationships(final Object model) {
        return referenceMap((AvailabilityWindow)model);
    }

    @Override
    public ListConverter newListConverter() {
        return this.builder();
    }

    public RegistrySerializerFactory builder() {
        return new RegistrySerializerFactory(this);
    }

    @Override
    public String getTypeName() {
        // Used by reference for every identifier this serializer builds.
        return "registries";
    }

    /**
     * Starts from new Registry(), so the id, user, addresses and items keep their null defaults
     * unless later set by applyReferenceId or readReferences.
     */
    protected AvailabilityWindow readObject(final com.dralanor.scratch.core.json.JsonObject meta) {

        final Registry instance = new Registry();
        instance.setEventDate(meta.getDate("event_date"));
        instance.setCoRegistrant(meta.getBoolean("co_registrant"));
        instance.setRegistrantAddressAttributes(AddressConverter.readAddress(meta.getObject("registrant_address_attributes")));
        instance.setCoRegistrantAddressAttributes(AddressConverter.readAddress(meta.getObject("co_registrant_address_attributes")));
        instance.setCoRegistrantFirstName(meta.getString("co_registrant_first_name"));
        instance.setCoRegistrantLastName(meta.getString("co_registrant_last_name"));
        // The only attribute read with getOptionalBoolean, and it feeds the only Boolean-typed
        // field; co_registrant and promotion_emails_enroll use getBoolean for primitive fields.
        instance.setCoRegistrantAddressSame(meta.getOptionalBoolean("co_registrant_address_same"));
        instance.setShareURL(meta.getString("share_url"));
        instance.setPromotionEmailsEnroll(meta.getBoolean("promotion_emails_enroll"));
        // Stored as read; nothing compares it with the size of the registry_items relationship.
        instance.setTotalRegistryItems(meta.getInt("total_registry_items"));

        return instance;
    }

    /**
     * Document converter around a RegistrySerializer; the no-argument form creates its own
     * serializer.
     */
    public static class RegistrySerializerBuilder extends DocumentConverter<AvailabilityWindow>
    {
        public RegistrySerializerBuilder() {
            super(new RegistrySerializer());
        }

        public RegistrySerializerBuilder(final RegistrySerializer converter) {
            super(converter);
        }
    }

    /**
     * List converter around a RegistrySerializer; newListConverter uses the one-argument form with
     * the current instance.
     */
    public static class RegistrySerializerFactory extends ListConverter<AvailabilityWindow>
    {
        public RegistrySerializerFactory() {
            super(new RegistrySerializer());
        }

        public RegistrySerializerFactory(final RegistrySerializer converter) {
            super(converter);
        }
    }
}
