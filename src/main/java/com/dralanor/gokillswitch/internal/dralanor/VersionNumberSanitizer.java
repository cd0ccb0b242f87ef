package com.dralanor.gokillswitch.internal.dralanor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the numeric part of a version name: "2.1.0-debug" gives "2.1.0"; a name without one is kept.
 */
public final class VersionNumberSanitizer {
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d+)*");

    private VersionNumberSanitizer() {
    }

    public static String sanitize(String version) {
        Matcher matcher = NUMBER.matcher(version);
        return matcher.find() ? matcher.group() : version;
    }
}
