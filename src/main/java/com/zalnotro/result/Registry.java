/*
 * Abstract registry over a list of item views. The Filter enum names three ways to select items,
 * and two methods either apply a filter or total the quantities for every filter. Both methods
 * iterate getItems() directly, so it must not return null.
 */
package com.zalnotro.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Registry {
    public enum Filter {
        All("all"),
        Purchased("purchased"),
        Remaining("remaining");

        private final String label;

        Filter(String label) {
            this.label = label;
        }

        /**
         * Labels match ignoring case, so "PURCHASED" gives Purchased. An unknown label, or null,
         * gives null.
         */
        public static Filter fromLabel(String label) {
            for (Filter value : Filter.values()) {
                if (value.getLabel().equalsIgnoreCase(label)) {
                    return value;
                }
            }
            return null;
        }

        public String getLabel() {
            return label;
        }
    }

    public abstract List<RegistryItemView> getItems();

    /**
     * Returns a new list in the order of getItems(). For example, an item with 3 requested and 1
     * purchased passes all three filters, while one with 0 purchased passes only All and
     * Remaining.
     */
    public List<RegistryItemView> filterItems(Filter filter) {
        List<RegistryItemView> itemViews = new ArrayList<>();

        for (RegistryItemView itemView : getItems()) {
            switch (filter) {
                case All:
                    //Always pass
                    break;
                case Purchased:
                    //Passes if at least one is purchased
                    if (itemView.getQuantityPurchased() <= 0) {
                        // continue moves on to the next item and skips the add below.
                        continue;
                    }
                    break;
                case Remaining:
                    //Passes if one is still missing
                    if (itemView.getQuantityPurchased() >= itemView.getQuantityRequested()) {
                        continue;
                    }
                    break;
                default:
                    continue;
            }

            itemViews.add(itemView);
        }

        return itemViews;
    }

    /**
     * Counts units rather than items, and caps each item's purchases at its requested quantity.
     * For example, requested 2 and purchased 5 adds 2 to All, 2 to Purchased and 0 to Remaining.
     */
    public Map<Filter, Integer> countsByFilter() {
        Map<Filter, Integer> counts = new HashMap<>();

        int requestCount = 0;
        int purchaseCount = 0;
        int missingCount = 0;
        for (RegistryItemView registryItem : getItems()) {
            requestCount += registryItem.getQuantityRequested();

            int itemPurchaseCount = Math.min(registryItem.getQuantityPurchased(), registryItem.getQuantityRequested());
            purchaseCount += itemPurchaseCount;
            // Because the capped purchase count never exceeds the requested quantity, each item
            // adds zero or more to the missing total.
            missingCount += (registryItem.getQuantityRequested() - itemPurchaseCount);
        }

        counts.put(Filter.All, requestCount);
        counts.put(Filter.Purchased, purchaseCount);
        counts.put(Filter.Remaining, missingCount > 0 ? missingCount : 0);

        return counts;
    }
}
