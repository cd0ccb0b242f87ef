/*
 * Maps LogoutToken resources to and from resource documents under the type name "access-tokens".
 * Writing sends only the token's access_token attribute and no relationships. Reading builds a
 * token from that attribute. populateResource then sets the id from the resource identifier, which
 * needs the token to be a MutableLogoutToken.
 */
package com.zalnotro.api.model;

import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.jsonapi.impl.KeyImpl;
import com.zalnotro.model.LogoutToken;
import com.zalnotro.model.MutableLogoutToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes the token revocation body: type "access-tokens" with the attribute access_token.
 */
public class LogoutTokenMapper extends ResourceConverter<LogoutToken> {
    @Override
    public ResourceIdentifier<LogoutToken> toIdentifier(LogoutToken element) {
        // An identifier pairs the "access-tokens" type with the token's id.
        return new KeyImpl<LogoutToken>(getTypeName(), element.getId());
    }

    @Override
    public Class<LogoutToken> getResourceClass() {
        return LogoutToken.class;
    }

    @Override
    public String getTypeName() {
        return "access-tokens";
    }

    @Override
    protected void populateResource(ResourceIdentifier<LogoutToken> resourceIdentifier, LogoutToken resource) {
        ((MutableLogoutToken) resource).setId(resourceIdentifier.getId());
    }

    /**
     * Reads no relationships, as this type declares none.
     */
    @Override
    protected void populateRelationships(ResourceDocument document, Map<String, RelationshipData> parameters, LogoutToken resource) {

    }

    @Override
    protected Map<String, RelationshipData> toRelationships(LogoutToken element) {
        // Always a new empty map, so a written token carries no relationships.
        return new LinkedHashMap<String, RelationshipData>();
    }

    @Override
    protected void writeFields(LogoutToken token, JsonWriter writer) {
        writer.put("access_token", token.getAccessToken());
    }

    @Override
    protected LogoutToken readObject(JsonObject objectData) {
        // Only access_token is read; the id is set later through populateResource.
        return MutableLogoutToken.builder().setAccessToken(objectData.getString("access_token")).build();
    }
}
