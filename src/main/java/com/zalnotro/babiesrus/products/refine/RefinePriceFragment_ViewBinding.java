/*
 * Fills the seekbar field of a RefinePriceFragment from the seekbar child of its layout, and
 * throws if that child is missing or not a RangeSeekBar.
 */
package com.zalnotro.babiesrus.products.refine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class RefinePriceFragment_ViewBinding implements Unbinder {
  private RefinePriceFragment target;

  public RefinePriceFragment_ViewBinding(RefinePriceFragment target, View source) {
    this.target = target;

    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
  }
}
