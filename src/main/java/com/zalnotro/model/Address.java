package com.zalnotro.model;

/**
 * Postal address; getPostalCode and getProvince are the zipcode and state code, and the short
 * forms serve the Kotlin callers.
 */
public abstract class Address extends Resource {
    public abstract String getAddress1();
    public abstract String getAddress2();
    public abstract String getCity();
    public abstract String getZipcode();
    public abstract String getPhone();
    public abstract String getStateCode();

    public String getPostalCode() { return getZipcode(); }
    public String getProvince() { return getStateCode(); }

    public String address1() { return getAddress1(); }
    public String address2() { return getAddress2(); }
    public String city() { return getCity(); }
    public String zipcode() { return getZipcode(); }
    public String phone() { return getPhone(); }
    public String stateCode() { return getStateCode(); }
    public String id() { return getId(); }
}
