/*
 * Mutable user model holding names, email, password and id, built directly, through its Builder,
 * or by copying any UserBase. copyFrom is the one path that copies all five fields, and it is used
 * by the copy constructor, copy, get and Builder(UserBase), so get hands back a copy rather than
 * this instance. Equality, hashing and toString all cover the same five fields, including id and
 * password.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

public class UserImpl extends UserBase implements ValueProvider<UserBase> {
    String firstName;
    String lastName;
    String email;
    String password;
    String id;

    public UserImpl() {
    }

    public UserImpl(UserBase model) {
        this();
        copyFrom(model);
    }

    public static Builder builderFrom(UserBase model) {
        return new Builder(model);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public UserBase get() {
        // Returns a copy on each call, so changes to the result do not reach this instance.
        return copy();
    }

    /**
     * Reads through the getters, so any UserBase works as a source; a null model throws
     * NullPointerException.
     */
    public void copyFrom(UserBase model) {
        firstName = model.getFirstName();
        lastName = model.getLastName();
        email = model.getEmail();
        password = model.getPassword();
        id = model.getId();
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // getClass is compared, so only another UserImpl can be equal. All five fields must then
        // match, with two nulls counting as equal, so users with the same names and email but
        // different ids differ.
        if (o == null || getClass() != o.getClass())
            return false;

        UserBase userImpl = (UserBase) o;

        if (getFirstName() != null ? !getFirstName().equals(userImpl.getFirstName()) : userImpl.getFirstName() != null)
            return false;
        if (getLastName() != null ? !getLastName().equals(userImpl.getLastName()) : userImpl.getLastName() != null)
            return false;
        if (getEmail() != null ? !getEmail().equals(userImpl.getEmail()) : userImpl.getEmail() != null)
            return false;
        if (getPassword() != null ? !getPassword().equals(userImpl.getPassword()) : userImpl.getPassword() != null)
            return false;
        return !(getId() != null ? !getId().equals(userImpl.getId()) : userImpl.getId() != null);

    }

    public UserImpl copy() {
        return new UserImpl(this);
    }

    @Override
    public int hashCode() {
        // Folds fields in the same order as equals, with null counting as 0. With only firstName
        // set to "a" (hash 97), the result goes 97, 3007, 93217, 2889727, then 89581537 after the
        // remaining four fields.
        int result = 0;
        result = 31 * result + (getFirstName() != null ? getFirstName().hashCode() : 0);
        result = 31 * result + (getLastName() != null ? getLastName().hashCode() : 0);
        result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
        result = 31 * result + (getPassword() != null ? getPassword().hashCode() : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "User{" + "firstName=" + firstName + ", lastName=" + lastName + ", email=" + email + ", password="
                + password + ", id=" + id + '}';
    }

    /**
     * Wraps one UserImpl that each setter call changes in place. build returns that same instance,
     * not a copy, so later calls on the builder also change a user that was already built.
     */
    public static class Builder {
        private final UserImpl user;

        public Builder() {
            this.user = new UserImpl();
        }public Builder(UserBase userBase) {
            this.user = new UserImpl(userBase);
        }

        public Builder firstName(String firstName) {
            user.setFirstName(firstName);
            return this;
        }

        public UserImpl build() {
            return user;
        }

        public Builder lastName(String lastName) {
            user.setLastName(lastName);
            return this;
        }

        public Builder email(String email) {
            user.setEmail(email);
            return this;
        }
        public Builder password(String password) {
            user.setPassword(password);
            return this;
        }
   }

}
