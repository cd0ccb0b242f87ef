/*
 * A singleton marker with a private constructor: get hands out the one shared instance.
 */
package com.dralanor.inject.core.qualifier;

/**
 * The qualifier of unqualified bindings.
 */
public final class NoQualifier {
    private static final NoQualifier INSTANCE = new NoQualifier();

    private NoQualifier() {
    }

    public static NoQualifier get() {
        return INSTANCE;
    }
}
