/*
 * A plain settable Store. Each setter stores one value, and each getter returns it unchanged. The
 * address() and distance() row texts inherited from Store read these fields, so whatever is set
 * here is exactly what a store row shows.
 */
package com.zalnotro.model;

public class StoreImpl extends Store {
    String id;
    String code;
    String businessName;
    String address1;
    /**
     * Not used by address(), which joins address1, city, province and postalCode; for example "123
     * Main St", "Toronto", "ON" and "M5V 1A1" give "123 Main St, Toronto, ON M5V 1A1".
     */
    String address2;
    String city;
    String province;
    String postalCode;
    String phone;
    /**
     * Kilometres as shown by distance(), formatted to one decimal: 1.46 shows as "1.5 km", and an
     * unset value shows as "0.0 km".
     */
    double distance;
    double latitude;
    double longitude;
    /**
     * Left null until setOpeningHours is called, so callers must check it before asking for
     * hoursText().
     */
    OpeningHours openingHours;

    public void setId(String id) { this.id = id; }
    public void setCode(String code) { this.code = code; }
    public void setBusinessName(String businessName) { this.businessName = businessName; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public void setCity(String city) { this.city = city; }
    public void setProvince(String province) { this.province = province; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setDistance(double distance) { this.distance = distance; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setOpeningHours(OpeningHours openingHours) { this.openingHours = openingHours; }

    @Override public String getId() { return id; }
    @Override public String getCode() { return code; }
    @Override public String getBusinessName() { return businessName; }
    @Override public String getAddress1() { return address1; }
    @Override public String getAddress2() { return address2; }
    @Override public String getCity() { return city; }
    @Override public String getProvince() { return province; }
    @Override public String getPostalCode() { return postalCode; }
    @Override public String getPhone() { return phone; }
    @Override public double getDistance() { return distance; }
    @Override public double getLatitude() { return latitude; }
    @Override public double getLongitude() { return longitude; }
    @Override public OpeningHours getOpeningHours() { return openingHours; }
}
