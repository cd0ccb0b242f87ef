package com.zalnotro.model;

import java.util.Locale;

/**
 * Store resource of type "stores". address() and distance() give the texts of a store row.
 */
public abstract class Store extends Resource {
    public abstract String getCode();
    public abstract String getBusinessName();
    public abstract String getAddress1();
    public abstract String getAddress2();
    public abstract String getCity();
    public abstract String getProvince();
    public abstract String getPostalCode();
    public abstract String getPhone();
    public abstract double getDistance();
    public abstract double getLatitude();
    public abstract double getLongitude();
    public abstract OpeningHours getOpeningHours();

    /** For example "123 Main St, Toronto, ON M5V 1A1". */
    public String address() {
        return getAddress1() + ", " + getCity() + ", " + getProvince() + " " + getPostalCode();
    }

    /** For example "1.5 km". */
    public String distance() {
        return String.format(Locale.getDefault(), "%.1f km", getDistance());
    }
}
