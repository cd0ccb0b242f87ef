package com.zalnotro.babiesrus.providers;

import com.zalnotro.core.localization.LanguageProvider;

import java.util.Locale;

public class LocaleProvider implements LanguageProvider {

    @Override
    public String getLanguage() {
        // Any language code containing "fr" maps to "fr". Every other code maps to "en".
        return Locale.getDefault().getLanguage().contains("fr") ? "fr" : "en";
    }
}
