/*
 * Holds one registry record: its user, event date, co-registrant details, two addresses with their
 * attribute objects, share link, opt-in flag, the item relationship with its count, and an id. It
 * hands out copies through get(). The copy constructor and copy() both run copyFrom, which reads
 * every value through the source's getters. equals and hashCode cover the same fifteen values in
 * the same order, while toString reads the fields directly. Setters are plain assignments with no
 * checks, so any value, null included, is stored exactly as given.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ToOneRelationship;
import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.ValueProvider;
import java.util.Date;

/**
 * Registry stores registry data and exposes it through AvailabilityWindow's getters. copyFrom,
 * equals, hashCode and RegistrySerializer all read through those getters. So each getter
 * must keep returning the same field, or copies, equality and output shift together.
 */
public class Registry extends AvailabilityWindow implements ValueProvider<AvailabilityWindow> {
    /**
     * Package-private like every field here, so classes in this package can read or assign it
     * without the setters; the same access rule applies to all fields below.
     */
    ToOneRelationship<UserBase> user;
    /**
     * setEventDate stores the caller's Date object itself and getEventDate returns it, so mutating
     * that Date later changes this Registry's equals and hashCode results.
     */
    Date eventDate;
    /**
     * Primitive, so it starts false; equals compares it with == and hashCode adds 1 for true and 0
     * for false.
     */
    boolean coRegistrant;
    ToOneRelationship<Address> registrantAddress;
    /**
     * Typed as SerializableModel, so its setter accepts any SerializableModel, while copyFrom
     * installs either null or a new AddressAttributes built from the source value.
     */
    SerializableModel registrantAddressAttributes;
    ToOneRelationship<Address> coRegistrantAddress;
    SerializableModel coRegistrantAddressAttributes;
    String coRegistrantFirstName;
    String coRegistrantLastName;
    /**
     * The only wrapper-typed flag, so unlike coRegistrant it has three states, true, false or
     * null, and equals treats two nulls as a match.
     */
    Boolean coRegistrantAddressSame;
    /**
     * Compared with String.equals, so two links that differ only in letter case are unequal.
     */
    String shareURL;
    boolean promotionEmailsEnroll;
    /**
     * Set independently of totalRegistryItems; no code in this class derives one from the other.
     */
    ToManyRelationship<RegistryItem> registryItems;
    /**
     * Filled by setTotalRegistryItems and by RegistrySerializer from total_registry_items, never
     * counted from registryItems.
     */
    int totalRegistryItems;
    /**
     * Null until set; RegistrySerializer assigns it through setId when it applies a reference.
     */
    String id;

    /**
     * Leaves every field at its Java default: references null, both booleans false and
     * totalRegistryItems 0. RegistrySerializer.readObject starts from this state.
     */
    public Registry() {

    }

    /**
     * A null src throws NullPointerException at the first getter call inside copyFrom.
     */
    public Registry(AvailabilityWindow src) {
        this();
        copyFrom(src);
    }

    /**
     * Returns a new Registry on each call, so a ValueProvider caller never holds this instance;
     * the eventDate Date is still shared with the copy.
     */
    @Override
    public Object get() {
        return this.copy();
    }

    /**
     * No range check: a negative count is stored, compared, hashed and written out as given.
     */
    public void setTotalRegistryItems(final int totalRegistryItems) {
        this.totalRegistryItems = totalRegistryItems;
    }

