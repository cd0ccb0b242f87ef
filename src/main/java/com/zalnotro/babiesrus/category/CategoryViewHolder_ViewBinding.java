/*
 * Assigns CategoryViewHolder's two view fields by id from the row view, and clears them again on
 * unbind.
 */
package com.zalnotro.babiesrus.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryViewHolder target;

  public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'tvCategoryTitle'", TextView.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'ivCategory'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryViewHolder target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target first makes any second unbind return early.
    this.target = null;
    target.tvCategoryTitle = null;
    target.ivCategory = null;
  }

}
