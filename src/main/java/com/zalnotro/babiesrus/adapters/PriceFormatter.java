/*
 * Formats prices as Canadian dollars. The language code "fr" selects Canadian French conventions
 * and any other code selects Canadian English; the choice is made once, when the instance is
 * built.
 */
package com.zalnotro.babiesrus.adapters;

import com.zalnotro.service.LocaleProvider;

import java.text.NumberFormat;
import java.util.Locale;

public class PriceFormatter {

    NumberFormat currencyFormat;

    public PriceFormatter(LocaleProvider localeProvider) {
        currencyFormat = NumberFormat.getCurrencyInstance(localeProvider.getLanguage().equals("fr") ? Locale.CANADA_FRENCH : Locale.CANADA);
    }

    public String format(double price)
    {
        return currencyFormat.format(price);
    }
}
