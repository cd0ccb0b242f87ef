/*
 * Abstract postal address resource; implementations supply two street lines, city, zipcode, phone
 * and state code.
 */
package com.zalnotro.model;

/**
 * Postal address.
 */
public abstract class Address extends Resource {
    public abstract String getAddress1();
    public abstract String getAddress2();
    public abstract String getCity();
    public abstract String getZipcode();
    public abstract String getPhone();
    public abstract String getStateCode();
}
