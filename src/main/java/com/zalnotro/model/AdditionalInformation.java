/*
 * A serializable key and value pair, both exposed as strings.
 */
package com.zalnotro.model;

import java.io.Serializable;

public interface AdditionalInformation extends Serializable {
	String getKey();

	String getValue();
}
