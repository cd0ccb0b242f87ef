/*
 * Maps stores to and from resource documents of type stores. writeFields and readObject share one
 * set of snake_case keys: text fields for the code, name, address parts and phone, numbers for
 * distance and position, and a nested opening_hours object handled by OpeningHoursConverter. The
 * id travels on the resource identifier: toIdentifier builds it, and populateResource copies it
 * onto the StoreImpl from readObject. Stores have no relationships, and newListConverter wraps
 * this converter in a ListConverter.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.jsonapi.impl.KeyImpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class StoreConverter extends ResourceConverter<Store> {
    @Override
    public ResourceIdentifier<Store> toIdentifier(Store element) {
        // Pairs the stores type name with the store's id; a null store throws
        // NullPointerException.
        return new KeyImpl<Store>(getTypeName(), element.getId());
    }

    @Override
    public Class<Store> getResourceClass() {
        return Store.class;
    }

    /**
     * The cast relies on the resource being a StoreImpl, which readObject always creates. Any other
     * Store subclass would throw ClassCastException here.
     */
    @Override
    protected void populateResource(ResourceIdentifier<Store> resourceIdentifier, Store resource) {
        ((StoreImpl) resource).setId(resourceIdentifier.getId());
    }

    /**
     * Left empty because stores have no relationships; toRelationships returns an empty map for
     * the same reason.
     */
    @Override
    protected void populateRelationships(ResourceDocument document, Map<String, RelationshipData> parameters, Store store) {

    }

    @Override
    protected void writeFields(Store store, JsonWriter writer) {
        writer.put("code", store.getCode());
        writer.put("business_name", store.getBusinessName());
        writer.put("address1", store.getAddress1());
        writer.put("address2", store.getAddress2());
        writer.put("city", store.getCity());
        writer.put("province", store.getProvince());
        writer.put("postal_code", store.getPostalCode());
        writer.put("phone", store.getPhone());
        // These three are written as numbers, and readObject reads them back with getDouble.
        writer.put("distance", store.getDistance());
        writer.put("latitude", store.getLatitude());
        writer.put("longitude", store.getLongitude());
        // The hours are nested as their own object. For a store without hours, toTree yields a
        // null tree, which is passed to put as is.
        writer.put("opening_hours", OpeningHoursConverter.toTree(store.getOpeningHours()));
    }

    @Override
    public String getTypeName() {
        return "stores";
    }

    @Override
    protected Map<String, RelationshipData> toRelationships(Store element) {
        // A fresh empty map is built per call, so no map is shared between stores.
        return new LinkedHashMap<String, RelationshipData>();
    }

    /**
     * Delegates to createFactory, so the returned list wrapper uses this converter instead of a
     * new one.
     */
    @Override
    public ListConverter newListConverter() {
        return createFactory();
    }

    public StoreConverterFactory createFactory() {
        return new StoreConverterFactory(this);
    }

    /**
     * The no-argument constructor builds its own StoreConverter; the other wraps the one given, as
     * createFactory does.
     */
    public static class StoreConverterFactory extends ListConverter<Store> {
        public StoreConverterFactory() {
            super(new StoreConverter());
        }

        public StoreConverterFactory(StoreConverter converter) {
            super(converter);
        }
    }

    @Override
    protected Store readObject(JsonObject objectData) {
        // The id is not read here; populateResource sets it from the identifier.
        StoreImpl store = new StoreImpl();

        store.setCode(objectData.getString("code"));
        store.setBusinessName(objectData.getString("business_name"));
        store.setAddress1(objectData.getString("address1"));
        store.setAddress2(objectData.getString("address2"));
        store.setCity(objectData.getString("city"));
        store.setProvince(objectData.getString("province"));
        store.setPostalCode(objectData.getString("postal_code"));
        store.setPhone(objectData.getString("phone"));
        store.setDistance(objectData.getDouble("distance"));
        store.setLatitude(objectData.getDouble("latitude"));
        store.setLongitude(objectData.getDouble("longitude"));
        // The nested object is handed to OpeningHoursConverter.parse, which returns null hours
        // when given null.
        store.setOpeningHours(OpeningHoursConverter.parse(objectData.getObject("opening_hours")));

        return store;
    }
}
