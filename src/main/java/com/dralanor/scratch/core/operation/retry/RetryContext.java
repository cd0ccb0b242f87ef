/*
 * A marker type with no members, which a RetryOperation keeps as its context.
 */
package com.dralanor.scratch.core.operation.retry;

public interface RetryContext {
}
