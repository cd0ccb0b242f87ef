package com.zalnotro.errors.mapping;

import com.dralanor.inject.core.provider.BaseProvider;

/**
 * Provides the ErrorKeyMapper of the sign-up form: "/data/attributes/<field>" maps to
 * "registry_account_info_errors_<field>", a co-registrant field to the registrant's key.
 */
public final class ErrorKeyMapperProvider extends BaseProvider {
    @Override
    public Object get() {
        return (ErrorKeyMapper) ErrorKeyMapperProvider::keyFor;
    }

    static String keyFor(String pointer) {
        String field = pointer.substring(pointer.lastIndexOf('/') + 1);
        return "registry_account_info_errors_" + field.replaceFirst("^co_registrant_", "");
    }
}
