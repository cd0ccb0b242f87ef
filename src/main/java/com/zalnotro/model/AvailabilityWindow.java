package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.json.api.ToOneRelationship;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class AvailabilityWindow extends Resource implements Serializable {

    public abstract boolean isPromotionEmailsEnroll();

    public abstract Boolean getCoRegistrantAddressSame();

    public abstract boolean isCoRegistrant();

    public abstract SerializableModel getRegistrantAddressAttributes();

    public abstract ToOneRelationship<Address> getRegistrantAddress();

    public abstract ToOneRelationship<Address> getCoRegistrantAddress();

    public abstract SerializableModel getCoRegistrantAddressAttributes();

    public abstract ToOneRelationship<UserBase> getUser();

    public abstract ToManyRelationship<RegistryItem> getRegistryItems();

    public abstract int getTotalRegistryItems();

    public abstract String getCoRegistrantLastName();

    public abstract String getCoRegistrantFirstName();

    public abstract String getShareURL();

    public abstract Date getEventDate();

    /**
     * Counts whole weeks from a cutoff to now. The cutoff is getEventDate at midnight, moved back 40
     * weeks and then a further DAY_OF_WEEK days (1 to 7). Example: if now is on getEventDate and
     * DAY_OF_WEEK at the cutoff is 3, the gap is about 280 + 3 = 283 days, giving 40. Integer
     * division drops partial weeks.
     */
    public int weeksSinceCutoff() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getEventDate());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        calendar.add(Calendar.WEEK_OF_YEAR, -40);

        int cutoffDate = (int) TimeUnit.MILLISECONDS.toDays(calendar.getTimeInMillis()) - calendar.get(Calendar.DAY_OF_WEEK);
        int currentDate = (int) TimeUnit.MILLISECONDS.toDays(Calendar.getInstance().getTimeInMillis());
        return (currentDate - cutoffDate) / 7;
    }

    /**
     * Returns true when there is no registrant address, no co-registrant relationship or no
     * co-registrant resource. Otherwise the registrant address and its address1, city, zipcode,
     * phone and state code must be non-null. address2 matches only when both are null or both are
     * equal ignoring case.
     */
    public boolean addressesMatch(){
        if(getRegistrantAddress() != null){
            if (getCoRegistrantAddress() == null) return true;

            Address registrant = (Address) getRegistrantAddress().getResource();
            Address coRegistrant = (Address) getCoRegistrantAddress().getResource();

            if (coRegistrant == null) return true;

            if (registrant.getAddress1().equalsIgnoreCase(coRegistrant.getAddress1()) &&
                    (registrant.getAddress2() == null || registrant.getAddress2().equalsIgnoreCase(coRegistrant.getAddress2())) &&
                    (coRegistrant.getAddress2() == null || coRegistrant.getAddress2().equalsIgnoreCase(registrant.getAddress2())) &&
                    registrant.getCity().equalsIgnoreCase(coRegistrant.getCity()) &&
                    registrant.getZipcode().equalsIgnoreCase(coRegistrant.getZipcode()) &&
                    registrant.getPhone().equalsIgnoreCase(coRegistrant.getPhone()) &&
                    registrant.getStateCode().equalsIgnoreCase(coRegistrant.getStateCode())) {
                return true;
            }
            else{
                return false;
            }
        }

        return true;
    }
}
