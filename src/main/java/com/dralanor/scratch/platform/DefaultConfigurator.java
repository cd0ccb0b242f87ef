/*
 * Completes BaseConfigurator with a timer factory and a default logger service. The dispatch queue
 * is fixed once per instance: a new ThreadPoolQueue with the default constructor, or the queue
 * passed in. Every timer factory builder this instance creates shares that one queue, while each
 * newLoggerService call returns a fresh DefaultLoggerService.
 */
package com.dralanor.scratch.platform;

import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.common.BaseConfigurator;
import com.dralanor.scratch.core.logging.DefaultLoggerService;
import com.dralanor.scratch.core.logging.LoggerService;
import com.dralanor.scratch.core.operation.DispatchQueue;
import com.dralanor.scratch.core.operation.ThreadPoolQueue;
import com.dralanor.scratch.core.timer.TimerFactory;
import com.dralanor.scratch.core.timer.TimerFactoryImpl;

public class DefaultConfigurator extends BaseConfigurator implements ScratchConfiguration.Configurator {

    private final DispatchQueue dispatchQueue;

    public DefaultConfigurator() {
        dispatchQueue = new ThreadPoolQueue(2, "Default timer dispatch queue");
    }

    public DefaultConfigurator(DispatchQueue dispatchQueue) {
        this.dispatchQueue = dispatchQueue;
    }

    @Override
    public TimerFactory.Builder newTimerFactory() {
        return new TimerFactoryImpl.BuilderImpl(dispatchQueue);
    }

    @Override
    public LoggerService newLoggerService() {
        return new DefaultLoggerService();
    }
}
