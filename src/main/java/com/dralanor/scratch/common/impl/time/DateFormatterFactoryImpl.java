/*
 * Implements DateFormatterFactory, which declares no methods, with an empty class.
 */
package com.dralanor.scratch.common.impl.time;

import com.dralanor.scratch.core.model.DateFormatterFactory;

public class DateFormatterFactoryImpl implements DateFormatterFactory {
}
