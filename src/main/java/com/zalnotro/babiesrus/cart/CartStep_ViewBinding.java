/*
 * Binds and unbinds CartStep's two text views: the constructor looks them up as required
 * TextViews, and unbind clears both fields and the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.zalnotro.babiesrus.cart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class CartStep_ViewBinding implements Unbinder {
  private CartStep target;

  public CartStep_ViewBinding(CartStep target, View source) {
    this.target = target;

    target.stepNumber = Utils.findRequiredViewAsType(source, R.id.step_number, "field 'stepNumber'", TextView.class);
    target.stepDescription = Utils.findRequiredViewAsType(source, R.id.step_description, "field 'stepDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    CartStep target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.stepNumber = null;
    target.stepDescription = null;
  }
}
