/*
 * Binds the views of a review layout into the fields of a ProductReview and clears them again. The
 * constructor looks up each required view by id in the given root view and assigns it, while
 * unbind detaches the target and nulls every field the constructor set; unbind may run only once
 * per binding.
 */
package com.zalnotro.babiesrus.views;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class ProductReview_ViewBinding implements Unbinder
{
  private ProductReview target;

  public ProductReview_ViewBinding( ProductReview paramProductReview , View paramView )
  {
    this.target = paramProductReview;
    // Each lookup fails with an error naming the quoted field if the id is absent from the view
    // or, for the typed lookups, if the view found has another type.
    paramProductReview.purpleTitle = Utils.findRequiredViewAsType( paramView , R.id.purple_title ,
        "field 'purpleTitle'" , TextView.class );
    paramProductReview.ratingBar = Utils.findRequiredViewAsType( paramView , R.id.product_rating ,
        "field 'ratingBar'" , RatingBar.class );
    paramProductReview.dateAndAuthor = Utils.findRequiredViewAsType( paramView , R.id.date_and_author ,
        "field 'dateAndAuthor'" , TextView.class );
    paramProductReview.reviewTitle = Utils.findRequiredViewAsType( paramView , R.id.review_title ,
        "field 'reviewTitle'" , TextView.class );
    paramProductReview.reviewText = Utils.findRequiredViewAsType( paramView , R.id.review_text ,
        "field 'reviewText'" , TextView.class );
    paramProductReview.titleSpacing = Utils.findRequiredView( paramView , R.id.title_spacing , "field 'titleSpacing'" );
    paramProductReview.topSpacing = Utils.findRequiredView( paramView , R.id.top_spacing , "field 'topSpacing'" );
    paramProductReview.separator = Utils.findRequiredView( paramView , R.id.separator , "field 'separator'" );
  }

  public void unbind()
  {
    ProductReview localProductReview = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if ( localProductReview == null )
      throw new IllegalStateException( "Bindings already cleared." );
    this.target = null;
    localProductReview.purpleTitle = null;
    localProductReview.ratingBar = null;
    localProductReview.dateAndAuthor = null;
    localProductReview.reviewTitle = null;
    localProductReview.reviewText = null;
    localProductReview.titleSpacing = null;
    localProductReview.topSpacing = null;
    localProductReview.separator = null;
  }
}
