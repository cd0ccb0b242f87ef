package com.dralanor.scratch.core.json;

import java.util.List;

/**
 * A JSON array; a null element reads as null.
 */
public interface JsonArray extends List<JsonNode> {

}
