/*
 * Builds the HTTP headers sent with each request from the current language, an optional access
 * token and an optional preferred store. The map is rebuilt on every getHeaders call, so a token
 * given to setAccount, or a change to the preferred store in the settings, applies from the next
 * request on.
 */
package com.zalnotro.headers;

import com.dralanor.scratch.core.request.header.HeaderProvider;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.model.AccessToken;
import com.zalnotro.service.LocaleProvider;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaderProvider implements HeaderProvider {
    private LocaleProvider localeProvider;
    private AppSettings storeSettings;
    private AccessToken account;

    public RequestHeaderProvider( LocaleProvider localeProvider, AppSettings storeSettings ) {
        this.localeProvider = localeProvider;
        this.storeSettings = storeSettings;
    }

    /**
     * Accept-Language is added unconditionally; the other two headers appear only when their
     * source is non-null. For a token "abc", Authorization is "Bearer abc".
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put( "Accept-Language", localeProvider.getLanguage() );
        if ( account != null ) {
            headers.put( "Authorization", String.format( "Bearer %s", account.getAccessToken() ) );
        }
        if ( storeSettings.getPreferredStore() != null ) {
            headers.put( "X-Preferred-Store-Id", storeSettings.getPreferredStore() );
        }

        return headers;
    }

    public void setAccount( AccessToken account ) {
        this.account = account;
    }

    @Override
    public void requestHeaders( final String method, final Map<String, Object> request, final HeaderProvider.Callback callback ) {
        // Hands the headers to the callback at once, whatever the method or request.
        callback.onHeaders( getHeaders() );
    }

    @Override
    public boolean handleResponse( final String method, final int statusCode, final String response, final Map<String, String> headers ) {
        // Returns false for every response.
        return false;
    }
}
