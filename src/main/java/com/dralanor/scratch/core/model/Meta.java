package com.dralanor.scratch.core.model;

/**
 * The meta member of a JSON:API document.
 */
public interface Meta {
}
