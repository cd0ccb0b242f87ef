/*
 * Shows the signed-in user's registry as a filterable list with sticky headers, or a sign-in
 * prompt when no registry is active. updateContent is the single refresh path: it runs when the
 * registry stream emits, in onResume and after each successful item change. It either shows the
 * anonymous view or loads the registry on an IO subscription and renders the result.
 * selectedFilter and registryContent are shared between the adapter callbacks and the context
 * menu, so menu positions resolve against the same filtered list the adapter shows.
 * productIdToScroll comes from the launching intent and is used once, on the first non-empty
 * render.
 */
package com.zalnotro.babiesrus.registry

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.dralanor.scratch.core.reactive.Observable.Emitter
import com.dralanor.scratch.core.reactive.Observable.Subscription
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.adapters.PriceFormatter
import com.zalnotro.babiesrus.adapters.ProductListAdapter
import com.zalnotro.babiesrus.alert.DialogHelper
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity
import com.zalnotro.babiesrus.checklist.list.SuggestionActivity
import com.zalnotro.babiesrus.login.LoginActivity
import com.zalnotro.babiesrus.registry.onboarding.RegistryOnboardingActivity
import com.zalnotro.babiesrus.settings.RegistrySettingsActivity
import com.zalnotro.babiesrus.signup.SignUpStep1Activity
import com.zalnotro.babiesrus.views.ContextMenuRecyclerView
import com.zalnotro.core.controller.AppSettings
import com.zalnotro.core.controller.ShoppingCart
import com.zalnotro.model.AvailabilityWindow
import com.zalnotro.model.Product
import com.zalnotro.model.RegistryItem
import com.zalnotro.model.RegistryItemImpl
import com.zalnotro.result.Registry
import com.zalnotro.result.RegistryItemView
import com.zalnotro.service.LocaleProvider
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_my_registry.*

class MyRegistryActivity : BaseWithToolbarActivity() {

    // Supplies the registry stream, the active registry, its view, and the item update and delete
    // calls used below.
    @Inject lateinit var registryController: ShoppingCart
    @Inject lateinit var userPreferenceController: AppSettings
    @Inject lateinit var localeService: LocaleProvider

    private lateinit var myRegistryAdapter : RegistryAdapter
    lateinit var layoutManager : LinearLayoutManager
    private lateinit var headersDecoration : StickyRecyclerHeadersDecoration

