/*
 * Maps resource classes and type names to converters in both directions; register fills all four
 * maps and gives the converter a back-reference to this registry, while lookups by type name read
 * typeNameToConverter.
 */
package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.api.ConverterRegistry;
import com.dralanor.scratch.data.json.api.ResourceConverter;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A registration library that relates Resource types to {@link ResourceConverter} instances.
 */
public class TypeRegistry implements ConverterRegistry {
  private final Map<Class, String> classToTypeName = new HashMap<Class, String>();
  private final Map<String, Class> typeNameToClass = new HashMap<String, Class>();
  private final Map<Class, ResourceConverter> classToConverter = new HashMap<Class, ResourceConverter>();
  private final Map<String, ResourceConverter> typeNameToConverter = new HashMap<String, ResourceConverter>();

  @Override
  public <T> ResourceConverter<T> getConverter(String type) {
    return (ResourceConverter<T>) typeNameToConverter.get(type);
  }

  @Override
  public Collection<? extends ResourceConverter> getConverters() {
    // A read-only view over the live map values, so converters registered later appear in it.
    return Collections.unmodifiableCollection(classToConverter.values());
  }

  /**
   * A second converter with an existing type name but another class replaces the first for
   * getConverter, yet both stay in getConverters under their different class keys.
   */
  public <T> void register(ResourceConverter<T> converter) {
    classToTypeName.put(converter.getResourceClass(), converter.getTypeName());
    typeNameToClass.put(converter.getTypeName(), converter.getResourceClass());
    classToConverter.put(converter.getResourceClass(), converter);
    typeNameToConverter.put(converter.getTypeName(), converter);
    converter.setRegistry(this);
  }

}
