/*
 * Runs the second sign-up screen, where the registrant's address and the co-registrant's address
 * are entered and checked. onCreate wires the switch, the submit button, the postal code
 * formatters and one shared province adapter, then onRegistryRestored fills both forms from
 * registryService.registry. On submit, buildShippingAddress and buildBillingAddress read the views
 * into AddressAttributes, registryService validates them, and showErrors marks each field. Only an
 * empty error map leads on, to saveRegistry in edit mode or to SignUpStep3Activity otherwise. The
 * coRegistrantAddressSwitch decides which fields describe the co-registrant, so building,
 * validating and error merging all read it.
 */
package com.zalnotro.babiesrus.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import com.dralanor.ui.text.formatters.ZipCodeFormatter
import com.dralanor.scratch.core.Strings
import com.zalnotro.babiesrus.AppIds.ViewIds
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.adapters.ViewErrorsKt.showError
import com.zalnotro.babiesrus.views.ErrorSpinner
import com.zalnotro.babiesrus.views.FormEditTextView
import com.zalnotro.babiesrus.views.SubmitButton
import com.zalnotro.model.Address
import com.zalnotro.model.AddressAttributes
import com.zalnotro.model.SerializableModel

class SignUpStep2Activity : RegistryStepActivity() {

    /**
     * Set in onCreate before onRegistryRestored runs, because onRegistryRestored calls positionOf
     * on it and a lateinit read before assignment throws. Both province spinners share this one
     * adapter, so a name maps to the same position in either spinner.
     */
    private lateinit var provinceAdapter: LastItemHiddenAdapter

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SignUpStep2Activity::class.java)
            RegistryStepActivity.Companion.putEditModeExtra(intent)
            return intent
        }
    }

    private fun validateAndContinue() {
        val shippingAddress = buildShippingAddress()
        val errors = registryService.validateForm(shippingAddress)

        // The opt-in is recorded from the switch before the outcome of validation is known, so it
        // is stored even when the form has errors and the screen stays open.
        registryService.setOptedIn(findViewById<Switch>(ViewIds.coRegistrantAddressSwitch).isChecked)

        // errors is a read-only val, so += writes into the same mutable map. Co-registrant errors
        // are added only when the switch is off, under co_registrant_ keys such as
        // "co_registrant_city", so they mark only the co-registrant's form.
        if (findViewById<Switch>(ViewIds.coRegistrantAddressSwitch).isChecked.not()) {
            errors += registryService.validateCoRegistrant(buildBillingAddress()).mapKeys { "co_registrant_" + it.key }
        } else if (!Strings.isEmpty(registryService.registry.coRegistrantFirstName)) {
            // When the switch is on and a co-registrant first name exists, the co-registrant is
            // still validated against the shared address, but the result is not merged into
            // errors, so nothing from it reaches the screen.
            registryService.validateCoRegistrant(buildBillingAddress())
        }

        // Runs whether or not errors is empty, so every field is passed its entry, or null when
        // its key is absent.
        showErrors(errors)

        if (errors.isEmpty()) {
            // In edit mode the registry is saved here instead of moving on to step 3.
            if (isEditMode) {
                saveRegistry()
            } else {
                startStepActivity(SignUpStep3Activity::class.java)
            }
        }
    }

    /**
     * Locks or unlocks both forms as a whole, every address field, both spinners and the switch,
     * while the submit button shows its loading state; showProgress and hideProgress are its only
     * callers here.
     */
    private fun setFieldsLoading(loading: Boolean) {
        findViewById<SubmitButton>(ViewIds.submitButton).setLoading(loading)
        findViewById<FormEditTextView>(ViewIds.signupFieldStreetAddress).isEnabled = !loading
        findViewById<FormEditTextView>(ViewIds.signupFieldApartment).isEnabled = !loading
        findViewById<FormEditTextView>(ViewIds.signupFieldPostalCode).isEnabled = !loading
        findViewById<FormEditTextView>(ViewIds.signupFieldPhone).isEnabled = !loading
        findViewById<FormEditTextView>(ViewIds.signupFieldTown).isEnabled = !loading
        findViewById<ErrorSpinner>(ViewIds.stateSpinner).isEnabled = !loading

        findViewById<Switch>(ViewIds.coRegistrantAddressSwitch).isEnabled = !loading
        findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantStreetAddress).isEnabled = !loading
        findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantApartment).isEnabled = !loading
        findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantPostalCode).isEnabled = !loading
        findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantPhone).isEnabled = !loading
        findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantTown).isEnabled = !loading
        findViewById<ErrorSpinner>(ViewIds.coRegistrantStateSpinner).isEnabled = !loading
    }

    override fun onRegistryRestored() {
        val registry = registryService.registry

        // registrantAddressAttributes is preferred, and registrantAddress.resource is the fallback.
        // If neither is set, the registrant fields are left untouched.
        val address = (registry.registrantAddressAttributes ?: registry.registrantAddress?.resource) as Address?

        if (address != null) {
            findViewById<FormEditTextView>(ViewIds.signupFieldStreetAddress).setText(address.getAddress1() ?: "")
            findViewById<FormEditTextView>(ViewIds.signupFieldApartment).setText(address.getAddress2() ?: "")
            findViewById<FormEditTextView>(ViewIds.signupFieldTown).setText(address.getCity() ?: "")
            findViewById<FormEditTextView>(ViewIds.signupFieldPostalCode).setText(address.getZipcode() ?: "")
            findViewById<FormEditTextView>(ViewIds.signupFieldPhone).setText(address.getPhone() ?: "")

            // A state code that toProvinceName cannot map leaves the spinner on whatever it
            // already shows.
            val province = registryService.toProvinceName(address.getStateCode())
            if (province != null) {
                val position = provinceAdapter.positionOf(province)
                findViewById<ErrorSpinner>(ViewIds.stateSpinner).setSelection(position, false)
            }
        }

        // onCreate registers the switch listener before calling this method, so when this line
        // changes the checked state the listener also hides or shows coRegistrantAddressForm to
        // match.
        findViewById<Switch>(ViewIds.coRegistrantAddressSwitch).isChecked = registry.addressesMatch()
        // This is the container of the switch itself, not the co-registrant form; it is shown only
        // when the registry has a co-registrant.
        findViewById<LinearLayout>(ViewIds.coRegistrantAddressSwitchForm).setVisibility(if (registry.isCoRegistrant) View.VISIBLE else View.GONE)

        val coRegistrantAddress = (registry.coRegistrantAddressAttributes ?: registry.coRegistrantAddress?.resource) as Address?
        if (coRegistrantAddress != null) {
            findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantStreetAddress).setText(coRegistrantAddress.getAddress1())
            findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantApartment).setText(coRegistrantAddress.getAddress2())
            findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantTown).setText(coRegistrantAddress.getCity())
            findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantPostalCode).setText(coRegistrantAddress.getZipcode())
            findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantPhone).setText(coRegistrantAddress.getPhone())
            val province = registryService.toProvinceName(coRegistrantAddress.getStateCode())
            if (province != null) {
                val position = provinceAdapter.positionOf(province)
                findViewById<ErrorSpinner>(ViewIds.coRegistrantStateSpinner).setSelection(position, false)
            }
        }
    }

    override fun onStateSaving() {
        // The returned error maps are not used; the screen's fields are not marked here.
        registryService.validateForm(buildShippingAddress())
        registryService.validateCoRegistrant(buildBillingAddress())
    }

    override fun showProgress() {
        setFieldsLoading(true)
    }

    override fun hideProgress() {
        setFieldsLoading(false)
    }

    override fun buildShippingAddress(): AddressAttributes {
        // The spinner holds province display names, and toProvinceCode turns the selected name
        // into the code stored on the address.
        val province = findViewById<ErrorSpinner>(ViewIds.stateSpinner).selectedItem as String
        val stateCode = registryService.toProvinceCode(province)
        val addressBuilder = AddressAttributes.newBuilder()
                .withAddress1(findViewById<FormEditTextView>(ViewIds.signupFieldStreetAddress).text)
                .withAddress2(findViewById<FormEditTextView>(ViewIds.signupFieldApartment).text)
                .withZipcode(findViewById<FormEditTextView>(ViewIds.signupFieldPostalCode).text)
                .withCity(findViewById<FormEditTextView>(ViewIds.signupFieldTown).text)
                .withPhone(findViewById<FormEditTextView>(ViewIds.signupFieldPhone).text.replace("[^\\d]".toRegex(), ""))
                .withStateCode(stateCode)

        // In edit mode the built address also carries the id of
        // registrantAddress.resource, when there is one.
        if (isEditMode) {
            val shippingAddress = registryService.registry.registrantAddress.resource
            shippingAddress?.let { addressBuilder.withId(it.getId()) }
        }

        return addressBuilder.build()
    }

    override fun buildBillingAddress(): AddressAttributes {
        val addressBuilder = AddressAttributes.newBuilder()
        // These vals are assigned exactly once in whichever branch runs, which Kotlin checks
        // before they are read at the shared withPhone and withStateCode calls below.
        val province: String
        val stateCode: String
        val phone: String
        // When the switch is on, the co-registrant shares the registrant's address
        if (findViewById<Switch>(ViewIds.coRegistrantAddressSwitch).isChecked) {
            // Here every value, phone and province included, comes from the registrant's form, so
            // the co-registrant's own fields are ignored while the switch is on.
            province = findViewById<ErrorSpinner>(ViewIds.stateSpinner).selectedItem as String
            stateCode = registryService.toProvinceCode(province)
            addressBuilder
                    .withAddress1(findViewById<FormEditTextView>(ViewIds.signupFieldStreetAddress).text)
                    .withAddress2(findViewById<FormEditTextView>(ViewIds.signupFieldApartment).text)
                    .withZipcode(findViewById<FormEditTextView>(ViewIds.signupFieldPostalCode).text)
                    .withCity(findViewById<FormEditTextView>(ViewIds.signupFieldTown).text)
            phone = findViewById<FormEditTextView>(ViewIds.signupFieldPhone).text
        } else {
            province = findViewById<ErrorSpinner>(ViewIds.coRegistrantStateSpinner).selectedItem as String
            stateCode = registryService.toProvinceCode(province)
            addressBuilder
                    .withAddress1(findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantStreetAddress).text)
                    .withAddress2(findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantApartment).text)
                    .withZipcode(findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantPostalCode).text)
                    .withCity(findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantTown).text)
            phone = findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantPhone).text
        }
        addressBuilder
                .withPhone(phone.replace("[^\\d]".toRegex(), ""))
                .withStateCode(stateCode)

        // This only adds the id when coRegistrantAddress.resource is non-null.
        if (isEditMode) {
            val billingAddress = registryService.registry.coRegistrantAddress.resource
            billingAddress?.let { addressBuilder.withId(it.getId()) }
        }
        return addressBuilder.build()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_signup_step2
    }

    /**
     * The co-registrant's form reads the co_registrant_ keys and the registrant's form the plain
     * ones, so one merged map marks each field on its own form.
     */
    override fun showErrors(errors: Map<String, String>) {
        // No key targets either apartment field, so address2 errors are never shown; only
        // province, city, phone, zipcode and address1 are marked on each form.
        showError(findViewById<ErrorSpinner>(ViewIds.coRegistrantStateSpinner), errors["co_registrant_province"])
        showError(findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantTown), errors["co_registrant_city"])
        showError(findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantPhone), errors["co_registrant_phone"])
        showError(findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantPostalCode), errors["co_registrant_zipcode"])
        showError(findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantStreetAddress), errors["co_registrant_address1"])

        showError(findViewById<ErrorSpinner>(ViewIds.stateSpinner), errors["province"])
        showError(findViewById<FormEditTextView>(ViewIds.signupFieldTown), errors["city"])
        showError(findViewById<FormEditTextView>(ViewIds.signupFieldPhone), errors["phone"])
        showError(findViewById<FormEditTextView>(ViewIds.signupFieldPostalCode), errors["zipcode"])
        showError(findViewById<FormEditTextView>(ViewIds.signupFieldStreetAddress), errors["address1"])
    }

    override fun onBackPressed() {
        // This only runs outside edit mode, before the default back handling.
        if (!isEditMode) {
            onStateSaving()
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In edit mode only the toolbar title is set; the new-registry flow also shows the step
        // subtitle.
        if (isEditMode) {
            setToolbarTitleRes(R.string.create_registry_step2_title)
        } else {
            setTitleAndSubtitle(getString(R.string.create_registry_step2_title), getString(R.string.create_registry_step2_subtitle))
        }

        findViewById<Switch>(ViewIds.coRegistrantAddressSwitch).setOnCheckedChangeListener { _, isChecked ->
            findViewById<LinearLayout>(ViewIds.coRegistrantAddressForm).setVisibility(if (isChecked) View.GONE else View.VISIBLE)
        }

        findViewById<SubmitButton>(ViewIds.submitButton).setOnClickListener {
            validateAndContinue()
        }

        // Each postal code field gets its own ZipCodeFormatter instance rather than sharing one
        // watcher.
        findViewById<FormEditTextView>(ViewIds.signupFieldPostalCode).addTextWatcher(ZipCodeFormatter(true))
        findViewById<FormEditTextView>(ViewIds.signupFieldCoRegistrantPostalCode).addTextWatcher(ZipCodeFormatter(true))

        provinceAdapter = LastItemHiddenAdapter(this, R.layout.spinner_item, resources.getTextArray(R.array.provinces))
        provinceAdapter.setDropDownViewResource(R.layout.view_spinner_dropdown_item)
        findViewById<ErrorSpinner>(ViewIds.stateSpinner).setup(provinceAdapter)
        findViewById<ErrorSpinner>(ViewIds.coRegistrantStateSpinner).setup(provinceAdapter)

        // Called last, after provinceAdapter exists and the switch listener is registered, so the
        // spinners can be positioned and the switch state drives the co-registrant form
        // visibility.
        onRegistryRestored()
    }
}
