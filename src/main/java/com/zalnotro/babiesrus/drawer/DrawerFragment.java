/*
 * Drawer screen that shows navigation buttons, toggles the login-related buttons and sets the
 * welcome line from two observed sources. ButterKnife binds the views in onCreateView, and
 * onResume then subscribes to the session and to the registry value. Every click handler except
 * close and logout goes straight through navigate, which closes the drawer before opening the
 * target screen. The observers read both the injected controllers and the bound views, so
 * injection and view binding must both happen before onResume.
 */
package com.zalnotro.babiesrus.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kotlin.Unit;

import com.dralanor.scratch.core.Strings;
import com.zalnotro.babiesrus.MainActivity;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.category.CategoryActivity;
import com.zalnotro.babiesrus.checklist.list.SuggestionActivity;
import com.zalnotro.babiesrus.login.LoginActivity;
import com.zalnotro.babiesrus.registry.MyRegistryActivity;
import com.zalnotro.babiesrus.search.SearchActivity;
import com.zalnotro.babiesrus.signup.SignUpStep1Activity;
import com.zalnotro.babiesrus.storelocator.StoreLocatorActivity;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;

/**
 * Navigation drawer content. sessionController and registryController are set by
 * DrawerFragmentInjector, not here, and must be in place before onResume runs.
 */
public class DrawerFragment extends BaseFragment {

    /**
     * Package-private so the injector in this package can assign it; read in onResume and cleared
     * on logout.
     */
    SessionManager sessionController;

    /**
     * Source of the registry value whose user resource supplies the first name in the welcome
     * text.
     */
    ShoppingCart registryController;

    @BindView(R.id.button_create_registry)
    Button createRegistryButton;
    @BindView(R.id.button_login)
    Button loginButton;
    @BindView(R.id.button_logout)
    Button logoutButton;
    @BindView(R.id.text_welcome)
    TextView welcomeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        // Assigns the four @BindView fields and wires every @OnClick method to its button; binding
        // throws if fragment_drawer lacks any of those ids.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.button_close)
    public void closeDrawer() {
        // The host may not be a toolbar activity; in that case there is no drawer to close and the
        // click does nothing.
        if (getActivity() instanceof BaseWithToolbarActivity) {
            ((BaseWithToolbarActivity) getActivity()).closeDrawer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes on every resume, so the button visibility follows the current session each
        // time the drawer comes back.
        observe(sessionController.getSession(), (subscription, session) -> {
            boolean isLoggedIn = session != null;

            // Example: with a null session, create-registry and login become VISIBLE and logout
            // becomes GONE; any non-null session flips all three.
            createRegistryButton.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
            loginButton.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
            logoutButton.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        });

        observe(registryController.getRegistry(), (subscription, userInformation) -> {
            // The plain welcome is used when the value or its user resource is null.
            if (userInformation == null || userInformation.getUser().getResource() == null) {
                welcomeText.setText(getString(R.string.welcome));
            } else {
                // welcome_logged_in is used as a format pattern, with the capitalized first name
                // filling its placeholder.
                welcomeText.setText(String.format(getString(R.string.welcome_logged_in), Strings.capitalize(userInformation.getUser().getResource().getFirstName())));
            }
            return Unit.INSTANCE;
        });
    }

    @OnClick(R.id.button_create_registry)
    public void onCreateRegistryClick() {
        navigate(new Intent(getContext(), SignUpStep1Activity.class));
    }

    @OnClick(R.id.button_discover_products)
    public void onDiscoverProductsButtonClick() {
        navigate(new Intent(getContext(), CategoryActivity.class));
    }

    @OnClick(R.id.button_home)
    public void onHomeButtonClick() {
        navigate(new Intent(getContext(), MainActivity.class));
    }

    @OnClick(R.id.button_login)
    public void onLoginButtonClick() {
        navigate(new Intent(getContext(), LoginActivity.class));
    }

    @OnClick(R.id.button_logout)
    public void onLogoutButtonClick() {
        // The session is cleared before navigating, so the main screen opens with no session.
        sessionController.clearSession();
        Intent intent = new Intent(getContext(), MainActivity.class);
        // NEW_TASK with CLEAR_TOP restarts MainActivity at the top of a task. navigate adds
        // CLEAR_TOP again, which changes nothing because flags are ORed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        navigate(intent);
    }

    @OnClick(R.id.button_my_checklist)
    public void onMyChecklistButtonClick() {
        navigate(new Intent(getContext(), SuggestionActivity.class));
    }

    @OnClick(R.id.button_my_registry)
    public void onMyRegistryClick() {
        navigate(new Intent(getContext(), MyRegistryActivity.class));
    }

    @OnClick(R.id.button_scan)
    public void onScanClick() {
        // Uses SearchActivity's own intent factory, unlike the search button, which opens
        // SearchActivity with a bare intent.
        navigate(SearchActivity.createIntent(getContext()));
    }

    @OnClick(R.id.button_search)
    public void onSearchButtonClick() {
        navigate(new Intent(getContext(), SearchActivity.class));
    }

    @OnClick(R.id.button_store_locator)
    public void onStoreLocatorButtonClick() {
        navigate(new Intent(getContext(), StoreLocatorActivity.class));
    }


    /**
     * Shared path for the navigation clicks. It closes the drawer and sets CLEAR_TOP, so an
     * activity already in the back stack comes forward and those above it are finished. It then
     * hands the intent to the toolbar activity's openScreen when that is the host, and otherwise
     * starts it directly.
     */
    private void navigate(Intent intent) {
        closeDrawer();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getActivity() instanceof BaseWithToolbarActivity) {
            ((BaseWithToolbarActivity) getActivity()).openScreen(intent);
        } else {
            startActivity(intent);
        }
    }
}
