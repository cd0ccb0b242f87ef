/*
 * Shows the active registry's number on a settings screen and links to the baby-info and shipping
 * signup screens and to an external help page. RegistrySettingsActivityInjector sets the
 * ShoppingCart dependency, and RegistrySettingsActivity_ViewBinding wires the view fields and
 * click handlers; both must be in place before onCreate reads them.
 */
package com.zalnotro.babiesrus.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.signup.SignUpStep2Activity;
import com.zalnotro.babiesrus.signup.SignUpStep3Activity;

public class RegistrySettingsActivity extends BaseWithToolbarActivity {

    @BindView
    TextView tvRegistryNo;

    @BindView
    View registryInfoLayout;

    ShoppingCart registryRepository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registry_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleRes(R.string.registry_settings_menu_preferences);
        setDisplayHomeAsUp(false);
        // With no active registry, the whole info block is hidden and tvRegistryNo keeps its
        // layout text; otherwise the id is shown as decimal text, e.g. id 1042 becomes "1042".
        AvailabilityWindow registry = registryRepository.getActiveRegistry();
        if (registry == null) {
            registryInfoLayout.setVisibility(View.GONE);
        } else {
            tvRegistryNo.setText(String.valueOf(registry.getId()));
        }
    }

    @OnClick
    public void onBabyInfoCellClick() {
        // SignUpStep3Activity.createIntent adds the edit-mode extra, so submitting that step saves
        // the registry instead of moving on to step 4.
        startActivity(SignUpStep3Activity.createIntent(this));
    }

    @OnClick
    public void onShippingCellClick() {
        startActivity(SignUpStep2Activity.createIntent(this));
    }

    @OnClick
    public void onRegistryHelpClick() {
        Intent i  = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(R.string.registry_help)));
        startActivity(i);
    }
}
