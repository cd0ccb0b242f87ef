/*
 * Builds the HTTP GET request for the killswitch endpoint and supplies the Gson-based transformer
 * that turns the response body into KillswitchInfo. The Context overload derives the inputs (the
 * sanitized app version name, the default-locale language code and a base URL from a string
 * resource) and hands them to the four-argument overload. That overload puts the key and version
 * in the query and the language in the Accept-Language header. The static maps translate the
 * server's action and button-type strings into enums during parsing.
 */
package com.dralanor.gokillswitch.internal.dralanor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.dralanor.gokillswitch.ButtonType;
import com.dralanor.gokillswitch.KillswitchAction;
import com.dralanor.gokillswitch.R;
import com.dralanor.gokillswitch.internal.KillswitchInfo;
import com.dralanor.http.HttpRequest;
import com.dralanor.http.Result;
import com.dralanor.http.response.Response;
import com.dralanor.http.transformer.ResponseTransformer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FetchKillswitchApi {

    /**
     * Wire strings from the response; the static block below maps each one to its enum.
     */
    private static final String ACTION_OK = "ok";
    private static final String ACTION_ALERT = "alert";
    private static final String ACTION_KILL = "kill";
    private static final String TYPE_CANCEL = "cancel";
    private static final String TYPE_URL = "url";

    private static final Map<String, KillswitchAction> ACTION_MAP = new HashMap<>();
    private static final Map<String, ButtonType> BUTTON_TYPE_MAP = new HashMap<>();
    static {
        ACTION_MAP.put(ACTION_OK, KillswitchAction.OK);
        ACTION_MAP.put(ACTION_ALERT, KillswitchAction.ALERT);
        ACTION_MAP.put(ACTION_KILL, KillswitchAction.KILL);

        BUTTON_TYPE_MAP.put(TYPE_CANCEL, ButtonType.CANCEL);
        BUTTON_TYPE_MAP.put(TYPE_URL, ButtonType.URL);
    }

    public static HttpRequest fetchKillswitchRequest(Context context, String apiKey) {
        // If the package info can't be found, the literal "unknown" is what gets sanitized.
        String version = VersionNumberSanitizer.sanitize(getCurrentVersion(context));
        String language = Locale.getDefault().getLanguage();
        String baseUrl = context.getString(R.string.config_killswitch_base_url);

        return fetchKillswitchRequest(apiKey, version, language, baseUrl);
    }

    public static HttpRequest fetchKillswitchRequest(String apiKey, String version, String language, String baseUrl) {
        return new HttpRequest.Builder()
                .url(baseUrl)
                .method(HttpRequest.Method.GET)
                .transformer(new ApiGsonTransformer<KillswitchInfo>())
                .responseClass(KillswitchInfo.class)
                .queryParameter("key", apiKey)
                .queryParameter("version", version)
                .header("Accept-Language", language)
                .build();
    }

    private static String getCurrentVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    private static class ApiGsonTransformer<T> implements ResponseTransformer<T> {
        /**
         * One shared Gson instance with both enum adapters registered; the transformer is only
         * created inside fetchKillswitchRequest, so the outer static block has already filled the
         * maps by the time this is built.
         */
        private static final Gson GSON = new GsonBuilder()
                .registerTypeAdapter(KillswitchAction.class, new StringEnumDeserializer<>(ACTION_MAP))
                .registerTypeAdapter(ButtonType.class, new StringEnumDeserializer<>(BUTTON_TYPE_MAP))
                .create();

        @Override
        public Result<T> transform(Response response, Class type) {
            // The body bytes become a String with the platform default charset before Gson parses
            // them into the requested class.
            return new Result<>((T) GSON.fromJson(new String(response.getBody()), type));
        }
    }

    private static class StringEnumDeserializer<T> implements JsonDeserializer<T> {

        private final Map<String, T> map;

        private StringEnumDeserializer(final Map<String, T> map) {
            this.map = map;
        }

        @Override
        public T deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            final String value = json.getAsString();

            // A string missing from the map gives null; for example, "pause" read for an action
            // yields a null KillswitchAction.
            return value != null ? map.get(value) : null;
        }
    }
}
