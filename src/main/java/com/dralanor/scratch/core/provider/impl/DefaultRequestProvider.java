/*
 * A RequestProvider with no behaviour, as the interface declares none.
 */
package com.dralanor.scratch.core.provider.impl;

import com.dralanor.scratch.core.provider.RequestProvider;

public class DefaultRequestProvider implements RequestProvider {
}
