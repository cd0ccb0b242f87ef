/*
 * Labeled text field built on a TextInputLayout and TextInputEditText from its own layout.
 * initAttributes reads hint, input type and font path from XML, inflates the layout and then
 * configures the inner field, adding password masking or phone formatting by type. Most public
 * methods forward listeners, text and enabled state to the inner field. setError shows a message
 * in the configured font or clears the error. Child views come from a lazily filled id cache that
 * is only valid after inflation.
 */
package com.zalnotro.babiesrus.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function3;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.CustomTypefaceSpan;

import java.util.HashMap;

public final class FormEditTextView extends LinearLayout {
  /**
   * Asset path of the font used for error text. It stays null when the view is built without
   * attributes, and then errors use the default typeface.
   */
  private String fontPath;
  private HashMap viewCache;
  private String hint;
  /**
   * Raw InputType flags from XML. 0 when absent or when there are no attributes.
   */
  private int inputType;

  // Looks up a child view by id once and caches it
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(id));

    if (view == null) {
      view = findViewById(id);
      // A null result is stored as well, so a missing id is searched again on the next call.
      this.viewCache.put(id, view);
    }
    return view;
  }

  public final void addTextWatcher(TextWatcher watcher) {
    ((TextInputEditText) findViewCached(AppIds.ViewIds.formEditText)).addTextChangedListener(watcher);
  }

  public final TextWatcher getPhoneNumberFormatter() {
    TextWatcher txt;
    // From Lollipop on, the formatter uses the "CA" country code. Older versions use the
    // constructor that formats by the default locale.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      txt = (TextWatcher) new PhoneNumberFormattingTextWatcher("CA");
    } else {
      txt = (TextWatcher) new PhoneNumberFormattingTextWatcher();
    }
    return txt;
  }

  public final String getText() {
    TextInputEditText textInputEditText = (TextInputEditText) findViewCached(AppIds.ViewIds.formEditText);
    return textInputEditText.getText().toString();
  }

  /**
   * Runs from each constructor. Attributes must be read before inflating, since hint and inputType
   * configure the inflated children.
   */
  private final void initAttributes(AttributeSet attrs) {
    if (attrs != null) {
      Context context = getContext();
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AppIds.Styleable.FormEditTextView, 0, 0);
      try {
        // Styleable index 1 is the hint, 2 the input type and 0 the font path.
        hint = typedArray.getString(1);
        inputType = typedArray.getInt(2, 0);
        fontPath = typedArray.getString(0);
        if (fontPath == null) {
          // Applied only when attributes exist but name no font.
          fontPath = "fonts/Archer-Semibold-Pro.otf";
        }
      } finally {

        typedArray.recycle();

      }
    }

    // Inflates after attribute reading and before any findViewCached call, so the cache holds real
    // children.
    inflate(getContext(), R.layout.view_form_edit_text, this);
    if (hint != null) {
      TextInputLayout inputLayout = (TextInputLayout) findViewCached(AppIds.ViewIds.formTextInputLayout);
      inputLayout.setHint(hint);
    }
    TextInputEditText textInputEditText = (TextInputEditText) findViewCached(AppIds.ViewIds.formEditText);
    // The text class bit is OR-ed in, so a flags-only value still yields text input. Example:
    // textPassword is 0x81 and stays 0x81.
    textInputEditText.setInputType(inputType | InputType.TYPE_CLASS_TEXT);

    // Masks out class and flags and compares only the variation. 0x81 & 0xFF0 = 0x80 matches, so
    // characters are hidden.
    if ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
      TextInputEditText textInputEditText2 = (TextInputEditText) findViewCached(AppIds.ViewIds.formEditText);
      textInputEditText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    // Matches the phone class. A plain number type (2 & 3 = 2) gets no formatter.
    if ((inputType & InputType.TYPE_CLASS_PHONE) == InputType.TYPE_CLASS_PHONE) {
      ((TextInputEditText) findViewCached(AppIds.ViewIds.formEditText)).addTextChangedListener(getPhoneNumberFormatter());

    }

    // Only an exact TYPE_CLASS_NUMBER, a number type with no flags, is restored here. Any other
    // value keeps the class bit added above.
    if (inputType == InputType.TYPE_CLASS_NUMBER) {
      // Example: a plain number type is 2, and 2 | 1 above gives 3, the phone class. Resetting it
      // here restores number input.
      TextInputEditText textInputEditText3 = (TextInputEditText) findViewCached(AppIds.ViewIds.formEditText);
      textInputEditText3.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
  }

  public FormEditTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(attrs);
  }

  @TargetApi(21)
  public FormEditTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    initAttributes(attrs);
  }

  public FormEditTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * With null attrs, hint and font stay null and inputType stays 0, so the field becomes plain
   * text with no hint.
   */
  public FormEditTextView(Context context) {
    this(context, null, 0);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    TextInputEditText textInputEditText = (TextInputEditText) findViewCached(AppIds.ViewIds.formEditText);
    textInputEditText.setEnabled(enabled);
  }

  public final void setError(CharSequence error) {
    // Clears both the message and the error slot, so the layout does not keep space for an error.
    if (error == null) {
      TextInputLayout textInputLayout = (TextInputLayout) findViewCached(AppIds.ViewIds.formTextInputLayout);
      textInputLayout.setError(null);
      TextInputLayout textInputLayout2 = (TextInputLayout) findViewCached(AppIds.ViewIds.formTextInputLayout);
      textInputLayout2.setErrorEnabled(false);
    } else {
      SpannableString spannableString = new SpannableString(error);
      String font = fontPath;
      if (font != null) {
        // The typeface is loaded from assets on every error call, and the span covers the whole
        // message.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), font);
        spannableString.setSpan(new CustomTypefaceSpan(face), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      TextInputLayout textInputLayout = (TextInputLayout) findViewCached(AppIds.ViewIds.formTextInputLayout);
      textInputLayout.setError(spannableString);
    }
  }

  public final void setOnEditorActionListener(final TextView.OnEditorActionListener listener) {
    ((TextInputEditText) findViewCached(AppIds.ViewIds.formEditText)).setOnEditorActionListener(listener);
  }

  /**
   * Lets a three-argument function act as the editor action listener by wrapping it in
   * EditorActionHandler.
   */
  public final void setOnEditorActionListener(Function3<? super TextView, ? super Integer, ? super KeyEvent, Boolean> listener) {
    ((TextInputEditText) findViewCached(AppIds.ViewIds.formEditText)).setOnEditorActionListener(new EditorActionHandler(listener));
  }

  @Override
  public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
    TextInputEditText textInputEditText = (TextInputEditText) findViewCached(AppIds.ViewIds.formEditText);

    textInputEditText.setOnFocusChangeListener(listener);
  }

  @Override
  public void setOnTouchListener(View.OnTouchListener listener) {
    ((TextInputEditText) findViewCached(AppIds.ViewIds.formEditText)).setOnTouchListener(listener);
  }

  /**
   * Places the cursor after the new text. A null text throws at length().
   */
  public final void setText(String text) {
    ((TextInputEditText) findViewCached(AppIds.ViewIds.formEditText)).setText(text);
    ((TextInputEditText) findViewCached(AppIds.ViewIds.formEditText)).setSelection(text.length(), text.length());
  }
}
