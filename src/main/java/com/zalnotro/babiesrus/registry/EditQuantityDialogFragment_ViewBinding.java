/*
 * Connects EditQuantityDialogFragment's fields to the views of its inflated layout and routes the
 * add and subtract buttons to the fragment's click handlers. The ButterKnife.bind call in
 * onCreateView creates it. unbind reverses every step, so the fragment's view fields and these two
 * listeners are set only between bind and unbind.
 */
package com.zalnotro.babiesrus.registry;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class EditQuantityDialogFragment_ViewBinding implements Unbinder {
	private EditQuantityDialogFragment target;

	/**
	 * Kept so unbind can clear the listeners on these two buttons. The dismiss and save buttons
	 * get their listeners from the fragment itself.
	 */
	private View viewSubtract;
	private View viewAdd;

	public EditQuantityDialogFragment_ViewBinding(final EditQuantityDialogFragment target, View source) {
		this.target = target;

		target.textDismiss = Utils.findRequiredViewAsType(source, R.id.registry_item_edit_quantity_dialog_button_dismiss, "field 'textDismiss'", TextView.class);
		target.textMessage = Utils.findRequiredViewAsType(source, R.id.registry_item_edit_quantity_dialog_text_message, "field 'textMessage'", TextView.class);
		// The view is looked up once, then both cast into the field and given the click listener.
		// The description string names both uses for the error raised when the view is missing.
		View view = Utils.findRequiredView(source, R.id.registry_item_edit_quantity_dialog_button_subtract, "field 'buttonSubtract' and method 'onSubtractClick'");
		target.buttonSubtract = Utils.castView(view, R.id.registry_item_edit_quantity_dialog_button_subtract, "field 'buttonSubtract'", Button.class);
		viewSubtract = view;
		// The debouncing listener drops taps that come in very quick succession after one has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSubtractClick();
			}
		});
		target.buttonCount = Utils.findRequiredViewAsType(source, R.id.registry_item_edit_quantity_dialog_button_count, "field 'buttonCount'", Button.class);
		view = Utils.findRequiredView(source, R.id.registry_item_edit_quantity_dialog_button_add, "field 'buttonAdd' and method 'onAddClick'");
		target.buttonAdd = Utils.castView(view, R.id.registry_item_edit_quantity_dialog_button_add, "field 'buttonAdd'", Button.class);
		viewAdd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAddClick();
			}
		});
		target.buttonSave = Utils.findRequiredViewAsType(source, R.id.registry_item_edit_quantity_dialog_button_save, "field 'buttonSave'", Button.class);
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.registry_item_edit_quantity_title, "field 'titleTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		EditQuantityDialogFragment target = this.target;
		// A second unbind throws rather than clearing the bindings again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textDismiss = null;
		target.textMessage = null;
		target.buttonSubtract = null;
		target.buttonCount = null;
		target.buttonAdd = null;
		target.buttonSave = null;
		target.titleTextView = null;

		viewSubtract.setOnClickListener(null);
		viewSubtract = null;
		viewAdd.setOnClickListener(null);
		viewAdd = null;
	}
}
