/*
 * Row cell for a refine or filter list. Each constructor inflates the cell layout into itself and
 * binds the title and selected count views through ButterKnife. It then hides the count and, when
 * XML attributes are given, sets the title from the first CellView styleable attribute.
 */
package com.zalnotro.babiesrus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;

public class CellView extends FrameLayout {

  @BindView
  TextView filterTitle;
  @BindView
  View selectedCountView;

  public CellView(Context context) {
    super(context);
    initView(null);
  }

  public CellView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(attrs);
  }

  public CellView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(attrs);
  }

  public CellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(attrs);
  }

  private void initView(AttributeSet attrs) {
    inflate(getContext(), R.layout.view_refine_cell, this);

    // Must follow inflate, since binding looks up the inflated children.
    ButterKnife.bind(this);

    // The count indicator starts hidden whatever the layout declares.
    selectedCountView.setVisibility(GONE);

    if (attrs != null) {
      TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, AppIds.Styleable.CellView, 0, 0);
      try {
        // Index 0 of the CellView styleable holds the title. A missing attribute gives null, so no
        // title text is shown.
        String title = typedArray.getString(0);
        filterTitle.setText(title);
      } finally {
        typedArray.recycle();
      }
    }
  }
}
