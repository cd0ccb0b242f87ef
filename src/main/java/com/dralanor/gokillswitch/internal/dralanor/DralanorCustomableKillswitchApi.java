/*
 * Runs a killswitch lookup against an endpoint given by the caller, with the API key, version and
 * language fixed at construction and passed unchanged to FetchKillswitchApi to build the GET
 * request. startKillSwitchRequest checks connectivity first, then runs the request on a new thread
 * and reports through the callback: onSuccess with the parsed KillswitchInfo, or onFailure for
 * request, HTTP-status and JSON-parse errors.
 */
package com.dralanor.gokillswitch.internal.dralanor;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.dralanor.gokillswitch.KillswitchApi;
import com.dralanor.gokillswitch.internal.Connectivity;
import com.dralanor.gokillswitch.internal.KillswitchInfo;
import com.dralanor.http.HttpRequest;

public class DralanorCustomableKillswitchApi implements KillswitchApi {

    private static final String LOGTAG = "DralanorKillswitchApi";
    private final Context context;
    private final String apiKey;
    private final String version;
    private final String language;
    private final String baseUrl;

    public DralanorCustomableKillswitchApi(Context context, String apiKey, String version, String language, String baseUrl) {
        this.context = context;
        this.apiKey = apiKey;
        this.version = version;
        this.language = language;
        this.baseUrl = baseUrl;
    }

    @Override
    public void startKillSwitchRequest(final Callback callback) {
        // With no connection, onFailure runs synchronously on the caller's thread and no thread is
        // started; otherwise both callback methods run on the background thread.
        if (!Connectivity.isConnected(context)) {
            callback.onFailure();
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                final HttpRequest killswitchRequest = FetchKillswitchApi.fetchKillswitchRequest(apiKey, version, language, baseUrl);

                try {
                    // The transformer was built with KillswitchInfo as the response class, which
                    // is why getData can be cast to it.
                    final KillswitchInfo response = (KillswitchInfo) killswitchRequest.execute().getData();
                    callback.onSuccess(response);
                } catch (com.dralanor.http.exception.RequestException e) {
                    Log.e(LOGTAG, "Killswitch exception", e);
                    callback.onFailure();
                } catch (InterruptedException e) {
                    // Thread has been interrupted, do nothing.
                } catch (com.dralanor.http.exception.HttpStatusException e) {
                    // A 404 is logged as a bad API key, but every status code ends in onFailure.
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
