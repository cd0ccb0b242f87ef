/*
 * Checks that the provider's mapper turns JSON pointer paths into form message keys, and that the
 * co-registrant's first-name pointer maps to the shared first-name key.
 */
package com.zalnotro.errors.mapping;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorKeyMapperProviderTest {
    @Test
    public void mapsFieldPointersToFormMessageKeys() {
        ErrorKeyMapper mapper = (ErrorKeyMapper) new ErrorKeyMapperProvider().get();
        assertEquals("registry_account_info_errors_email", mapper.resolveErrorKey("/data/attributes/email"));
        assertEquals("registry_account_info_errors_first_name", mapper.resolveErrorKey("/data/attributes/co_registrant_first_name"));
    }
}
