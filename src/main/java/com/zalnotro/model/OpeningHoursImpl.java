/*
 * Mutable holder for one string per weekday plus a special entry, filled by
 * OpeningHoursConverter.parse or copied from another OpeningHours. Copying, equality, hashing and
 * toString all walk the same eight fields in the order sunday, monday through saturday, then
 * special. A new field must therefore be added to every one of them and to the converter's keys.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.ValueProvider;

public class OpeningHoursImpl extends OpeningHours implements ValueProvider<OpeningHours> {
	/**
	 * Each day is kept as free text; nothing in this class parses or checks its format.
	 */
	String sunday;
	String monday;
	String tuesday;
	String wednesday;
	String thursday;
	String friday;
	String saturday;
	String special;

	public OpeningHoursImpl() {
	}

	public OpeningHoursImpl(OpeningHours model) {
		this();
		copyFrom(model);
	}

	@Override
	public OpeningHours get() {
		// Returns a copy, so a caller of get cannot change this instance through the result.
		return copy();
	}

	/**
	 * Reads through the getters, so it works for any OpeningHours, not only this class; a null
	 * model throws NullPointerException.
	 */
	public void copyFrom(OpeningHours model) {
		sunday = model.getSunday();
		monday = model.getMonday();
		tuesday = model.getTuesday();
		wednesday = model.getWednesday();
		thursday = model.getThursday();
		friday = model.getFriday();
		saturday = model.getSaturday();
		special = model.getSpecial();
	}

	public void setSunday(String sunday) {
		this.sunday = sunday;
	}

	public String getSunday() {
		return sunday;
	}

	public void setMonday(String monday) {
		this.monday = monday;
	}

	public String getMonday() {
		return monday;
	}

	public void setTuesday(String tuesday) {
		this.tuesday = tuesday;
	}

	public String getTuesday() {
		return tuesday;
	}

	public void setWednesday(String wednesday) {
		this.wednesday = wednesday;
	}

	public String getWednesday() {
		return wednesday;
	}

	public void setThursday(String thursday) {
		this.thursday = thursday;
	}

	public String getThursday() {
		return thursday;
	}

	public void setFriday(String friday) {
		this.friday = friday;
	}

	public String getFriday() {
		return friday;
	}

	public void setSaturday(String saturday) {
		this.saturday = saturday;
	}

	public String getSaturday() {
		return saturday;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getSpecial() {
		return special;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// getClass is compared, so only another OpeningHoursImpl can be equal. Each of the eight
		// fields must then match, with two nulls counting as equal.
		if (o == null || getClass() != o.getClass())
			return false;

		OpeningHours that = (OpeningHours) o;

		if (getSunday() != null ? !getSunday().equals(that.getSunday()) : that.getSunday() != null)
			return false;
		if (getMonday() != null ? !getMonday().equals(that.getMonday()) : that.getMonday() != null)
			return false;
		if (getTuesday() != null ? !getTuesday().equals(that.getTuesday()) : that.getTuesday() != null)
			return false;
		if (getWednesday() != null ? !getWednesday().equals(that.getWednesday()) : that.getWednesday() != null)
			return false;
		if (getThursday() != null ? !getThursday().equals(that.getThursday()) : that.getThursday() != null)
			return false;
		if (getFriday() != null ? !getFriday().equals(that.getFriday()) : that.getFriday() != null)
			return false;
		if (getSaturday() != null ? !getSaturday().equals(that.getSaturday()) : that.getSaturday() != null)
			return false;
		return !(getSpecial() != null ? !getSpecial().equals(that.getSpecial()) : that.getSpecial() != null);

	}

	@Override
	public int hashCode() {
		// Starts at 0 and folds each of the eight fields in as 31 * result + hash, with null
		// counting as 0. The multiplications may overflow and wrap, as Java int arithmetic allows.
		// Equal objects have matching fields, so they always hash the same.
		int result = 0;
		result = 31 * result + (getSunday() != null ? getSunday().hashCode() : 0);
		result = 31 * result + (getMonday() != null ? getMonday().hashCode() : 0);
		result = 31 * result + (getTuesday() != null ? getTuesday().hashCode() : 0);
		result = 31 * result + (getWednesday() != null ? getWednesday().hashCode() : 0);
		result = 31 * result + (getThursday() != null ? getThursday().hashCode() : 0);
		result = 31 * result + (getFriday() != null ? getFriday().hashCode() : 0);
		result = 31 * result + (getSaturday() != null ? getSaturday().hashCode() : 0);
		result = 31 * result + (getSpecial() != null ? getSpecial().hashCode() : 0);
		return result;
	}

	public OpeningHoursImpl copy() {
		return new OpeningHoursImpl(this);
	}

	@Override
	public String toString() {
		return "StoreOpeningHours{" + "sunday=" + sunday + ", monday=" + monday + ", tuesday=" + tuesday
				+ ", wednesday=" + wednesday + ", thursday=" + thursday + ", friday=" + friday + ", saturday="
				+ saturday + ", special=" + special + '}';
	}
}
