/*
 * Abstract resource for users, declaring the name, email and password accessors that UserImpl
 * supplies.
 */
package com.zalnotro.model;

import java.io.Serializable;

public abstract class UserBase extends Resource implements Serializable {
    public abstract String getFirstName();

    public abstract String getLastName();

    public abstract String getEmail();

    public abstract String getPassword();
}