    // Holds the filter as its string form, so it can go into the saved-state Bundle and be turned
    // back with Registry.Filter.fromLabel.
    lateinit var selectedFilter: String
    // The last registry that was rendered, or null until one loads; onContextItemSelected reads it
    // to find the pressed item.
    private var registryContent: Registry? = null
    // Product to scroll to, taken from the intent extra; it is cleared after the first scroll
    // attempt.
    private var productIdToScroll: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_my_registry
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.registry_title)

        // Defaults to All, but a saved state replaces it so that a recreated activity keeps the
        // chosen filter.
        selectedFilter = Registry.Filter.All.toString()
        if (savedInstanceState != null) {
            selectedFilter = savedInstanceState.getString(SELECTED_FILTER)
        }

        // Null when the activity was not started through createIntent, which turns scrolling off.
        productIdToScroll = intent.getStringExtra(PRODUCT_ID_PARAM)

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        myRegistryGroupList.setLayoutManager(layoutManager)

        val formatter = PriceFormatter(localeService)
        // The listener stores the new filter for onSaveInstanceState and the context menu, then
        // pushes it to the adapter through setToolbarStyle.
        myRegistryAdapter = RegistryAdapter(this, formatter, selectedFilter, object : RegistryAdapter.FilterListener {
            override fun onFilterSelected(filterType: Registry.Filter) {
                selectedFilter = filterType.toString()
                setToolbarStyle(filterType)
            }
        })
        // The decoration reads headers from the adapter, so it must be invalidated whenever the
        // adapter data or filter changes.
        headersDecoration = StickyRecyclerHeadersDecoration(myRegistryAdapter)
        myRegistryGroupList.addItemDecoration(headersDecoration)
        myRegistryGroupList.setAdapter(myRegistryAdapter)
        registerForContextMenu(myRegistryGroupList)

        // obtain and show registry if any
        subscribe(registryController.getRegistry(), object : Emitter<AvailabilityWindow> {
            // Each emission of the registry stream triggers a full refresh; the emitted value
            // itself is ignored.
            override fun emit(subscription: Subscription?, cart: AvailabilityWindow?) {
                updateContent()
            }
        })

        // The help and settings buttons open their screens; the share button sends the active
        // registry's share URL.
        toolbarHelpButton.setOnClickListener { startActivity(Intent(this, RegistryOnboardingActivity::class.java)) }
        toolbarSettingButton.setOnClickListener { startActivity(Intent(this, RegistrySettingsActivity::class.java)) }
        toolbarShareButton.setOnClickListener { shareRegistry() }
        checklistButton.setOnClickListener { startActivity(Intent(this, SuggestionActivity::class.java)) }
        loginButton.setOnClickListener { startActivity(Intent(this, LoginActivity::class.java)) }
        signupButton.setOnClickListener { startActivity(Intent(this, SignUpStep1Activity::class.java)) }

        // The placeholder list stays visible until the first load result reaches hideLoading.
        setupPlaceholderRecycler()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before calling super so the filter is in the Bundle that onCreate reads after
        // recreation.
        outState.putString(SELECTED_FILTER, selectedFilter)
        super.onSaveInstanceState(outState)
    }

    private fun setupPlaceholderRecycler() {
        placeholderRecyclerView.setAdapter(ProductListAdapter(this, ProductListAdapter.ListItemType.TYPE_REGISTRY, 1))
        placeholderRecyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
    }

    private fun updateContent() {
        // With no active registry, the list, empty view and toolbar actions are hidden and the
        // login and sign-up prompt is shown instead.
        if (registryController.getActiveRegistry() != null) {
            loadRegistry()
        } else {
            anonymousView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            myRegistryGroupList.visibility = View.GONE
            hideShareButton()
            hideHelpButton()
            hideSettingButton()
        }
    }

    // Refreshing here picks up changes made in other screens, such as settings or onboarding, when
    // the user returns.
    override fun onResume() {
        super.onResume()
        updateContent()
    }

    // Called only after a registry with items has been rendered, so onboarding never opens over
    // the anonymous or empty view.
    private fun showOnboardingIfNeeded() {
        if (userPreferenceController.shouldShowRegistryOnboarding()) {
            startActivity(Intent(this, RegistryOnboardingActivity::class.java))
        }
    }

    // The list is hidden first, and hideLoading runs on every result, null included, so the
    // placeholder never stays up after a response.
    private fun loadRegistry() {
        hideKeyboard()
        val cartSummary = registryController.getRegistryView(registryController.getActiveRegistry())
        subscribeOnIo(cartSummary, object : Emitter<Registry> {
            override fun emit(subscription: Subscription?, registry: Registry?) {
                hideLoading()

                if (registry != null) {
                    showRegistry(registry)
                } else {
                    // A null registry is treated as a failed load and only a dialog is shown; the
                    // previous registryContent is kept.
                    DialogHelper.showDialog(this@MyRegistryActivity)
                }
            }
        })
    }

    // Stored before the empty check, so an empty registry also replaces the content used by the
    // context menu.
    private fun showRegistry(registry: Registry) {

        registryContent = registry
        anonymousView.visibility = View.GONE
        showShareButton()
        showHelpButton()
        showSettingButton()

        if (registry.getItems().isEmpty()) {
            emptyView.visibility = View.VISIBLE
            myRegistryGroupList.visibility = View.GONE
            return
        }

        emptyView.visibility = View.GONE
        myRegistryGroupList.visibility = View.VISIBLE

        // The adapter is refreshed and headers invalidated together; stale header views would
        // remain otherwise.
        myRegistryAdapter.setData(registry)
        myRegistryAdapter.notifyDataSetChanged()
        headersDecoration.invalidateHeaders()

        // The index comes from the unfiltered item list, and the first matching product id wins.
        if (productIdToScroll != null) {
            for (i in 0..registry.getItems().size-1) {
                if (registry.getItems().get(i).getProduct().getId() == productIdToScroll) {
                    // Scroll here
                    layoutManager.scrollToPositionWithOffset(i, Math.round(92 * Resources.getSystem().displayMetrics.density))
                    break
                }
            }
            // Cleared even when no item matched, so later refreshes from onResume or item edits do
            // not jump back.
            productIdToScroll = null
        }

        showOnboardingIfNeeded()
    }

    private fun hideLoading() {
        placeholderRecyclerView.animate().cancel()
        placeholderRecyclerView.visibility = View.GONE
        progressBar.animate().cancel()
        progressBar.visibility = View.GONE
    }

    // Passes true to setAnimated for the placeholder list and progress bar and hides the registry
    // list while a load is in flight.
    private fun hideKeyboard() {
        com.dralanor.android.ui.view.ViewUtils.setAnimated(placeholderRecyclerView, true)
        com.dralanor.android.ui.view.ViewUtils.setAnimated(progressBar, true)
        myRegistryGroupList.animate().cancel()
        myRegistryGroupList.visibility = View.GONE
    }

    // Applies the filter to the adapter only; the shown list and its headers are rebuilt from the
    // stored registry.
    private fun setToolbarStyle(filterType: Registry.Filter) {
        myRegistryAdapter.setFilterType(filterType)
        myRegistryAdapter.notifyDataSetChanged()
        headersDecoration.invalidateHeaders()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val inflater = menuInflater
        inflater.inflate(R.menu.context_menu_registry_item, menu)
    }

    override fun onContextItemSelected(menuItem: MenuItem): Boolean {
        // The cast holds only for menus raised by a ContextMenuRecyclerView, which is the view
        // registered in onCreate.
        val info = menuItem.getMenuInfo() as ContextMenuRecyclerView.RecyclerContextMenuInfo

        val matchingProducts: List<RegistryItemView>? = registryContent?.filterItems(Registry.Filter.fromLabel(selectedFilter))
        // The adapter's first position is the header, so adapter position 3 maps to index 2 of the
        // filtered list.
        val matchingProduct: RegistryItemView? = matchingProducts?.get(info.position -1) // -1 to ignore the header adapter position

        if (matchingProduct != null) {
            when (menuItem.itemId) {
                R.id.context_menu_registry_item_edit_quantity -> showEditQuantityDialog(matchingProduct)
                R.id.context_menu_registry_item_edit_purchased -> showEditPurchasedDialog(matchingProduct)
                R.id.context_menu_registry_item_delete -> deleteItem(matchingProduct)
            }
        }

        // Returning false leaves the event unconsumed, so it can still be passed on to other
        // handlers.
        return false
    }

    // Shows a progress dialog, sends the update on the IO subscription, reloads the whole registry
    // on success and shows an error dialog on failure; the progress dialog closes in both cases.
    private fun submitItemUpdate(registryItem : RegistryItem, progressMessageRes: Int) {
        showProgressDialog(progressMessageRes, this)
        subscribeOnIo(registryController.updateRegistryItem(registryItem), object : Emitter<Boolean> {
            override fun emit(subscription: Subscription?, eventData: Boolean?) {
                if (eventData!!) {
                    updateContent()
                } else {
                    DialogHelper.showDialog(this@MyRegistryActivity)
                }
                dismissProgressDialog()
            }
        })
    }

    private fun showEditQuantityDialog(registryItem: RegistryItemView) {
        val dialogFragment = EditQuantityDialogFragment()
        // The dialog starts at the current requested quantity and uses its own default minimum.
        dialogFragment.configure(getString(R.string.registry_edit_quantity_title), (registryItem.getRegistryItem().getProduct().getResource() as Product).getName(), registryItem.getQuantityRequested(), object : EditQuantityDialogFragment.QuantityListener {
            override fun onQuantitySelected(quantity: Int) {
                // The new item carries only the id and both counts; the purchased count is copied
                // unchanged so only the requested count moves.
                val newRegistryItem = RegistryItemImpl.builder()
                        .id(registryItem.getRegistryItem().getId())
                        .quantityRequested(quantity)
                        .quantityPurchased(registryItem.getQuantityPurchased()).build()
                submitItemUpdate(newRegistryItem, R.string.registry_updating_quantity)
            }
        })
        dialogFragment.show(supportFragmentManager, "edit_quantity")
    }

    private fun showEditPurchasedDialog(registryItem: RegistryItemView) {
        val dialogFragment = EditQuantityDialogFragment()
        // Purchased counts may go down to zero, unlike the requested quantity dialog, which keeps
        // its own minimum.
        dialogFragment.setMinQuantity(0)
        dialogFragment.configure(getString(R.string.registry_edit_purchased_title), (registryItem.getRegistryItem().getProduct().getResource() as Product).getName(), registryItem.getQuantityPurchased(), object : EditQuantityDialogFragment.QuantityListener {
            override fun onQuantitySelected(quantity: Int) {
                // Mirrors the quantity edit: the requested count is copied and only the purchased
                // count changes.
                val newRegistryItem = RegistryItemImpl.builder()
                        .id(registryItem.getRegistryItem().getId())
                        .quantityRequested(registryItem.getQuantityRequested())
                        .quantityPurchased(quantity).build()
                submitItemUpdate(newRegistryItem, R.string.registry_updating_purchased)
            }
        })
        dialogFragment.show(supportFragmentManager, "edit_purchased")
    }

    // Same flow as submitItemUpdate, but with a delete call and its own progress message.
    private fun deleteItem(registryItem: RegistryItemView) {
        showProgressDialog(R.string.registry_removing_item, this)
        subscribeOnIo(registryController.deleteRegistryItem(registryItem.getRegistryItem()), object : Emitter<Boolean> {
            override fun emit(subscription: Subscription?, eventData: Boolean?) {
                if (eventData!!) {
                    updateContent()
                } else {
                    DialogHelper.showDialog(this@MyRegistryActivity)
                }
                dismissProgressDialog()
            }
        })
    }

    companion object {
        private const val SELECTED_FILTER = "SELECTED_FILTER"
        private const val PRODUCT_ID_PARAM = "product_id"

        /**
         * The product id becomes the scroll target in onCreate once the registry first renders
         * with items.
         */
        fun createIntent(context: Context, productId: String): Intent {
            val newIntent = Intent(context, MyRegistryActivity::class.java)
            newIntent.putExtra(PRODUCT_ID_PARAM, productId)

            return newIntent
        }
    }

    private fun shareRegistry() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // Only reachable after showShareButton, which runs once a registry has loaded.
        sendIntent.putExtra(Intent.EXTRA_TEXT, registryController.getActiveRegistry().getShareURL())
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_choose)))
    }
}
