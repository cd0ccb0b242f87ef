package com.zalnotro.errors.mapping;

/**
 * Maps the JSON pointer of a field error (e.g. "/data/attributes/first_name") to the key of its
 * localized message.
 */
public interface ErrorKeyMapper {
    String resolveErrorKey(String pointer);
}
