/*
 * Review block for a product page, inflated from its own layout and bound through ButterKnife. XML
 * attributes can switch it to a disclaimer style that greys the title and hides the body, spacers
 * and separator, and can set a highlighted title shown only when non-null. setReviewData fills
 * title, body, star rating and a combined date and author line from a ResourceDetails object.
 */
package com.zalnotro.babiesrus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.model.ResourceDetails;

import java.text.DateFormat;

public class ProductReview extends LinearLayout {

  @BindView
  TextView purpleTitle;
  @BindView
  TextView reviewTitle;
  @BindView
  TextView reviewText;
  @BindView
  RatingBar ratingBar;
  @BindView
  TextView dateAndAuthor;
  @BindView
  View topSpacing;
  @BindView
  View titleSpacing;
  @BindView
  View separator;

  public ProductReview(Context context) {
    super(context);
    initView(null);
  }

  public ProductReview(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(attrs);
  }

  public ProductReview(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(attrs);
  }

  public ProductReview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(attrs);
  }

  private void initView(AttributeSet attrs) {
    inflate(getContext(), R.layout.view_product_review, this);

    // Must follow inflate, since binding looks up the inflated children.
    ButterKnife.bind(this);

    if (attrs != null) {
      TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, AppIds.Styleable.ProductReview, 0, 0);
      try {
        // Styleable index 1 is the disclaimer flag, default false. Index 0 is the highlighted
        // title.
        boolean showDisclaimer = typedArray.getBoolean(1, false);
        if (showDisclaimer) {
          int disclaimerColor = ContextCompat.getColor(getContext(), R.color.bruDisabledText);
          reviewTitle.setTextColor(disclaimerColor);
          // GONE rather than INVISIBLE, so the hidden parts take no space.
          reviewText.setVisibility(GONE);
          titleSpacing.setVisibility(GONE);
          separator.setVisibility(GONE);
          topSpacing.setVisibility(GONE);
        }
        String highlightedTitle = typedArray.getString(0);
        // Reached even when the attribute is absent, so a null title hides the highlighted title
        // view.
        setHighlightedTitle(highlightedTitle);
      } finally {
        typedArray.recycle();
      }
    }
  }

  public void setHighlightedTitle(String title) {
    // Null hides the view and any string shows it, an empty one included.
    purpleTitle.setVisibility(title == null ? GONE : VISIBLE);
    purpleTitle.setText(title);
  }

  public void setReviewData(ResourceDetails reviewData) {
    reviewTitle.setText(reviewData.getTitle());
    // The body text is taken from getUrl as it stands.
    reviewText.setText(reviewData.getUrl());
    // The amount is cast to float for the rating bar, which shows it as stars.
    ratingBar.setRating((float) reviewData.getAmount());

    // Formats the date in the default locale's default date style.
    String date = DateFormat.getDateInstance().format(reviewData.getDate());
    // Example: a date of "Mar 3, 2020" followed by a space and product_review_from filled with the
    // key as its format argument.
    dateAndAuthor.setText(date + " " + getContext().getString(R.string.product_review_from, reviewData.getKey()));
  }
}
