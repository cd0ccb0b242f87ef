/*
 * Shows the product sort choices in a list, marks the one whose key arrived in the
 * "selectedSortOption" extra, and returns the tapped option to the caller. The same option list
 * feeds both the adapter and the click handler, so a row position always maps to the option it
 * displays.
 */
package com.zalnotro.babiesrus.products.sort;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.model.SortOption;

import java.util.List;

public class SortActivity extends BaseWithToolbarActivity {
    @BindView(R.id.sort_list_view)
    ListView listView;

    /**
     * Assigned by SortActivityInjector, and it must be set before onCreate reaches the
     * getSortOptions call.
     */
    ProductApi productController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_products_sort;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleRes(R.string.sort_title);
        setDisplayHomeAsUp(false);

        String selectedSortOption = getIntent().getStringExtra("selectedSortOption");

        final List<SortOption> sortOptionList = productController.getSortOptions();
        SortOptionAdapter adapter = new SortOptionAdapter(this, R.layout.view_products_sort_item, sortOptionList, selectedSortOption);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortOption clickedSortOption = sortOptionList.get(position);
                // Reuses the launching intent, adding the chosen SortOption under "sortOption";
                // leaving without a tap sets no result here.
                SortActivity.this.setResult(Activity.RESULT_OK, getIntent().putExtra("sortOption", clickedSortOption));
                finish();
            }
        });
    }
}
