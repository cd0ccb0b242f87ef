/*
 * Compound view for one checklist group tile: it inflates its own layout and binds child views
 * through the generated ChecklistGroupView_ViewBinding, then bindGroup fills in the name, loads
 * the image and picks which border edges show for a left or right column.
 */
package com.zalnotro.babiesrus.checklist.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zalnotro.model.ChecklistSection;
import com.zalnotro.babiesrus.R;

public class ChecklistGroupView extends FrameLayout {

    @BindView
    TextView tvGroupName;

    @BindView
    ImageView ivChecklist;

    @BindView
    View borderLeft;

    @BindView
    View borderRight;

    @BindView
    View borderTopLeft;

    @BindView
    View borderTopRight;

    public ChecklistGroupView(Context context) {
        super(context);
        initView();
    }

    public ChecklistGroupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public ChecklistGroupView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChecklistGroupView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initView();
    }

    /**
     * Every constructor calls this, so the layout is inflated into this FrameLayout before
     * binding; binding first would find no child views.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_checklist_group, this);
        ButterKnife.bind(this);
    }

    public void bindGroup(ChecklistSection section, boolean isRightColumn) {
        tvGroupName.setText(section.getName());
        // The image loads asynchronously, and category_placeholder shows until it arrives.
        Picasso.with(getContext())
                .load(section.getImageUrl())
                .placeholder(R.drawable.category_placeholder)
                .into(ivChecklist);

        // Right-column tiles show the right and top-right borders and hide the left ones, and
        // left-column tiles do the reverse; INVISIBLE keeps each hidden border's space, so tiles
        // in both columns keep the same size.
        borderLeft.setVisibility(isRightColumn ?  INVISIBLE : View.VISIBLE);
        borderRight.setVisibility(isRightColumn ? View.VISIBLE : INVISIBLE );
        borderTopLeft.setVisibility(isRightColumn ? INVISIBLE :  View.VISIBLE);
        borderTopRight.setVisibility(isRightColumn ? View.VISIBLE : INVISIBLE );
    }
}
