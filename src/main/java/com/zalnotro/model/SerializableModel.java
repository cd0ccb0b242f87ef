/*
 * Abstract Address subtype that adds Serializable and no members of its own.
 */
package com.zalnotro.model;

import java.io.Serializable;

public abstract class SerializableModel extends Address implements Serializable {
}
