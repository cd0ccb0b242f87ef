/*
 * Nests an empty implementation of CalendarFactory.Factory in a holder class.
 */
package com.dralanor.scratch.common.impl.time;

import com.dralanor.scratch.core.model.CalendarFactory;

public class CalendarFactoryImpl {

    public static class Factory implements CalendarFactory.Factory {
    }
}
