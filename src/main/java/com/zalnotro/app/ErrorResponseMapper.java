package com.zalnotro.app;

import com.dralanor.scratch.core.request.Result;
import com.dralanor.scratch.core.json.JsonArray;
import com.dralanor.scratch.core.json.JsonObject;
import com.google.gson.JsonParseException;
import com.dralanor.scratch.core.json.JsonDocument;
import com.dralanor.scratch.core.operation.OperationError;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a response into a list of errors. Every path adds at least one entry, so the list is
 * never empty.
 */
public class ErrorResponseMapper implements com.dralanor.scratch.core.request.header.HeaderBuilder
{
    @Override
    public List<OperationError> buildHeaders(
        Result response
    )
    {
        List<OperationError> operations = new ArrayList<>();

        JsonDocument document;

        //Parse the response body
        try {
            // A parse failure does not end the method. The parse error is kept and, with document null,
            // the error for the response is appended too.
            document = (JsonDocument) response.getJson();
        } catch (JsonParseException parseException) {
            //body could not be parsed, categorized it as an error
            operations.add(new OperationError(parseException));
            document = null;
        }

        // When the raw body is empty the body is not inspected, and the result is only the status error.
        if (document != null && !response.getRawBody().isEmpty()) {
            JsonObject documentRoot;

            //Read the document root
            try {
                // A failure here adds an error holding the exception, then falls through to the status error.
                documentRoot = document.getRoot();
            } catch (Exception e) {
                //Root could not be read
                operations.add(new OperationError(e));
                documentRoot = null;
            }

            //Parse Errors array
            if (documentRoot != null) {
                JsonArray errorsArray = documentRoot.getArray("errors");

                // A missing or empty errors array falls through to the single status error. With two
                // error elements, the result is two FieldError entries and no status error, because
                // this branch returns early.
                if (errorsArray != null && errorsArray.size() > 0) {
                    for (int i = 0; i < errorsArray.size(); i++) {
                        JsonObject errorElem = errorsArray.get(i);
                        // An element without a source object gets a null source instead of causing
                        // an error.
                        JsonObject sourceObject = errorElem.getObject("source");
                        com.dralanor.scratch.core.error.FieldError.Source source =
                            sourceObject != null ?
                                new com.dralanor.scratch.core.error.FieldError.Source
                                    (
                                        sourceObject.getString("pointer"), sourceObject.getString("parameter")
                                    ) :
                                null;
                        operations.add(
                            new com.dralanor.scratch.core.error.FieldError
                                (
                                    errorElem.getInt("code"), errorElem.getString("status"),
                                    source, errorElem.getString("title")
                                )
                        );
                    }
                    return operations;
                }
            }
        }

        operations.add(
            new OperationError(response.getStatusCode(), response.getBody())
        );
        return operations;
    }
}
