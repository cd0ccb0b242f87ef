// Stand-in for thoughtbot's expandable recycler view MultiTypeExpandableRecyclerViewAdapter: groups
// flattened into rows (a group row, then its items while expanded); a click on a group row toggles it.
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class MultiTypeExpandableRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String EXPANDED = "expandable_recyclerview_adapter:expanded_groups";

    /** The groups and which of them are expanded. */
    public static final class ExpandableList {
        public final List<? extends ExpandableGroup> groups;
        public final boolean[] expandedGroupIndexes;

        ExpandableList(List<? extends ExpandableGroup> groups) {
            this.groups = groups;
            this.expandedGroupIndexes = new boolean[groups.size()];
        }
    }

    public final ExpandableList expandableList;

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
    }

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, ExpandableGroup group, int childPosition);

    public int getGroupViewType(int groupPosition, ExpandableGroup group) {
        return 2;
    }

    public boolean isGroup(int viewType) {
        return viewType == 2;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        int i = expandableList.groups.indexOf(group);
        return i >= 0 && expandableList.expandedGroupIndexes[i];
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBooleanArray(EXPANDED, expandableList.expandedGroupIndexes);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean[] expanded = savedInstanceState == null ? null : savedInstanceState.getBooleanArray(EXPANDED);
        if (expanded != null && expanded.length == expandableList.expandedGroupIndexes.length) {
            System.arraycopy(expanded, 0, expandableList.expandedGroupIndexes, 0, expanded.length);
            notifyDataSetChanged();
        }
    }

    /** {group, child}; child is -1 for the group row itself. */
    private int[] unflatten(int position) {
        for (int g = 0; g < expandableList.groups.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int children = expandableList.expandedGroupIndexes[g] ? expandableList.groups.get(g).getItemCount() : 0;
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = expandableList.groups.size();
        for (int g = 0; g < expandableList.groups.size(); g++) {
            count += expandableList.expandedGroupIndexes[g] ? expandableList.groups.get(g).getItemCount() : 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = unflatten(position);
        ExpandableGroup group = expandableList.groups.get(p[0]);
        // Every child row gets view type 1; this stub has no getChildViewType hook, unlike the
        // library.
        return p[1] < 0 ? getGroupViewType(p[0], group) : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return isGroup(viewType) ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] p = unflatten(position);
        final ExpandableGroup group = expandableList.groups.get(p[0]);
        if (p[1] >= 0) {
            // Both bind methods get the group index p[0] here, whereas the library passes the
            // row's flat position.
            onBindChildViewHolder((ChildViewHolder) holder, p[0], group, p[1]);
            return;
        }
        // Binding a group row does not call expand() or collapse(), as the library does, so a
        // holder learns its state only from a click.
        onBindGroupViewHolder((GroupViewHolder) holder, p[0], group);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int g = expandableList.groups.indexOf(group);
                expandableList.expandedGroupIndexes[g] = !expandableList.expandedGroupIndexes[g];
                if (expandableList.expandedGroupIndexes[g]) {
                    ((GroupViewHolder) holder).expand();
                } else {
                    ((GroupViewHolder) holder).collapse();
                }
                // The whole list is refreshed here, whereas the library notifies only the changed
                // group row and the inserted or removed child range.
                notifyDataSetChanged();
            }
        });
    }
}
