/*
 * Implements Address with seven mutable fields: six address values and an id that can be set
 * separately through setId. copyFrom takes all seven from any Address, and copy and get build a
 * new MutableAddress that way, so the result is a separate object that shares only immutable
 * strings with its source. equals and hashCode agree over all seven fields.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

/**
 * Mutable implementation of Address with the same fields, copying and equality rules as
 * AddressAttributes. It has no builder; AddressAdapter.readObject fills it through setters.
 */
public class MutableAddress extends Address implements ValueProvider<Address> {
    String address1;
    String address2;
    String city;
    String zipcode;
    String phone;
    String stateCode;
    /**
     * Stays null after AddressAdapter.readObject until AddressAdapter.assignId calls setId with
     * the identifier's id.
     */
    String id;

    public MutableAddress() {
    }

    public MutableAddress(Address copyFrom) {
        this();
        // A null argument makes copyFrom throw NullPointerException on its first getter call.
        copyFrom(copyFrom);
    }

    @Override
    public Object get() {
        // Returns a new MutableAddress instead of this, so changes to the result do not reach this
        // instance.
        return copy();
    }

    /**
     * Accepts any Address, so it can turn another Address subtype into a MutableAddress. Every
     * field, null ones included, overwrites the current value.
     */
    public void copyFrom(Address copyFrom) {
        this.address1 = copyFrom.getAddress1();
        this.address2 = copyFrom.getAddress2();
        this.city = copyFrom.getCity();
        this.zipcode = copyFrom.getZipcode();
        this.phone = copyFrom.getPhone();
        this.stateCode = copyFrom.getStateCode();
        this.id = copyFrom.getId();
    }

    public void setAddress1(String value) {
        this.address1 = value;
    }

    @Override
    public String getAddress1() {
        return this.address1;
    }

    public void setAddress2(String value) {
        this.address2 = value;
    }

    @Override
    public String getAddress2() {
        return this.address2;
    }

    public void setCity(String value) {
        this.city = value;
    }

    @Override
    public String getCity() {
        return this.city;
    }

    public void setZipcode(String value) {
        this.zipcode = value;
    }

    @Override
    public String getZipcode() {
        return this.zipcode;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    @Override
    public String getPhone() {
        return this.phone;
    }

    public void setStateCode(String value) {
        this.stateCode = value;
    }

    @Override
    public String getStateCode() {
        return this.stateCode;
    }

    /**
     * On the AddressAdapter read path, this is where the id arrives. Because id is part of
     * hashCode, changing it while the object is a key in a HashMap or sits in a HashSet changes
     * its hash.
     */
    public void setId(String value) {
        this.id = value;
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * The class must match exactly, so an MutableAddress never equals another Address subtype with the
     * same values. Id is compared too, so two copies of one address with different ids are not
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            Address other = (Address)obj;
            // Each field is compared null-safely: two nulls match, a null and a value do not, and
            // otherwise String.equals decides, which is case-sensitive.
            if (this.getAddress1() == null) {
                if (other.getAddress1() != null) {
                    return false;
                }
            } else if (!this.getAddress1().equals(other.getAddress1())) {
                return false;
            }

            if (this.getAddress2() == null) {
                if (other.getAddress2() != null) {
                    return false;
                }
            } else if (!this.getAddress2().equals(other.getAddress2())) {
                return false;
            }

            if (this.getCity() == null) {
                if (other.getCity() != null) {
                    return false;
                }
            } else if (!this.getCity().equals(other.getCity())) {
                return false;
            }

            if (this.getZipcode() == null) {
                if (other.getZipcode() != null) {
                    return false;
                }
            } else if (!this.getZipcode().equals(other.getZipcode())) {
                return false;
            }

            if (this.getPhone() == null) {
                if (other.getPhone() != null) {
                    return false;
                }
            } else if (!this.getPhone().equals(other.getPhone())) {
                return false;
            }

            if (this.getStateCode() == null) {
                if (other.getStateCode() != null) {
                    return false;
                }
            } else if (!this.getStateCode().equals(other.getStateCode())) {
                return false;
            }

            if (this.getId() == null) {
                if (other.getId() != null) {
                    return false;
                }
            } else if (!this.getId().equals(other.getId())) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Fields are folded in declaration order with a factor of 31 per later field, and int
        // overflow wraps. With only id set to "a", every earlier step leaves 0 and the last one
        // gives 97.
        result = 31 * result + (this.getAddress1() != null ? this.getAddress1().hashCode() : 0);
        result = 31 * result + (this.getAddress2() != null ? this.getAddress2().hashCode() : 0);
        result = 31 * result + (this.getCity() != null ? this.getCity().hashCode() : 0);
        result = 31 * result + (this.getZipcode() != null ? this.getZipcode().hashCode() : 0);
        result = 31 * result + (this.getPhone() != null ? this.getPhone().hashCode() : 0);
        result = 31 * result + (this.getStateCode() != null ? this.getStateCode().hashCode() : 0);
        result = 31 * result + (this.getId() != null ? this.getId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringValue = new StringBuilder();
        // The label is Address rather than MutableAddress, so log output reads as the base type.
        stringValue.append("Address{");
        // Fields are read directly, and a null prints as the text null.
        stringValue.append("address1=" + this.address1);
        stringValue.append(", address2=" + this.address2);
        stringValue.append(", city=" + this.city);
        stringValue.append(", zipcode=" + this.zipcode);
        stringValue.append(", phone=" + this.phone);
        stringValue.append(", stateCode=" + this.stateCode);
        stringValue.append(", id=" + this.id);
        stringValue.append("}");
        return stringValue.toString();
    }

    public MutableAddress copy() {
        // Always a MutableAddress; when this is a plain MutableAddress, the copy is equal to it
        // until either one is changed.
        return new MutableAddress(this);
    }
}
