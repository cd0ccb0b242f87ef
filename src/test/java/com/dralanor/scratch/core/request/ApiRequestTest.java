/*
 * Sends ApiRequests to a local HttpServer that records the method, URI, headers and body of each
 * call and answers with a preset status and body. send sets that answer, fills the request's
 * placeholders from an InjectionContext, builds it with a RequestFactory against the server's port
 * and executes it, returning the Result its callback gets. The tests then compare what the server
 * saw with what was built, and read the answer back as JSON or as mapped errors.
 */
package com.dralanor.scratch.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.PlaceholderResolver;
import com.dralanor.network.client.DefaultHttpClient;
import com.dralanor.scratch.core.error.FieldError;
import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.request.client.RequestFactory;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalnotro.app.ErrorResponseMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Requests built as ShopApiClient builds them, sent to a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {
    /**
     * The JSON:API media type, sent as both Accept and Content-Type.
     */
    private static final String TYPE = "application/vnd.api+json";
    /**
     * Filled in on the server's handler thread for each call and read by the test once send
     * returns.
     */
    private HttpServer server;
    private int status;
    private String reply;
    private String method;
    private String uri;
    private Headers headers;
    private String body;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; send reads it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                method = exchange.getRequestMethod();
                uri = exchange.getRequestURI().toString();
                headers = exchange.getRequestHeaders();
                // The whole request body is read before the response is sent, so body holds
                // exactly what the client wrote.
                body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
                // The content length is the byte count of the UTF-8 reply, not its character
                // count.
                exchange.sendResponseHeaders(status, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops with no delay, so each test gets its own server on a new port.
        server.stop(0);
    }

    /**
     * status and reply are set before the request goes out, because the handler answers with
     * whatever they hold at that moment.
     */
    private Result send(ApiRequest request, int status, String reply) {
        this.status = status;
        this.reply = reply;
        // An empty context whose only binding is a PlaceholderResolver mapping "apiContext" to
        // "bru", which the X-Context header value in the first test matches.
        InjectionContext locator = new InjectionContext() {
            @Override
            protected void configure() {
            }
        };
        locator.bindInstance(PlaceholderResolver.class, PlaceholderResolver.builder().put("apiContext", "bru").build());
        // A one-element array lets the anonymous callback store the result; since send returns
        // result[0] right after execute, it holds a value only if the callback has run by then.
        final Result[] result = new Result[1];
        request.fillTemplate(locator)
                .newRequest(new RequestFactory(new DefaultHttpClient()), "http://127.0.0.1:" + server.getAddress().getPort(),
                        Collections.singletonMap("Accept-Language", "fr"), Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Result value) {
                        result[0] = value;
                    }
                });
        return result[0];
    }

    @Test
    public void sendsMethodUrlHeadersAndBodyAndReadsTheAnswer() {
        String document = "{\"data\":{\"type\":\"registries\",\"id\":\"42\",\"attributes\":{\"co_registrant\":true},\"relationships\":{}}}";
        // registryId and query are bound into the path template; the expected URI shows 42 in the
        // path and the space in "baby monitor" sent as %20, while the brackets stay as written.
        Result result = send(ApiRequest.patch("/registries/{registryId}?include=user&filter[query]={query}")
                .withHeader("Accept", TYPE).withHeader("Content-Type", TYPE).withHeader("X-Context", "bru")
                .bindValue("registryId", 42, ApiRequest.Binding.QUERY).bindValue("query", "baby monitor", ApiRequest.Binding.QUERY)
                .withBody(document), 200, "{\"data\":{\"type\":\"registries\",\"id\":\"42\",\"attributes\":{}},\"included\":[]}");

        // A PATCH goes out as POST, with the real method carried in the X-HTTP-Method-Override
        // header.
        assertEquals("POST", method);
        assertEquals("PATCH", headers.getFirst("X-HTTP-Method-Override"));
        assertEquals("/registries/42?include=user&filter[query]=baby%20monitor", uri);
        assertEquals(TYPE, headers.getFirst("Accept"));
        assertEquals(TYPE, headers.getFirst("Content-Type"));
        assertEquals("bru", headers.getFirst("X-Context"));
        // Accept-Language comes from the header map given to newRequest, not from withHeader.
        assertEquals("fr", headers.getFirst("Accept-Language"));
        assertEquals(document, body);
        assertTrue(result instanceof Response);
        assertEquals(200, result.getStatusCode());
        assertEquals("42", result.getJson().getObject("data").getString("id"));
    }

    @Test
    public void errorAnswerComesBackAsErrorsWithCodeTitleAndPointer() {
        // The 422 answer carries one error with a numeric code, a title and a source pointer.
        Result result = send(ApiRequest.post("/users").withHeader("Accept", TYPE).withBody("{}"), 422, "{\"errors\":[{\"code\":422,"
                + "\"status\":\"422\",\"title\":\"taken\",\"source\":{\"pointer\":\"/data/attributes/email\"}}]}");

        assertEquals(422, result.getStatusCode());
        // buildHeaders turns the error answer into OperationErrors; the one here is a FieldError
        // whose code is 422, whose message is the title and whose pointer comes from
        // source.pointer.
        List<OperationError> errors = new ErrorResponseMapper().buildHeaders(result);
        assertEquals(1, errors.size());
        FieldError error = (FieldError) errors.get(0);
        assertEquals(422, error.getCode());
        assertEquals("taken", error.getMessage());
        assertEquals("/data/attributes/email", error.getSource().getPointer());
    }
}
