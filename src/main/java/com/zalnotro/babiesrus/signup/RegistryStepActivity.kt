/*
 * Base class for the screens of a multi-step registry flow. The steps share one `SessionStore`.
 * Each step opens the next one with request code 1. When a child step finishes with result code 2
 * (flow closed) or `RESULT_OK`, the parent repeats that code and finishes, so the whole stack of
 * steps closes. The registry and user are written into the instance-state bundle and read back
 * from it. Subclasses supply progress display, error display and the save/restore hooks.
 */
package com.zalnotro.babiesrus.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalnotro.babiesrus.AppIds
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.alert.DialogHelper
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity
import com.zalnotro.babiesrus.views.SubmitButton
import com.zalnotro.model.AddressAttributes
import com.zalnotro.model.AvailabilityWindow as Registry
import com.zalnotro.model.UserBase as User
import com.zalnotro.service.SessionStore

abstract class RegistryStepActivity : BaseWithToolbarActivity() {

    companion object {
        @JvmStatic
        protected fun putEditModeExtra(intent: Intent) {
            // This key is read back in `onCreate`, so both places must use the same string.
            intent.putExtra("edit_mode", true)
        }
    }

    /**
     * Stays false when the intent has no "edit_mode" extra.
     */
    private var editMode = false

    /**
     * `lateinit`, so it must be assigned before `onCreate` reaches its edit-mode branch, or that
     * `reset()` call throws.
     */
    lateinit var registryService: SessionStore

    protected abstract fun onRegistryRestored()
    protected abstract fun onStateSaving()
    protected abstract fun showProgress()
    protected abstract fun hideProgress()

    /**
     * The observer is subscribed before `task.start()`. On success the step finishes; on failure
     * it shows an error dialog and stays open. Progress is hidden in both cases.
     */
    protected fun saveRegistry() {
        showProgress()
        val task = registryService.fetchRegistry()
        subscribeOnIo(task.getObservable(), { _, registryCompletionTimeWindowEventData ->
            hideProgress()

            if (registryCompletionTimeWindowEventData.isSuccess()) {
                finish()
            } else {
                DialogHelper.INSTANCE.showInformationDialog(this, getString(R.string.network_alert_general_title), getString(R.string.general_error), getString(R.string.okay)) {}
            }
        })

        task.start()
    }

    /**
     * Copies the registrant address field by field. If that resource is null, it returns an empty
     * `AddressAttributes` instead of null.
     */
    protected open fun buildShippingAddress(): AddressAttributes {
        val shipping = registryService.getRegistry()
            .registrantAddress.resource
        return if (shipping != null) {
            AddressAttributes.newBuilder()
                .withPhone(shipping.getPhone())
                .withAddress1(shipping.getAddress1())
                .withAddress2(shipping.getAddress2())
                .withStateCode(shipping.getStateCode())
                .withCity(shipping.getCity())
                .withZipcode(shipping.getZipcode())
                .build()
        } else AddressAttributes.newBuilder().build()
    }

    /**
     * Built from `coRegistrantAddress`. A null resource gives an empty `AddressAttributes`.
     */
    protected open fun buildBillingAddress(): AddressAttributes {
        val billing = registryService.getRegistry()
            .coRegistrantAddress
            .resource

        return if (billing != null) {
            AddressAttributes.newBuilder()
                .withPhone(billing.getPhone())
                .withAddress1(billing.getAddress1())
                .withAddress2(billing.getAddress2())
                .withStateCode(billing.getStateCode())
                .withCity(billing.getCity())
                .withZipcode(billing.getZipcode())
                .build()
        } else AddressAttributes.newBuilder().build()
    }

    /**
     * Request code 1 is the only code that `onActivityResult` acts on.
     */
    protected fun startStepActivity(cls: Class<*>) {
        startActivityForResult(Intent(this, cls), 1)
    }

    protected abstract fun showErrors(errors: Map<String, String>)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 2 means the registry creation flow was closed
        if (requestCode == 1 && (resultCode == 2 || resultCode == Activity.RESULT_OK)) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * Only a "yes" clears the shared registry state and finishes with code 2, which makes every
     * parent step close too. Cancelling leaves everything unchanged.
     */
    public override fun onCloseButtonClick() {
        val message: Array<String> = arrayOf(
            getString(R.string.create_registry_close_confirmation_dialog_title),
            getString(R.string.create_registry_close_confirmation_dialog_message)
        )
        DialogHelper.showConfirmationDialog(
            this, message[0], message[1],
            getString(R.string.cancel),
            getString(R.string.okay),
            false
        ) { yesSelected ->
            if (yesSelected) {
                registryService.reset()
                setResult(2)
                finish()
            }
        }
    }

    /**
     * In edit mode the shared state is reset and the submit button gets a new label. The null
     * check covers layouts that have no such button. Outside edit mode the toolbar shows the
     * purple close button instead. Both modes turn off home-as-up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.let {
            editMode = it.getBooleanExtra("edit_mode", false)
        }
        if (editMode) {
            registryService.reset()
            val submitButton = findViewById<SubmitButton>(AppIds.ViewIds.submitButton)
            if (submitButton != null) {
                submitButton.setText(R.string.registry_settings_submit)
            }
        } else {
            setToolbarStyle(BaseWithToolbarActivity.ToolbarStyle.PURPLE)
            showClosePurpleButton()
        }
        setDisplayHomeAsUp(false)
    }

    protected val isEditMode: Boolean get() = editMode

    /**
     * Open so subclasses can change how views are looked up.
     */
    open fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * The casts depend on the keys and types written in `onSaveInstanceState`. `setData` runs
     * before `onRegistryRestored`, so the hook sees the restored registry.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState?.let { bundle ->
            val registry =
                bundle.getSerializable("registry") as Registry
            val user =
                bundle.getSerializable("user") as User
            registryService.setData(registry, user)
            onRegistryRestored()
        }
    }

    override fun onResume() {
        super.onResume()
        // The error subscription is made again on every resume.
        loadErrors()
    }

    /**
     * The hook runs before the registry and user are read from the service. Anything it stores in
     * the service is therefore included in the bundle.
     */
    override fun onSaveInstanceState(outstate: Bundle) {
        super.onSaveInstanceState(outstate)
        onStateSaving()
        outstate.putSerializable("registry", registryService.getRegistry())
        outstate.putSerializable("user", registryService.getUser())
    }

    /**
     * Each error map that is emitted goes to the subclass's `showErrors`.
     */
    fun loadErrors() {
        subscribe(registryService.getErrors()
        ) { _, setErrorEvent -> showErrors(setErrorEvent) }
    }
}
