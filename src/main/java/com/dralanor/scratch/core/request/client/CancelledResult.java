package com.dralanor.scratch.core.request.client;

import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.core.json.impl.JsonDocument;
import com.dralanor.scratch.core.request.Result;

/**
 * The CancelledResult class represents a cancelled request as a result.
 */
public class CancelledResult implements Result {
    /**
     * Status 0 marks cancellation; getJson parses the empty raw body, not the text from getBody.
     */
    public int getStatusCode() { return 0; }
    public String getBody() { return "[{code:1000 ,message:\"request cancelled\"}]"; }
    public String getRawBody() { return ""; }
    public JsonNode getJson() { return new JsonDocument(getRawBody()); }

}  // class CancelledResult
