/*
 * Returns "fr" when the default language contains "fr" and "en" otherwise; "de", for example,
 * gives "en".
 */
package com.zalnotro.babiesrus.providers;


import java.util.Locale;

public class LocaleProvider implements com.zalnotro.service.LocaleProvider {

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage().contains("fr") ? "fr" : "en";
    }
}
