package com.dralanor.scratch.core.request.header;

import java.util.Map;

/**
 * Supplies the headers of each request an operation sends.
 */
public interface HeaderProvider {
    interface Callback {
        void onHeaders(Map<String, String> headers);
    }

    /**
     * Hands the headers for a request of this method to the callback.
     */
    void requestHeaders(String method, Map<String, Object> request, Callback callback);

    /**
     * Sees the response of a request; true when the provider handled it.
     */
    boolean handleResponse(String method, int statusCode, String response, Map<String, String> headers);
}
