package com.zalnotro.headers;

import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.service.LocaleProvider;

/**
 * Factory implementation for {@code RequestHeaderProvider} instances
 */
public final class RequestHeaderProviderFactory extends com.dralanor.c.a.b.a_2 {
    @Override
    public Object a() {
        return createHeaderProvider();
    }
    
    /**
     * Creates a new provider on each call from the instances keyed by the LocaleProvider and
     * AppSettings classes.
     */
    public RequestHeaderProvider createHeaderProvider() {
        return new RequestHeaderProvider(a.b(com.dralanor.c.a.d.a_2.a(LocaleProvider.class), com.dralanor.c.a.c.a_2.a()), a.b(com.dralanor.c.a.d.a_2.a(AppSettings.class), com.dralanor.c.a.c.a_2.a()));
    }
}
