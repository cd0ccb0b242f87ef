/*
 * Lets the user pick an item quantity with add and subtract buttons and hands the chosen value to
 * a listener when Save is tapped. The caller must call configure, and optionally setMinQuantity,
 * before the dialog is shown. onCreateView then binds the views, restores saved values, draws them
 * and wires up dismiss and save. Every quantity change goes through updateQuantityViews, so the
 * count label and button states stay in step with the field.
 */
package com.zalnotro.babiesrus.registry;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnotro.babiesrus.R;

public class EditQuantityDialogFragment extends DialogFragment {
	@BindView(R.id.registry_item_edit_quantity_dialog_button_dismiss)
	TextView textDismiss;
	@BindView(R.id.registry_item_edit_quantity_dialog_text_message)
	TextView textMessage;
	@BindView(R.id.registry_item_edit_quantity_dialog_button_subtract)
	Button buttonSubtract;
	@BindView(R.id.registry_item_edit_quantity_dialog_button_count)
	Button buttonCount;
	@BindView(R.id.registry_item_edit_quantity_dialog_button_add)
	Button buttonAdd;
	@BindView(R.id.registry_item_edit_quantity_dialog_button_save)
	Button buttonSave;
	@BindView(R.id.registry_item_edit_quantity_title)
	TextView titleTextView;

	/**
	 * The click handlers keep it between minQuantity and 99, while the starting value from
	 * configure is taken as given.
	 */
	private int quantity;
	/**
	 * Lower bound for subtract; it defaults to 1 and is not written to the saved state.
	 */
	private int minQuantity = 1;
	private QuantityListener quantityListener;
	private String title;
	private String productName;
	private int purchasedQuantity;

	public void configure(String title, String productName, int quantity, QuantityListener quantityListener) {
		this.title = title;
		this.quantity = quantity;
		this.productName = productName;
		this.quantityListener = quantityListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// configure() does not run for a dialog the system re-creates, so without its title and
		// listener it closes instead of saving to nothing.
		if (quantityListener == null) {
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Called before the dialog shows its content, as requestFeature requires, so no platform
		// title bar appears above the layout's own title.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_registry_item_edit_quantity_dialog, null);
		ButterKnife.bind(this, view);

		// After re-creation the saved values override the configured ones, but the title is not
		// saved, so it comes only from configure.
		if (savedInstanceState != null) {
			quantity = savedInstanceState.getInt("SELECTED_ITEM_QUANTITY");
			purchasedQuantity = savedInstanceState.getInt("SELECTED_ITEM_PURCHASED_QUANTITY");
			productName = savedInstanceState.getString("SELECTED_ITEM_PRODUCT_NAME");
		}

		titleTextView.setText(title);
		textMessage.setText(productName);
		buttonCount.setSelected(true);

		updateQuantityViews();

		textDismiss.setOnClickListener(v -> dismiss());
		buttonSave.setOnClickListener(v -> {
			quantityListener.onQuantitySelected(quantity);
			dismiss();
		});

		return view;
	}

	public void setMinQuantity(int minQuantity) {
		this.minQuantity = minQuantity;
	}

	@Override public void onSaveInstanceState(Bundle bundle) {
		bundle.putInt("SELECTED_ITEM_QUANTITY", quantity);
		bundle.putInt("SELECTED_ITEM_PURCHASED_QUANTITY", purchasedQuantity);
		bundle.putString("SELECTED_ITEM_PRODUCT_NAME", productName);

		super.onSaveInstanceState(bundle);
	}

	private void updateQuantityViews() {
		buttonCount.setText(Integer.toString(quantity));
		// With minQuantity 1, a quantity of 1 disables subtract and a quantity of 99 disables add,
		// so the buttons mirror the limits the click handlers enforce.
		buttonSubtract.setEnabled(quantity > minQuantity);
		buttonAdd.setEnabled(quantity < 99);
	}

	@OnClick(R.id.registry_item_edit_quantity_dialog_button_add)
	public void onAddClick() {
		// Repeats the limit as a guard, so a click that arrives at 99 leaves the quantity
		// unchanged.
		if (quantity < 99) {
			quantity++;
			updateQuantityViews();
		}
	}

	@OnClick(R.id.registry_item_edit_quantity_dialog_button_subtract)
	public void onSubtractClick() {
		if (quantity > minQuantity) {
			quantity--;
			updateQuantityViews();
		}
	}

	public interface QuantityListener {
		void onQuantitySelected(int quantity);
	}
}
