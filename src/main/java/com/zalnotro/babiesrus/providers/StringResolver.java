/*
 * Implements TextLocalizer by looking up a string resource, in the app's own package, whose name
 * equals the input.
 */
package com.zalnotro.babiesrus.providers;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zalnotro.service.TextLocalizer;

/**
 * Resolves a string resource by name, returning the name itself when there is no such resource.
 */
public class StringResolver implements TextLocalizer {

    private final Context context;

    public StringResolver(Context context) {
        this.context = context;
    }

    @Override
    public String localize(String s) {
        // Both null and empty input return "".
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        try {
            // getIdentifier returns 0 for an unknown name, and getString(0) throws
            // NotFoundException. That is caught below, so an input "foo" with no matching resource
            // returns "foo".
            String translation = context.getString(context.getResources().getIdentifier(s, "string", context.getPackageName()));
            if (translation != null) {
                return translation;
            }
        } catch (Resources.NotFoundException e) {
            return s;
        }

        return s;
    }
}
