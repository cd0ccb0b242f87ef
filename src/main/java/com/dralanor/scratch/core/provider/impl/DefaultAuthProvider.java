/*
 * An AuthProvider with no behaviour, as the interface declares none.
 */
package com.dralanor.scratch.core.provider.impl;

import com.dralanor.scratch.core.provider.AuthProvider;

public class DefaultAuthProvider implements AuthProvider {
}
