/*
 * Shows a welcome header followed by one row per checklist section. Position 0 is view type 0 and
 * binds the welcome data; every later position is type 1 and binds the section one index earlier.
 * Data is pushed in through setWelcomeData and setItems, and neither of them notifies the view, so
 * callers must call refresh afterwards.
 */
package com.zalnotro.babiesrus.checklist;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnotro.babiesrus.R;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.ChecklistSection;

import java.util.ArrayList;
import java.util.List;

public final class ChecklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final Companion COMPANION = new Companion();

    private final Activity activity;
    private AvailabilityWindow welcomeData;

    private List<ChecklistSection> items = new ArrayList<>();

    public ChecklistAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    // One welcome header precedes the checklist rows when there are any.
    @Override
    public int getItemCount() {
        if (items.isEmpty())
            return 0;

        // For example, three sections give a count of four, with positions 1 to 3 mapping to
        // sections 0 to 2.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            // bindSuggestionButton runs here, once per created holder, rather than on each rebind.
            holder = new WelcomeViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_welcome, parent, false), activity);
            ((WelcomeViewHolder) holder).bindSuggestionButton();
        } else {
            holder = new ChecklistViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_checklist, parent, false), activity);
            ((ChecklistViewHolder) holder).bindSuggestionButton();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // welcomeData is bound as it is, so it stays null until setWelcomeData has been called.
        if (holder instanceof ChecklistViewHolder) {
            ((ChecklistViewHolder) holder).bind(items.get(position - 1));
        } else if (holder instanceof WelcomeViewHolder) {
            ((WelcomeViewHolder) holder).bind(welcomeData);
        }
    }

    public final void setWelcomeData(AvailabilityWindow welcomeData) {
        this.welcomeData = welcomeData;
    }

    public final void setItems(List<ChecklistSection> value) {
        // Copies the caller's list into the adapter's own list, so later changes to the caller's
        // list do not show; a null argument throws from addAll.
        this.items.clear();
        this.items.addAll(value);
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    public static final class Companion {
        private Companion() {
        }

    }

}
