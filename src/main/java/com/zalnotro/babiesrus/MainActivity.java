/*
 * Home screen listing checklist sections. onCreate first puts the screen in a loading state,
 * starts an asynchronous fetch of checklist sections and attaches a ChecklistAdapter to the list.
 * When the fetch emits on the main thread, the list replaces the placeholder and, on success,
 * receives the sections. A separate subscription to the shopping cart's registry stream pushes
 * each registry value into the same adapter as welcome data. The controller fields must be set by
 * MainActivityInjector before onCreate reaches them, and findView caches the view lookups used
 * throughout.
 */
package com.zalnotro.babiesrus;

import com.zalnotro.babiesrus.AppIds.ViewIds;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralanor.android.ui.view.ViewUtils;
import com.dralanor.scratch.core.reactive.Observable.Emitter;
import com.dralanor.scratch.core.reactive.Observable.Subscription;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.MainThreadScheduler;
import com.dralanor.scratch.core.operation.Task;
import com.zalnotro.babiesrus.adapters.ProductListAdapter;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.checklist.ChecklistAdapter;
import com.zalnotro.core.controller.CartRepository;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.ChecklistSection;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class MainActivity extends BaseWithToolbarActivity {
    /**
     * Lazily created map from view id to view, used only by findView.
     */
    private HashMap _$_findViewCache;
    /**
     * Created in setUpChecklist after the fetch starts; the callbacks check it for null before
     * use.
     */
    private ChecklistAdapter checklistAdapter;
    /**
     * Public so MainActivityInjector can assign it; used without a null check, so injection must
     * happen first.
     */
    public CartRepository checklistController;
    public SessionManager sessionController;
    public ShoppingCart registryController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSearchButtonAndLogo();
        showSearchButton();
        setUpChecklist();
        setUpPlaceholder();
        ShoppingCart shoppingCart = this.registryController;
        // Each registry value becomes the adapter's welcome data and triggers a refresh; nothing
        // happens while the adapter is null.
        subscribe(shoppingCart.getRegistry(), new Emitter<AvailabilityWindow>() {
            @Override
            public final void emit(Subscription subscription, AvailabilityWindow registry) {
                ChecklistAdapter adapter = MainActivity.this.checklistAdapter;
                if (adapter != null) {
                    adapter.setWelcomeData(registry);
                }
                adapter = MainActivity.this.checklistAdapter;
                if (adapter != null) {
                    adapter.refresh();
                }
            }
        });
    }

    private final void setUpChecklist() {
        // Puts the screen in its loading state: placeholder list and progress bar shown, checklist
        // hidden.
        hideKeyboard();
        CartRepository cartRepository = this.checklistController;
        Task<List<ChecklistSection>> future = cartRepository.getChecklistSections();
        // Results are delivered on the main thread, where the views can be touched.
        future.getObservable().observeOn(MainThreadScheduler.getInstance()).subscribe(new Emitter<EventData<List<ChecklistSection>>>() {
            @Override
            public final void emit(Subscription subscription, EventData<List<ChecklistSection>> eventData) {
                // Runs on failure too, so a failed fetch still hides the progress bar and shows
                // the checklist, just without new items.
                MainActivity.this.showChecklistView();
                if (eventData.isSuccess()) {
                    ChecklistAdapter adapter = MainActivity.this.checklistAdapter;
                    if (adapter != null) {
                        List successValue = (List) eventData.getData();
                        adapter.setItems(successValue);
                    }
                    adapter = MainActivity.this.checklistAdapter;
                    if (adapter != null) {
                        adapter.refresh();
                    }
                }
            }
        });
        future.start();
        RecyclerView checklistList = (RecyclerView) findView(ViewIds.Id.checklistList);
        // Orientation 1 is vertical, and the layout is not reversed.
        checklistList.setLayoutManager(new LinearLayoutManager((Context) this, 1, false));
        this.checklistAdapter = new ChecklistAdapter(this);
        RecyclerView checklistList2 = (RecyclerView) findView(ViewIds.Id.checklistList);
        checklistList2.setAdapter(this.checklistAdapter);
        ChecklistAdapter adapter = this.checklistAdapter;
        if (adapter != null) {
            adapter.refresh();
        }
    }

    private final void setUpPlaceholder() {
        RecyclerView placeholderRecyclerView = (RecyclerView) findView(ViewIds.Id.placeholderRecyclerView);
        // Placeholder rows use ProductListAdapter's home-checklist item type.
        placeholderRecyclerView.setAdapter(new ProductListAdapter((Context) this, ProductListAdapter.ListItemType.TYPE_HOME_CHECKLISTS, 1));
        placeholderRecyclerView = (RecyclerView) findView(ViewIds.Id.placeholderRecyclerView);
        placeholderRecyclerView.setLayoutManager(new LinearLayoutManager((Context) this, 1, false));
        placeholderRecyclerView = (RecyclerView) findView(ViewIds.Id.placeholderRecyclerView);
        placeholderRecyclerView.setVisibility(View.VISIBLE);
    }

    private final void hideKeyboard() {
        ViewUtils.setVisible((RecyclerView) findView(ViewIds.Id.placeholderRecyclerView), true);
        ViewUtils.setVisible((RecyclerView) findView(ViewIds.Id.checklistList), false);
        MaterialProgressBar progressBar = (MaterialProgressBar) findView(ViewIds.Id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }

    private final void showChecklistView() {
        ViewUtils.setVisible((RecyclerView) findView(ViewIds.Id.checklistList), true);
        ViewUtils.setVisible((RecyclerView) findView(ViewIds.Id.placeholderRecyclerView), false);
        MaterialProgressBar progressBar = (MaterialProgressBar) findView(ViewIds.Id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    // Looks up views by id and caches them.
    public View findView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A null lookup result is stored but still counts as a miss here, so ids not in the layout
        // are looked up again on each call; a found view is returned from the map on every later
        // call.
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
