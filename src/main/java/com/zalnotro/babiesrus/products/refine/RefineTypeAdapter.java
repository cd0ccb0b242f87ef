/*
 * Renders one filter type per row: its title, plus a badge with the selected count that is shown
 * only when the count is non-zero.
 */
package com.zalnotro.babiesrus.products.refine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnotro.babiesrus.R;

import java.util.List;

public class RefineTypeAdapter extends ArrayAdapter<RefineType> {
	public RefineTypeAdapter(Context context, int resource, List<RefineType> filters) {
		// ArrayAdapter keeps the list it is given, so changes to the shared RefineType objects
		// show up after notifyDataSetChanged.
		super(context, resource, R.id.filter_title, filters);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RefineType type = getItem(position);

		// super.getView inflates or reuses the row; the lines after it set the title text and the
		// badge.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.filter_title)).setText(type.getTitle());

		// A count of 2 shows the badge with "2"; a count of 0 hides the badge, though its text is
		// still set.
		boolean selected = type.getSelectedCount() != 0;
		view.findViewById(R.id.selected_count_container).setVisibility(selected ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.selected_count)).setText(String.valueOf(type.getSelectedCount()));

		return view;
	}
}
