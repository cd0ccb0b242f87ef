/*
 * Renders the top header row of the registry list: three filter buttons labelled with per-filter
 * counts, plus a button that opens SuggestionActivity. bind resets all three filter buttons to
 * inactive and wires their clicks, and selectFilter then marks the current filter's button active,
 * so the two are called in that order. A click on an inactive filter button switches the active
 * state within this row and reports the filter to the listener.
 */
package com.zalnotro.babiesrus.registry

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.zalnotro.babiesrus.AppIds.ViewIds
import com.zalnotro.babiesrus.checklist.list.SuggestionActivity
import com.zalnotro.babiesrus.registry.components.FilterButton
import com.zalnotro.result.Registry as RegistryViewData

class TopHeaderHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

    fun bind(counts: Map<RegistryViewData.Filter, Int?>, filterListener: RegistryAdapter.FilterListener) {

        itemView.findViewById<FilterButton>(ViewIds.registryFilterAllButton).active = false
        itemView.findViewById<FilterButton>(ViewIds.registryFilterPurchasedButton).active = false
        itemView.findViewById<FilterButton>(ViewIds.registryFilterRemainingButton).active = false

        // Each label is the count for its filter passed through toString, so a missing or null
        // count shows as the text "null".
        itemView.findViewById<FilterButton>(ViewIds.registryFilterAllButton).setText(counts[RegistryViewData.Filter.All].toString())
        itemView.findViewById<FilterButton>(ViewIds.registryFilterPurchasedButton).setText(counts[RegistryViewData.Filter.Purchased].toString())
        itemView.findViewById<FilterButton>(ViewIds.registryFilterRemainingButton).setText(counts[RegistryViewData.Filter.Remaining].toString())

        itemView.findViewById<FilterButton>(ViewIds.registryFilterAllButton)
                .setOnClickListener(createFilterClickListener(RegistryViewData.Filter.All, filterListener))
        itemView.findViewById<FilterButton>(ViewIds.registryFilterPurchasedButton)
                .setOnClickListener(createFilterClickListener(RegistryViewData.Filter.Purchased, filterListener))
        itemView.findViewById<FilterButton>(ViewIds.registryFilterRemainingButton)
                .setOnClickListener(createFilterClickListener(RegistryViewData.Filter.Remaining, filterListener))

        // Uses the context given to the holder to start SuggestionActivity.
        itemView.findViewById<Button>(ViewIds.registryChecklistButton).setOnClickListener {
            context.startActivity(Intent(context, SuggestionActivity::class.java))
        }
    }

    /**
     * Only sets one button active and never clears the others, relying on bind to have reset them;
     * a null filter changes nothing.
     */
    fun selectFilter(filter: RegistryViewData.Filter?) {
        when (filter) {
            RegistryViewData.Filter.All -> itemView.findViewById<FilterButton>(ViewIds.registryFilterAllButton).active = true
            RegistryViewData.Filter.Purchased -> itemView.findViewById<FilterButton>(ViewIds.registryFilterPurchasedButton).active = true
            RegistryViewData.Filter.Remaining -> itemView.findViewById<FilterButton>(ViewIds.registryFilterRemainingButton).active = true
            else -> {
            }
        }
    }

    // Makes the clicked button the only active filter and reports the choice
    private fun createFilterClickListener(filter: RegistryViewData.Filter, listener: RegistryAdapter.FilterListener): View.OnClickListener {
        return View.OnClickListener { view ->
            val filterButton = view as FilterButton
            // Clicking the button that is already active returns early, so the listener is not
            // called again for the filter already shown.
            if (filterButton.active) return@OnClickListener
            itemView.findViewById<FilterButton>(ViewIds.registryFilterAllButton).active = false
            itemView.findViewById<FilterButton>(ViewIds.registryFilterPurchasedButton).active = false
            itemView.findViewById<FilterButton>(ViewIds.registryFilterRemainingButton).active = false
            // Set before notifying the listener, so the button already shows as active when
            // onFilterSelected runs.
            filterButton.active = true
            listener.onFilterSelected(filter)
        }
    }
}