    /**
     * Stores the caller's relationship itself, whereas copyFrom stores the result of copy() on the
     * source's relationship.
     */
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
        // The null check comes first because copy() is called on the source's relationship; a
        // missing one stays null here instead of throwing.
        this.user = src.getUser() == null ? null : (ToOneRelationship)src.getUser().copy();
        this.eventDate = src.getEventDate();
        this.coRegistrant = src.isCoRegistrant();
        this.registrantAddress = src.getRegistrantAddress() == null ? null : (ToOneRelationship)src.getRegistrantAddress().copy();
        this.registrantAddressAttributes = (src.getRegistrantAddressAttributes() == null) ? null : new AddressAttributes(src.getRegistrantAddressAttributes());
        this.coRegistrantAddress = src.getCoRegistrantAddress() == null ? null : (ToOneRelationship)src.getCoRegistrantAddress().copy();
        this.coRegistrantAddressAttributes = (src.getCoRegistrantAddressAttributes() == null) ? null : new AddressAttributes(src.getCoRegistrantAddressAttributes());
        this.coRegistrantFirstName = src.getCoRegistrantFirstName();
        this.coRegistrantLastName = src.getCoRegistrantLastName();
        this.coRegistrantAddressSame = src.getCoRegistrantAddressSame();
        this.shareURL = src.getShareURL();
        this.promotionEmailsEnroll = src.isPromotionEmailsEnroll();
        // Same null guard as the single relationships, written with != and the two branches
        // swapped.
        this.registryItems = src.getRegistryItems() != null ? (ToManyRelationship)src.getRegistryItems().copy() : null;
        this.totalRegistryItems = src.getTotalRegistryItems();
        // The id is carried over too, so a copy is a second object with the same id, which is what
        // allows equals to return true for it.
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

    /**
     * Returns the stored relationship itself; equals and hashCode use it directly, while another
     * Registry's copyFrom calls copy() on it.
     */
    @Override
    public ToOneRelationship<UserBase> getUser() {
        return this.user;
    }

    @Override
    public Date getEventDate() {
        return this.eventDate;
    }

    @Override
    public boolean isCoRegistrant() {
        return this.coRegistrant;
    }

    @Override
    public ToOneRelationship<Address> getRegistrantAddress() {
        return this.registrantAddress;
    }

    @Override
    public SerializableModel getRegistrantAddressAttributes() {
        return this.registrantAddressAttributes;
    }

    @Override
    public ToOneRelationship<Address> getCoRegistrantAddress() {
        return this.coRegistrantAddress;
    }

    @Override
    public SerializableModel getCoRegistrantAddressAttributes() {
        return this.coRegistrantAddressAttributes;
    }

    @Override
    public String getCoRegistrantFirstName() {
        return this.coRegistrantFirstName;
    }

    @Override
    public String getCoRegistrantLastName() {
        return this.coRegistrantLastName;
    }

    @Override
    public Boolean getCoRegistrantAddressSame() {
        return this.coRegistrantAddressSame;
    }

    @Override
    public String getShareURL() {
        return this.shareURL;
    }

    @Override
    public boolean isPromotionEmailsEnroll() {
        return this.promotionEmailsEnroll;
    }

    @Override
    public ToManyRelationship<RegistryItem> getRegistryItems() {
        return this.registryItems;
    }

    @Override
    public int getTotalRegistryItems() {
        return this.totalRegistryItems;
    }

    /**
     * Builds a second Registry through copyFrom. It equals this one only if the copy() results and
     * the AddressAttributes wrappers compare equal to what they came from.
     */
    public Registry copy() {
        return new Registry(this);
    }

