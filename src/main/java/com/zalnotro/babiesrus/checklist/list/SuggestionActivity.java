/*
 * Shows a checklist as an expandable list: onResume calls loadChecklist, which hides the
 * suggestion list and subscribes to ChecklistSource.getChecklist. For each emitted checklist,
 * renderChecklist builds an intro section plus one ChecklistSection per group and installs a new
 * SuggestionAdapter, and showContent then hides the placeholder list and progress bar. The group
 * whose id matches the checklist_id intent extra starts expanded and is scrolled to. Expansion and
 * scroll state captured in onSaveInstanceState or onRestoreInstanceState waits in pendingState and
 * pendingScroll until the next render uses and clears it.
 */
package com.zalnotro.babiesrus.checklist.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.ProductListAdapter;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.checklist.list.section.ChecklistSection;
import com.zalnotro.babiesrus.checklist.list.section.SuggestionItem;
import com.zalnotro.model.Category;
import com.zalnotro.result.Checklist;
import com.zalnotro.result.ChecklistChild;
import com.zalnotro.result.ChecklistGroup;
import com.zalnotro.service.ChecklistSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class SuggestionActivity extends BaseWithToolbarActivity {
    /**
     * Map from view id to View, created lazily by findViewCached.
     */
    private HashMap _$_findViewCache;
    /**
     * Read from the CHECKLIST_ID intent extra in onCreate; a group whose id equals it becomes the
     * expanded, scrolled-to section.
     */
    private String checklistId;
    private LinearLayoutManager layoutManager;
    private SuggestionAdapter adapter;
    /**
     * Bundle from restore or save, applied to the next adapter built by renderChecklist and then
     * cleared.
     */
    private Bundle pendingState;
    /**
     * Layout manager state captured on save; it is kept only in this field, not written to the
     * bundle, so it reaches only a later render in this same instance.
     */
    private Parcelable pendingScroll;

    /**
     * Public so SuggestionActivityInjector can assign it; loadChecklist uses it without a null
     * check, so injection must happen before onResume.
     */
    public ChecklistSource checklistService;
    public static final String CHECKLIST_ID;

    public static final Companion COMPANION = new Companion();

    /**
     * Maps each child of the group, in getSortedChildren order, to one SuggestionItem, so the
     * section has as many items as the group has children.
     */
    private final ChecklistSection buildSection(ChecklistGroup checklistSection) {
        List children = checklistSection.getSortedChildren();
        Collection items = (Collection) (new ArrayList(children.size()));
        Iterator iterator = children.iterator();

        while (iterator.hasNext()) {
            ChecklistChild child = (ChecklistChild) iterator.next();
            SuggestionItem item;

            // Children without a category still get an item, with null category id and name.
            Category category = child.getCategory();
            if (category != null) {
                String name = child.getName();
                String categoryId = category.getId();
                String categoryName = category.getName();
                boolean completed = child.isCompleted();
                item = new SuggestionItem(name, categoryId, categoryName, completed);
            } else {
                item = new SuggestionItem(child.getName(), null, null, child.isCompleted());
            }

            items.add(item);
        }

        List itemList = (List) items;
        return new ChecklistSection(checklistSection, itemList);
    }

    /**
     * Section 0 is always the intro with no group, so group sections start at index 1.
     */
    private final void renderChecklist(Checklist checklist) {
        ArrayList<ChecklistSection> allSections = new ArrayList<>();
        // Section without a group, shown as the intro above the checklist groups
        ChecklistSection purchased = new ChecklistSection((ChecklistGroup) null, (List) (new ArrayList()));
        allSections.add(purchased);
        int defaultSectionIndex = -1;
        Iterator groups = checklist.getSortedGroups().iterator();

        while (groups.hasNext()) {
            ChecklistGroup checklistSection = (ChecklistGroup) groups.next();
            Object groupId = checklistSection.getId();
            // Null-safe match; if checklistId is null, a group with a null id also matches, and
            // when several groups match, the last one wins.
            if (groupId == null ? checklistId == null : groupId.equals(checklistId)) {
                // Recorded before the add, so this is the section's index: the second group lands
                // at index 2, after the intro and the first group.
                defaultSectionIndex = allSections.size();
            }
            allSections.add(this.buildSection(checklistSection));
        }

        this.adapter = new SuggestionAdapter(allSections, (Activity) this, defaultSectionIndex);
        Bundle currentPendingState = this.pendingState;
        // Saved expansion state goes to the adapter before it is attached, so the first layout
        // already shows it.
        if (currentPendingState != null) {
            SuggestionAdapter suggestionAdapter = this.adapter;
            if (suggestionAdapter != null) {
                suggestionAdapter.onRestoreInstanceState(currentPendingState);
            }
            this.pendingState = (Bundle) null;
        }

        RecyclerView suggestionList = (RecyclerView) this.findViewCached(AppIds.ViewIds.suggestionList);
        suggestionList.setAdapter((RecyclerView.Adapter) this.adapter);
        SuggestionAdapter suggestionAdapter = this.adapter;
        if (suggestionAdapter != null) {
            suggestionAdapter.notifyDataSetChanged();
        }

        // Index stays -1 when no group matched, and a match is never 0 because of the intro, so
        // this scrolls only to a real match.
        if (defaultSectionIndex > 0) {
            LinearLayoutManager layoutManager = this.layoutManager;
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(defaultSectionIndex, 0);
            }
        }

        // Runs after the default scroll so a saved scroll position overrides it.
        if (this.pendingScroll != null) {
            LinearLayoutManager layoutManager = this.layoutManager;
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(this.pendingScroll);
            }
            this.pendingScroll = (Parcelable) null;
        }
    }

    /**
     * Turns on animation for the placeholder list and progress bar through ViewUtils and removes
     * the suggestion list from layout while data loads.
     */
    private final void hideKeyboard() {
        com.dralanor.android.ui.view.ViewUtils.setAnimated((RecyclerView) this.findViewCached(AppIds.ViewIds.placeholderRecyclerView), true);
        com.dralanor.android.ui.view.ViewUtils.setAnimated((MaterialProgressBar) this.findViewCached(AppIds.ViewIds.progressBar), true);
        ((RecyclerView) this.findViewCached(AppIds.ViewIds.suggestionList)).animate().cancel();
        RecyclerView suggestionList = (RecyclerView) this.findViewCached(AppIds.ViewIds.suggestionList);
        suggestionList.setVisibility(View.GONE);
    }

    /**
     * Called from every onResume, so the checklist is fetched and the adapter rebuilt each time
     * the screen returns.
     */
    private final void loadChecklist() {
        this.hideKeyboard();
        ChecklistSource checklistSource = this.checklistService;

        this.subscribeOnIo(checklistSource.getChecklist(), (Observable.Emitter) (new Observable.Emitter<Checklist>() {
            @Override
            public final void emit(Observable.Subscription subscription, Checklist checklist) {
                // A null checklist shows a dialog instead of rendering, and the previous adapter,
                // if any, stays in place.
                if (checklist != null) {
                    SuggestionActivity.this.renderChecklist(checklist);
                } else {
                    DialogHelper.showDialog((Context) SuggestionActivity.this, null, null, null, 14, null);
                }

                // Runs on both paths, so the placeholder and progress bar are hidden even when
                // loading produced no checklist.
                SuggestionActivity.this.showContent();
            }
        }));
    }

    /**
     * Placeholder list with a vertical, non-reversed layout, shown while the real list is hidden.
     */
    private final void setupPlaceholder() {
        RecyclerView placeholderRecyclerView = (RecyclerView) this.findViewCached(AppIds.ViewIds.placeholderRecyclerView);
        placeholderRecyclerView.setAdapter((RecyclerView.Adapter) new ProductListAdapter((Context) this, ProductListAdapter.ListItemType.TYPE_CHECKLIST, 1));
        placeholderRecyclerView = (RecyclerView) this.findViewCached(AppIds.ViewIds.placeholderRecyclerView);
        placeholderRecyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this, 1, false)));
        placeholderRecyclerView = (RecyclerView) this.findViewCached(AppIds.ViewIds.placeholderRecyclerView);
        placeholderRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses the loading state: animation is turned on for the suggestion list, and the
     * placeholder and progress bar are removed from layout.
     */
    private final void showContent() {
        com.dralanor.android.ui.view.ViewUtils.setAnimated((RecyclerView) this.findViewCached(AppIds.ViewIds.suggestionList), true);
        ((RecyclerView) this.findViewCached(AppIds.ViewIds.placeholderRecyclerView)).animate().cancel();
        RecyclerView placeholderRecyclerView = (RecyclerView) this.findViewCached(AppIds.ViewIds.placeholderRecyclerView);
        placeholderRecyclerView.setVisibility(View.GONE);
        ((MaterialProgressBar) this.findViewCached(AppIds.ViewIds.progressBar)).animate().cancel();
        MaterialProgressBar progressBar = (MaterialProgressBar) this.findViewCached(AppIds.ViewIds.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitleRes(R.string.checklist_title);
        this.showSearchButton();
        // May be null when the intent has no such extra.
        this.checklistId = this.getIntent().getStringExtra(CHECKLIST_ID);
        // The same manager is kept in a field so renderChecklist can scroll and restore position
        // through it.
        this.layoutManager = new LinearLayoutManager((Context) this, 1, false);
        RecyclerView suggestionList = (RecyclerView) this.findViewCached(AppIds.ViewIds.suggestionList);
        suggestionList.setLayoutManager((RecyclerView.LayoutManager) this.layoutManager);
        this.setupPlaceholder();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The adapter does not exist yet at this point, so the bundle is held until
        // renderChecklist builds one.
        this.pendingState = savedInstanceState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.loadChecklist();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Before the first render there is no adapter, so only the default state is saved.
        SuggestionAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            super.onSaveInstanceState(outState);
        } else {
            SuggestionAdapter suggestionAdapter = this.adapter;
            if (suggestionAdapter != null) {
                suggestionAdapter.onSaveInstanceState(outState);
            }
            LinearLayoutManager manager = this.layoutManager;
            // Kept so a render in this same instance, for example after the next onResume,
            // restores the scroll position.
            this.pendingScroll = manager != null ? manager.onSaveInstanceState() : null;
            // Lets the next render reapply the expansion state the adapter just wrote into
            // outState.
            this.pendingState = outState;
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Looks each id up once and reuses the stored View; a lookup that found nothing stores null
     * and is repeated on the next call.
     */
    public View findViewCached(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    static {
        // Intent extra key read in onCreate.
        CHECKLIST_ID = "checklist_id";
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
