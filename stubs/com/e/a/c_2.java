// Stand-in for the expandable recycler view library's MultiTypeExpandableRecyclerViewAdapter: groups
// flattened into rows (a group row, then its items while expanded); a click on a group row toggles it.
package com.e.a;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.e.a.b.a_2;

import java.util.List;

public abstract class c_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String EXPANDED = "expandable_recyclerview_adapter:expanded_groups";

    /** The groups and which of them are expanded. */
    public static final class ExpandableList {
        public final List<? extends a_2> groups;
        public final boolean[] b;

        ExpandableList(List<? extends a_2> groups) {
            this.groups = groups;
            this.b = new boolean[groups.size()];
        }
    }

    public final ExpandableList a;

    public c_2(List<? extends a_2> groups) {
        this.a = new ExpandableList(groups);
    }

    public abstract com.e.a.c.b_2 c(ViewGroup parent, int viewType);

    public abstract com.e.a.c.a_2 d(ViewGroup parent, int viewType);

    public abstract void a(com.e.a.c.b_2 holder, int groupPosition, a_2 group);

    public abstract void a(com.e.a.c.a_2 holder, int groupPosition, a_2 group, int childPosition);

    public int a(int groupPosition, a_2 group) {
        return 2;
    }

    public boolean d(int viewType) {
        return viewType == 2;
    }

    public boolean a(a_2 group) {
        int i = a.groups.indexOf(group);
        return i >= 0 && a.b[i];
    }

    public void a(Bundle outState) {
        outState.putBooleanArray(EXPANDED, a.b);
    }

    public void b(Bundle savedInstanceState) {
        boolean[] expanded = savedInstanceState == null ? null : savedInstanceState.getBooleanArray(EXPANDED);
        if (expanded != null && expanded.length == a.b.length) {
            System.arraycopy(expanded, 0, a.b, 0, expanded.length);
            notifyDataSetChanged();
        }
    }

    /** {group, child}; child is -1 for the group row itself. */
    private int[] unflatten(int position) {
        for (int g = 0; g < a.groups.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int children = a.b[g] ? a.groups.get(g).getItemCount() : 0;
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = a.groups.size();
        for (int g = 0; g < a.groups.size(); g++) {
            count += a.b[g] ? a.groups.get(g).getItemCount() : 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = unflatten(position);
        a_2 group = a.groups.get(p[0]);
        return p[1] < 0 ? a(p[0], group) : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return d(viewType) ? c(parent, viewType) : d(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] p = unflatten(position);
        final a_2 group = a.groups.get(p[0]);
        if (p[1] >= 0) {
            a((com.e.a.c.a_2) holder, p[0], group, p[1]);
            return;
        }
        a((com.e.a.c.b_2) holder, p[0], group);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int g = a.groups.indexOf(group);
                a.b[g] = !a.b[g];
                if (a.b[g]) {
                    ((com.e.a.c.b_2) holder).y();
                } else {
                    ((com.e.a.c.b_2) holder).z();
                }
                notifyDataSetChanged();
            }
        });
    }
}
