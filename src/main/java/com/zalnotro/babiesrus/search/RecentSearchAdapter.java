/*
 * Feeds a ListView-style widget with recent search strings, one text row per entry. The list is
 * replaced wholesale through setRecentSearches, and rows are looked up by position.
 */
package com.zalnotro.babiesrus.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnotro.babiesrus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentSearchAdapter extends BaseAdapter {

    private List<String> recentSearches = new ArrayList<>();
    private Context context;

    public RecentSearchAdapter(Context context) {
        super();
        this.context = context;
    }

    public String getRecentSearch(int position) {
        return recentSearches.get(position);
    }

    @Override
    public int getCount() {
        return recentSearches.size();
    }

    /**
     * The caller's list is reversed in place and then kept by reference, so the caller sees the
     * new order and later changes to it show up here. For example, [a, b, c] becomes [c, b, a],
     * and row 0 then shows c. This method does not notify observers, so the caller must call
     * notifyDataSetChanged.
     */
    public void setRecentSearches(List<String> recentSearches) {
        Collections.reverse(recentSearches);
        this.recentSearches = recentSearches;
    }

    @Override
    public Object getItem(int i) {
        return getRecentSearch(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        String recentSearch = getRecentSearch(i);
        LayoutInflater inflater = LayoutInflater.from(context);

        // A recycled row is reused as is and only its text is overwritten. A new row is inflated
        // without a parent, so its own layout params are not applied.
        if (view == null) {
            view = inflater.inflate(R.layout.view_search_recent_item, null, false);
        }

        ((TextView) view.findViewById(R.id.search_recent_item_text)).setText(recentSearch);

        return view;
    }
}
