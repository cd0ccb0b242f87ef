/*
 * Fills a product's two price labels. A nonzero regular price marks a promotion: the regular price
 * is shown struck through and the current price beside it. Otherwise the current price goes in the
 * regular label and the promotion label is hidden.
 */
package com.zalnotro.babiesrus.adapters;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.zalnotro.model.Product;

public class PriceLabelBinder {

    public static void bindPriceLabels(final Product currentProduct, TextView regularPriceLabel, TextView promotionPriceLabel, PriceFormatter priceFormatter){
        if (currentProduct.getRegularPrice() != 0)
        {
            SpannableString spannableString = new SpannableString(priceFormatter.format(currentProduct.getRegularPrice()));
            // The strikethrough covers the whole formatted string, currency sign included.
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            regularPriceLabel.setText(spannableString);
            promotionPriceLabel.setText(priceFormatter.format(currentProduct.getPrice()));
            promotionPriceLabel.setVisibility(View.VISIBLE);
        } else {
            regularPriceLabel.setText(priceFormatter.format(currentProduct.getPrice()));
            promotionPriceLabel.setVisibility(View.GONE);
        }
    }
}
