/*
 * A FrameLayout that inflates view_cart_step into itself and binds its two text views; when XML
 * attributes are present, it fills them from the CartStep styleable.
 */
package com.zalnotro.babiesrus.cart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;

public class CartStep extends FrameLayout {

  @BindView(R.id.step_number)
  TextView stepNumber;
  @BindView(R.id.step_description)
  TextView stepDescription;

  public CartStep(Context context) {
    super(context);
    // An instance built in code has no attributes, so both texts keep whatever the layout defines.
    initView(null);
  }

  public CartStep(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(attrs);
  }

  public CartStep(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(attrs);
  }

  public CartStep(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(attrs);
  }

  private void initView(AttributeSet attrs) {
    inflate(getContext(), R.layout.view_cart_step, this);
    ButterKnife.bind(this);

    if (attrs != null) {
      TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, AppIds.Styleable.CartStep, 0, 0);
      try {
        // Styleable index 1 goes to the step number and index 0 to the description; an attribute
        // that is not set yields null, which leaves the text empty.
        stepNumber.setText(a.getString(1));
        stepDescription.setText(a.getString(0));
      } finally {
        // Recycling in finally releases the TypedArray even if setText throws.
        a.recycle();
      }
    }
  }
}
