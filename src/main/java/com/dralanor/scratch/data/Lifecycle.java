/*
 * A serializable start/stop pair; ResourceConverter calls start, then stop, on populated
 * resources.
 */
package com.dralanor.scratch.data;

import java.io.Serializable;

public interface Lifecycle extends Serializable {
    void start();
    void stop();
}
