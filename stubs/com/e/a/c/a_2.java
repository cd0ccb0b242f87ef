// Stand-in for the expandable recycler view library's ChildViewHolder.
package com.e.a.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class a_2 extends RecyclerView.ViewHolder {
    public a_2(View itemView) {
        super(itemView);
    }
}
