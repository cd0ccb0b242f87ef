/*
 * Mutable key and value pair that can be copied from any AdditionalInformation; get returns a
 * fresh copy each time, so a caller of get receives a copy rather than this instance.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

public class AdditionalInformationImpl implements ValueProvider<AdditionalInformation>,
		AdditionalInformation {
	String key;
	String value;

	public AdditionalInformationImpl() {
	}

	public AdditionalInformationImpl(AdditionalInformation model) {
		this();
		copyFrom(model);
	}

	@Override
	public AdditionalInformation get() {
		return copy();
	}

	public void copyFrom(AdditionalInformation model) {
		key = model.getKey();
		value = model.getValue();
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public AdditionalInformationImpl copy() {
		return new AdditionalInformationImpl(this);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// getClass is compared, so an instance equals only another AdditionalInformationImpl,
		// never a different AdditionalInformation implementation with the same key and value.
		if (o == null || getClass() != o.getClass())
			return false;

		AdditionalInformation that = (AdditionalInformation) o;

		if (getKey() != null ? !getKey().equals(that.getKey()) : that.getKey() != null)
			return false;
		return !(getValue() != null ? !getValue().equals(that.getValue()) : that.getValue() != null);

	}

	@Override
	public int hashCode() {
		int result = 0;
		// Null fields count as 0. For key "a" and a null value: 31 * 0 + 97 = 97, then 31 * 97 + 0
		// = 3007.
		result = 31 * result + (getKey() != null ? getKey().hashCode() : 0);
		result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "AdditionalInformation{" + "key=" + key + ", value=" + value + '}';
	}
}
