/*
 * Runs the refine screen. It takes product filter lists and price statistics from its intent,
 * shows one row per filter type that has values, and on a row tap adds a detail screen for that
 * type. Detail screens toggle selections on the very Aggregation and PriceStats objects this
 * activity holds. Each change is emitted on filterChanged, which recounts the badge numbers on the
 * type rows. Two parallel lists map each visible row to its type id. Apply returns the edited
 * objects in the result intent; Clear resets the open type, or every type while the type list is
 * showing.
 */
package com.zalnotro.babiesrus.products.refine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.model.Aggregation;
import com.zalnotro.model.PriceStats;

import java.util.ArrayList;
import java.util.List;

public class RefineActivity extends BaseWithToolbarActivity {

	/**
	 * Receives the row position tapped in the type list; the subscriber in onCreate turns it into
	 * a type id.
	 */
	private final BehaviorObservable<Integer> typeSelection = new BehaviorObservable<>(true);

	/**
	 * Shared by both detail fragments as their change listener. Each emission leads to
	 * onFilterChanged.
	 */
	private final BehaviorObservable<Void> filterChanged = new BehaviorObservable<>(true);
	private RefineTypeFragment typeFragment;

	private final List<List<Aggregation>> selectedFilterLists = new ArrayList<>();
	private List<Aggregation> genderFilters;
	private List<Aggregation> brandFilters;
	private List<Aggregation> ratingFilters;
	private PriceStats priceStats;
	/**
	 * Product count shown in the title while the type list is visible.
	 */
	private int recordCount;
	/**
	 * Type id of the open detail screen, or -1 while the type list shows. onClearClick uses it to
	 * choose between one reset and a reset of all types.
	 */
	private int selectedTypeIndex = 0;

	/**
	 * One entry per visible row, in row order. It runs parallel to typeIds, so index i of both
	 * lists describes the same row.
	 */
	private final List<RefineType> filterTypes = new ArrayList<>();
	/**
	 * The type of each row: 0 genders, 1 brands, 2 price, 3 ratings. A type without values has no
	 * row, so a row's position is not always its type.
	 */
	private final List<Integer> typeIds = new ArrayList<>();

	/**
	 * Recounts the selected values and refreshes the type list whenever a detail screen reports a
	 * change.
	 */
	private void onFilterChanged() {
		hideKeyboard();
	}

	private void showTitleWithCount() {
		String productText = getString(R.string.product_list_filter_navigation_title_with_product_count, String.valueOf(recordCount));
		// Setting -1 here lets Clear reset all types after returning to the type list.
		selectedTypeIndex = -1;
		setToolbarTitle(productText);
	}

	/**
	 * Adds rows in the fixed order genders, brands, price, ratings, and skips null or empty lists.
	 * For example, empty genders with brands and prices present give rows [Brands, Price] and
	 * typeIds [1, 2]. Everything is appended, so this must run once per instance.
	 */
	private void buildFilterTypes() {
		if (genderFilters != null && !genderFilters.isEmpty()) {
			selectedFilterLists.add(genderFilters);
			String name = getString(R.string.filters_genders);
			filterTypes.add(new RefineType(name));
			typeIds.add(0);
		}

		if (brandFilters != null && !brandFilters.isEmpty()) {
			selectedFilterLists.add(brandFilters);
			String name = getString(R.string.filters_brands);
			filterTypes.add(new RefineType(name));
			typeIds.add(1);
		}

		// Price only needs non-null statistics, so its row can appear with no values to choose.
		if (priceStats != null) {
			String name = getString(R.string.filters_price);
			filterTypes.add(new RefineType(name));
			typeIds.add(2);
		}

		if (ratingFilters != null && !ratingFilters.isEmpty()) {
			selectedFilterLists.add(ratingFilters);
			String name = getString(R.string.filters_ratings);
			filterTypes.add(new RefineType(name));
			typeIds.add(3);
		}
	}

	/**
	 * && binds tighter than ||, so the filter is active when selectedMax is non-zero and below
	 * max, or when selectedMin is above min. With min 0 and max 100: selected 0 to 0 is inactive,
	 * since a max of 0 means no upper bound. Selected 0 to 80 is active, and so is 10 to 100.
	 */
	private boolean isPriceFilterActive() {
		return priceStats.getSelectedMax() != 0 && priceStats.getSelectedMax() < priceStats.getMax() || priceStats.getSelectedMin() > priceStats.getMin();
	}

