/*
 * Holds a category row's title and image views, which ButterKnife fills by id when the holder is
 * built; the fields stay non-private so the binding class can assign them.
 */
package com.zalnotro.babiesrus.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotro.babiesrus.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.category_title)
    TextView tvCategoryTitle;

    @BindView(R.id.category_image)
    ImageView ivCategory;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
