/*
 * Writes a LocalCart to a JSON string and reads it back into a MutableLocalCart, leaving the item
 * list to CartItemConverter. toJson and readFrom must agree on created_at, which is stored as its
 * millisecond value in text.
 */
package com.zalnotro.model;

import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.core.json.JsonDocument;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.MutableJsonObject;

import java.util.Date;

/**
 * Local storage format of the in-store cart: {"id","bar_code","created_at" (epoch millis as text),
 * "items":[{"upc","quantity"}]}.
 */
public class LocalCartSerializer {
    public String toJson(LocalCart cart) {
        MutableJsonObject json = ScratchConfiguration.getJsonFactory().newObject();
        json.put("id", cart.getId());
        json.put("bar_code", cart.getBarCode());
        // A getTime() of 1500 is stored as "1500"; a null date is stored as null.
        json.put("created_at", cart.getCreatedAt() == null ? null : String.valueOf(cart.getCreatedAt().getTime()));
        json.put("items", CartItemConverter.writeItems(cart.getItems()));
        return json.toString();
    }

    public LocalCart readFrom(JsonDocument document) {
        JsonObject json = document.getRoot();
        // A null created_at reads back as a null date; a non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        String createdAt = json.getString("created_at");
        return MutableLocalCart.builder()
                .setId(json.getString("id"))
                .setBarCode(json.getString("bar_code"))
                .setCreatedAt(createdAt == null ? null : new Date(Long.parseLong(createdAt)))
                .setItems(CartItemConverter.readCartItems(json.getArray("items")))
                .build();
    }
}
