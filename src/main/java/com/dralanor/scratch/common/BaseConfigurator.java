/*
 * Supplies the default JSON, calendar, moment-marker and date-formatter factories, and leaves
 * newTimerFactory and newLoggerService for subclasses to provide. Each method returns a new
 * instance per call, so every run of ScratchConfiguration.configure gets fresh objects from these
 * four.
 */
package com.dralanor.scratch.common;

import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.common.impl.time.CalendarFactoryImpl;
import com.dralanor.scratch.common.impl.time.DateFormatterFactoryImpl;
import com.dralanor.scratch.common.impl.time.MomentMarkerFactory;
import com.dralanor.scratch.core.json.JsonFactory;
import com.dralanor.scratch.core.json.impl.DefaultJsonFactory;
import com.dralanor.scratch.core.model.CalendarFactory;
import com.dralanor.scratch.core.model.DateFormatterFactory;
import com.dralanor.scratch.core.model.Entity;

public abstract class BaseConfigurator implements ScratchConfiguration.Configurator {

    @Override
    public JsonFactory newJsonFactory() {
        return new DefaultJsonFactory();
    }

    @Override
    public CalendarFactory.Factory newCalendarFactory() {
        return new CalendarFactoryImpl.Factory();
    }

    @Override
    public Entity.Marker newMomentFactory() {
        return new MomentMarkerFactory.Marker();
    }

    @Override
    public DateFormatterFactory newDateFormatterFactory() {
        return new DateFormatterFactoryImpl();
    }
}
