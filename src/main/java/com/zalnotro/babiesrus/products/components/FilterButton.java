/*
 * Builds a compound filter button from the view_button_filter layout: a title, an action image
 * button and an indicator that shows whether the filter is active. Every constructor inflates the
 * layout into this view and binds the three children, then reads title, icon and active flag from
 * the XML attributes when any are given. Callers reach the button through getActionButton and
 * switch the indicator with setActive.
 */
package com.zalnotro.babiesrus.products.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;

public class FilterButton extends RelativeLayout {
	@BindView
	TextView tvTitle;

	@BindView
	ImageButton actionButton;

	@BindView
	ImageView activeIndicator;

	public FilterButton(Context context) {
		super(context);
		initView(null);
	}

	public FilterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public FilterButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(attrs);
	}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(attrs);
	}

	/**
	 * Inflation has to come first, because binding looks the fields up among the children it adds.
	 * With no attributes, the title and the indicator keep what the layout sets.
	 */
	private void initView(AttributeSet attrs) {
		inflate(getContext(), R.layout.view_button_filter, this);
		ButterKnife.bind(this);
		if (attrs != null) {
			// Both default-style arguments are 0, so the values come only from the given
			// attributes and the theme.
			TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, AppIds.Styleable.FilterButton, 0, 0);

			try {
				String title = array.getString(2);
				tvTitle.setText(title);

				// Without an icon attribute the button gets icn_1col_blue. A missing active flag
				// counts as false, which hides the indicator.
				int actionIcon = array.getResourceId(1, R.drawable.icn_1col_blue);
				actionButton.setImageResource(actionIcon);

				boolean active = array.getBoolean(0, false);
				setActive(active);

			} finally {
				// Recycling in finally frees the TypedArray even when a setter throws. The array
				// must not be read after this.
				array.recycle();
			}
		}
	}

	public ImageButton getActionButton() {
		return actionButton;
	}

	public void setActive(boolean active) {
		// GONE rather than INVISIBLE, so an inactive indicator takes no room in the layout.
		activeIndicator.setVisibility(active ? View.VISIBLE : View.GONE);
	}
}
