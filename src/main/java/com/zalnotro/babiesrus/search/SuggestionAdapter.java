package com.zalnotro.babiesrus.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnotro.babiesrus.R;
import com.zalnotro.model.SearchSuggestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a list widget with SearchSuggestionModel rows, showing each model's text. Data changes
 * through setSuggestions or clear, and neither notifies the widget, so callers must call
 * notifyDataSetChanged.
 */
public class SuggestionAdapter extends BaseAdapter {

    private List<SearchSuggestionModel> suggestions = new ArrayList<>();
    private Context context;

    public SuggestionAdapter(Context context) {
        super();
        this.context = context;
    }

    public SearchSuggestionModel getSuggestion(int position) {
        return suggestions.get(position);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    /**
     * Empties the list currently held. After setSuggestions, that is the caller's own list, so the
     * caller's list is emptied as well.
     */
    public void clear() {
        suggestions.clear();
    }

    /**
     * Keeps the given list by reference, with no copy and no reordering, unlike
     * RecentSearchAdapter.
     */
    public void setSuggestions(List<SearchSuggestionModel> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public Object getItem(int i) {
        return getSuggestion(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        SearchSuggestionModel suggestion = getSuggestion(i);
        LayoutInflater inflater = LayoutInflater.from(context);

        // A recycled row is reused and only its text is replaced. A new row is inflated with no
        // parent.
        if (view == null) {
            view = inflater.inflate(R.layout.view_search_suggestion_item, null, false);
        }

        ((TextView) view.findViewById(R.id.search_suggestion_item_text)).setText(suggestion.getText());

        return view;
    }
}
