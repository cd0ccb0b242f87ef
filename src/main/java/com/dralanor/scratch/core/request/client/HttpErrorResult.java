/*
 * Turns an HttpException into a Result: the status code comes from the exception, and the raw body
 * is the server's response bytes or, when there are none, a JSON array built from the status and
 * message.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.http.exception.HttpException;
import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.core.json.impl.JsonDocument;
import com.dralanor.scratch.core.request.Result;

/**
 * The HttpErrorResult class represents an HTTP error
 */
public class HttpErrorResult implements Result {

    private final HttpException error;

    /**
     * Public constructor
     * @param error Cause of the error
     */
    public HttpErrorResult(HttpException error) {
        this.error = error;
    }

    /**
     * Example: status 404 with message "Not Found" gives [{"code":404,"message":"Not Found"}].
     */
    private String buildErrorJson(){

        // Error JSON in the form:
        //  [{"code":1002, "message":"my error message"}]
        return new StringBuilder()
                .append("[{\"code\":")
                .append(error.getStatusCode())
                .append(",\"message\":\"")
                .append(error.getMessage())
                .append("\"}]")
                .toString();
    }

    @Override
    public int getStatusCode() { return error.getStatusCode(); }

    /**
     * Returns the localized message, not the JSON that getRawBody builds.
     */
    @Override
    public String getBody(){ return error.getLocalizedMessage(); }

    @Override
    public String getRawBody() {
        byte[] rawData =  error.getResponseBody();
        if(rawData == null){
            return buildErrorJson();
        }
        else{
            // The String(byte[]) constructor decodes with the platform default charset.
            return new String(rawData);
        }
    }

    @Override
    public JsonNode getJson() { return new JsonDocument(getRawBody()); }

}  // class HttpErrorResult
