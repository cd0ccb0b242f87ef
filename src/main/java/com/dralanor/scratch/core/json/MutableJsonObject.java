/*
 * Names a writable JSON object, adding nothing to JsonWriter's methods.
 */
package com.dralanor.scratch.core.json;

public interface MutableJsonObject extends JsonWriter {
}
