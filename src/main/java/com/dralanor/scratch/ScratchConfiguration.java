/*
 * Holds the process-wide SCRATCH setup: configure stores a Configurator, asks it for each factory
 * and installs the results, some in fields here and some as statics on CalendarFactory, Entity and
 * Logger. Every factory result is checked for null, and getJsonFactory fails unless configure has
 * run first.
 */
package com.dralanor.scratch;

import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.json.JsonFactory;
import com.dralanor.scratch.core.logging.Logger;
import com.dralanor.scratch.core.logging.LoggerService;
import com.dralanor.scratch.core.model.CalendarFactory;
import com.dralanor.scratch.core.model.DateFormatterFactory;
import com.dralanor.scratch.core.model.Entity;
import com.dralanor.scratch.core.timer.TimerFactory;

public class ScratchConfiguration {

    private static Configurator configurator;
    private static JsonFactory jsonFactory;
    private static TimerFactory.Builder timerFactory;
    private static DateFormatterFactory dateFormatterFactory;

    public interface Configurator {
        JsonFactory newJsonFactory();

        CalendarFactory.Factory newCalendarFactory();

        Entity.Marker newMomentFactory();

        TimerFactory.Builder newTimerFactory();

        DateFormatterFactory newDateFormatterFactory();

        LoggerService newLoggerService();
    }

    /**
     * Calls getConfigurator only for its check, so this fails before configure instead of
     * returning null.
     */
    public static JsonFactory getJsonFactory() {
        getConfigurator();
        return jsonFactory;
    }

    /**
     * Wraps Preconditions.checkNotNull so the message names the factory that came back null.
     */
    private static <T> T checkNotNull(T obj, String methodName) {
        Preconditions.checkNotNull(obj, "The configurator returned a null object for: " + methodName);
        return obj;
    }

    public static void configure(Configurator configurator) {
        ScratchConfiguration.configurator = configurator;
        // The configurator is stored before these calls because each one goes through
        // getConfigurator; if one returns null, the fields set before it keep their new values.
        jsonFactory = checkNotNull(getConfigurator().newJsonFactory(), "createNewJsonFactory");
        timerFactory = checkNotNull(getConfigurator().newTimerFactory(), "createTimerFactory");
        dateFormatterFactory = checkNotNull(getConfigurator().newDateFormatterFactory(), "createDateFormatterFactory");
        CalendarFactory.instance = checkNotNull(getConfigurator().newCalendarFactory(), "createNewCalendarFactory");
        Entity.defaultMarker = checkNotNull(getConfigurator().newMomentFactory(), "createNewMomentFactory");
        Logger.setLoggerService(checkNotNull(getConfigurator().newLoggerService(), "createLoggerService"));
    }

    private static Configurator getConfigurator() {
        Preconditions.checkNotNull(configurator, "SCRATCH has not been configured. The method SCRATCHConfiguration.configure() must be called before using it.");
        return configurator;
    }
}
