/*
 * Shows one level of a category tree. If the launching intent has no parent id, the screen fetches
 * the top-level categories; otherwise it fetches that parent's subcategories. onCreate sets the
 * toolbar title and fills a placeholder list. Each onResume fetches again through
 * categoryController. While a fetch runs, the placeholder and progress bar stand in for the real
 * list; the emitter then builds a CategoryAdapter from a successful result and hides the loading
 * views whether or not the fetch succeeded.
 */
package com.zalnotro.babiesrus.category;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralanor.android.ui.view.ViewUtils;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.ProductListAdapter;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.core.controller.ProductRepository;
import com.zalnotro.model.Category;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class CategoryActivity extends BaseWithToolbarActivity {

    public static final Companion COMPANION = new Companion();
    /**
     * Intent extra keys, both set by CategoryAdapter when a tapped category has subcategories;
     * either may be absent, as on the root screen.
     */
    public static final String EXTRA_PARENT_ID = "parent_id";
    public static final String EXTRA_CATEGORY_NAME = "category_name";
    /**
     * Filled by CategoryActivityInjector; it must be set before onResume, because loadCategories
     * calls it without a null check.
     */
    public ProductRepository categoryController;

    private CategoryAdapter adapter;
    private String parentCategoryId;
    private String categoryName;

    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_categories;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing name falls back to the generic title resource; the name is also kept so
        // CategoryAdapter can pass it on when a leaf category opens its products.
        categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        if (categoryName == null) {
            setToolbarTitleRes(R.string.category_title);
        } else {
            setToolbarTitle(categoryName);
        }
        parentCategoryId = getIntent().getStringExtra(EXTRA_PARENT_ID);
        setupPlaceholder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a child screen fetches and redraws the list
        // again.
        loadCategories();
    }

    private void loadCategories() {
        Observable observable;
        // A null parent means the root screen; a tap on a category with subcategories starts this
        // activity with that category's id, which takes the else branch.
        if (parentCategoryId == null) {
            observable = categoryController.fetchCategories();
        } else {
            observable = categoryController.fetchSubcategories(parentCategoryId);
        }
        hideKeyboard();
        subscribeOnIo(observable, new Observable.Emitter<EventData<List<Category>>>() {
            @Override
            public final void emit(Observable.Subscription subscription, EventData<List<Category>> eventData) {
                // A failed event leaves the list unset, but onCategoriesLoaded below still runs
                // and hides the loading views in both cases.
                if (eventData.isSuccess()) {
                    CategoryActivity categoryActivity = CategoryActivity.this;
                    List value = eventData.getData();
                    setCategories(categoryActivity, value);
                }
                onCategoriesLoaded(CategoryActivity.this);
            }
        });
        // Each load replaces the list's layout manager with a new vertical, non-reversed one.
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) findCachedView(AppIds.ViewIds.categoryList);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) this.layoutManager);
    }

    private final void setupPlaceholder() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(AppIds.ViewIds.placeholderRecyclerView);
        CategoryActivity categoryActivity = this;
        // Root screens use the TYPE_DISCOVER_PRODUCT row style for the placeholder, and
        // subcategory screens use the image variant.
        recyclerView.setAdapter(new ProductListAdapter(categoryActivity, this.parentCategoryId == null ? ProductListAdapter.ListItemType.TYPE_DISCOVER_PRODUCT : ProductListAdapter.ListItemType.TYPE_DISCOVER_PRODUCT_IMAGE, 1));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(AppIds.ViewIds.placeholderRecyclerView);
        recyclerView2.setLayoutManager(new LinearLayoutManager(categoryActivity, 1, false));
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(AppIds.ViewIds.placeholderRecyclerView);
        recyclerView3.setVisibility(View.VISIBLE);
    }

    /**
     * These static helpers are called from the anonymous emitter, with the outer activity passed
     * in explicitly.
     */
    public static final void onCategoriesLoaded(CategoryActivity categoryActivity) {
        categoryActivity.hideLoading();
    }

    public static final void setCategories(CategoryActivity categoryActivity, List list) {
        categoryActivity.showCategories(list);
    }

    private final void showCategories(List<? extends Category> list) {
        // A new adapter is built on each successful load, so it holds exactly the latest list; the
        // raw list is cast unchecked to List<Category>.
        this.adapter = new CategoryAdapter((List<Category>) list, this, this.categoryName);
        RecyclerView recyclerView = (RecyclerView) findCachedView(AppIds.ViewIds.categoryList);
        recyclerView.setAdapter(this.adapter);
        CategoryAdapter categoryAdapter = this.adapter;
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    // Shows the placeholder and progress bar and hides the category list while loading.
    private final void hideKeyboard() {
        ViewUtils.setAnimated((RecyclerView) findCachedView(AppIds.ViewIds.placeholderRecyclerView), true);
        ViewUtils.setAnimated((MaterialProgressBar) findCachedView(AppIds.ViewIds.progressBar), true);
        ((RecyclerView) findCachedView(AppIds.ViewIds.categoryList)).animate().cancel();
        RecyclerView recyclerView = (RecyclerView) findCachedView(AppIds.ViewIds.categoryList);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Hides the placeholder and progress bar, cancelling each view's ViewPropertyAnimator first,
     * and passes the category list to ViewUtils.setAnimated.
     */
    private final void hideLoading() {
        ViewUtils.setAnimated((RecyclerView) findCachedView(AppIds.ViewIds.categoryList), true);
        ((RecyclerView) findCachedView(AppIds.ViewIds.placeholderRecyclerView)).animate().cancel();
        RecyclerView recyclerView = (RecyclerView) findCachedView(AppIds.ViewIds.placeholderRecyclerView);
        recyclerView.setVisibility(View.GONE);
        ((MaterialProgressBar) findCachedView(AppIds.ViewIds.progressBar)).animate().cancel();
        MaterialProgressBar materialProgressBar = (MaterialProgressBar) findCachedView(AppIds.ViewIds.progressBar);
        materialProgressBar.setVisibility(View.GONE);
    }

    // Looks up views by id once and caches them.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result from findViewById is cached too, but get then returns null again, so the
        // lookup is retried on the next call.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Keyed by boxed view ids and created lazily on the first lookup.
     */
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }
    }
}
