package com.dralanor.scratch.core.provider;

/**
 * Bound by ServiceBindings under its own class; no lookup reads it back.
 */
public interface AuthProvider {
}
