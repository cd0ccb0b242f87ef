package com.dralanor.gokillswitch;

import com.dralanor.gokillswitch.internal.KillswitchInfo;

/**
 * Asks the kill-switch service what this app version must do.
 */
public interface KillswitchApi {
    void startKillSwitchRequest(Callback callback);

    interface Callback {
        void onSuccess(KillswitchInfo info);

        void onFailure();
    }
}
