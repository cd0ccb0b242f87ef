/*
 * Spinner that shows a hint entry and can recolor its shown item as an error. setup installs the
 * adapter, selects the position equal to the adapter's count and keeps the last selected view for
 * setError. The listener colors the item at that position with the hint color and any other item
 * with the normal blue. Selecting nothing, or getting a null view, reselects that hint position.
 */
package com.zalnotro.babiesrus.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import com.zalnotro.babiesrus.R;

public class ErrorSpinner extends AppCompatSpinner {

  public ErrorSpinner(Context context) {
    super(context);
  }

  public ErrorSpinner(Context context, int mode) {
    super(context, mode);
  }

  public ErrorSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ErrorSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ErrorSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public ErrorSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Resources.Theme popupTheme) {
    super(context, attrs, defStyleAttr, defStyleRes, popupTheme);
  }

  /**
   * Set by the selection listener, so it stays null until setup has run and an item has been
   * selected.
   */
  private AppCompatTextView selectedView;

  public void setError(CharSequence error) {
    // Only a non-null error recolors. Passing null leaves the current color.
    if (error != null && selectedView != null) {
      selectedView.setTextColor(ContextCompat.getColor(getContext(), R.color.bruRed));
    }
  }

  public void setup(SpinnerAdapter adapter) {
    setAdapter(adapter);
    // The count is one past the last item the adapter counts, so this position is the hint slot.
    setSelection(getAdapter().getCount()); //display hint
    setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppCompatTextView textView = (AppCompatTextView) view;

        // Stored before the null check, so a null view also clears it and a later setError does
        // nothing.
        selectedView = (AppCompatTextView) view;
        if (view != null) {
          // Example: with a count of 4, positions 0 to 3 get blue and position 4 gets the hint
          // color.
          if (position == getAdapter().getCount()) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.bruHintBlue));
          } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.bruBlue));
          }
        } else {
          // A null view is handled as no selection, which falls back to the hint.
          onNothingSelected(parent);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        // Puts the spinner back on the hint slot.
        setSelection(getAdapter().getCount());
      }
    });
  }
}
