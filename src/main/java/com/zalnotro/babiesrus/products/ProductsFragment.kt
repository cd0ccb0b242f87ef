/*
 * Shows a grid of product search results for a category or a text query, with paging, sort, refine
 * and a one- or two-column toggle. onViewCreated restores the span count and sort option and wires
 * up the list, the placeholder and the buttons. onResume and search() then call reloadProducts,
 * which cancels any running request, builds a new one from the sort option and the filter fields,
 * and streams pages into the adapter on the UI queue. The four filter fields are shared with
 * RefineActivity: they are filled from the first results page when empty and replaced by the
 * refine result. The sort and refine screens return through onActivityResult, which starts a fresh
 * reload.
 */
package com.zalnotro.babiesrus.products

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.args.android.fragment.argument
import com.dralanor.android.ui.view.ViewUtils
import com.dralanor.scratch.core.reactive.Observable
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.adapters.PriceFormatter
import com.zalnotro.babiesrus.adapters.ProductListAdapter
import com.zalnotro.babiesrus.base.BaseFragment
import com.zalnotro.babiesrus.products.refine.RefineActivity
import com.zalnotro.babiesrus.products.sort.SortActivity
import com.zalnotro.core.controller.AppSettings
import com.zalnotro.core.controller.ProductApi
import com.zalnotro.model.Aggregation
import com.zalnotro.model.PriceStats as PriceStatsAggregation
import com.zalnotro.model.SortOption
import com.zalnotro.core.search.ProductSearchRequest
import com.zalnotro.service.LocaleProvider

import kotlinx.android.synthetic.main.fragment_products.*

class ProductsFragment : BaseFragment() {
    private var layoutManager: GridLayoutManager? = null
    // The current request, replaced on every reload; the scroll listener asks it for more pages.
    private var productSearch: ProductSearchRequest? = null
    private var categoryId: String? = null
    private var searchSubscription: Observable.Subscription? = null

    // Null means no facet data is held yet; loadFilterState checks this field alone to decide
    // whether to copy facets from the current request.
    private var genderAggregations: List<Aggregation>? = null
    private var brandAggregations: List<Aggregation>? = null
    private var priceStats: PriceStatsAggregation? = null
    private var ratingAggregations: List<Aggregation>? = null
    // Total matching records taken from the first page and passed to the refine screen.
    private var resultCount: Int = 0

    // Always 1 or 2; read from and saved to userPreferenceController.
    private var spanCount = 2

    private var searchText: String? by argument()

    // Must be assigned before onViewCreated, which reads productController and
    // userPreferenceController.
    lateinit var productController: ProductApi
    lateinit var localeService: LocaleProvider
    lateinit var userPreferenceController: AppSettings

    // Set in onViewCreated, from saved state or from the first option of productController, so it
    // must not be read earlier.
    private lateinit var sortOption: SortOption
    private var productsAdapter: ProductsAdapter? = null

    // A price filter counts as set when either selected bound is above zero; a null aggregation,
    // or both bounds at zero, means none.
    private fun hasPriceFilter(aggregation: PriceStatsAggregation?): Boolean = aggregation != null && (aggregation.getSelectedMin() > 0 || aggregation.getSelectedMax() > 0)

    // A null list is treated as empty and so has no selection.
    private fun hasAnySelected(aggregations: List<Aggregation>?) = (aggregations ?: emptyList()).any { it.getSelected() }

    // Flips 1 to 2 and 2 to 1, then rebuilds the placeholder with the new column count, saves the
    // choice and changes the columns of the live grid.
    private fun toggleSpanCount() {
        spanCount = if (spanCount == 1) 2 else 1
        updateToggleIcon()
        setupPlaceholder()
        userPreferenceController.setProductListSpanCount(spanCount)
        layoutManager?.setSpanCount(spanCount)
        placeholderRecyclerView.layoutManager
    }

