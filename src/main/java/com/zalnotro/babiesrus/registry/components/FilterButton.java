/*
 * A compound view that inflates a filter layout into itself and drives its title, button and
 * active indicator. Every constructor routes into initAttributes, which inflates the layout, binds
 * the three child views and then, when XML attributes are present, applies the title and the
 * initial active state. setActive keeps the active flag, the button's selected state and the
 * indicator's visibility in step.
 */
package com.zalnotro.babiesrus.registry.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;

/**
 * Layout for filter button element.
 */
public class FilterButton extends RelativeLayout
{
    @BindView
    TextView filterTitle;

    @BindView
    Button filterButton;

    @BindView
    ImageView activeIndicator;

    /**
     * Mirrors the button's selected state; only setActive assigns it, so getActive reports the
     * last value set there or taken from XML.
     */
    private boolean active = false;

    public FilterButton(final Context context)
    {
        super(context);
        initAttributes(null);
    }

    public FilterButton(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(attrs);
    }

    public FilterButton(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterButton(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(final AttributeSet attrs)
    {
        // Inflation must come before binding, because ButterKnife.bind looks the child views up in
        // the hierarchy this call attaches to the view.
        inflate(getContext(), R.layout.view_my_registry_button_filter, this);
        ButterKnife.bind(this);

        // Code-created instances pass null here, so they keep the layout's own title text and stay
        // inactive.
        if (attrs != null)
        {
            TypedArray array = getContext()
                    .getTheme()
                    .obtainStyledAttributes(attrs, AppIds.Styleable.FilterButton, 0, 0);
            try
            {
                // Index 2 of the styleable array supplies the title, and index 0 the initial
                // active flag, which defaults to false when the attribute is absent.
                final String title = array.getString(2);
                filterTitle.setText(title);
                setActive(array.getBoolean(0, false));
            }
            finally
            {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                array.recycle();
            }
        }
    }

    public boolean getActive()
    {
        return active;
    }

    /**
     * When inactive the indicator is GONE rather than INVISIBLE, so it takes no layout space.
     */
    public void setActive(final boolean active)
    {
        this.active = active;
        filterButton.setSelected(active);
        activeIndicator.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes to the button, not to filterTitle, which only the XML title attribute sets.
     */
    public void setText(final String text)
    {
        filterButton.setText(text);
    }
}
