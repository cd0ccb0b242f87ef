package com.dralanor.scratch.core.request.client;

import com.dralanor.http.HttpResponse;
import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.core.json.impl.JsonDocument;
import com.dralanor.scratch.core.logging.Logger;
import com.dralanor.scratch.core.request.Response;
import com.dralanor.util.common.io.text.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The StreamResponse class represents a Java implementation for the
 * {@link com.dralanor.scratch.core.request.Response}
 * interface based on a {@link HttpResponse} of {@link InputStream}
 */
public class StreamResponse implements Response {
    private static final String LOG_TAG = "j";

    private final HttpResponse<InputStream> response;

    private Reader reader;

    /**
     * Public constructor
     * @param response Response associated to this object
     */
    public StreamResponse(HttpResponse<InputStream> response) {
        Preconditions.checkNotNull(response);
        this.response = response;
        // The reader is built once from the body and, like getBody, decodes UTF-8.
        this.reader = new InputStreamReader(response.getBody(), StandardCharsets.UTF_8);
    }

    @Override
    public String getBody() {
        try {
            return StreamUtils.toString(response.getBody(), "UTF-8");
        } catch (IOException exc) {
            // On a read failure the error is logged and an empty body is returned.
            Logger.error(LOG_TAG,"Error while getting response body. Message: " + exc.getLocalizedMessage());
        }

        return "";
    }

    @Override
    public JsonNode getJson() {
        return JsonDocument.parse(reader);
    }

    @Override
    public int getStatusCode() {
        return response.getStatusCode();
    }
}
