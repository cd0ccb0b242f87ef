/*
 * Shows a registry as one RecyclerView list: a top header row with filter buttons, then the items
 * left by the current filter, grouped under sticky headers. setData and setFilterType each store
 * their input and rebuild the list through refreshItems, so the list reflects the last data and
 * the last filter together. Adapter position 0 is always the top header, and any other position p
 * maps to items[p - 1].
 */
package com.zalnotro.babiesrus.registry

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.adapters.PriceFormatter
import com.zalnotro.result.RegistryItemView
import com.zalnotro.result.Registry as RegistryViewData

class RegistryAdapter(private val context: Context,
                      private val currencyFormatter: PriceFormatter,
                      selectedFilter: String,
                      private val filterListener: RegistryAdapter.FilterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private var items: List<RegistryItemView> = ArrayList()
    private var registryData: RegistryViewData? = null
    /**
     * Resolved from the label at construction and may be null, in which case selectFilter marks no
     * button active.
     */
    private var filterType: RegistryViewData.Filter? = RegistryViewData.Filter.fromLabel(selectedFilter)

     /**
      * View type 0 is the top header and 1 a registry item; isItemView depends on these same two
      * numbers.
      */
     override fun getItemViewType(position: Int) = if (isHeaderPosition(position)) 0 else 1

    // One extra row for the top header with the filter buttons
    override fun getItemCount(): Int = items.size + 1

    private fun isHeaderPosition(position: Int) = position == 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (isItemView(viewType)) {
                true -> createRegistryItemViewHolder(parent)
                else -> createTopHeaderViewHolder(parent)
            }

    private fun isItemView(viewType: Int) = viewType == 1

    private fun createRegistryItemViewHolder(parent: ViewGroup): RegistryItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_my_registry_item, parent, false)
        return RegistryItemViewHolder(itemView, context)
    }

    private fun createTopHeaderViewHolder(parent: ViewGroup): TopHeaderHolder {
        val topHeaderView = LayoutInflater.from(parent.context).inflate(R.layout.view_my_registry_top_header, parent, false)
        return TopHeaderHolder(topHeaderView, context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RegistryItemViewHolder) {
            // Shifted by one for the top header row, so position 1 binds items[0] and position 3
            // binds items[2].
            bindItem(holder, items[position - 1])
        } else {
            bindTopHeader(holder as TopHeaderHolder)
        }
    }

    fun setFilterType(filterType: RegistryViewData.Filter) {
        this.filterType = filterType
        refreshItems()
    }

    fun setData(data: RegistryViewData) {
        this.registryData = data
        refreshItems()
    }

    // The top header row gets no sticky header
    override fun getHeaderId(position: Int): Long =
            if (isHeaderPosition(position)) -1L
            else items[position - 1].getGroup().id.toInt().toLong()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createRegistryHeaderViewHolder(parent)

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val registryHeaderViewHolder: RegistryHeaderViewHolder = holder as RegistryHeaderViewHolder
        // Binds the group of the item at this position, the same group whose id getHeaderId
        // returned for it.
        registryHeaderViewHolder.bind(items[position - 1].getGroup())
    }

    private fun createRegistryHeaderViewHolder(parent: ViewGroup): RegistryHeaderViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_my_registry_header_item, parent, false)
        return RegistryHeaderViewHolder(itemView, context)
    }

    private fun bindTopHeader(holder: TopHeaderHolder) {
        if (registryData != null)
            // Counts and click listeners are bound only once data has arrived through setData.
            holder.bind(registryData!!.countsByFilter(), filterListener)

        // Runs after bind, which first clears all three buttons, so once data is set only the
        // current filter's button is active.
        holder.selectFilter(filterType)
    }

    private fun bindItem(holder: RegistryItemViewHolder, item: RegistryItemView) {
        holder.bindItem(item, currencyFormatter)
    }

    private fun refreshItems() {
        // Until setData has been called the list stays empty, so getItemCount returns 1 and only
        // the top header is shown.
        if (registryData != null) {
            items = registryData!!.filterItems(filterType)
        }
    }

    /**
     * Called by TopHeaderHolder once for each click on a filter button that was not already
     * active.
     */
    interface FilterListener {
        fun onFilterSelected(filter: RegistryViewData.Filter)
    }

    companion object
}
