/*
 * Binds one checklist row of a RecyclerView from a ChecklistSection: its name, a button label
 * built from that name, four group views filled from the section's first four children, and a
 * pager of the section's random products. bind stores the section, and both the group click
 * handlers and the suggestion button read it later. So bindSuggestionButton's click sends the id
 * of whatever section was bound last, or a null id before any bind.
 */
package com.zalnotro.babiesrus.checklist

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.AppIds
import com.zalnotro.babiesrus.checklist.list.SuggestionActivity
import com.zalnotro.babiesrus.checklist.view.ChecklistGroupView
import com.zalnotro.babiesrus.products.ProductsActivity
import com.zalnotro.model.Category
import com.zalnotro.model.ChecklistSection
import com.zalnotro.model.Product

class ChecklistViewHolder(itemView: View, private val activity: Activity): RecyclerView.ViewHolder(itemView) {

    private var checklistSection: ChecklistSection? = null

    /**
     * Needs children to hold at least index + 1 entries whose resource is a ChecklistSection, else
     * the lookup or cast throws; does nothing while no section is bound.
     */
    private fun bindChecklistGroup(index: Int, checklistGroupView: ChecklistGroupView) {
        checklistSection?.let {
            val subSection = it.children[index].resource as ChecklistSection

            // The flag is true for even indices, so groups 0 and 2 get true and groups 1 and 3 get
            // false.
            checklistGroupView.bindGroup(subSection, index.rem(2) == 0)
            checklistGroupView.setOnClickListener { _ ->
                activity.startActivity(ProductsActivity.createIntentForCategory(activity, subSection.category.resource as Category, null))
            }
        }

    }

    /**
     * Each bind attaches a new adapter, replacing the pager's previous one.
     */
    private fun bindProducts(products: List<Product>) {
        val adapter =  ProductImagePagerAdapter(products, activity)
        val productPager = itemView.findViewById(AppIds.ViewIds.productPager) as ViewPager
        productPager.adapter = adapter
    }

    fun bind(checklistSection: ChecklistSection) {
        this.checklistSection = checklistSection
        val checklistName = itemView.findViewById(AppIds.ViewIds.checklistName) as TextView
        checklistName.text = checklistSection.name
        val checklistButton = itemView.findViewById(AppIds.ViewIds.checklistButton) as Button
        // The section name is passed as the format argument of the button's string resource.
        checklistButton.text = activity.getString(R.string.checklist_home_page_view, checklistSection.name)
        val checklistGroup1 = itemView.findViewById(AppIds.ViewIds.checklistGroup1) as ChecklistGroupView
        bindChecklistGroup(0, checklistGroup1)
        val checklistGroup2 = itemView.findViewById(AppIds.ViewIds.checklistGroup2) as ChecklistGroupView
        bindChecklistGroup(1, checklistGroup2)
        val checklistGroup3 = itemView.findViewById(AppIds.ViewIds.checklistGroup3) as ChecklistGroupView
        bindChecklistGroup(2, checklistGroup3)
        val checklistGroup4 = itemView.findViewById(AppIds.ViewIds.checklistGroup4) as ChecklistGroupView
        bindChecklistGroup(3, checklistGroup4)
        val randomProducts = checklistSection.randomProducts
        bindProducts(randomProducts)
    }

    fun bindSuggestionButton() {
        val checklistButton = itemView.findViewById(AppIds.ViewIds.checklistButton) as Button
        checklistButton.setOnClickListener {

            val intent = Intent(activity, SuggestionActivity::class.java)
            intent.putExtra(SuggestionActivity.CHECKLIST_ID, checklistSection?.id )
            activity.startActivity(intent)
        }
    }
}