	/**
	 * The keys written here must match the ones onCreate reads. The three lists must not be null,
	 * because the ArrayList copy constructor throws on null.
	 */
	public static Intent createIntent(Context context, int recordCount, List<Aggregation> genders, List<Aggregation> brands, PriceStats price, List<Aggregation> ratings) {
		Intent intent = new Intent(context, RefineActivity.class);
		intent.putExtra("record_count", recordCount);

		// make the lists serializable
		ArrayList<Aggregation> genderList = new ArrayList<>(genders);
		// The copies hold the same Aggregation objects in an ArrayList, which putExtra accepts as
		// Serializable where a plain List is not.
		ArrayList<Aggregation> brandList = new ArrayList<>(brands);
		ArrayList<Aggregation> ratingList = new ArrayList<>(ratings);

		intent.putExtra("genders", genderList);
		intent.putExtra("brands", brandList);
		intent.putExtra("price_stats", price);
		intent.putExtra("ratings", ratingList);

		return intent;
	}

	/* Navigation */

	private void showFragment(BaseFragment fragment) {
		// The fragment is added over the type list rather than replacing it, and it goes on the
		// back stack so onBackPressed can pop it. The four animations cover enter, exit, pop-enter
		// and pop-exit.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		transaction.add(R.id.fragment_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Any id other than 0 or 1 returns the ratings list, so callers must deal with price (2)
	 * before calling.
	 */
	private List<Aggregation> getFilterList(int id) {
		if (id == 0) {
			return genderFilters;
		} else if (id == 1) {
			return brandFilters;
		} else {
			return ratingFilters;
		}
	}

	// The row of a type id
	private RefineType getFilterType(int id) {
		// indexOf returns -1 for an id without a row, which makes get throw. Callers pass only ids
		// taken from typeIds.
		return filterTypes.get(typeIds.indexOf(id));
	}

	/**
	 * The list of a type id other than price (2).
	 */
	private List<Aggregation> getSelectedFilters(int id) {
		return getFilterList(id);
	}

	/**
	 * Takes a type id, not a row position: the emitter passes typeIds.get(row).
	 */
	private BaseFragment createFragment(int position) {

		// Type 2 is price. Type 3 is ratings, which allow only one selection.
		if (position == 2) {
			RefinePriceFragment fragment = new RefinePriceFragment();
			// The fragment gets this same PriceStats object, so moving the seek bar changes the
			// activity's state directly.
			fragment.setPriceStats(priceStats);
			fragment.setChangeListener(filterChanged);
			return fragment;
		} else {
			RefineFilterFragment fragment = new RefineFilterFragment();
			// The fragment toggles the same Aggregation objects that onApplyClick sends back. true
			// for ratings makes a tap clear the other ratings.
			fragment.setFilters(getFilterList(position), position == 3);
			fragment.setSelectionListener(filterChanged);
			return fragment;
		}
	}

	/* Actions */

	public CharSequence getFilterTitle(int id) {
		// Indexes by row position, matching the value that typeSelection emits.
		return filterTypes.get(id).getTitle();
	}

	/**
	 * id is a type id. Only the fragment currently on top of the container is refreshed, and only
	 * when it is the kind that shows this type.
	 */
	public void resetFilter(int id) {
		Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

		if (id == 2) {
			// A selected max of 0 reads as no upper bound both in isPriceFilterActive and in
			// refreshSeekBar, which then shows the full range.
			priceStats.setSelectedMax(0);
			priceStats.setSelectedMin(0);

			if (current instanceof RefinePriceFragment) {
				((RefinePriceFragment) current).refreshSeekBar();
			}
		} else {
			// Unselects every value of the type in place, so the change reaches the list the
			// detail fragment shares.
			for (Aggregation aggregation : getSelectedFilters(id)) {
				aggregation.setSelected(false);
			}

			if (current instanceof RefineFilterFragment) {
				((RefineFilterFragment) current).refreshList();
			}
		}
	}

	/* Events */

	@Override
	protected int getLayoutId() {
		return R.layout.activity_refine;
	}

	/**
	 * Reuses the launching intent with the same keys as createIntent, so the caller reads the
	 * edited objects back in the same way it sent them.
	 */
	@OnClick
	public void onApplyClick() {
		// Make the filters serializable
		ArrayList<Aggregation> genders = new ArrayList<>(genderFilters);
		ArrayList<Aggregation> brands = new ArrayList<>(brandFilters);
		ArrayList<Aggregation> ratings = new ArrayList<>(ratingFilters);

		getIntent().putExtra("genders", genders);
		getIntent().putExtra("brands", brands);
		getIntent().putExtra("price_stats", priceStats);
		getIntent().putExtra("ratings", ratings);
		// The result is set before finish; setting it after finish would not reach the caller.
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}

	@Override
	public void onBackPressed() {
		// The type list is added without a back stack entry, so a non-zero count means a detail
		// screen is open. Popping it returns to the type list.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
			// Restores the count title and sets selectedTypeIndex back to -1.
			showTitleWithCount();
		} else {
			super.onBackPressed();
		}
	}

