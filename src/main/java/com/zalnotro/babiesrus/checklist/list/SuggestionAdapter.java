/*
 * Adapts a list of ChecklistSection objects to an expandable RecyclerView in which section 0 uses
 * the intro layout and every other section uses a header layout with an expand/collapse indicator.
 * Each item row shows a completion checkmark and a title, and a tap opens ProductsActivity for
 * that item's category.
 */
package com.zalnotro.babiesrus.checklist.list;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.checklist.list.section.ChecklistSection;
import com.zalnotro.babiesrus.checklist.list.section.SuggestionItem;
import com.zalnotro.babiesrus.products.ProductsActivity;

import java.util.List;

public class SuggestionAdapter extends MultiTypeExpandableRecyclerViewAdapter {
    private final LayoutInflater inflater;
    private final Activity activity;

    /**
     * Sections must be in display order, with the intro at index 0, as built by
     * SuggestionActivity.renderChecklist.
     */
    public SuggestionAdapter(List<ChecklistSection> sections, Activity activity, int defaultSectionIndex) {
        super(sections);

        this.activity = activity;
        this.inflater = activity.getLayoutInflater();

        // Start with the default section expanded
        if (defaultSectionIndex >= 0 && defaultSectionIndex < expandableList.expandedGroupIndexes.length) {
            // Any index outside the expanded-state array, including the -1 used when no group
            // matched, leaves every section collapsed; index 2 of four sections expands the second
            // group.
            expandableList.expandedGroupIndexes[defaultSectionIndex] = true;
        }
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int viewType) {
        return createGroupViewHolder(viewGroup, viewType);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public boolean isGroup(int expandableListPosition) {
        // Only the two values returned by getGroupViewType count as group rows; every other view
        // type is created as an item row.
        return expandableListPosition == 3 || expandableListPosition == 4;
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, ExpandableGroup group) {
        bindGroup((SuggestionGroupViewHolder) holder, groupPosition, group);
    }

    @Override
    public int getGroupViewType(int groupPosition, ExpandableGroup group) {
        // Position 0 is the intro section; all later positions use the header type.
        if(groupPosition == 0) {
            return 3;
        }
        return 4;
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int groupPosition, ExpandableGroup child, int childPosition) {
        bindItem((SuggestionViewHolder) childViewHolder, groupPosition, child, childPosition);
    }

    // Create a custom ViewHolder when needed
    public SuggestionGroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        // The intro layout may lack the count and indicator views, which is why
        // SuggestionGroupViewHolder binds them as optional.
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.view_suggestion_intro, parent, false);
            return new SuggestionGroupViewHolder(view);
        }

        View view = inflater.inflate(R.layout.view_suggestion_header, parent, false);
        return new SuggestionGroupViewHolder(view);
    }

    public SuggestionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_suggestion_item, parent, false);
        return new SuggestionViewHolder(view);
    }

    public void bindGroup(SuggestionGroupViewHolder holder, int groupPosition, ExpandableGroup group) {
        // Returns early when the inflated layout has no name or count view, so such rows are left
        // unbound.
        if(holder.groupName == null || holder.groupCount == null) {
            return;
        }

        ChecklistSection section = (ChecklistSection) group;
        holder.groupName.setText(section.getName());
        // Fills the count text from a format resource that takes two integers read from the
        // section.
        holder.groupCount.setText(String.format(activity.getString(R.string.checklist_group_header_purchased), Integer.valueOf(section.getGroupId()), Integer.valueOf(section.getItemCount())));

        // The indicator is set from the adapter's expanded state on every bind, because recycled
        // holders may carry another group's state.
        if(isGroupExpanded(group)) {
            holder.expand();
        } else {
            holder.collapse();
        }
    }

    public void bindItem(SuggestionViewHolder holder, int groupPosition, ExpandableGroup group, int childPosition) {
        final SuggestionItem suggestion = (SuggestionItem) ((ChecklistSection) group).getItems().get(childPosition);

        // The checkmark drawable is chosen from the item's completed flag.
        if(suggestion.isCompleted()) {
            holder.checkmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.filled_check));
        } else {
            holder.checkmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.unfilled_check));
        }

        holder.suggestionTitle.setText(suggestion.getTitle());

        // Open the products of the suggestion's category
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the intent from the item's category id and title; items created without a
                // category pass a null id.
                Intent intent = ProductsActivity.createIntentForCategoryId(activity, suggestion.getCategoryId(), suggestion.getTitle());
                activity.startActivity(intent);
            }
        });
    }
}
