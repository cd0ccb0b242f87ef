package com.dralanor.scratch.core.model;

/**
 * Makes date formatters; ScratchConfiguration.configure creates one.
 */
public interface DateFormatterFactory {
}
