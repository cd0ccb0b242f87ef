/*
 * Binds the welcome header row of a RecyclerView from an optional AvailabilityWindow. When a
 * window with a user is given, it shows a greeting with the lowercased first name, a body chosen
 * from the week count, a gift count message and a registry button label. Otherwise it hides the
 * name and shows generic welcome text. bind keeps the window in a field that the click listener
 * from bindSuggestionButton reads when clicked.
 */
package com.zalnotro.babiesrus.checklist

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalnotro.babiesrus.AppIds
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.checklist.list.SuggestionActivity
import com.zalnotro.babiesrus.registry.MyRegistryActivity
import com.zalnotro.model.AvailabilityWindow
import com.zalnotro.model.UserBase

class WelcomeViewHolder(itemView: View, private val activity: Activity): RecyclerView.ViewHolder(itemView) {

    private var registry : AvailabilityWindow? = null

    fun bind(registry: AvailabilityWindow?) {
        this.registry = registry

        // A window whose user resource is null takes the same path as a missing window.
        if ((registry != null) && (registry.user.resource != null)) {
            val welcomeName_ = itemView.findViewById(AppIds.ViewIds.welcomeName) as TextView
            // Made visible again because the other branch hides this view, and a recycled holder
            // can be bound more than once.
            welcomeName_.visibility = View.VISIBLE
            val welcomeName = itemView.findViewById(AppIds.ViewIds.welcomeName) as TextView
            welcomeName.text = String.format(activity.getString(R.string.home_page_header),(registry.user.resource as UserBase).firstName.lowercase())
            val weeksUntilDue: Int = registry.weeksSinceCutoff()

            // The plural form is used only within 0 to 40 inclusive: 12 gives the plural text with
            // 12, while -1 or 41 give the default body.
            if (weeksUntilDue in 0..40) {
                val welcomeTitle = itemView.findViewById(AppIds.ViewIds.welcomeTitle) as TextView
                welcomeTitle.text = activity.resources.getQuantityString(R.plurals.plural_home_page_body, weeksUntilDue, weeksUntilDue)
            } else {
                val welcomeTitle = itemView.findViewById(AppIds.ViewIds.welcomeTitle) as TextView
                welcomeTitle.text = activity.getString(R.string.home_page_default_body)

            }
            // With zero items the message text is left as it was.
            if(registry.totalRegistryItems > 0) {
                val welcomeMessage = itemView.findViewById(AppIds.ViewIds.welcomeMessage) as TextView
                welcomeMessage.text = activity.resources.getQuantityString(R.plurals.plural_home_page_text_with_gifts, registry.totalRegistryItems, registry.totalRegistryItems)
            }
            val button = itemView.findViewById(AppIds.ViewIds.checklistButton) as Button
            button.text = activity.getString(R.string.home_page_view_registry)
        } else {
            val welcomeName_ = itemView.findViewById(AppIds.ViewIds.welcomeName) as TextView
            welcomeName_.visibility = View.GONE
            val welcomeTitle = itemView.findViewById(AppIds.ViewIds.welcomeTitle) as TextView
            welcomeTitle.text = activity.getString(R.string.home_page_welcome)
            val welcomeMessage = itemView.findViewById(AppIds.ViewIds.welcomeMessage) as TextView
            welcomeMessage.text = activity.getString(R.string.home_page_text)
            val button = itemView.findViewById(AppIds.ViewIds.checklistButton) as Button
            button.text = activity.getString(R.string.registry_top_header_view_our_checklist)
        }




    }

    fun bindSuggestionButton() {
        val checklistButton = itemView.findViewById(AppIds.ViewIds.checklistButton) as Button
        checklistButton.setOnClickListener {

            // The target is chosen at click time from the last bound registry: the registry screen
            // if it has its user, as the label says, else suggestions.
            var intent = if (registry?.user?.resource != null) {
                Intent(activity, MyRegistryActivity::class.java)

            } else {
                Intent(activity, SuggestionActivity::class.java)
            }
            // Neither intent carries extras, so the opened screen gets no registry or checklist
            // id.
            activity.startActivity(intent)
        }

    }

}
