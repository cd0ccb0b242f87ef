/*
 * Drives a RecyclerView of loading placeholders; it holds no data, only a row count and layouts
 * shaped like the real items. The constructor picks an item height for the list type, works out
 * how many rows fill the screen, and multiplies that by the column count for grids.
 * getItemViewType gives registry and home-checklist lists distinct leading rows, and
 * createPlaceholder maps the list type plus the view type to a placeholder layout. Single-column
 * lists get alternating row backgrounds when bound.
 */
package com.zalnotro.babiesrus.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralanor.android.utils.display.DisplayUtils;
import com.zalnotro.babiesrus.R;

import kotlin.NoWhenBranchMatchedException;

public final class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final Companion Companion = new Companion();

    /**
     * Decides both the row height used to compute the count and which placeholder layouts are
     * inflated.
     */
    public enum ListItemType {
        TYPE_PRODUCT,
        TYPE_CHECKLIST,
        TYPE_DISCOVER_PRODUCT,
        TYPE_DISCOVER_PRODUCT_IMAGE,
        TYPE_REGISTRY,
        TYPE_HOME_CHECKLISTS
    }

    private final Context context;
    /**
     * Set only in the constructor and never changed afterwards, so the placeholder count is fixed
     * for the adapter's lifetime.
     */
    private int itemCount;
    private final int columnCount;

    private final ListItemType type;

    public ProductListAdapter(Context context, ListItemType type, int columnCount) {
        super();
        this.context = context;
        this.type=type;
        this.columnCount = columnCount;
        float heightItem;
        int totalHeight = DisplayUtils.getScreenHeight(context);
        // This default height is used as is by both discover types; the product and checklist
        // cases overwrite it.
        int dimenId = R.dimen.item_discover_product_height;
        switch (type) {
            case TYPE_PRODUCT: {
                dimenId = R.dimen.item_product_height;
                heightItem = context.getResources().getDimensionPixelSize(dimenId);
                break;
            }
            case TYPE_CHECKLIST: {
                dimenId = R.dimen.item_checklist_height;
                heightItem = context.getResources().getDimensionPixelSize(dimenId);
                break;
            }
            case TYPE_DISCOVER_PRODUCT:
            case TYPE_DISCOVER_PRODUCT_IMAGE:
                heightItem = context.getResources().getDimensionPixelSize(dimenId);
                break;
            // Registry and home lists mix row kinds, so the taller of the two heights is used.
            // That keeps the computed row count on the low side.
            case TYPE_REGISTRY: {
                Integer[] itemDimens = new Integer[] {
                        context.getResources().getDimensionPixelSize(R.dimen.item_registry_item_height),
                        context.getResources().getDimensionPixelSize(R.dimen.item_registry_top_header_height)
                };
                heightItem = kotlin.collections.ArraysKt.maxOrThrow(itemDimens);
                break;
            }
            case TYPE_HOME_CHECKLISTS: {
                Integer[] itemDimens = new Integer[] {
                        context.getResources().getDimensionPixelSize(R.dimen.item_home_checklist),
                        context.getResources().getDimensionPixelSize(R.dimen.item_home_welcome)
                };
                heightItem = kotlin.collections.ArraysKt.maxOrThrow(itemDimens);
                break;
            }
            default:
                // With all six constants handled, this runs only if a constant is added to the
                // enum without a matching case.
                throw new NoWhenBranchMatchedException();
        }
        // Enough placeholder rows to fill the screen
        itemCount = (int) Math.floor((totalHeight / heightItem));
        // Grid lists need one placeholder per cell. For example, a 1920 px screen with 240 px rows
        // gives 8 rows, and 2 columns make that 16 items. A column count of 0 or 1 leaves the row
        // count unchanged.
        if ( this.columnCount > 1) {
            itemCount = itemCount * this.columnCount;
        }
    }

    private View inflateView(ViewGroup parent, int resId) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return inflate;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * View types: 0 for plain rows and the home welcome row, 1 for home checklist rows, 2 for the
     * registry top header, 3 for the registry header and 4 for registry items. Every other list
     * type returns 0, and createPlaceholder decodes these same numbers.
     */
    @Override public int getItemViewType(int position) {
        switch (type) {
            case TYPE_HOME_CHECKLISTS:
                if (position == 0){
                    return 0;
                } else {
                    return 1;
                }
            case TYPE_REGISTRY:
                switch (position) {
                    case 0:
                        return 2;
                    case 1:
                        return 3;
                    default:
                        return 4;
                }
        }
        return 0;
    }

    /**
     * The list type alone picks the layout, except for registry and home lists, where the viewType
     * from getItemViewType chooses between header and item placeholders. Registry view type 4
     * falls through to the item layout by default.
     */
    public PlaceholderViewHolder createPlaceholder(ViewGroup parent, int viewType) {
        int resId;
        switch (type) {
            case TYPE_PRODUCT:
                resId = R.layout.item_product_placeholder;
                break;
            case TYPE_CHECKLIST:
                resId = R.layout.item_checklist_placeholder;
                break;
            case TYPE_DISCOVER_PRODUCT:
                resId = R.layout.item_discover_product_placeholder;
                break;
            case TYPE_DISCOVER_PRODUCT_IMAGE:
                resId = R.layout.item_discover_product_image_placeholder;
                break;
            case TYPE_REGISTRY:
                switch (viewType) {
                    case 2:
                        resId = R.layout.item_registry_top_header_placeholder;
                        break;
                    case 3:
                        resId = R.layout.item_registry_header_placeholder;
                        break;
                    default:
                        resId = R.layout.item_registry_item_placeholder;
                }
                break;
            case TYPE_HOME_CHECKLISTS:
                if (viewType == 0) {
                    resId = R.layout.item_home_welcome_placeholder;
                } else {
                    resId = R.layout.item_home_checklist_placeholder;
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return new PlaceholderViewHolder(inflateView(parent, resId));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createPlaceholder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PlaceholderViewHolder.
        PlaceholderViewHolder androidHolder = (PlaceholderViewHolder) holder;
        bindHolder(androidHolder, position);

    }

    public void bindHolder(PlaceholderViewHolder holder, int position) {
        // Rows are striped only in single-column lists: even positions are light gray and odd ones
        // white, so position 0 is gray and 1 is white. A fresh background is set on every bind
        // because a recycled view may still carry the other colour.
        if (columnCount == 1) {
            final boolean even = position % 2 == 0;
            View itemView = holder.itemView;
            Context context = holder.itemView.getContext();
            Drawable background = new ColorDrawable(context.getResources().getColor(even ? R.color.bruLightGray : R.color.bruWhite));
            itemView.setBackground(background);
        }
    }

    public static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Constructor of the ViewHolder
         *
         * @param itemView the view
         */
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
