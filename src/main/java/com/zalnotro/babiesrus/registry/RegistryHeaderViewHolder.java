/*
 * Binds an item group to a registry header row, showing the group name, or a fallback label when
 * the name is empty, and a status line of purchased against requested. The status string resource
 * is chosen by whether purchases exceed requests, and its format arguments are filled to match
 * that resource.
 */
package com.zalnotro.babiesrus.registry;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.result.ItemGroup;

import java.util.Arrays;

public final class RegistryHeaderViewHolder extends RecyclerView.ViewHolder {

    private final Context context;

    public RegistryHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public final void bind(ItemGroup group) {
        TextView registryHeaderGroupName = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryHeaderGroupName);
        String name = group.getName();
        // An empty name shows the other-group label instead of leaving the header blank.
        registryHeaderGroupName.setText(name.length() == 0 ? this.context.getString(R.string.registry_other_group) : group.getName());
        String header;
        TextView textView;
        // More purchased than requested: the surplus is shown as well
        if (group.getQuantityPurchased() > group.getQuantityRequested()) {
            textView = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryHeaderCompletedStatus);
            header = this.context.getString(R.string.registry_group_header_purchased_extra);
            Object[] objArr = new Object[3];
            objArr[0] = group.getQuantityPurchased();
            objArr[1] = group.getQuantityRequested();
            objArr[2] = group.getQuantityPurchased() - group.getQuantityRequested();
            Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
            header = String.format(header, Arrays.copyOf(copyOf, copyOf.length));
            textView.setText(header);
            return;
        }
        // When purchases are equal to or below requests, such as 3 of 3 or 1 of 4, the
        // two-argument string is used, with purchased first and requested second.
        textView = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryHeaderCompletedStatus);
        header = this.context.getString(R.string.registry_group_header_purchased);
        Object[] copyOf = new Object[2];
        copyOf[0] = group.getQuantityPurchased();
        copyOf[1] = group.getQuantityRequested();
        Object[] copyOf2 = Arrays.copyOf(copyOf, copyOf.length);
        header = String.format(header, Arrays.copyOf(copyOf2, copyOf2.length));
        textView.setText(header);
    }

}
