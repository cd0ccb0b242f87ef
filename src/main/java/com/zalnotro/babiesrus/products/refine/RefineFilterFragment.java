/*
 * Shows the values of one filter type as a tappable list. A tap toggles the value's selected flag
 * on the shared list, clears the others in single-selection mode, redraws, and emits on the
 * selection listener. setFilters and setSelectionListener must be called before the view exists
 * and before any tap. refreshList needs the view to have been created.
 */
package com.zalnotro.babiesrus.products.refine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.model.Aggregation;

import java.util.ArrayList;
import java.util.List;

public class RefineFilterFragment extends BaseFragment {
	/**
	 * The caller's list itself, not a copy. Selection changes land on the caller's objects.
	 */
	private List<Aggregation> filters = new ArrayList<>();

	@BindView
	ListView listView;

	private RefineFilterAdapter adapter;

	private boolean singleSelection;

	/**
	 * Emitted after every tap. It must be set before the first tap.
	 */
	private BehaviorObservable<Void> selectionListener;

	private void setupList() {
		// The adapter holds a copy, so setFilters can refill it without clearing the caller's list.
		adapter = new RefineFilterAdapter(getContext(), new ArrayList<>(filters));
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Walks the caller's list by position. The adapter's copy holds the same elements
				// in the same order, so positions match. In single mode with A selected, tapping B
				// selects B and clears A; tapping B again leaves nothing selected.
				for (int i = 0; i < filters.size(); ++i) {
					Aggregation filter = filters.get(i);
					if (i == position) {
						filter.setSelected(!filter.getSelected());
					} else if (singleSelection) {
						filter.setSelected(false);
					}
				}

				// Redraws the check icons, because the toggles changed objects and not the
				// adapter's list.
				adapter.notifyDataSetChanged();
				selectionListener.emit(null);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_listview, container, false);
		// Binding has to happen before setupList, which uses listView.
		ButterKnife.bind(this, view);
		setupList();

		return view;
	}

	public void setSelectionListener(BehaviorObservable<Void> listener) {
		this.selectionListener = listener;
	}

	/* Public */

	public void setFilters(List<Aggregation> filters, boolean singleSelection) {
		// Before the view exists this only stores the list, and setupList picks it up later. After
		// that, the adapter is refilled.
		this.filters = filters;
		this.singleSelection = singleSelection;
		if (listView != null) {
			adapter.clear();
			adapter.addAll(filters);
		}
	}

	/**
	 * Throws if called before onCreateView has built the adapter.
	 */
	public void refreshList() {
		adapter.notifyDataSetChanged();
	}
}
