/*
 * Renders each sort option as a row with a localized title and a dot on the currently selected
 * option. The selected key is fixed when the adapter is built, so showing a different selection
 * needs a new adapter.
 */
package com.zalnotro.babiesrus.products.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnotro.babiesrus.R;
import com.zalnotro.model.SortOption;

import java.util.List;

public class SortOptionAdapter extends ArrayAdapter<SortOption> {
    /**
     * Key of the selected option, or null when none is selected; each row's SortOption key is
     * compared with it.
     */
    private final String selectedOption;

    public SortOptionAdapter(Context context, int resource, List<SortOption> objects, String selectedOption) {
        super(context, resource, objects);
        this.selectedOption = selectedOption;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortOption sortOption = getItem(position);
        LayoutInflater vi = LayoutInflater.from(getContext());

        // Rows are recycled, so a view is inflated only when the list has none to reuse.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.view_products_sort_item, null, false);
        }
        // The title is looked up as the string resource "sort_<key>"
        ((TextView)convertView.findViewById(R.id.products_sort_item_title_text)).setText(
                getContext().getResources().getIdentifier(String.format("sort_%s", sortOption.key()), "string", getContext().getPackageName())
        );

        // Both branches must set visibility, because a recycled row may still show the dot from an
        // earlier option. INVISIBLE keeps the dot's space reserved. For example, a selectedOption
        // of "price" shows the dot only on the row whose key is "price".
        if (selectedOption != null && selectedOption.equals(sortOption.key())) {
            convertView.findViewById(R.id.products_sort_item_dot_image_view).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.products_sort_item_dot_image_view).setVisibility(View.INVISIBLE);
        }

        return convertView;    }
}
