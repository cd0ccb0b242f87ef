/*
 * Builds the registry of model converters and publishes it into an injection context, together
 * with each converter and its list converter. ServiceBindings calls bindChain, which calls
 * createAndRegister, which calls createChain. As a result, each call makes a fresh set of
 * converter objects.
 */
package com.zalnotro.app;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.scratch.jsonapi.impl.TypeRegistry;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ConverterRegistry;
import com.zalnotro.model.AccessTokenConverter;
import com.zalnotro.model.AddressAdapter;
import com.zalnotro.model.CartMapper;
import com.zalnotro.model.CategoryMapper;
import com.zalnotro.model.ChecklistSectionConverter;
import com.zalnotro.model.ImageConverter;
import com.zalnotro.model.ProductMapper;
import com.zalnotro.model.RegistryItemSerializer;
import com.zalnotro.model.RegistrySerializer;
import com.zalnotro.model.ResourceSerializer;
import com.zalnotro.model.ReviewMapper;
import com.zalnotro.model.SearchSuggestionMapper;
import com.zalnotro.model.StoreConverter;
import com.zalnotro.model.UserConverter;

public class ProcessorFactory
{
    /**
     * Creates the converter registry holding the model converters.
     */
    public ConverterRegistry createChain()
    {
        // The TypeRegistry is returned as the ConverterRegistry. Each converter is created with
        // new, so its runtime class is exactly the class named. That class is the key
        // createAndRegister binds it under and the class ServiceBindings later passes to
        // findInstance.
        TypeRegistry registry = new TypeRegistry();
        registry.register(new ImageConverter());
        registry.register(new ReviewMapper());
        registry.register(new ProductMapper());
        registry.register(new RegistryItemSerializer());
        registry.register(new ResourceSerializer());
        registry.register(new CategoryMapper());
        registry.register(new UserConverter());
        registry.register(new AddressAdapter());
        registry.register(new AccessTokenConverter());
        registry.register(new SearchSuggestionMapper());
        registry.register(new CartMapper());
        registry.register(new StoreConverter());
        registry.register(new RegistrySerializer());
        registry.register(new ChecklistSectionConverter());

        return registry;
    }

    /**
     * Returns the same registry it built, so that bindChain can bind it after the converters
     * themselves are bound.
     */
    public ConverterRegistry createAndRegister(InjectionContext injectionContext)
    {
        ConverterRegistry chain = createChain();

        // Each converter yields two bindings: itself and the object from newListConverter(), each keyed by its
        // own getClass(). The fourteen converters in createChain give 28 bindings. Two objects of
        // the same class would share a key.
        for (ResourceConverter converter : chain.getConverters()) {
            injectionContext.bindInstance(converter.getClass(), converter);
            ResourceConverter.ListConverter listConverter =
                converter.newListConverter();
            injectionContext
                .bindInstance(listConverter.getClass(), listConverter);
        }
        return chain;
    }

    public void bindChain(
        InjectionContext injectionContext
    )
    {
        // The registry is bound under the ConverterRegistry interface, not under its TypeRegistry
        // class.
        injectionContext.bindInstance(ConverterRegistry.class, createAndRegister(injectionContext));
    }
}
