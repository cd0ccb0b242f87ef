/*
 * Shows the filter types as a list and reports a tapped row by emitting its position on the
 * observable given to initialize. initialize must come before the view is built, unless the list
 * is restored from saved state. The activity changes the counts on the shared RefineType objects
 * and then calls refreshList, which is skipped while no adapter exists.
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

import java.util.ArrayList;
import java.util.List;

public class RefineTypeFragment extends BaseFragment {
	@BindView
	ListView listView;

	/**
	 * A copy of the activity's list that holds the same RefineType objects. It is saved and
	 * restored with the instance state.
	 */
	private ArrayList<RefineType> types;
	private RefineTypeAdapter adapter;
	/**
	 * Must be set by initialize before the first tap.
	 */
	private BehaviorObservable<Integer> typeSelection;

	private void setupList() {
		// The adapter uses this list directly, so the count changes made by the activity show
		// after a refresh.
		adapter = new RefineTypeAdapter(getContext(), R.layout.view_refine_cell, types);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Emits the row position; the activity maps it to a type id through its parallel
				// lists.
				typeSelection.emit(position);
			}
		});
	}

	/**
	 * After recreation the saved copy is used only when initialize gave no list.
	 */
	private void restoreTypes(Bundle savedInstanceState) {
		// A restored list holds deserialized objects, not ones shared with an activity.
		if (savedInstanceState != null && types == null) {
			types = (ArrayList<RefineType>) savedInstanceState.getSerializable("types");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_listview, container, false);
		ButterKnife.bind(this, view);
		// Has to run before setupList, because the adapter needs the list.
		restoreTypes(savedInstanceState);
		setupList();

		return view;
	}

	public void initialize(BehaviorObservable<Integer> observable, List<RefineType> types) {
		this.typeSelection = observable;
		// Copies the list but keeps the same elements, so count updates reach these rows.
		this.types = new ArrayList<>(types);
	}

	/**
	 * Safe to call before onCreateView, since it does nothing until the adapter exists.
	 */
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the whole list as Serializable. restoreTypes reads it back only when initialize
		// has not set a list.
		outState.putSerializable("types", types);
		super.onSaveInstanceState(outState);
	}
}
