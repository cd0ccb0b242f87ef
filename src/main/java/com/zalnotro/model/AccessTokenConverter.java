/*
 * Maps access tokens to and from resource documents of type access-tokens. writeFields and
 * readObject share one set of snake_case keys for eight attributes. The id travels on the resource
 * identifier: toIdentifier builds it from the token, and populateResource copies it back onto the
 * AccessTokenImpl made by readObject. Tokens have no relationships, so both relationship hooks do
 * nothing. Two nested wrappers adapt the converter, one as a DocumentConverter and one as a
 * ListConverter, and newListConverter hands out the list wrapper bound to this instance.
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

public class AccessTokenConverter extends ResourceConverter<AccessToken> {
    /**
     * Pairs the access-tokens type name with the token's id; a null element throws
     * NullPointerException.
     */
    public ResourceIdentifier<AccessToken> toIdentifier(AccessToken element) {
        return new KeyImpl<AccessToken>(getTypeName(), element.getId());
    }

    @Override
    public Class<AccessToken> getResourceClass() {
        return AccessToken.class;
    }

    /**
     * Keys are snake_case and must match readObject. expires_in is read back with getInt, so it
     * round-trips as an int.
     */
    @Override
    protected void writeFields(AccessToken model, JsonWriter json) {
        json.put("access_token", model.getAccessToken());
        json.put("provider", model.getProvider());
        json.put("token_type", model.getTokenType());
        json.put("expires_in", model.getExpiresIn());
        json.put("grant_type", model.getGrantType());
        json.put("application_name", model.getApplicationName());
        json.put("email", model.getEmail());
        json.put("password", model.getPassword());
    }

    /**
     * The cast relies on readObject, which always creates an AccessTokenImpl; any other AccessToken
     * throws ClassCastException.
     */
    @Override
    protected void populateResource(ResourceIdentifier<AccessToken> resourceIdentifier, AccessToken resource) {
        ((AccessTokenImpl) resource).setId(resourceIdentifier.getId());
    }

    /**
     * Left empty because tokens have no relationships; toRelationships returns an empty map to
     * match.
     */
    @Override
    protected void populateRelationships(ResourceDocument document, Map<String, RelationshipData> parameters, AccessToken resource) {

    }

    public String getTypeName() {
        return "access-tokens";
    }

    /**
     * A fresh map is built on every call, so no map is shared between tokens.
     */
    @Override
    protected Map<String, RelationshipData> toRelationships(AccessToken element) {
        return new LinkedHashMap<String, RelationshipData>();
    }

    /**
     * Delegates to createFactory, so the list wrapper shares this converter instead of creating a
     * new one.
     */
    public ListConverter newListConverter() {
        return createFactory();
    }

    public AccessTokenConverterLoaderFactory createFactory() {
        return new AccessTokenConverterLoaderFactory(this);
    }

    /**
     * The no-argument constructor builds its own AccessTokenConverter; the other wraps the one
     * passed in.
     */
    public static class AccessTokenConverterFactory extends DocumentConverter<AccessToken> {
        public AccessTokenConverterFactory() {
            super(new AccessTokenConverter());
        }

        public AccessTokenConverterFactory(AccessTokenConverter converter) {
            super(converter);
        }
    }

    /**
     * Returned by newListConverter, and built the same two ways as the document wrapper above.
     */
    public static class AccessTokenConverterLoaderFactory extends ListConverter<AccessToken> {
        public AccessTokenConverterLoaderFactory() {
            super(new AccessTokenConverter());
        }

        public AccessTokenConverterLoaderFactory(AccessTokenConverter converter) {
            super(converter);
        }
    }

    @Override
    protected AccessToken readObject(JsonObject jsonObject) {
        AccessTokenImpl accessToken = new AccessTokenImpl();
        accessToken.setAccessToken(jsonObject.getString("access_token"));
        accessToken.setProvider(jsonObject.getString("provider"));
        accessToken.setTokenType(jsonObject.getString("token_type"));
        accessToken.setExpiresIn(jsonObject.getInt("expires_in"));
        accessToken.setGrantType(jsonObject.getString("grant_type"));
        accessToken.setApplicationName(jsonObject.getString("application_name"));
        accessToken.setEmail(jsonObject.getString("email"));
        accessToken.setPassword(jsonObject.getString("password"));
        return accessToken;
    }
}