    /**
     * Compares all fifteen values through the getters and stops at the first mismatch. Two nulls
     * count as equal; a null on only one side does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a Registry never equals a subclass instance or any
        // other AvailabilityWindow type, and the cast below only ever sees a Registry.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final AvailabilityWindow that = (AvailabilityWindow)o;
        // Each labeled block is left by break when its value matches; falling out of the block
        // reaches return false. Example: this user null and that user non-null skip both breaks
        // and return false.
        userChecked: {
            if (this.getUser() != null) {
                if (this.getUser().equals(that.getUser())) {
                    break userChecked;
                }
            }
            else if (that.getUser() == null) {
                break userChecked;
            }
            return false;
        }
        // The outer label spans three checks: eventDate in its inner block, coRegistrant by direct
        // comparison, then registrantAddress, whose match is the only way past this block.
        registrantAddressChecked: {
            eventDateChecked: {
                if (this.getEventDate() != null) {
                    if (this.getEventDate().equals(that.getEventDate())) {
                        break eventDateChecked;
                    }
                }
                else if (that.getEventDate() == null) {
                    break eventDateChecked;
                }
                return false;
            }
            if (this.isCoRegistrant() != that.isCoRegistrant()) {
                return false;
            }
            if (this.getRegistrantAddress() != null) {
                if (this.getRegistrantAddress().equals(that.getRegistrantAddress())) {
                    break registrantAddressChecked;
                }
            }
            else if (that.getRegistrantAddress() == null) {
                break registrantAddressChecked;
            }
            return false;
        }
        // From here each match result is held as 1 or 0 in an int; 0 means the values differ and
        // ends the comparison with false.
        int registrantAddressAttributesMatches;
        if (this.getRegistrantAddressAttributes() != null) {
            registrantAddressAttributesMatches = (this.getRegistrantAddressAttributes().equals(that.getRegistrantAddressAttributes()) ? 1 : 0);
        }
        else {
            registrantAddressAttributesMatches = ((that.getRegistrantAddressAttributes() == null) ? 1 : 0);
        }
        if (registrantAddressAttributesMatches == 0) {
            return false;
        }
        int coRegistrantAddressMatches;
        if (this.getCoRegistrantAddress() != null) {
            coRegistrantAddressMatches = (this.getCoRegistrantAddress().equals(that.getCoRegistrantAddress()) ? 1 : 0);
        }
        else {
            coRegistrantAddressMatches = ((that.getCoRegistrantAddress() == null) ? 1 : 0);
        }
        if (coRegistrantAddressMatches == 0) {
            return false;
        }
        int coRegistrantAddressAttributesMatches;
        if (this.getCoRegistrantAddressAttributes() != null) {
            coRegistrantAddressAttributesMatches = (this.getCoRegistrantAddressAttributes().equals(that.getCoRegistrantAddressAttributes()) ? 1 : 0);
        }
        else {
            coRegistrantAddressAttributesMatches = ((that.getCoRegistrantAddressAttributes() == null) ? 1 : 0);
        }
        if (coRegistrantAddressAttributesMatches == 0) {
            return false;
        }
        int coRegistrantFirstNameMatches;
        if (this.getCoRegistrantFirstName() != null) {
            coRegistrantFirstNameMatches = (this.getCoRegistrantFirstName().equals(that.getCoRegistrantFirstName()) ? 1 : 0);
        }
        else {
            coRegistrantFirstNameMatches = ((that.getCoRegistrantFirstName() == null) ? 1 : 0);
        }
        if (coRegistrantFirstNameMatches == 0) {
            return false;
        }
        int coRegistrantLastNameMatches;
        if (this.getCoRegistrantLastName() != null) {
            coRegistrantLastNameMatches = (this.getCoRegistrantLastName().equals(that.getCoRegistrantLastName()) ? 1 : 0);
        }
        else {
            coRegistrantLastNameMatches = ((that.getCoRegistrantLastName() == null) ? 1 : 0);
        }
        if (coRegistrantLastNameMatches == 0) {
            return false;
        }
        int coRegistrantAddressSameMatches;
        if (this.getCoRegistrantAddressSame() != null) {
            // Boolean.equals compares the wrapped values, so separate Boolean objects holding true
            // match, and null pairs only with null.
            coRegistrantAddressSameMatches = (this.getCoRegistrantAddressSame().equals(that.getCoRegistrantAddressSame()) ? 1 : 0);
        }
        else {
            coRegistrantAddressSameMatches = ((that.getCoRegistrantAddressSame() == null) ? 1 : 0);
        }
        if (coRegistrantAddressSameMatches == 0) {
            return false;
        }
        int shareUrlMatches;
        if (this.getShareURL() != null) {
            shareUrlMatches = (this.getShareURL().equals(that.getShareURL()) ? 1 : 0);
        }
        else {
            shareUrlMatches = ((that.getShareURL() == null) ? 1 : 0);
        }
        if (shareUrlMatches == 0) {
            return false;
        }
        remainingChecked: {
            // The opt-in, the registry items, their total and id must all match to reach the final true.
            if (this.isPromotionEmailsEnroll() == that.isPromotionEmailsEnroll()) {
                int registryItemsMatches;
                if (this.getRegistryItems() != null) {
                    registryItemsMatches = (this.getRegistryItems().equals(that.getRegistryItems()) ? 1 : 0);
                }
                else {
                    registryItemsMatches = ((that.getRegistryItems() == null) ? 1 : 0);
                }
                // The item relationship and the count must both match; registries with equal items
                // but counts 3 and 4 are unequal.
                if (registryItemsMatches != 0 && this.getTotalRegistryItems() == that.getTotalRegistryItems()) {
                    // The id is compared last, and a break here is the only path to the final
                    // true.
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
     * Combines the same values equals checks, so equal registries hash alike. Each step multiplies
     * the running value by 31 and adds the next value, using 0 for null and 1 or 0 for booleans;
     * int overflow wraps. Example: with only id set to "a", every earlier step yields 0, so the
     * result is "a".hashCode(), 97.
     */
    @Override
    public int hashCode() {
        int result = (this.getUser() != null) ? this.getUser().hashCode() : 0;
        result = 31 * result + ((this.getEventDate() != null) ? this.getEventDate().hashCode() : 0);
        result = 31 * result + (this.isCoRegistrant() ? 1 : 0);
        result = 31 * result + ((this.getRegistrantAddress() != null) ? this.getRegistrantAddress().hashCode() : 0);
        result = 31 * result + ((this.getRegistrantAddressAttributes() != null) ? this.getRegistrantAddressAttributes().hashCode() : 0);
        result = 31 * result + ((this.getCoRegistrantAddress() != null) ? this.getCoRegistrantAddress().hashCode() : 0);
        result = 31 * result + ((this.getCoRegistrantAddressAttributes() != null) ? this.getCoRegistrantAddressAttributes().hashCode() : 0);
        result = 31 * result + ((this.getCoRegistrantFirstName() != null) ? this.getCoRegistrantFirstName().hashCode() : 0);
        result = 31 * result + ((this.getCoRegistrantLastName() != null) ? this.getCoRegistrantLastName().hashCode() : 0);
        result = 31 * result + ((this.getCoRegistrantAddressSame() != null) ? this.getCoRegistrantAddressSame().hashCode() : 0);
        result = 31 * result + ((this.getShareURL() != null) ? this.getShareURL().hashCode() : 0);
        result = 31 * result + (this.isPromotionEmailsEnroll() ? 1 : 0);
        result = 31 * result + ((this.getRegistryItems() != null) ? this.getRegistryItems().hashCode() : 0);
        result = 31 * result + this.getTotalRegistryItems();
        result = 31 * result + ((this.getId() != null) ? this.getId().hashCode() : 0);
        return result;
    }

    /**
     * Reads the fields, not the getters, and prints nested values with their own toString; string
     * concatenation prints an unset reference as null.
     */
    @Override
    public String toString() {
        return "Registry{user=" + this.user + ", eventDate=" + this.eventDate + ", coRegistrant=" + this.coRegistrant + ", registrantAddress=" + this.registrantAddress + ", registrantAddressAttributes=" + this.registrantAddressAttributes + ", coRegistrantAddress=" + this.coRegistrantAddress + ", coRegistrantAddressAttributes=" + this.coRegistrantAddressAttributes + ", coRegistrantFirstName=" + this.coRegistrantFirstName + ", coRegistrantLastName=" + this.coRegistrantLastName + ", coRegistrantAddressSame=" + this.coRegistrantAddressSame + ", shareURL=" + this.shareURL + ", promotionEmailsEnroll=" + this.promotionEmailsEnroll + ", registryItems=" + this.registryItems + ", totalRegistryItems=" + this.totalRegistryItems + ", id=" + this.id + "}";
    }

}
