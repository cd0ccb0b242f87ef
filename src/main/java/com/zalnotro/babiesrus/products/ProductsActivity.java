/*
 * Screen listing the products of one category. Its two intent factories put the category id and
 * name, and in one case a parent category name, into extras. onCreate reads the names back to set
 * the toolbar title and subtitle, then shows the search button.
 */
package com.zalnotro.babiesrus.products;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.model.Category;

public class ProductsActivity extends BaseWithToolbarActivity {
    public static Intent createIntentForCategory(Context context, Category category, String parentCategoryName) {
        Intent intent = new Intent(context, ProductsActivity.class);
        // A null category leaves id and name out, so onCreate finds no name and skips setting the
        // title.
        if (category != null) {
            intent.putExtra("category_id", category.getId());
            intent.putExtra("category_name", category.getName());
        }
        intent.putExtra("parent_category_name", parentCategoryName);
        return intent;
    }

    /**
     * Sets no parent name, so the subtitle read in onCreate is null.
     */
    public static Intent createIntentForCategoryId(Context context, String categoryId, String categoryName) {
        Intent intent = new Intent(context, ProductsActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String parentTitle = getIntent().getStringExtra("parent_category_name");
        String title = getIntent().getStringExtra("category_name");
        // Title and subtitle are set only when a category name was passed, so a parent name alone
        // is never shown.
        if (title != null) {
            setTitleAndSubtitle(title, parentTitle);
        }

        showSearchButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_products;
    }
}
