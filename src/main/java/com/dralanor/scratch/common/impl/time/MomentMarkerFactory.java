package com.dralanor.scratch.common.impl.time;

import com.dralanor.scratch.core.model.Entity;

public class MomentMarkerFactory {

    /**
     * The default marker that ScratchConfiguration.configure stores in Entity.defaultMarker.
     */
    public static class Marker implements Entity.Marker {
    }
}
