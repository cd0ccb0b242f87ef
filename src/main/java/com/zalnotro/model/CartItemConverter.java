/*
 * Converts cart items to and from JSON objects, and lists of them to and from JSON arrays. Only
 * upc and quantity are written and read; product is not part of this JSON, so an item that has
 * been read has a null product. Lists go element by element through toData and readCartItem in
 * order, and a list that has been read is unmodifiable.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.parser.Converter;
import com.dralanor.scratch.core.json.JsonArray;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonDocument;
import com.dralanor.scratch.core.json.JsonArrayBuilder;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.core.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartItemConverter extends Converter {
    public static JsonArray writeItems(List<CartItemBase> m) {
        // A null list gives null rather than an empty array, while an empty list gives an empty
        // array.
        if(m == null) return null;
        JsonArrayBuilder builder = com.dralanor.scratch.ScratchConfiguration.getJsonFactory().newArray();
        for(CartItemBase item : m) {
            builder.add(toData(item));
        }
        return builder;
    }

    public static JsonObject writeCartItem(CartItemBase m, JsonWriter builder) {
        Preconditions.checkNotNull(builder);
        if (m == null) {
            return null;
        } else {
            builder.put("upc", m.getUpc());
            builder.put("quantity", m.getQuantity());
            return builder;
        }
    }

    public static CartItemBase readCartItem(JsonObject object) {
        if (object == null) {
            return null;
        } else {
            CartItem m = new CartItem();
            m.setUpc(object.getString("upc"));
            // The quantity is taken straight from getInt, with no range check.
            m.setQuantity(object.getInt("quantity"));
            return m;
        }
    }

    public static List<CartItemBase> readCartItems(JsonArray array) {
        if (array == null) {
            return null;
        } else {
            List<CartItemBase> list = new ArrayList();
            for (int i = 0; i < array.size(); i++) {
                list.add(readCartItem(array.get(i)));
            }
            // Add or remove on the result throws UnsupportedOperationException; Cart's copy
            // constructor rebuilds such a list as a mutable ArrayList.
            return Collections.unmodifiableList(list);
        }
    }

    public static JsonObject toData(CartItemBase m) {
        return writeCartItem(m, com.dralanor.scratch.ScratchConfiguration.getJsonFactory().newObject());
    }

    @Override
    public Object parse(JsonDocument value) {
        return fromSource(value);
    }

    public String toJson(CartItemBase m) {
        // m must not be null, since toData returns null for it.
        return toData(m).toString();
    }

    @Override
    public String serialize(Object m) {
        return toJson((CartItemBase) m);
    }

    public CartItemBase fromSource(JsonDocument value) {
        return readCartItem(value.getRoot());
    }
}
