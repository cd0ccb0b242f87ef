/*
 * Connects the clear and apply buttons of the refine layout to onClearClick and onApplyClick,
 * after the superclass binding has handled its own views. Both use debouncing click listeners,
 * which drop a repeat click that arrives before the first one has been handled.
 */
package com.zalnotro.babiesrus.products.refine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity_ViewBinding;

public class RefineActivity_ViewBinding extends BaseWithToolbarActivity_ViewBinding {
  private RefineActivity target;

  private View clearButton;

  private View applyButton;

  public RefineActivity_ViewBinding(final RefineActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with the method named in the message when the layout has no clear_button.
    view = Utils.findRequiredView(source, R.id.clear_button, "method 'onClearClick'");
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClearClick();
      }
    });
    // Same rule for apply_button. A debounced double tap therefore cannot run onApplyClick, and
    // with it finish, twice.
    view = Utils.findRequiredView(source, R.id.apply_button, "method 'onApplyClick'");
    applyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onApplyClick();
      }
    });
  }
}
