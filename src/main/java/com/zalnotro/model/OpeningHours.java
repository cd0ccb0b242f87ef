/*
 * Holds the opening-hours text for each weekday and picks today's entry. Implementations supply
 * the eight texts, and hoursText() chooses one of them from the current day of the week.
 */
package com.zalnotro.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A store's hours: one free-form text per weekday plus "special".
 */
public abstract class OpeningHours implements Serializable {
    public abstract String getSunday();
    public abstract String getMonday();
    public abstract String getTuesday();
    public abstract String getWednesday();
    public abstract String getThursday();
    public abstract String getFriday();
    public abstract String getSaturday();
    public abstract String getSpecial();

    /**
     * Today's hours, as shown on a store row.
     */
    public String hoursText() {
        // Calendar.getInstance() uses the default time zone, so "today" follows the device's zone.
        // DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY); 1 to 6 match explicit cases, and 7
        // reaches default. getSpecial is never chosen here.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY: return getSunday();
            case Calendar.MONDAY: return getMonday();
            case Calendar.TUESDAY: return getTuesday();
            case Calendar.WEDNESDAY: return getWednesday();
            case Calendar.THURSDAY: return getThursday();
            case Calendar.FRIDAY: return getFriday();
            default: return getSaturday();
        }
    }
}
