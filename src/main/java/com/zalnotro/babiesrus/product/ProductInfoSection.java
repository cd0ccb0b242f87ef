/*
 * A collapsible product-information section, with a header row holding a title and two indicator
 * icons above a WebView that renders HTML. Every constructor runs init, which inflates the layout
 * into this view, binds the children, configures the WebView and starts it hidden. Tapping the
 * header swaps the visibility of the WebView and both indicators, then flips the expanded flag.
 * setSectionContent sets the title from a string resource and loads the HTML with a stylesheet
 * link resolved against the app's assets folder.
 */
package com.zalnotro.babiesrus.product;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotro.babiesrus.R;

public class ProductInfoSection extends LinearLayout {
    @BindView(R.id.section_title)
    TextView tvTitle;

    @BindView(R.id.content_webview)
    WebView contentWebView;

    @BindView(R.id.section_header)
    View sectionHeader;

    @BindView(R.id.expanded_indicator)
    ImageView expandedIndicator;

    @BindView(R.id.collapsed_indicator)
    ImageView collapsedIndicator;

    /**
     * Starts false, matching the WebView hidden in init. The click handler keeps this flag and the
     * visible state in step.
     */
    private boolean expanded;

    public ProductInfoSection(Context context) {
        super(context);
        init();
    }

    public ProductInfoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductInfoSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductInfoSection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflation must come before binding, because ButterKnife finds the bound views among the
        // children this call adds.
        inflate(getContext(), R.layout.view_product_info, this);
        ButterKnife.bind(this);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        contentWebView.setWebChromeClient(new WebChromeClient() {
        });
        // Hidden at first so the section starts collapsed, consistent with expanded being false.
        contentWebView.setVisibility(View.GONE);
        // Tapping the header toggles the content between collapsed and expanded
        sectionHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    contentWebView.setVisibility(View.GONE);
                    collapsedIndicator.setVisibility(View.VISIBLE);
                    // Indicators use INVISIBLE rather than GONE, so the hidden icon keeps its
                    // space and the header does not shift when toggled.
                    expandedIndicator.setVisibility(View.INVISIBLE);
                } else {
                    contentWebView.setVisibility(View.VISIBLE);
                    collapsedIndicator.setVisibility(View.INVISIBLE);
                    expandedIndicator.setVisibility(View.VISIBLE);
                }
                expanded = !expanded;
            }
        });
    }

    public void setSectionContent(int titleId, String content) {
        tvTitle.setText(titleId);
        String css = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />";
        contentWebView.loadDataWithBaseURL("file:///android_asset/.", css + "<body>" + content + "</body>", "text/html", "UTF-8", null);
    }
}
