/*
 * Binds a list of categories to rows showing a name and an optional image, and routes taps. A
 * category with subcategories opens another CategoryActivity for that category; any other opens
 * its products through ProductsActivity, passing this screen's own category name. For example,
 * tapping parent P on the root screen opens a screen titled P, and tapping leaf L there passes L
 * with the name P.
 */
package com.zalnotro.babiesrus.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.products.ProductsActivity;
import com.zalnotro.model.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    private final List<Category> categories;
    private final Context context;
    private final String categoryName;

    public CategoryAdapter(List<Category> categories, Context context, String categoryName) {
        this.categories = categories;
        this.context = context;
        this.categoryName = categoryName;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int argCount) {
        // There is only one row type, so every holder is a CategoryViewHolder, which is what makes
        // the cast in onBindViewHolder hold.
        return inflateViewHolder(parent, argCount);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        bindCategory((CategoryViewHolder) holder, viewType);
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        final Category category = categories.get(position);
        holder.tvCategoryTitle.setText(category.getName());

        // The image shows only for a non-null, non-empty URL, and visibility is set on both
        // branches because holders are recycled: a row reused from an item without an image would
        // otherwise stay hidden.
        if (category.getImageUrl() != null && !category.getImageUrl().isEmpty()) {
            holder.ivCategory.setVisibility(View.VISIBLE);
            com.squareup.picasso.Picasso.with(context)
                    .load(category.getImageUrl())
                    .placeholder(R.drawable.category_placeholder)
                    .into(holder.ivCategory);
        } else {
            holder.ivCategory.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                if (category.getHasSubcategories()) {
                    intent = new Intent(context, CategoryActivity.class);
                    intent.putExtra(CategoryActivity.EXTRA_PARENT_ID, category.getId());
                    intent.putExtra(CategoryActivity.EXTRA_CATEGORY_NAME, category.getName());
                } else {
                    intent = ProductsActivity.createIntentForCategory(context, category, categoryName);
                }
                context.startActivity(intent);

            }
        });
    }

    public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.view_category, parent, false);
        return new CategoryViewHolder(view);
    }

}
