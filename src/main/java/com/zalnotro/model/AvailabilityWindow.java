package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.json.api.ToOneRelationship;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class AvailabilityWindow extends Resource implements Serializable {

    public abstract boolean isTracked();

    public abstract Boolean getInventoryFlag();

    public abstract boolean isActive();

    public abstract SerializableModel getPrimaryStore();

    public abstract ToOneRelationship<Address> getStoreStocks();

    public abstract ToOneRelationship<Address> getReferenceStocks();

    public abstract SerializableModel getReferenceStore();

    public abstract ToOneRelationship<UserBase> getStockUpdates();

    public abstract ToManyRelationship<RegistryItem> getTimeSlots();

    public abstract int getDaysAhead();

    public abstract String getSku();

    public abstract String getStoreCode();

    public abstract String getLabel();

    public abstract Date getDate();

    /**
     * Counts whole weeks from a cutoff to now. The cutoff is getDate at midnight, moved back 40
     * weeks and then a further DAY_OF_WEEK days (1 to 7). Example: if now is on getDate and
     * DAY_OF_WEEK at the cutoff is 3, the gap is about 280 + 3 = 283 days, giving 40. Integer
     * division drops partial weeks.
     */
    public int weeksSinceCutoff() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        calendar.add(Calendar.WEEK_OF_YEAR, -40);

        int cutoffDate = (int) TimeUnit.MILLISECONDS.toDays(calendar.getTimeInMillis()) - calendar.get(Calendar.DAY_OF_WEEK);
        int currentDate = (int) TimeUnit.MILLISECONDS.toDays(Calendar.getInstance().getTimeInMillis());
        return (currentDate - cutoffDate) / 7;
    }

    /**
     * Returns true when there is no store stock, no reference relationship or no reference
     * resource. Otherwise the store resource and its address1, city, zipcode, phone and state code
     * must be non-null. address2 matches only when both are null or both are equal ignoring case.
     */
    public boolean matchesReference(){
        if(getStoreStocks() != null){
            if (getReferenceStocks() == null) return true;

            Address store = (Address) getStoreStocks().getResource();
            Address reference = (Address) getReferenceStocks().getResource();

            if (reference == null) return true;

            if (store.getAddress1().equalsIgnoreCase(reference.getAddress1()) &&
                    (store.getAddress2() == null || store.getAddress2().equalsIgnoreCase(reference.getAddress2())) &&
                    (reference.getAddress2() == null || reference.getAddress2().equalsIgnoreCase(store.getAddress2())) &&
                    store.getCity().equalsIgnoreCase(reference.getCity()) &&
                    store.getZipcode().equalsIgnoreCase(reference.getZipcode()) &&
                    store.getPhone().equalsIgnoreCase(reference.getPhone()) &&
                    store.getStateCode().equalsIgnoreCase(reference.getStateCode())) {
                return true;
            }
            else{
                return false;
            }
        }

        return true;
    }
}
