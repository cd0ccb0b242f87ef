package com.dralanor.scratch.core.request.client;

/**
 * The RequestSettings class represents some settings that can be used for {@link com.dralanor.scratch.core.request.Request}
 */
public class RequestSettings {
    /**
     * With no setters, every instance keeps 500 for both timeouts and retries switched off.
     */
    private int connectTimeout = 500;
    private int readTimeout = 500;
    private boolean retryEnabled = false;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }
}