    private fun updateToggleIcon() {
        buttonView.actionButton.setImageResource(if (spanCount == 1) R.drawable.icn_grid_blue else R.drawable.icn_1col_blue)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_products, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    // When data is null or the request code is unknown, the method returns before reloading.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == sortRequestCode && data != null) {
            sortOption = data.getSerializableExtra("sortOption") as SortOption
            buttonSort.setActive(sortOption.field().isNotEmpty())
        } else if (requestCode == refineRequestCode && data != null) {
            // All four filters are replaced together, so a refine result overwrites the facets
            // captured by loadFilterState.
            priceStats = data.getSerializableExtra("price_stats") as PriceStatsAggregation
            genderAggregations = data.getSerializableExtra("genders") as List<Aggregation>
            brandAggregations = data.getSerializableExtra("brands") as List<Aggregation>
            ratingAggregations = data.getSerializableExtra("ratings") as List<Aggregation>
            buttonRefine.setActive(hasActiveFilters())
        } else {
            return
        }

        reloadProducts()
    }

    private fun openSortScreen() {
        Intent(activity, SortActivity::class.java).apply {
            // Only the option's key is sent; the sort screen returns a full SortOption under
            // "sortOption".
            putExtra("selectedSortOption", sortOption.key())
        }.let { startActivityForResult(it, sortRequestCode) }
    }

    private fun openRefineScreen() {
        startActivityForResult(RefineActivity.createIntent(context, resultCount, genderAggregations, brandAggregations, priceStats, ratingAggregations), refineRequestCode)
    }

    private fun setupProductList() {
        layoutManager = GridLayoutManager(activity, spanCount)

        productList.layoutManager = layoutManager
        productsAdapter = ProductsAdapter(activity, PriceFormatter(localeService))

        productList.adapter = productsAdapter
    }

    // Returns early when the fragment has no context.
    private fun setupPlaceholder() {
        val activity = context ?: return
        placeholderRecyclerView.adapter = ProductListAdapter(activity, ProductListAdapter.ListItemType.TYPE_PRODUCT, spanCount)
        placeholderRecyclerView.layoutManager = GridLayoutManager(context, spanCount)
    }

    // Cancelling both the subscription and the request first keeps pages of an earlier query from
    // reaching the adapter.
    private fun reloadProducts() {
        searchSubscription?.cancel()
        productSearch?.cancel()

        val filterQuery = productController.buildFilterQuery(genderAggregations, brandAggregations, priceStats, ratingAggregations)
        productSearch = productController.createProductRequest(categoryId, searchText, sortOption, filterQuery)

        showLoadingState()

        // Items are added only when an event reports hasMore(), and an event with no items shows
        // the empty view instead; each such event also refreshes the count text from the request.
        searchSubscription = productSearch?.getResults()
                ?.observeOn(uiThreadDispatchQueue)
                ?.subscribe(Observable.Emitter { _, eventData ->
                    showResults()

                    if (eventData.hasMore()) {
                        if (eventData.getItems().isNotEmpty()) {
                            loadFilterState()
                            productsAdapter?.addProducts(eventData.getItems())
                            productsAdapter?.notifyDataSetChanged()
                        } else {
                            updateEmptyView()
                        }

                        showResultCount(productSearch?.getRecordCount() ?: 0)
                    }
                })

        // Clearing the adapter before load() makes the first page replace the old list instead of
        // being appended to it.
        productsAdapter?.clear()
        productsAdapter?.notifyDataSetChanged()

        // load the next set of search results
        productSearch?.load()
    }

    private fun updateEmptyView() {
        // The adapter is set in setupProductList during onViewCreated, before any results arrive.
        emptyView.visibility = if (productList.adapter!!.itemCount == 0) View.VISIBLE else View.GONE
    }

    // Runs for every page that has items, but copies facets only while genderAggregations is null,
    // as on first load or after clearFilters, so later selections from refine are kept.
    private fun loadFilterState() {
        if (genderAggregations == null) {
            productSearch?.let {
                priceStats = it.getPriceStats()
                genderAggregations = it.getGenders()
                brandAggregations = it.getBrands()
                ratingAggregations = it.getRatings()
                resultCount = it.getRecordCount()
            }
        }
    }

    private fun addScrollListener() {
        productList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Loads the next page once the end is in view: with first visible position 16 and 4
            // visible children out of 20 items, 16 + 4 = 20 reaches the count, so load() runs if
            // hasNext().
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = layoutManager ?: return

                val visibleItemCount = layoutManager.childCount
                val visibleItems = layoutManager.findFirstVisibleItemPosition()
                val lastKnownSearchProduct = layoutManager.itemCount
                productSearch?.apply {
                    if (hasNext() && visibleItems + visibleItemCount >= lastKnownSearchProduct) {
                        load()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // With neither a text nor a category there is nothing to query, so the list is left as it
        // is.
        if (searchText != null || categoryId != null) {
            reloadProducts()
        }
    }

    fun showLoadingState() {
        ViewUtils.setAnimated(placeholderRecyclerView, true)
        ViewUtils.setAnimated(progressBar, true)
        productList.animate().cancel()
        productList.visibility = View.GONE
        emptyView.visibility = View.GONE
        filterResultsText.visibility = View.GONE
    }

    fun showResults() {
        placeholderRecyclerView.visibility = View.GONE
        progressBar.visibility = View.GONE
        progressBar.animate().cancel()
        placeholderRecyclerView.animate().cancel()
        ViewUtils.setAnimated(productList, true)

        // The count text is shown only for text searches; category listings keep it hidden.
        if (searchText != null) {
            filterResultsText.visibility = View.VISIBLE
        }
    }

    // Does not reload; the next onResume or search call does.
    fun clearSearch() {
        clearFilters()
        searchText = null
    }

    private fun hasActiveFilters(): Boolean = hasAnySelected(genderAggregations) || hasAnySelected(brandAggregations) || hasPriceFilter(priceStats) || hasAnySelected(ratingAggregations)

    private fun clearFilters() {
        genderAggregations = null
        brandAggregations = null
        priceStats = null
        ratingAggregations = null
        filterResultsText.text = ""
        buttonSort.setActive(false)
        buttonRefine.setActive(false)
    }

    // Clearing the filters first makes genderAggregations null, so the new query's first page
    // refills the facets through loadFilterState.
    fun search(query: String) {
        clearFilters()
        searchText = query

        reloadProducts()
        filterResultsText.visibility = View.VISIBLE
    }

    private fun showResultCount(resultCount: Int) {
        // The plural form is picked by resultCount, and the string is formatted with the count and
        // the search text, which is null for category listings.
        val countText = resources.getQuantityString(R.plurals.plural_master_search_result_list_text, resultCount)
        filterResultsText.text = String.format(countText, resultCount, searchText)
    }

    override fun onDestroy() {
        searchSubscription?.cancel()
        super.onDestroy()
    }

    // Order matters: spanCount must be read before setupProductList and setupPlaceholder build
    // grids with it, and sortOption must be set before the sort button can open its screen.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val intent = activity?.intent
        categoryId = intent?.getStringExtra(categoryIdKey)
        spanCount = userPreferenceController.getProductListSpanCount()

        // A restored sort option activates the sort button when its field is non-empty; the
        // default option leaves the button unchanged.
        sortOption = if (savedInstanceState != null) {
            val sortOption = savedInstanceState.getSerializable(sortOptionKey) as SortOption
            buttonSort.setActive(sortOption.field().isNotEmpty())
            sortOption
        } else {
            productController.getSortOptions()[0]
        }

        updateToggleIcon()
        setupProductList()

        // Setup scroll listener
        addScrollListener()

        setupPlaceholder()

        buttonView.actionButton.setOnClickListener { toggleSpanCount() }
        buttonSort.actionButton.setOnClickListener { openSortScreen() }
        buttonRefine.actionButton.setOnClickListener { openRefineScreen() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the sort option is saved here; the filter fields are not.
        outState.putSerializable(sortOptionKey, sortOption)
    }

    companion object {
        /**
         * Extra on the host activity's intent that carries the category to list.
         */
        private const val categoryIdKey = "category_id"
        /**
         * The request codes tell sort and refine results apart in onActivityResult.
         */
        private const val sortRequestCode = 1
        private const val refineRequestCode = 2
        private const val sortOptionKey = "SORT_OPTION"
    }
}
