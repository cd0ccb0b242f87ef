package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ToOneRelationship;
import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.ValueProvider;
import java.util.Date;

/**
 * Registry stores registry data but exposes it only through AvailabilityWindow's getters. For
 * example, eventDate comes back from getDate() and totalRegistryItems from getDaysAhead().
 * copyFrom, equals, hashCode and RegistrySerializer all read through those getters. So each getter
 * must keep returning the same field, or copies, equality and output shift together.
 */
public class Registry extends AvailabilityWindow implements ValueProvider<AvailabilityWindow> {
    ToOneRelationship<UserBase> user;
    Date eventDate;
    boolean coRegistrant;
    ToOneRelationship<Address> registrantAddress;
    SerializableModel registrantAddressAttributes;
    ToOneRelationship<Address> coRegistrantAddress;
    SerializableModel coRegistrantAddressAttributes;
    String coRegistrantFirstName;
    String coRegistrantLastName;
    /**
     * Boxed, so it can hold null. In equals, null matches only null and is not equal to
     * Boolean.FALSE.
     */
    Boolean coRegistrantAddressSame;
    String shareURL;
    boolean promotionEmailsEnroll;
    ToManyRelationship<RegistryItem> registryItems;
    /**
     * Nothing here recounts this from registryItems. It holds whatever was set, copied or read
     * from total_registry_items, so it can differ from the list's size.
     */
    int totalRegistryItems;
    String id;

    public Registry() {

    }

    /**
     * src must not be null; the first getter call in copyFrom would throw NullPointerException.
     */
    public Registry(AvailabilityWindow src) {
        this();
        copyFrom(src);
    }

    /**
     * Same result as copy(), returned as Object.
     */
    @Override
    public Object get() {
        return this.copy();
    }

    public void setTotalRegistryItems(final int totalRegistryItems) {
        this.totalRegistryItems = totalRegistryItems;
    }

    public void setUser(final ToOneRelationship<UserBase> user) {
        this.user = user;
    }

    public void setRegistryItems(final ToManyRelationship<RegistryItem> registryItems) {
        this.registryItems = registryItems;
    }

    /**
     * Overwrites every field from src, including id. The relationship values are set to what copy()
     * returns on the source value, and the address attributes are wrapped in new
     * AddressAttributes. Strings, the Boolean and the Date are assigned directly, so eventDate
     * points to the same Date object as src. A null source value leaves the field null.
     */
    public void copyFrom(final AvailabilityWindow src) {
        this.user = src.getStockUpdates() == null ? null : (ToOneRelationship)src.getStockUpdates().copy();
        this.eventDate = src.getDate();
        this.coRegistrant = src.isActive();
        this.registrantAddress = src.getStoreStocks() == null ? null : (ToOneRelationship)src.getStoreStocks().copy();
        this.registrantAddressAttributes = (src.getPrimaryStore() == null) ? null : new AddressAttributes(src.getPrimaryStore());
        this.coRegistrantAddress = src.getReferenceStocks() == null ? null : (ToOneRelationship)src.getReferenceStocks().copy();
        this.coRegistrantAddressAttributes = (src.getReferenceStore() == null) ? null : new AddressAttributes(src.getReferenceStore());
        this.coRegistrantFirstName = src.getStoreCode();
        this.coRegistrantLastName = src.getSku();
        this.coRegistrantAddressSame = src.getInventoryFlag();
        this.shareURL = src.getLabel();
        this.promotionEmailsEnroll = src.isTracked();
        this.registryItems = src.getTimeSlots() != null ? (ToManyRelationship)src.getTimeSlots().copy() : null;
        this.totalRegistryItems = src.getDaysAhead();
        this.id = src.getId();
    }

    public void setCoRegistrant(final boolean coRegistrant) {
        this.coRegistrant = coRegistrant;
    }

    public void setCoRegistrantAddressSame(final Boolean coRegistrantAddressSame) {
        this.coRegistrantAddressSame = coRegistrantAddressSame;
    }

    public void setCoRegistrantFirstName(final String coRegistrantFirstName) {
        this.coRegistrantFirstName = coRegistrantFirstName;
    }

    public void setEventDate(final Date eventDate) {
        this.eventDate = eventDate;
    }

    public void setRegistrantAddressAttributes(final SerializableModel registrantAddressAttributes) {
        this.registrantAddressAttributes = registrantAddressAttributes;
    }

    public void setRegistrantAddress(final ToOneRelationship<Address> registrantAddress) {
        this.registrantAddress = registrantAddress;
    }

    public void setCoRegistrantAddressAttributes(final SerializableModel coRegistrantAddressAttributes) {
        this.coRegistrantAddressAttributes = coRegistrantAddressAttributes;
    }

