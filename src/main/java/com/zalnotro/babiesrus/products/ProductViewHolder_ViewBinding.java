/*
 * Finds the six product-row views in the given source view and assigns them to the holder's
 * fields. A missing view or one of the wrong type raises an error naming the field. unbind nulls
 * them all and forgets the holder.
 */
package com.zalnotro.babiesrus.products;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class ProductViewHolder_ViewBinding implements Unbinder {
  private ProductViewHolder target;

  public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductSalePrice = Utils.findRequiredViewAsType(source, R.id.product_sale_price, "field 'tvProductSalePrice'", TextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'ivProductImage'", ImageView.class);
    target.rbProductRating = Utils.findRequiredViewAsType(source, R.id.product_rating, "field 'rbProductRating'", RatingBar.class);
    // contentView is bound as a plain View, so only its presence is checked.
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
  }

  @Override
  public void unbind() {
    ProductViewHolder target = this.target;
    // Guards against unbinding twice, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referencing the holder.
    this.target = null;

    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductSalePrice = null;
    target.ivProductImage = null;
    target.rbProductRating = null;
    target.contentView = null;
  }
}
