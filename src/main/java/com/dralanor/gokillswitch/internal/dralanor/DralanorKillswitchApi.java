/*
 * Runs the killswitch lookup with only an API key, leaving FetchKillswitchApi to derive the
 * version, language and endpoint from the Context. The request runs on a new thread, and its
 * outcome reaches the callback as onSuccess with the parsed KillswitchInfo, or as onFailure for
 * request, HTTP-status or JSON-parse errors and for a missing connection.
 */
package com.dralanor.gokillswitch.internal.dralanor;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.dralanor.gokillswitch.KillswitchApi;
import com.dralanor.gokillswitch.internal.Connectivity;
import com.dralanor.gokillswitch.internal.KillswitchInfo;
import com.dralanor.http.HttpRequest;

public class DralanorKillswitchApi implements KillswitchApi {

    private static final String LOGTAG = "DralanorKillswitchApi";
    private final Context context;
    private final String apiKey;

    public DralanorKillswitchApi(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    @Override
    public void startKillSwitchRequest(final Callback callback) {
        // This check runs on the caller's thread, so onFailure can arrive before the method
        // returns.
        if (!Connectivity.isConnected(context)) {
            callback.onFailure();
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                // The request is built inside the thread, so reading package info and resources
                // happens off the caller's thread.
                final HttpRequest killswitchRequest = FetchKillswitchApi.fetchKillswitchRequest(context, apiKey);

                try {
                    final KillswitchInfo response = (KillswitchInfo) killswitchRequest.execute().getData();
                    callback.onSuccess(response);
                } catch (com.dralanor.http.exception.RequestException e) {
                    Log.e(LOGTAG, "Killswitch exception", e);
                    callback.onFailure();
                } catch (InterruptedException e) {
                    // Thread has been interrupted, do nothing.
                } catch (com.dralanor.http.exception.HttpStatusException e) {
                    // Only 404 gets its own message; every HTTP error status ends in onFailure.
                    if (e.getStatusCode() == 404) {
                        Log.e(LOGTAG, "Invalid API KEY");
                    } else {
                        Log.e(LOGTAG, "Killswitch error, status code = " + e.getStatusCode());
                    }
                    callback.onFailure();
                } catch (JsonParseException e) {
                    Log.e(LOGTAG, "Killswitch exception", e);
                    callback.onFailure();
                }
            }
        }).start();
    }

}