    public void setCoRegistrantLastName(final String coRegistrantLastName) {
        this.coRegistrantLastName = coRegistrantLastName;
    }

    public void setPromotionEmailsEnroll(final boolean promotionEmailsEnroll) {
        this.promotionEmailsEnroll = promotionEmailsEnroll;
    }

    public void setCoRegistrantAddress(final ToOneRelationship<Address> coRegistrantAddress) {
        this.coRegistrantAddress = coRegistrantAddress;
    }

    public void setShareURL(final String shareURL) {
        this.shareURL = shareURL;
    }

    public void setId(final String id) {
        this.id = id;
    }

    @Override
    public ToOneRelationship<UserBase> getStockUpdates() {
        return this.user;
    }

    @Override
    public Date getDate() {
        return this.eventDate;
    }

    @Override
    public boolean isActive() {
        return this.coRegistrant;
    }

    @Override
    public ToOneRelationship<Address> getStoreStocks() {
        return this.registrantAddress;
    }

    @Override
    public SerializableModel getPrimaryStore() {
        return this.registrantAddressAttributes;
    }

    @Override
    public ToOneRelationship<Address> getReferenceStocks() {
        return this.coRegistrantAddress;
    }

    @Override
    public SerializableModel getReferenceStore() {
        return this.coRegistrantAddressAttributes;
    }

    @Override
    public String getStoreCode() {
        return this.coRegistrantFirstName;
    }

    @Override
    public String getSku() {
        return this.coRegistrantLastName;
    }

    @Override
    public Boolean getInventoryFlag() {
        return this.coRegistrantAddressSame;
    }

    @Override
    public String getLabel() {
        return this.shareURL;
    }

    @Override
    public boolean isTracked() {
        return this.promotionEmailsEnroll;
    }

    @Override
    public ToManyRelationship<RegistryItem> getTimeSlots() {
        return this.registryItems;
    }

    @Override
    public int getDaysAhead() {
        return this.totalRegistryItems;
    }

    /**
     * Builds a second Registry through copyFrom. It equals this one only if the a() results and
     * the AddressAttributes wrappers compare equal to what they came from.
     */
    public Registry copy() {
        return new Registry(this);
    }

