package com.dralanor.http.client;

import com.dralanor.http.HttpRequest;
import com.dralanor.http.response.Response;

import java.io.IOException;

/**
 * Sends one request over the wire and reads the whole reply, whatever its status.
 */
public interface HttpClient {
    Response execute(HttpRequest request) throws IOException;
}
