/*
 * Converts "carts" resources between JSON and Cart objects. readObject builds a Cart from the
 * attribute node, and populateResource then gives it the id from the resource key. writeFields
 * emits the same five attribute keys, and toIdentifier pairs the type name with the cart id.
 * Relationships stay empty in both directions. CartReader and CartWriter hand a mapper to the base
 * document and list converters.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.jsonapi.impl.KeyImpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class CartMapper extends ResourceConverter<CartBase> {

    @Override
    public ResourceConverter.ListConverter<CartBase> newListConverter() {
        // Returns a CartWriter bound to this mapper, so the list writer shares this instance
        // rather than building its own.
        return newCartsWriter();
    }

    public CartWriter newCartsWriter() {
        return new CartWriter(this);
    }

    @Override
    public Class<CartBase> getResourceClass() {
        return CartBase.class;
    }

    @Override
    public String getTypeName() {
        return "carts";
    }

    @Override
    public ResourceIdentifier<CartBase> toIdentifier(CartBase cart) {
        return new KeyImpl<CartBase>(getTypeName(), cart.getId());
    }

    /**
     * The cast holds for carts built by readObject, which always creates a Cart. Any other
     * CartBase subclass passed here throws ClassCastException.
     */
    @Override
    protected void populateResource(ResourceIdentifier<CartBase> key, CartBase stream) {
        ((Cart)stream).setId(key.getId());
    }

    @Override
    protected Map<String, RelationshipData> toRelationships(CartBase stream) {
        // A new empty map per call, so entries one caller adds never reach another cart.
        return new LinkedHashMap<>();
    }

    @Override
    protected void populateRelationships(ResourceDocument doc, Map<String, RelationshipData> relations, CartBase cart) {

    }

    protected CartBase readObject(JsonNode stream) {
        // The id is not read here; populateResource assigns it from the resource key.
        Cart cart = new Cart();
        cart.setBarCode(stream.getString("bar_code"));
        cart.setCartItems(CartItemConverter.readCartItems(stream.getArray("cart_items")));
        cart.setBabyRegistryId(stream.getString("baby_registry_id"));
        cart.setStoreId(stream.getString("store_id"));
        cart.setRClubMembershipNumber(stream.getString("r_club_membership_number"));

        return cart;
    }

    @Override
    protected void writeFields(CartBase cart, JsonWriter stream) {
        // Keys must match the ones readObject reads, or a written cart loses those fields on the
        // next read. The id is not among them because toIdentifier carries it.
        stream.put("bar_code", cart.getBarCode());
        stream.put("cart_items", CartItemConverter.writeItems(cart.getCartItems()));
        stream.put("baby_registry_id", cart.getBabyRegistryId());
        stream.put("store_id", cart.getStoreId());
        stream.put("r_club_membership_number", cart.getRClubMembershipNumber());
    }

    public static class CartReader extends ResourceConverter.DocumentConverter<CartBase> {

        public CartReader() {
            super(new CartMapper());
        }
    }

    public static class CartWriter extends ResourceConverter.ListConverter<CartBase> {

        public CartWriter() {
            super(new CartMapper());
        }

        public CartWriter(CartMapper mapper) {
            super(mapper);
        }
    }
}
