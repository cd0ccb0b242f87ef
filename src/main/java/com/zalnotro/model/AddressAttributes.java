/*
 * Holds the six address fields plus an id as a mutable model. A fluent builder fills one instance
 * through the plain setters, and the copy constructor goes through copyFrom. equals holds exactly
 * when the runtime classes match and all seven fields match, and hashCode is built from the same
 * seven fields in the same order. get() and copy() return a new instance, so changing the copy
 * leaves the source alone; the strings themselves are shared, which does no harm because String is
 * immutable.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

/**
 * Plain mutable address record. Every setter stores its value as given, with no null or format
 * checks, and get() hands out an independent copy through copy().
 */
public class AddressAttributes extends SerializableModel implements ValueProvider<SerializableModel> {
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the setters.
     */
    String address1;
    String address2;
    String city;
    String zipcode;
    String phone;
    String stateCode;
    String id;

    public AddressAttributes() {
    }

    /**
     * copyFrom calls getters on its argument at once, so a null source throws
     * NullPointerException.
     */
    public AddressAttributes(SerializableModel copyFrom) {
        this();
        copyFrom(copyFrom);
    }

    public static AddressAttributesBuilder newBuilder() {
        return new AddressAttributesBuilder();
    }

    public static class AddressAttributesBuilder {
        /**
         * Every with-method changes this one instance and build returns it, so calling build twice
         * gives the same object, and with-calls made after build change an instance already handed
         * out.
         */
        private final AddressAttributes m;

        public AddressAttributesBuilder() {
            m = new AddressAttributes();
        }

        public AddressAttributesBuilder withAddress1(final String value) {
            this.m.setAddress1(value);
            return this;
        }

        public AddressAttributes build() {
            // Fields that were never set stay null, because no defaults are applied.
            return this.m;
        }

        public AddressAttributesBuilder withAddress2(final String value) {
            this.m.setAddress2(value);
            return this;
        }

        public AddressAttributesBuilder withCity(final String value) {
            this.m.setCity(value);
            return this;
        }

        public AddressAttributesBuilder withZipcode(final String value) {
            this.m.setZipcode(value);
            return this;
        }

        public AddressAttributesBuilder withPhone(final String value) {
            this.m.setPhone(value);
            return this;
        }

        public AddressAttributesBuilder withStateCode(final String value) {
            this.m.setStateCode(value);
            return this;
        }

        public AddressAttributesBuilder withId(final String value) {
            this.m.setId(value);
            return this;
        }
    }

    @Override
    public Object get() {
        // Returns a fresh copy rather than this, so a value taken through ValueProvider can be
        // changed without touching the original.
        return copy();
    }

    /**
     * Overwrites all seven fields, including with nulls from the source, so any value this
     * instance held before is lost.
     */
    public void copyFrom(SerializableModel copyFrom) {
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

    public void setId(String value) {
        this.id = value;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            // The exact-class check above means this cast cannot fail; from here each field is
            // compared null-safely, with two nulls counting as equal.
            SerializableModel other = (SerializableModel)obj;
            if (getAddress1() == null) {
                if (other.getAddress1() != null) {
                    return false;
                }
            } else if (!getAddress1().equals(other.getAddress1())) {
                return false;
            }

            if (getAddress2() == null) {
                if (other.getAddress2() != null) {
                    return false;
                }
            } else if (!getAddress2().equals(other.getAddress2())) {
                return false;
            }

            if (getCity() == null) {
                if (other.getCity() != null) {
                    return false;
                }
            } else if (!getCity().equals(other.getCity())) {
                return false;
            }

            if (getZipcode() == null) {
                if (other.getZipcode() != null) {
                    return false;
                }
            } else if (!getZipcode().equals(other.getZipcode())) {
                return false;
            }

            if (getPhone() == null) {
                if (other.getPhone() != null) {
                    return false;
                }
            } else if (!getPhone().equals(other.getPhone())) {
                return false;
            }

            if (getStateCode() == null) {
                if (other.getStateCode() != null) {
                    return false;
                }
            } else if (!getStateCode().equals(other.getStateCode())) {
                return false;
            }

            if (getId() == null) {
                if (other.getId() != null) {
                    return false;
                }
            } else if (!getId().equals(other.getId())) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the seven field hashes in the same order as equals, multiplying by 31 at each
        // step, with int overflow wrapping silently. A null field adds 0, so an instance with
        // every field null hashes to 0. With only city set to "a" (hash 97), the city step gives
        // 97 and the four later steps multiply it to 97·31⁴ = 89,581,537.
        int result = 0;
        result = 31 * result + (getAddress1() != null ? getAddress1().hashCode() : 0);
        result = 31 * result + (getAddress2() != null ? getAddress2().hashCode() : 0);
        result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
        result = 31 * result + (getZipcode() != null ? getZipcode().hashCode() : 0);
        result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
        result = 31 * result + (getStateCode() != null ? getStateCode().hashCode() : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringValue = new StringBuilder();
        // Reads the fields directly rather than through the getters; a null field prints as the
        // text null.
        stringValue.append("AddressAttributes{").append("address1=").append(this.address1).append(", address2=").append(this.address2).append(", city=").append(this.city).append(", zipcode=").append(this.zipcode).append(", phone=").append(this.phone).append(", stateCode=").append(this.stateCode).append(", id=").append(this.id).append("}");
        return stringValue.toString();
    }

    public AddressAttributes copy() {
        // Always builds a plain AddressAttributes, even when called on a subclass instance, and
        // equals then treats that copy as a different class from the original.
        return new AddressAttributes(this);
    }
}