    /**
     * Only an object of exactly this class can match; a subclass instance never equals a Registry.
     * Each field is compared through its getter, in the same order hashCode uses, and a null field
     * matches only null. The first mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final AvailabilityWindow that = (AvailabilityWindow)o;
        userChecked: {
            if (this.getStockUpdates() != null) {
                if (this.getStockUpdates().equals(that.getStockUpdates())) {
                    break userChecked;
                }
            }
            else if (that.getStockUpdates() == null) {
                break userChecked;
            }
            return false;
        }
        registrantAddressChecked: {
            eventDateChecked: {
                if (this.getDate() != null) {
                    if (this.getDate().equals(that.getDate())) {
                        break eventDateChecked;
                    }
                }
                else if (that.getDate() == null) {
                    break eventDateChecked;
                }
                return false;
            }
            if (this.isActive() != that.isActive()) {
                return false;
            }
            if (this.getStoreStocks() != null) {
                if (this.getStoreStocks().equals(that.getStoreStocks())) {
                    break registrantAddressChecked;
                }
            }
            else if (that.getStoreStocks() == null) {
                break registrantAddressChecked;
            }
            return false;
        }
        // Each 0/1 flag below records whether one nullable getter matches; a 0 returns false at
        // once.
        int primaryStoreMatches;
        if (this.getPrimaryStore() != null) {
            primaryStoreMatches = (this.getPrimaryStore().equals(that.getPrimaryStore()) ? 1 : 0);
        }
        else {
            primaryStoreMatches = ((that.getPrimaryStore() == null) ? 1 : 0);
        }
        if (primaryStoreMatches == 0) {
            return false;
        }
        int referenceStocksMatches;
        if (this.getReferenceStocks() != null) {
            referenceStocksMatches = (this.getReferenceStocks().equals(that.getReferenceStocks()) ? 1 : 0);
        }
        else {
            referenceStocksMatches = ((that.getReferenceStocks() == null) ? 1 : 0);
        }
        if (referenceStocksMatches == 0) {
            return false;
        }
        int referenceStoreMatches;
        if (this.getReferenceStore() != null) {
            referenceStoreMatches = (this.getReferenceStore().equals(that.getReferenceStore()) ? 1 : 0);
        }
        else {
            referenceStoreMatches = ((that.getReferenceStore() == null) ? 1 : 0);
        }
        if (referenceStoreMatches == 0) {
            return false;
        }
        int storeCodeMatches;
        if (this.getStoreCode() != null) {
            storeCodeMatches = (this.getStoreCode().equals(that.getStoreCode()) ? 1 : 0);
        }
        else {
            storeCodeMatches = ((that.getStoreCode() == null) ? 1 : 0);
        }
        if (storeCodeMatches == 0) {
            return false;
        }
        int skuMatches;
        if (this.getSku() != null) {
            skuMatches = (this.getSku().equals(that.getSku()) ? 1 : 0);
        }
        else {
            skuMatches = ((that.getSku() == null) ? 1 : 0);
        }
        if (skuMatches == 0) {
            return false;
        }
        int inventoryFlagMatches;
        if (this.getInventoryFlag() != null) {
            inventoryFlagMatches = (this.getInventoryFlag().equals(that.getInventoryFlag()) ? 1 : 0);
        }
        else {
            inventoryFlagMatches = ((that.getInventoryFlag() == null) ? 1 : 0);
        }
        if (inventoryFlagMatches == 0) {
            return false;
        }
        int labelMatches;
        if (this.getLabel() != null) {
            labelMatches = (this.getLabel().equals(that.getLabel()) ? 1 : 0);
        }
        else {
            labelMatches = ((that.getLabel() == null) ? 1 : 0);
        }
        if (labelMatches == 0) {
            return false;
        }
        remainingChecked: {
            // isTracked, time slots, getDaysAhead and id must all match to reach the final true.
            if (this.isTracked() == that.isTracked()) {
                int timeSlotsMatches;
                if (this.getTimeSlots() != null) {
                    timeSlotsMatches = (this.getTimeSlots().equals(that.getTimeSlots()) ? 1 : 0);
                }
                else {
                    timeSlotsMatches = ((that.getTimeSlots() == null) ? 1 : 0);
                }
                if (timeSlotsMatches != 0 && this.getDaysAhead() == that.getDaysAhead()) {
                    if (this.getId() != null) {
                        if (this.getId().equals(that.getId())) {
                            break remainingChecked;
                        }
                    }
                    else if (that.getId() == null) {
                        break remainingChecked;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Uses the same fields equals compares, so equal Registries hash alike. Booleans add 1 or 0,
     * nulls add 0, and int overflow wraps. A Registry with every field null, false or 0 hashes to
     * 0.
     */
    @Override
    public int hashCode() {
        int result = (this.getStockUpdates() != null) ? this.getStockUpdates().hashCode() : 0;
        result = 31 * result + ((this.getDate() != null) ? this.getDate().hashCode() : 0);
        result = 31 * result + (this.isActive() ? 1 : 0);
        result = 31 * result + ((this.getStoreStocks() != null) ? this.getStoreStocks().hashCode() : 0);
        result = 31 * result + ((this.getPrimaryStore() != null) ? this.getPrimaryStore().hashCode() : 0);
        result = 31 * result + ((this.getReferenceStocks() != null) ? this.getReferenceStocks().hashCode() : 0);
        result = 31 * result + ((this.getReferenceStore() != null) ? this.getReferenceStore().hashCode() : 0);
        result = 31 * result + ((this.getStoreCode() != null) ? this.getStoreCode().hashCode() : 0);
        result = 31 * result + ((this.getSku() != null) ? this.getSku().hashCode() : 0);
        result = 31 * result + ((this.getInventoryFlag() != null) ? this.getInventoryFlag().hashCode() : 0);
        result = 31 * result + ((this.getLabel() != null) ? this.getLabel().hashCode() : 0);
        result = 31 * result + (this.isTracked() ? 1 : 0);
        result = 31 * result + ((this.getTimeSlots() != null) ? this.getTimeSlots().hashCode() : 0);
        result = 31 * result + this.getDaysAhead();
        result = 31 * result + ((this.getId() != null) ? this.getId().hashCode() : 0);
        return result;
    }

    /**
     * Reads the fields directly rather than the getters, so the labels are the registry field
     * names.
     */
    @Override
    public String toString() {
        return "Registry{user=" + this.user + ", eventDate=" + this.eventDate + ", coRegistrant=" + this.coRegistrant + ", registrantAddress=" + this.registrantAddress + ", registrantAddressAttributes=" + this.registrantAddressAttributes + ", coRegistrantAddress=" + this.coRegistrantAddress + ", coRegistrantAddressAttributes=" + this.coRegistrantAddressAttributes + ", coRegistrantFirstName=" + this.coRegistrantFirstName + ", coRegistrantLastName=" + this.coRegistrantLastName + ", coRegistrantAddressSame=" + this.coRegistrantAddressSame + ", shareURL=" + this.shareURL + ", promotionEmailsEnroll=" + this.promotionEmailsEnroll + ", registryItems=" + this.registryItems + ", totalRegistryItems=" + this.totalRegistryItems + ", id=" + this.id + "}";
    }

}
