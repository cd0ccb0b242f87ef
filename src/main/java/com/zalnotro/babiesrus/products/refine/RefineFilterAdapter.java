/*
 * Renders one filter value per row of view_refine_cell. The row shows the value's name with its
 * count and a disclosure icon that carries a check mark when the value is selected.
 */
package com.zalnotro.babiesrus.products.refine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotro.babiesrus.R;
import com.zalnotro.model.Aggregation;

import java.util.List;

public class RefineFilterAdapter extends ArrayAdapter<Aggregation> {
	public RefineFilterAdapter(Context context, List<Aggregation> filters) {
		super(context, R.layout.view_refine_cell, R.id.filter_title, filters);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Aggregation agg = getItem(position);

		// super.getView inflates or reuses the row and sets its text; the next line replaces that
		// text with "name (count)", for example "Boys (12)".
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.filter_title)).setText(String.format("%s (%d)", agg.getName(), agg.getCount()));
		// The layout is shared with type rows, whose selected-count badge is not used for value
		// rows.
		view.findViewById(R.id.selected_count_container).setVisibility(View.GONE);

		// The icon is set on every call, so a reused row cannot keep the check of an earlier
		// value.
		final ImageView disclosureIV = (ImageView) view.findViewById(R.id.disclosure_indicator);
		disclosureIV.setImageResource(agg.getSelected() ? R.drawable.disclosure_circle_check : R.drawable.disclosure_circle);

		return view;
	}
}
