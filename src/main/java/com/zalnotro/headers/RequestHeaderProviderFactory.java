/*
 * Gives the injector a new RequestHeaderProvider on each get call. The LocaleProvider and
 * AppSettings instances are looked up by type with no qualifier.
 */
package com.zalnotro.headers;

import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.service.LocaleProvider;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

/**
 * Factory implementation for {@code RequestHeaderProvider} instances
 */
public final class RequestHeaderProviderFactory extends com.dralanor.inject.core.factory.BaseFactory {
    @Override
    public Object get() {
        return createHeaderProvider();
    }
    
    public RequestHeaderProvider createHeaderProvider() {
        return new RequestHeaderProvider(injector.findInstance(TypeKey.of(LocaleProvider.class), NoQualifier.get()), injector.findInstance(TypeKey.of(AppSettings.class), NoQualifier.get()));
    }
}
