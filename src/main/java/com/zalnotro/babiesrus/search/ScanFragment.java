/*
 * Shows the scan tab: a recycler of recent scans from RecentScansStore and a button that launches
 * ScanActivity. The injector must set recentScansStore and localeService, and view binding must
 * fill recentScanList, before onViewCreated runs. Starting a scan needs the camera permission. If
 * it is missing, the request goes to the host activity with code 2, and SearchActivity then starts
 * the scan with request code 1. That result comes back to onActivityResult here, which can switch
 * the host SearchActivity to its first page.
 */
package com.zalnotro.babiesrus.search;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import kotlin.Unit;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.PriceFormatter;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.babiesrus.scan.ScanActivity;
import com.zalnotro.core.controller.RecentScansStore;
import com.zalnotro.service.LocaleProvider;

public class ScanFragment extends BaseFragment {

    @BindView(R.id.recent_scan_list)
    RecyclerView recentScanList;

    private RegistryItemAdapter recentScanAdapter;

    RecentScansStore recentScansStore;

    LocaleProvider localeService;

    public static ScanFragment newInstance() {
        return new ScanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_scan, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the launches in onStartScanClick and in SearchActivity. The cast
        // assumes the host is always SearchActivity. A true RETURN_TO_SEARCH extra moves both the
        // pager and the tab bar to page 0.
        if (requestCode == 1 && data!= null && data.getBooleanExtra("RETURN_TO_SEARCH", false)) {
             ((SearchActivity) getActivity()).getSearchPager().setCurrentItem(0);
             ((SearchActivity) getActivity()).getTabLayout().getTabAt(0).select();

        }
    }

    private boolean hasCameraPermission() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recentScanList must already be bound, and recentScansStore and localeService set by
        // ScanFragmentInjector, before this runs.
        initRecentScans();
    }

    private void initRecentScans() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recentScanList.setLayoutManager(layoutManager);
        // PriceFormatter is built from localeService, the injected LocaleProvider.
        recentScanAdapter = new RegistryItemAdapter(getActivity(), new PriceFormatter(localeService));
        recentScanList.setAdapter(recentScanAdapter);

        // The store is initialized before its recent-scans source is observed, so the first
        // emission reflects an initialized store.
        recentScansStore.initialize();
        // Each emission replaces the whole list: it clears, appends, then does one full refresh.
        // The callback must return Unit.INSTANCE because observe takes a Kotlin function.
        observe(recentScansStore.getRecentScans(), (ignored, items) -> {
            recentScanAdapter.clearItems();
            recentScanAdapter.addItems(items);
            recentScanAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        });
    }

    @OnClick(R.id.button_start_scan)
    public void onStartScanClick() {
        // With the permission, the scan starts directly. Without it, nothing is launched here, and
        // the launch happens later in SearchActivity if the permission is granted.
        if (hasCameraPermission()) {
            startActivityForResult(new Intent(getActivity(), ScanActivity.class), 1);
        } else {
            ActivityCompat.requestPermissions(
                    getActivity(), // Activity
                    new String[]{Manifest.permission.CAMERA}, // Permission to be granted
                    2); // Constant value: will be returned to the callback onRequestPermissionsResult(int, String[], int[])
        }

    }
}
