/*
 * Sends an HttpRequest over HttpURLConnection and reads the whole reply into a Response. It
 * applies method, redirects, caching, timeouts and headers. It then writes the body,
 * gzip-compressed when asked, and reads the input or error stream by status. The finally block
 * disconnects on success and on failure.
 */
package com.dralanor.network.client;

import com.dralanor.http.HttpRequest;
import com.dralanor.http.client.HttpClient;
import com.dralanor.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * {@link HttpClient} on {@link HttpURLConnection}.
 */
public class DefaultHttpClient implements HttpClient {

    @Override
    public Response execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // HttpURLConnection refuses PATCH, so it goes out as POST naming the method in a header.
            if (request.getMethod() == HttpRequest.Method.PATCH) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            } else {
                connection.setRequestMethod(request.getMethod().name());
            }
            connection.setInstanceFollowRedirects(request.isFollowRedirects());
            // Only RELOAD_IGNORING_CACHE_DATA turns the cache off.
            connection.setUseCaches(request.getCachePolicy() != HttpRequest.CachePolicy.RELOAD_IGNORING_CACHE_DATA);
            connection.setConnectTimeout((int) request.getTimeout());
            connection.setReadTimeout((int) request.getTimeout());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // Set after the override header, so a request header of the same name replaces it.
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                // Content-Type is sent only with a body; being set after the headers, it overrides
                // a Content-Type header.
                if (request.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", request.getContentType());
                }
                if (request.getCompression() == HttpRequest.Compression.GZIP) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    // Closing the gzip stream writes its trailer, so zipped must be read only
                    // after this block.
                    try (OutputStream zip = new GZIPOutputStream(zipped)) {
                        zip.write(body);
                    }
                    body = zipped.toByteArray();
                }
                // HttpURLConnection needs setDoOutput(true) before getOutputStream.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // getInputStream throws for a status of 400 and up, so those read the error stream.
            // That stream can be null, for example when there is no body, and then the body stays
            // empty.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] data = new byte[0];
            if (in != null) {
                try (InputStream stream = in) {
                    data = stream.readAllBytes();
                }
            }
            return new Response(status, connection.getResponseMessage(), data);
        } finally {
            connection.disconnect();
        }
    }
}
