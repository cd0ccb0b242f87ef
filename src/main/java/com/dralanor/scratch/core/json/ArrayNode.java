/*
 * Marks a JSON array that can also be built up, adding no methods.
 */
package com.dralanor.scratch.core.json;

public interface ArrayNode extends JsonArrayBuilder {
}
