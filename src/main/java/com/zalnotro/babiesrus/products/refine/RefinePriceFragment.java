/*
 * Edits a price range with a range seek bar bounded by the statistics' min and max. Each thumb
 * move writes the chosen min and max into the shared PriceStats and emits on the change listener.
 * setPriceStats and setChangeListener must be called before the view is created; refreshSeekBar
 * needs the bound seek bar.
 */
package com.zalnotro.babiesrus.products.refine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.model.PriceStats;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.florescu.android.rangeseekbar.ValueProcessor;

public class RefinePriceFragment extends BaseFragment {
	@BindView
	RangeSeekBar<Integer> seekbar;

	/**
	 * The caller's object, so edits here are the caller's state.
	 */
	private PriceStats priceStats;

	private BehaviorObservable<Void> changeListener;

	/**
	 * The parameter is the same object as the field, because onCreateView passes the field.
	 */
	private void setupSeekBar(final PriceStats priceStats) {
		refreshSeekBar();
		seekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
				// handle changed range values
				priceStats.setSelectedMin(minValue);
				// Stores the real value. Selecting the full range therefore saves max itself,
				// which isPriceFilterActive reads as inactive because max is not below max.
				priceStats.setSelectedMax(maxValue.intValue());
				// Reaches the activity, which recounts and redraws the type badges.
				changeListener.emit(null);
			}
		});

		seekbar.setValueProcessor(new PriceFormatter());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_price_filter, container, false);
		ButterKnife.bind(this, view);
		setupSeekBar(priceStats);

		return view;
	}

	public void setChangeListener(BehaviorObservable<Void> listener) {
		this.changeListener = listener;
	}

	public void setPriceStats(PriceStats stats) {
		this.priceStats = stats;
	}

	public void refreshSeekBar() {
		seekbar.setRangeValues(priceStats.getMin(), priceStats.getMax());
		seekbar.setSelectedMinValue(priceStats.getSelectedMin());
		// A selected max of 0 means no upper bound, so the thumb sits at max. For example, with
		// min 5, max 120 and selected max 0, the thumbs show 5 and 120 as long as selected min is
		// 5.
		seekbar.setSelectedMaxValue(priceStats.getSelectedMax() > 0 ? priceStats.getSelectedMax() : priceStats.getMax());
	}

	private class PriceFormatter extends ValueProcessor {
		@Override
		protected String process(Number value) {
			// Formats a thumb label; 25 becomes "$25". %d needs an integral value, which the
			// Integer bar provides.
			return String.format("$%1$d", value);
		}
	}
}
