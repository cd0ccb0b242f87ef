/*
 * Holds a section row's views and switches its indicator between two images: expand shows the
 * minus image and hides the plus image, and collapse does the reverse. Every view is looked up as
 * optional, so each field may be null, and each method checks before use.
 */
package com.zalnotro.babiesrus.checklist.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.zalnotro.babiesrus.R;

public class SuggestionGroupViewHolder extends GroupViewHolder {

    @BindView(R.id.group_name)
    TextView groupName;

    @BindView(R.id.group_count)
    TextView groupCount;

    @BindView(R.id.plus_image)
    ImageView plusImage;

    @BindView(R.id.minus_image)
    ImageView minusImage;

    public SuggestionGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * INVISIBLE keeps the hidden image's space, so the row layout does not shift when toggled.
     */
    @Override
    public void expand() {
        if (plusImage != null) {
            plusImage.setVisibility(View.INVISIBLE);
        }
        if (minusImage != null) {
            minusImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collapse() {
        if (plusImage != null) {
            plusImage.setVisibility(View.VISIBLE);
        }
        if (minusImage != null) {
            minusImage.setVisibility(View.INVISIBLE);
        }
    }
}
