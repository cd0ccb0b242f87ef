/*
 * Fills one store row in a RecyclerView list. bind copies the store's name, address, phone,
 * opening hours text and distance into the row's text views, then styles the select button for the
 * given selection state. The button switches between a blue background with white text and a gray
 * background with blue text, each with its own label string. Every view is looked up by id on each
 * call rather than kept in fields.
 */
package com.zalnotro.babiesrus.storelocator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.model.OpeningHours;
import com.zalnotro.model.Store;

public final class StoreViewHolder extends RecyclerView.ViewHolder {

  /**
   * Restyles the select button in place. Background, text color and label all follow the one flag,
   * so a recycled row that was selected is fully reset when bound as unselected.
   */
  private final void updateSelectButton(boolean selected) {
    View itemView = this.itemView;
    Button button = (Button) itemView.findViewById(AppIds.ViewIds.selectStoreButton);
    // The button's context resolves the drawables, colors and label string for both branches.
    Context context = button.getContext();
    Button selectButton;
    int textId;
    if (selected) {
      View itemView1 = this.itemView;

      Button button1 = (Button) itemView1.findViewById(AppIds.ViewIds.selectStoreButton);

      button1.setBackground(ContextCompat.getDrawable(context, R.drawable.bkg_button_blue));

      // The color int -1 is 0xFFFFFFFF as ARGB, which is opaque white text on the blue background.
      View itemView2 = this.itemView;

      ((Button) itemView2.findViewById(AppIds.ViewIds.selectStoreButton)).setTextColor(-1);

      View itemView3 = this.itemView;

      selectButton = (Button) itemView3.findViewById(AppIds.ViewIds.selectStoreButton);
      textId = R.string.store_locator_selected_button_title;
    } else {
      View itemView1 = this.itemView;

      Button button1 = (Button) itemView1.findViewById(AppIds.ViewIds.selectStoreButton);

      button1.setBackground(ContextCompat.getDrawable(context, R.drawable.bkg_button_gray));

      View itemView2 = this.itemView;

      ((Button) itemView2.findViewById(AppIds.ViewIds.selectStoreButton)).setTextColor(ContextCompat.getColor(context, R.color.bruBlue));

      View itemView3 = this.itemView;

      selectButton = (Button) itemView3.findViewById(AppIds.ViewIds.selectStoreButton);
      textId = R.string.store_locator_select_button_title;
    }
    // The label is resolved only after the branch has chosen textId, so both states share this
    // single setText.
    String buttonText = context.getString(textId);
    selectButton.setText(buttonText);
  }

  public StoreViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Every field is rewritten on each bind, so no text from a store shown earlier in this recycled
   * row is left behind.
   */
  public final void bind(Store store, boolean isSelected) {
    View itemView = this.itemView;

    TextView textView = (TextView) itemView.findViewById(AppIds.ViewIds.storeName);
    textView.setText(store.getBusinessName());
    View itemView1 = this.itemView;

    TextView textView1 = (TextView) itemView1.findViewById(AppIds.ViewIds.storeAddress);
    textView1.setText(store.address());
    View itemView2 = this.itemView;

    TextView textView2 = (TextView) itemView2.findViewById(AppIds.ViewIds.storePhone);
    textView2.setText(store.getPhone());
    View itemView3 = this.itemView;

    TextView textView3 = (TextView) itemView3.findViewById(AppIds.ViewIds.storeHours);
    // hoursText is read from the nested OpeningHours object, so the store must carry one.
    OpeningHours openingHours = store.getOpeningHours();
    textView3.setText(openingHours.hoursText());
    View itemView4 = this.itemView;

    TextView textView4 = (TextView) itemView4.findViewById(AppIds.ViewIds.storeDistance);
    textView4.setText(store.distance());

    // Runs last so the button reflects isSelected for this position.
    updateSelectButton(isSelected);
  }

}