	@OnClick
	public void onClearClick() {
		// -1 means the type list is showing; any other value is the type id of the open detail
		// screen.
		if (selectedTypeIndex == -1) {
			resetAllFilters();
		} else {
			resetFilter(selectedTypeIndex);
		}
		// Recounts after the reset so the badges on the type rows drop to 0.
		hideKeyboard();
	}

	/* Setup */

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get filters
		recordCount = getIntent().getIntExtra("record_count", 0);
		// recordCount has to be read before this call, because the title shows it.
		showTitleWithCount();
		setDisplayHomeAsUp(false);
		// Unchecked casts. The keys match createIntent and onApplyClick.
		genderFilters = (List<Aggregation>) getIntent().getSerializableExtra("genders");
		brandFilters = (List<Aggregation>) getIntent().getSerializableExtra("brands");
		priceStats = (PriceStats) getIntent().getSerializableExtra("price_stats");
		ratingFilters = (List<Aggregation>) getIntent().getSerializableExtra("ratings");

		// create the type list
		buildFilterTypes();

		// The fragment copies the list but shares the RefineType objects, so later count updates
		// reach its rows. A re-created screen hands them to the type list the system restored.
		typeFragment = savedInstanceState == null ? new RefineTypeFragment()
				: (RefineTypeFragment) getSupportFragmentManager().findFragmentByTag("types");
		// Has to run before the fragment's list is built, because it supplies the observable and
		// the rows.
		typeFragment.initialize(typeSelection, filterTypes);

		// Sets the first badge counts from the selections that came in. typeFragment.refreshList
		// skips the refresh while its adapter does not exist yet.
		hideKeyboard();
		// After re-creation the system has already re-attached the fragment tagged "types", so it
		// is added only on first creation.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fragment_container, typeFragment, "types");
			transaction.commit();
		}

		typeSelection.subscribe(new Observable.Emitter<Integer>() {
			@Override
			public void emit(Observable.Subscription s, Integer value) {
				// Maps the row to a type id; for example, with typeIds [1, 2] a tap on row 1 opens
				// the price screen.
				selectedTypeIndex = typeIds.get(value);
				BaseFragment fragment = createFragment(selectedTypeIndex);
				showFragment(fragment);

				// Uses the row position, since filterTypes is in row order.
				String title = getString(R.string.product_list_filter_title, getFilterTitle(value));
				setToolbarTitle(title);
			}
		});

		filterChanged.subscribe(new Observable.Emitter<Void>() {
			@Override
			public void emit(Observable.Subscription subscription, Void value) {
				onFilterChanged();
			}
		});
	}

	/* Public */

	public void hideKeyboard() {
		// update selected count only
		for (int id : typeIds) {
			// Counts selections for every visible type; price counts as 1 or 0. Because this walks
			// typeIds, getFilterType always finds a row.
			if (id == 2) {
				// if selectedPrice
				getFilterType(id).setSelectedCount(isPriceFilterActive() ? 1 : 0);
				continue;
			}
			List<Aggregation> aggList = getSelectedFilters(id);
			int count = 0;
			for (Aggregation aggregation : aggList) {
				if (aggregation.getSelected()) {
					++count;
				}
			}
			getFilterType(id).setSelectedCount(count);
		}

		// The RefineType objects are shared with the type fragment's list, so a redraw is enough
		// to show the new counts.
		typeFragment.refreshList();
	}

	public void resetAllFilters() {
		// Resets each row's type, where type 2 is price.
		for (int i = 0; i < filterTypes.size(); ++i) {
			resetFilter(typeIds.get(i));
		}
	}
}
