/*
 * Assigns SuggestionViewHolder's title, content and checkmark fields from the inflated item row.
 */
package com.zalnotro.babiesrus.checklist.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalnotro.babiesrus.R;

public class SuggestionViewHolder_ViewBinding implements Unbinder {
    private SuggestionViewHolder target;

    public SuggestionViewHolder_ViewBinding(SuggestionViewHolder target, View source) {
        this.target = target;

        // These lookups are required, so inflating an item layout without any of the three ids
        // fails here instead of yielding a null field.
        target.suggestionTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.suggestion_title, "field 'suggestionTitle'", TextView.class);
        target.contentView = butterknife.internal.Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.checkmark = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
    }
}
