/*
 * Holds one item row's title, clickable content area and checkmark, which
 * SuggestionAdapter.bindItem fills and wires to open the category's products.
 */
package com.zalnotro.babiesrus.checklist.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.zalnotro.babiesrus.R;

public class SuggestionViewHolder extends ChildViewHolder {

    @BindView(R.id.suggestion_title)
    TextView suggestionTitle;

    @BindView(R.id.content_view)
    View contentView;

    @BindView(R.id.checkmark)
    ImageView checkmark;

    public SuggestionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
