/*
 * Keeps a working copy of a user and a registry for a registry sign-up form, checks them locally
 * and through the session service, and runs the multi-step submission. The setters and the two
 * address validators all change the shared registry field. validateRegistry replaces the user with
 * a copy, which the submit steps later read and update. submit chains profile update, login and
 * registry creation. Its finishing block deletes the profile, clears the session and publishes
 * mapped server errors through getErrors. lowestErrorCode ranks server errors by the form group
 * they belong to, using the static fieldErrorCodes table.
 */
package com.zalnotro.registry.account;

import com.dralanor.scratch.core.Strings;
import com.dralanor.scratch.core.error.FieldError;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.DispatchQueue;
import com.dralanor.scratch.core.operation.SequentialOperation;
import com.dralanor.scratch.core.operation.BlockFunction;
import com.dralanor.scratch.core.operation.SuccessEventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.operation.OperationQueue;
import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.errors.mapping.ErrorKeyMapper;
import com.zalnotro.model.Address;
import com.zalnotro.model.AccessToken;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.Registry;
import com.zalnotro.model.SerializableModel;
import com.zalnotro.model.UserBase;
import com.zalnotro.model.UserImpl;
import com.zalnotro.service.SessionStore;
import com.zalnotro.service.TextLocalizer;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistryAccountPresenter implements SessionStore {

    /**
     * Groups error keys by form section so lowestErrorCode can pick the earliest section with a
     * problem: account fields are 1, address form keys 2, event date 3 and base 5. The groups
     * share no key, so lookup order never changes the result.
     */
    private static Map<List<String>, Integer> fieldErrorCodes = new HashMap<List<String>, Integer>();

    static {
        fieldErrorCodes.put(
                Arrays.asList(
                        "/data/attributes/first_name", "/data/attributes/last_name", "/data/attributes/email", "/data/attributes/password",
                        "/data/attributes/co_registrant_first_name", "/data/attributes/co_registrant_last_name"),
                1);
        fieldErrorCodes.put(
                Arrays.asList("address1", "city", "zipcode", "phone", "province"),
                2);
        fieldErrorCodes.put(
                Collections.singletonList("/data/attributes/event_date"),
                3);
        fieldErrorCodes.put(
                Collections.singletonList("/data/attributes/base"),
                5);
    }

    private SessionManager sessionManager;
    private ShoppingCart registryController;
    private TextLocalizer resources;
    private OperationQueue executor;
    private DispatchQueue dispatcher;
    private ErrorKeyMapper fieldPathMapper;

    private UserImpl user;
    private Registry registry = new Registry();
    /**
     * Holds the field-keyed messages from the last submit's server errors; it starts as an empty
     * map and reset clears it.
     */
    private BehaviorObservable<Map<String, String>> errorMessages;

    RegistryAccountPresenter(SessionManager sessionManager, ShoppingCart registryController, TextLocalizer resources, OperationQueue executor,
                             DispatchQueue dispatcher, ErrorKeyMapper fieldPathMapper) {
        // Seeded with an empty map so getErrors has a value before any submit has run.
        this.errorMessages = new BehaviorObservable<Map<String, String>>(
                true,
                Collections.<String, String>emptyMap());
        this.sessionManager = sessionManager;
        this.registryController = registryController;
        this.resources = resources;
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.fieldPathMapper = fieldPathMapper;
    }

    @Override
    public Observable<Map<String, String>> validateRegistry(final UserBase user) {
        final BehaviorObservable<Map<String, String>> result = new BehaviorObservable<Map<String, String>>(true);

        // The copy, not the caller's object, is what login and the profile update read during
        // submit; the emitter below still checks the original argument's names.
        this.user = UserImpl.builderFrom(user).build();

        Task<Void> validationTask = sessionManager.createProfile(user);

        // The subscription is registered before the task is started further down.
        validationTask.getObservable().sequential().subscribe(new Observable.Emitter<EventData<Void>>() {

            @Override
            public void emit(Observable.Subscription subscription, EventData<Void> event) {
                // Local checks are merged on top of server errors, so for the same key the local
                // message replaces the server one; a blank first name plus a server first_name
                // error leaves only the local text.
                Map<String, String> errors = new HashMap<String, String>();

                if (event.hasErrors()) {
                    errors = mapErrors(event.getErrors());
                }

                if (Strings.isBlank(user.getFirstName())) {
                    errors.put("/data/attributes/first_name", resources.localize("registry_account_info_errors_first_name"));
                }
                if (Strings.isBlank(user.getLastName())) {
                    errors.put("/data/attributes/last_name", resources.localize("registry_account_info_errors_last_name"));
                }

                // Co-registrant names are only required once setCoRegistrantInfo has turned the
                // flag on.
                if (registry != null && registry.isCoRegistrant()) { // If co-registrant
                    if (Strings.isBlank(registry.getCoRegistrantFirstName())) {
                        errors.put("/data/attributes/co_registrant_first_name", resources.localize("registry_account_info_errors_first_name"));
                    }
                    if (Strings.isBlank(registry.getCoRegistrantLastName())) {
                        errors.put("/data/attributes/co_registrant_last_name", resources.localize("registry_account_info_errors_last_name"));
                    }
                }

                result.emit(errors);
            }
        });
        validationTask.start();

        return result;
    }

    @Override
    public void setData(AvailabilityWindow registry, UserBase user) {
        // A null argument keeps the current value; non-null ones are copied, so later edits do not
        // touch the caller's objects.
        if (registry != null) {
            this.registry = new Registry(registry);
        }

        if (user != null) {
            this.user = new UserImpl(user);
        }
    }

    @Override
    public void setDate(Date date) {
        registry.setEventDate(date);
    }

    @Override
    public void setEnabled(boolean enabled) {
        registry.setPromotionEmailsEnroll(enabled);
    }

    /***********************************************
     * Co-Registrant
     ***********************************************/

    @Override
    public void setCoRegistrantInfo(boolean required, String firstname, String lastname) {
        // These values are kept as given; ensureAccount blanks the names before submission if the
        // flag is false.
        registry.setCoRegistrant(required);
        registry.setCoRegistrantFirstName(firstname);
        registry.setCoRegistrantLastName(lastname);
    }

    /***********************************************
     * Co-Registrant Address Form Validation
     ***********************************************/

    @Override
    public Map<String, String> validateCoRegistrant(SerializableModel coRegistrantAddress) {
        // The address is stored on the registry even when it fails validation; the argument must
        // be an Address or the cast throws ClassCastException.
        registry.setCoRegistrantAddressAttributes(coRegistrantAddress);

        return validate((Address) coRegistrantAddress);
    }

    @Override
    public void setOptedIn(boolean isChecked) {
        // ensureAccount forces this back to true when there is no co-registrant.
        registry.setCoRegistrantAddressSame(isChecked);
    }

    /***********************************************
     * SessionStore Interface.
     ***********************************************/

    @Override
    public UserBase getUser() {
        return user;
    }

    @Override
    public AvailabilityWindow getRegistry() {
        return registry;
    }

    @Override
    public Observable<Map<String, String>> getErrors() {
        return errorMessages;
    }

    @Override
    public void reset() {
        // With no active registry the form starts empty and the user is dropped; otherwise both
        // are rebuilt as copies of the active registry and its user.
        if (registryController.getActiveRegistry() == null) {
            registry = new Registry();
            user = null;
        } else {
            registry = new Registry(registryController.getActiveRegistry());
            user = new UserImpl(registry.getUser().getResource());
        }

        // Clears server errors left over from an earlier submit.
        errorMessages.resetValue();
    }


    /***********************************************
     * Form Validation
     ***********************************************/

    @Override
    public Map<String, String> validateForm(SerializableModel billingAddress) {
        // The registrant address is kept on the registry before validation, as with the
        // co-registrant address.
        registry.setRegistrantAddressAttributes(billingAddress);

        return validate((Address) billingAddress);
    }

    @Override
    public String toProvinceCode(String name) {
        // Built on every call from localized names, so the lookup follows the current language;
        // whatever text localize gives for "ontario" maps to "ON", and an unknown name returns
        // null.
        Map<String, String> mapping = new HashMap<String, String>();

        mapping.put(resources.localize("alberta"), "AB");
        mapping.put(resources.localize("british_columbia"), "BC");
        mapping.put(resources.localize("manitoba"), "MB");
        mapping.put(resources.localize("new_brunswick"), "NB");
        mapping.put(resources.localize("newfoundland_labrador"), "NL");
        mapping.put(resources.localize("nova_scotia"), "NS");
        mapping.put(resources.localize("northwest_territories"), "NT");
        mapping.put(resources.localize("nunavut"), "NU");
        mapping.put(resources.localize("ontario"), "ON");
        mapping.put(resources.localize("prince_edward_island"), "PE");
        mapping.put(resources.localize("quebec"), "QC");
        mapping.put(resources.localize("saskatchewan"), "SK");
        mapping.put(resources.localize("yukon"), "YT");

        return mapping.get(name);
    }

    @Override
    public String toProvinceName(String code) {
        // The inverse of toProvinceCode; an unknown code returns null.
        Map<String, String> mapping = new HashMap<String, String>();

        mapping.put("AB", resources.localize("alberta"));
        mapping.put("BC", resources.localize("british_columbia"));
        mapping.put("MB", resources.localize("manitoba"));
        mapping.put("NB", resources.localize("new_brunswick"));
        mapping.put("NL", resources.localize("newfoundland_labrador"));
        mapping.put("NS", resources.localize("nova_scotia"));
        mapping.put("NT", resources.localize("northwest_territories"));
        mapping.put("NU", resources.localize("nunavut"));
        mapping.put("ON", resources.localize("ontario"));
        mapping.put("PE", resources.localize("prince_edward_island"));
        mapping.put("QC", resources.localize("quebec"));
        mapping.put("SK", resources.localize("saskatchewan"));
        mapping.put("YT", resources.localize("yukon"));

        return mapping.get(code);
    }

    /***********************************************
     * Registration Process
     ***********************************************/

    @Override
    public Observable<EventData<Boolean>> submit() {
        final BehaviorObservable<EventData<Boolean>> onSuccess = new BehaviorObservable<EventData<Boolean>>(true);

        // Steps run in order: profile update, login, registry creation, then success notification;
        // the onFinish block hands the final event data to finishSave.
        new SequentialOperation<Boolean>(Boolean.class, executor, dispatcher)
                .then(new BlockFunction<Void, Boolean>() {
                    @Override
                    public void run(EventData<Void> event, Callback<Boolean> callback) {
                        fetchRegistry(callback);
                    }
                }).then(new BlockFunction<Boolean, Boolean>() {
            @Override
            public void run(EventData<Boolean> event, Callback<Boolean> callback) {
                login(callback);
            }
        }).then(new BlockFunction<Boolean, Boolean>() {
            @Override
            public void run(EventData<Boolean> event, Callback<Boolean> callback) {
                fetchErrors(callback);
            }
        }).then(new BlockFunction<Boolean, Boolean>() {
            @Override
            public void run(EventData<Boolean> value, Callback<Boolean> callback) {
                notifySuccess(onSuccess);
            }
        }).onFinish(new BlockFunction<Boolean, Boolean>() {
            @Override
            public void run(EventData<Boolean> value, Callback<Boolean> callback) {
                finishSave(value, onSuccess);
            }
        }).execute();

        return onSuccess;
    }

    private void notifySuccess(BehaviorObservable<EventData<Boolean>> onSuccess) {
        // reset runs after the emit, so the form reloads from the active registry and its errors
        // are cleared.
        onSuccess.emit(new SuccessEventData<Boolean>(true));

        reset();
    }

    private void login(final BlockFunction.Callback<Boolean> callback) {
        // A failed login task stops the chain with error code 100; success is reported only when
        // the session observable delivers a token, not by the login task itself.
        Task<List<AccessToken>> loginTask = sessionManager.login(user.getEmail(), user.getPassword());

        loginTask.getObservable().sequential().subscribe(new Observable.Emitter<EventData<List<AccessToken>>>() {

            @Override
            public void emit(Observable.Subscription subscription, EventData<List<AccessToken>> event) {
                if (!event.isSuccess()) {
                    callback.onError(new OperationError(100, "Login error"));
                }
            }
        });

        // Every token this session observable emits calls onValue(true).
        sessionManager.getSession().sequential().subscribe(new Observable.Emitter<AccessToken>() {

            @Override
            public void emit(Observable.Subscription subscription, AccessToken event) {
                callback.onValue(true);
            }
        });

        // Both subscriptions are in place before the task starts.
        loginTask.start();
    }

    private void finishSave(EventData<Boolean> value, BehaviorObservable<EventData<Boolean>> onSuccess) {
        // The profile created by validateRegistry is removed and the session cleared before
        // results are published.
        sessionManager.deleteProfile(user).start();
        sessionManager.clearSession();
        // Null errors map to an empty map, so a clean run publishes no field messages.
        errorMessages.emit(mapErrors(value.getErrors()));
        // The caller's observable gets the final error list wrapped in a SuccessEventData, in
        // addition to the success emitted by notifySuccess.
        onSuccess.emit(new SuccessEventData(value.getErrors()));
    }

    private void fetchRegistry(final BlockFunction.Callback<Boolean> callback) {
        // Despite the name, this sends the user profile update; the returned id is stored on the
        // user so the later steps work with the saved account.
        Task<UserBase> registryTask = sessionManager.updateProfile(user);

        registryTask.getObservable().sequential().subscribe(new Observable.Emitter<EventData<UserBase>>() {

            @Override
            public void emit(Observable.Subscription subscription, EventData<UserBase> result) {
                // A failure that carries no errors calls neither callback method.
                if (result.isSuccess()) {
                    user.setId(result.getData().getId());
                    callback.onValue(true);
                } else if (result.hasErrors()) {
                    callback.onErrors(result.getErrors());
                }
            }
        });

        registryTask.start();
    }

    private void fetchErrors(final BlockFunction.Callback<Boolean> callback) {
        // Co-registrant fields are blanked first, so stale names or addresses are not sent when
        // the flag is off.
        ensureAccount();

        registryController.createRegistry(registry).sequential().subscribe(new Observable.Emitter<List<OperationError>>() {

            @Override
            public void emit(Observable.Subscription subscription, List<OperationError> result) {
                // An empty list means the registry was created; any errors are passed to the chain
                // as they came.
                if (result.isEmpty()) {
                    callback.onValue(true);
                } else {
                    callback.onErrors(result);
                }
            }
        });
    }

    @Override
    public int lowestErrorCode(List<OperationError> result) {
        // Starts at 5 and keeps the smallest group number among mapped keys. Errors on
        // "/data/attributes/email" and "/data/attributes/event_date" give 1 and 3, so 1 is
        // returned. An empty list, or one holding only non-field errors, returns 5.
        int errorCode = 5;
        Map<String, String> messages = mapErrors(result);

        for (Map.Entry<String, String> entry : messages.entrySet()) {
            int current = errorCodeFor(entry.getKey());
            if (current < errorCode) {
                errorCode = current;
            }
        }

        return errorCode;
    }

    private int errorCodeFor(String key) {
        // A linear scan over the groups; a key found in none of them gets 5, the same code as the
        // base group.
        for (Map.Entry<List<String>, Integer> entry : fieldErrorCodes.entrySet()) {
            if (entry.getKey().contains(key)) {
                return entry.getValue();
            }
        }

        return 5;
    }

    /***********************************************
     * Error Mapping
     ***********************************************/

    private Map<String, String> mapErrors(List<OperationError> errors) {
        // Returns an empty map for null input, which the caller may still add to.
        if (errors == null) {
            return new HashMap<String, String>();
        }

        Map<String, String> messages = new HashMap<String, String>();

        // Only FieldError entries count; others are dropped, and a repeated pointer keeps the last
        // message.
        for (OperationError error : errors) {
            if (error instanceof FieldError) {
                FieldError fieldError = (FieldError) error;
                // The raw JSON pointer is the key, and the message is the localized text for the
                // key fieldPathMapper resolves from that pointer.
                messages.put(fieldError.getSource().getPointer(), resources.localize(fieldPathMapper.resolveErrorKey(fieldError.getSource().getPointer())));
            }
        }

        return messages;
    }

    /***********************************************
     * Validator Private Methods
     ***********************************************/

    private void ensureAccount() {
        // Leaves an existing co-registrant untouched; otherwise it clears the names and address
        // and marks the address as the same.
        if (!registry.isCoRegistrant()) {
            registry.setCoRegistrantFirstName("");
            registry.setCoRegistrantLastName("");
            registry.setCoRegistrantAddressSame(true);
            registry.setCoRegistrantAddressAttributes(null);
        }
    }

    private boolean isValidPostalCode(String postalCode) {
        if (Strings.isBlank(postalCode)) {
            return false;
        }
        // Canadian postal code format, e.g. A1A 1A1 (space optional)
        String regex = "[a-zA-Z]\\d[a-zA-Z]\\s?\\d[a-zA-Z]\\d";

        // matches needs the whole string to fit, so "k1a0b1" and "K1A 0B1" pass while "K1A  0B1"
        // with two spaces fails.
        return postalCode.matches(regex);
    }

    private boolean isValidPhone(String phone) {
        // Only length is checked: "6135550123" passes, "613-555-0123" with 12 characters fails.
        return Strings.notBlank(phone) && (phone.length() == 10);
    }

    private Map<String, String> validate(Address address) {
        // The keys are the plain field names listed in group 2 of fieldErrorCodes; an empty map
        // means the address passed.
        Map<String, String> messages = new HashMap<String, String>();

        if (Strings.isBlank(address.getAddress1())) {
            messages.put("address1", resources.localize("registry_account_info_errors_street_address"));
        }
        if (Strings.isBlank(address.getCity())) {
            messages.put("city", resources.localize("registry_account_info_errors_city"));
        }
        if (!isValidPostalCode(address.getZipcode())) {
            messages.put("zipcode", resources.localize("registry_account_info_errors_postal_code"));
        }
        if (!isValidPhone(address.getPhone())) {
            messages.put("phone", resources.localize("registry_account_info_errors_phone_number"));
        }
        // The province is checked through the address state code.
        if (Strings.isBlank(address.getStateCode())) {
            messages.put("province", resources.localize("registry_account_info_errors_state"));
        }

        return messages;
    }

    @Override
    public Task<AvailabilityWindow> fetchRegistry() {
        // Returns the update task from the registry controller without starting it here.
        return registryController.updateRegistry(registry);
    }
}
