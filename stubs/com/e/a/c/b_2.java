// Stand-in for the expandable recycler view library's GroupViewHolder: y() shows it expanded, z() collapsed.
package com.e.a.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class b_2 extends RecyclerView.ViewHolder {
    public b_2(View itemView) {
        super(itemView);
    }

    public void y() {
    }

    public void z() {
    }
}
