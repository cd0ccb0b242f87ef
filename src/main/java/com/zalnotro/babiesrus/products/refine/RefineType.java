/*
 * Holds a filter type's title and its count of selected values for one row of the type list. It is
 * Serializable so the type fragment can put its list in the saved state.
 */
package com.zalnotro.babiesrus.products.refine;

import java.io.Serializable;

public class RefineType implements Serializable {

	/**
	 * 0 hides the row's badge; the activity sets it, and price counts only 1 or 0.
	 */
	private int selectedCount = 0;
	private String title;

	public RefineType(String title) {
		this.title = title;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public String getTitle() {
		return title;
	}
}
