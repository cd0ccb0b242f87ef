/*
 * Assigns SuggestionGroupViewHolder's four view fields from the inflated row. Each lookup is
 * optional and leaves the field null when the layout lacks that id, which is what lets the intro
 * and header layouts share one holder.
 */
package com.zalnotro.babiesrus.checklist.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalnotro.babiesrus.R;

public class SuggestionGroupViewHolder_ViewBinding implements Unbinder {
    private SuggestionGroupViewHolder target;

    public SuggestionGroupViewHolder_ViewBinding(SuggestionGroupViewHolder target, View source) {
        this.target = target;

        // A missing id gives null rather than a failure, and bindGroup skips rows whose name or
        // count is null.
        target.groupName = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.groupCount = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.group_count, "field 'groupCount'", TextView.class);
        target.plusImage = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.plus_image, "field 'plusImage'", ImageView.class);
        target.minusImage = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.minus_image, "field 'minusImage'", ImageView.class);
    }

}
