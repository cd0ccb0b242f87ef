package com.dralanor.inject.core.provider;

import com.dralanor.inject.core.factory.BaseFactory;

/**
 * A factory of a provided binding.
 */
public abstract class BaseProvider extends BaseFactory {
}
