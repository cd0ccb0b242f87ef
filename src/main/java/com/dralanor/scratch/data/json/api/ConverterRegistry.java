/*
 * Looks up converters by JSON:API type name, as ResourceConverter does for included resources.
 */
package com.dralanor.scratch.data.json.api;

import java.util.Collection;

public interface ConverterRegistry {
    <T> ResourceConverter<T> getConverter(String typeName);

    Collection<? extends ResourceConverter> getConverters();
}
