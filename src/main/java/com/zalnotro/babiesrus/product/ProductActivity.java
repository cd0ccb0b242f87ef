/*
 * Shows one product page. It reads a product id from the launching intent, fetches the product
 * with its positive and critical reviews through ProductApi on an IO subscription, and binds name,
 * rating, prices, store stock, online availability, images and info sections into views found
 * through a per-activity id-to-view cache. A loading state covers the page until the fetch emits.
 * Tapping add-to-registry either asks the user to log in or sign up, or adds the item through
 * ShoppingCart and reports the outcome with a snackbar or an error dialog. The login and
 * store-locator screens are started for a result, and onActivityResult then resumes the add or
 * reloads the product.
 */
package com.zalnotro.babiesrus.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dralanor.android.ui.view.ViewUtils;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.Action;
import com.dralanor.scratch.core.reactive.Observable.Emitter;
import com.dralanor.scratch.core.reactive.Observable.Subscription;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.MutableProduct;
import com.zalnotro.model.Product;
import com.zalnotro.model.RegistryItem;
import com.zalnotro.model.ResourceDetails;
import com.zalnotro.model.ReviewSentiment;
import com.zalnotro.result.ProductView;
import com.zalnotro.service.LocaleProvider;
import com.zalnotro.service.TextLocalizer;
import com.zalnotro.babiesrus.AppIds.ViewIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.PriceFormatter;
import com.zalnotro.babiesrus.adapters.PriceLabelBinder;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.login.LoginActivity;
import com.zalnotro.babiesrus.registry.MyRegistryActivity;
import com.zalnotro.babiesrus.reviews.ReviewsActivity;
import com.zalnotro.babiesrus.signup.SignUpStep1Activity;
import com.zalnotro.babiesrus.storelocator.StoreLocatorActivity;
import com.zalnotro.babiesrus.views.AddToRegistryButton;
import com.zalnotro.babiesrus.views.ProductReview;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ProductActivity extends BaseWithToolbarActivity {

    /**
     * Holds createIntent, which builds the launching intent; the static createIntent below
     * forwards to it.
     */
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Set in onCreate from the product_id extra, then read by reloads, the registry add and the
     * snackbar action.
     */
    private String productId;
    /**
     * Built in onCreate from localeService and passed to PriceLabelBinder whenever prices are
     * bound.
     */
    private PriceFormatter priceFormatter;
    /**
     * Assigned through setProduct when a load emits data; bindProductDetails and openProductUrl
     * dereference it, so both depend on a load having completed.
     */
    public Product product;
    /**
     * Both review lists stay null until a load emits; showReviews and the read-more handlers throw
     * an uninitialized-property exception if they run earlier.
     */
    private List<? extends ResourceDetails> positiveReviews;
    private List<? extends ResourceDetails> criticalReviews;
    /**
     * Created lazily by findViewCached and maps view ids to the View objects found for them.
     */
    private HashMap viewCache;
    /**
     * localeService and productController are read during onCreate, while registryController and
     * localizableService are read only later, on taps or binding; reading any of them while null
     * throws an exception naming the field.
     */
    public ProductApi productController;
    public ShoppingCart registryController;
    public LocaleProvider localeService;
    public TextLocalizer localizableService;

    /**
     * Used by the add-to-registry emitter; throws rather than returning null when the controller
     * is unset.
     */
    public final ShoppingCart getRegistryController() {
        ShoppingCart registryController = this.registryController;
        if (registryController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("registryController");
        }
        return registryController;
    }

    /**
     * Forwards to Companion.createIntent, so callers get an intent carrying the id under the
     * product_id extra key.
     */
    public static final Intent createIntent(Context context, String productId) {
        return companion.createIntent(context, productId);
    }

    /**
     * Each static helper from here down takes the activity as an argument and calls one private
     * member, giving the anonymous listeners and emitters a single entry point; this one throws if
     * the id is still unset.
     */
    public static final String getProductId(ProductActivity activity) {
        String productId = activity.productId;
        if (productId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productId");
        }
        return productId;
    }

    /**
     * Called from the registry subscription in addToRegistry, so each registry emission reruns the
     * whole add.
     */
    public static final void onRegistryRetry(ProductActivity activity) {
        activity.addToRegistry();
    }

    public static final void onAddFinished(ProductActivity activity) {
        activity.hideAddToRegistryLoading();
    }

    public static final void onAddSuccess(ProductActivity activity) {
        activity.showAddSuccessSnackbar();
    }

    public static final void onLoadingFinished(ProductActivity activity) {
        activity.hideLoadingState();
    }

    public static final void refreshReviews(ProductActivity activity) {
        activity.showReviews();
    }

    public static final void refreshProductDetails(ProductActivity activity) {
        activity.bindProductDetails();
    }

    public static final void onPositiveReviewsTapped(ProductActivity activity) {
        activity.openPositiveReviews();
    }

    public static final void onCriticalReviewsTapped(ProductActivity activity) {
        activity.openCriticalReviews();
    }

    public static final void onChooseStoreTapped(ProductActivity activity) {
        activity.onChooseStoreClicked();
    }

    public static final void onChangeStoreTapped(ProductActivity activity) {
        activity.onChangeStoreClicked();
    }

    /**
     * setCriticalReviews and setPositiveReviews store the list reference as it arrives from the
     * load.
     */
    public static final void setCriticalReviews(ProductActivity activity, List reviews) {
        activity.criticalReviews = reviews;
    }

    public static final void onAddToRegistryTapped(ProductActivity activity) {
        activity.onAddToRegistryClicked();
    }

    public static final void setPositiveReviews(ProductActivity activity, List reviews) {
        activity.positiveReviews = reviews;
    }

    public static final void onBuyOnlineClicked(ProductActivity activity) {
        activity.openProductUrl();
    }

    /**
     * Rejects null through Intrinsics.checkParameterIsNotNull before storing, so this setter
     * cannot put null back into product.
     */
    public final void setProduct(Product product) {
        Intrinsics.checkParameterIsNotNull(product, "<set-?>");
        this.product = product;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            this.addToRegistry();
            return;
        }
        // Checked without looking at resultCode, so even a cancelled store lookup reloads the
        // product.
        if (requestCode == 2) {
            String productId = this.productId;
            if (productId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productId");
            }
            this.loadProduct(productId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showLogoOnly();
        this.showSearchButton();
        LocaleProvider localeService = this.localeService;
        if (localeService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localeService");
        }
        this.priceFormatter = new PriceFormatter(localeService);

        // The extra is required; a missing product_id makes checkExpressionValueIsNotNull throw
        // here, before any load starts.
        String extraProductId = this.getIntent().getStringExtra("product_id");
        Intrinsics.checkExpressionValueIsNotNull(extraProductId, "intent.getStringExtra(EXTRA_PRODUCT_ID)");
        this.productId = extraProductId;
        String productId = this.productId;
        if (productId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productId");
        }
        this.loadProduct(productId);

        ((Button) this.findViewCached(ViewIds.buyOnlineButton)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProductActivity.onBuyOnlineClicked(ProductActivity.this);
            }
        }));
        ((AddToRegistryButton) this.findViewCached(ViewIds.addItemToRegistryButton)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProductActivity.onAddToRegistryTapped(ProductActivity.this);
            }
        }));
        ((TextView) this.findViewCached(ViewIds.changeStore)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProductActivity.onChangeStoreTapped(ProductActivity.this);
            }
        }));
        ((LinearLayout) this.findViewCached(ViewIds.chooseStore)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProductActivity.onChooseStoreTapped(ProductActivity.this);
            }
        }));
        ((Button) this.findViewCached(ViewIds.readMoreCriticalReviewButton)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProductActivity.onCriticalReviewsTapped(ProductActivity.this);
            }
        }));
        ((Button) this.findViewCached(ViewIds.readMorePositiveReviewButton)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProductActivity.onPositiveReviewsTapped(ProductActivity.this);
            }
        }));
    }

    /**
     * Shows the loading state, then subscribes to the product-page observable on IO. The emitter
     * either binds everything or shows the default error dialog, and in both cases lifts the
     * loading state. A null id returns before anything changes.
     */
    private final void loadProduct(String productId) {
        if (productId == null) {
            return;
        }
        this.showLoadingState();
        ProductApi productController = this.productController;
        if (productController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productController");
        }

        this.subscribeOnIo(productController.loadProductPage(productId), (Emitter) (new Emitter<ProductView>() {
            @Override
            public final void emit(Subscription subscription, ProductView eventData) {
                // For non-null data the product is set and bound first, and both review lists are
                // stored before refreshReviews, because showReviews reads both fields and would
                // throw if either were still null.
                if (eventData != null) {
                    ProductActivity activity = ProductActivity.this;
                    Product loadedProduct = eventData.getProduct();
                    Intrinsics.checkExpressionValueIsNotNull(loadedProduct, "eventData.product()");
                    activity.setProduct(loadedProduct);
                    ProductActivity.refreshProductDetails(ProductActivity.this);
                    List<ResourceDetails> loadedPositiveReviews = eventData.getPositiveReviews();
                    Intrinsics.checkExpressionValueIsNotNull(loadedPositiveReviews, "eventData.positiveReviews()");
                    ProductActivity.setPositiveReviews(ProductActivity.this, loadedPositiveReviews);
                    List<ResourceDetails> loadedCriticalReviews = eventData.getCriticalReviews();
                    Intrinsics.checkExpressionValueIsNotNull(loadedCriticalReviews, "eventData.criticalReviews()");
                    ProductActivity.setCriticalReviews(ProductActivity.this, loadedCriticalReviews);
                    ProductActivity.refreshReviews(ProductActivity.this);
                } else {
                    // 14 is the Kotlin default-argument mask: title, message and the fourth argument use their defaults
                    DialogHelper.showDialog((Context) ProductActivity.this, null, null, null, 14, null);
                }

                // Runs after both branches, so each emission ends the loading state.
                ProductActivity.onLoadingFinished(ProductActivity.this);
            }
        }));
    }

    /**
     * Passes the whole positive list with the positive sentiment to ReviewsActivity; the critical
     * handler does the same with the critical list.
     */
    private final void openPositiveReviews() {
        List<? extends ResourceDetails> positiveReviews = this.positiveReviews;
        if (positiveReviews == null) {
            Intrinsics.throwUninitializedPropertyAccessException("positiveReviews");
        }
        this.startActivity(ReviewsActivity.createIntent((Context) this, (List) positiveReviews, ReviewSentiment.positive));
    }

    private final void openCriticalReviews() {
        List<? extends ResourceDetails> criticalReviews = this.criticalReviews;
        if (criticalReviews == null) {
            Intrinsics.throwUninitializedPropertyAccessException("criticalReviews");
        }
        this.startActivity(ReviewsActivity.createIntent((Context) this, (List) criticalReviews, ReviewSentiment.critical));
    }

    /**
     * Fills every product view from the current product. On each reload it runs again, overwriting
     * text and visibilities and setting a fresh image adapter.
     */
    private final void bindProductDetails() {
        TextView productName = (TextView) this.findViewCached(ViewIds.productName);
        Intrinsics.checkExpressionValueIsNotNull(productName, "productName");
        productName.setText((CharSequence) this.product.getName());
        RatingBar productRating = (RatingBar) this.findViewCached(ViewIds.productRating);
        Intrinsics.checkExpressionValueIsNotNull(productRating, "productRating");
        productRating.setRating((float) this.product.getRating());
        // Fills the regular and sale price views using the formatter built in onCreate.
        PriceLabelBinder.bindPriceLabels(this.product, (TextView) this.findViewCached(ViewIds.productPrice),
                (TextView) this.findViewCached(ViewIds.productSalePrice), this.priceFormatter);
        TextView productBrand = (TextView) this.findViewCached(ViewIds.productBrand);
        Intrinsics.checkExpressionValueIsNotNull(productBrand, "productBrand");
        // The brand line is the localized product_by prefix, a space, then the brand.
        productBrand.setText((CharSequence) (this.getString(R.string.product_by) + " " + this.product.getBrand()));
        // A non-null preferred-store amount shows the available section (0 is VISIBLE) and hides
        // the unavailable one (8 is GONE); a null amount does the reverse.
        Integer preferredStoreAmount = this.product.getPreferredStoreAmount();
        boolean isProductAvailableInPreferredStore = preferredStoreAmount != null;
        LinearLayout quantityAvailableSection = (LinearLayout) this.findViewCached(ViewIds.quantityAvailableSection);
        Intrinsics.checkExpressionValueIsNotNull(quantityAvailableSection, "quantityAvailableSection");
        quantityAvailableSection.setVisibility(isProductAvailableInPreferredStore ? 0 : 8);
        LinearLayout quantityUnavailableSection = (LinearLayout) this.findViewCached(ViewIds.quantityUnavailableSection);
        Intrinsics.checkExpressionValueIsNotNull(quantityUnavailableSection, "quantityUnavailableSection");
        quantityUnavailableSection.setVisibility(isProductAvailableInPreferredStore ? 8 : 0);
        if (isProductAvailableInPreferredStore) {
            TextView productQuantity = (TextView) this.findViewCached(ViewIds.productQuantity);
            Intrinsics.checkExpressionValueIsNotNull(productQuantity, "productQuantity");
            Resources resources = this.getResources();
            Integer amount = this.product.getPreferredStoreAmount();
            Intrinsics.checkExpressionValueIsNotNull(amount, "product.preferredStoreAmount()");
            // The amount both picks the plural form and fills the placeholder: for an amount of 3,
            // getQuantityString chooses the form for 3 and formats it with 3. An amount of 0 is
            // still non-null, so it also reaches this block.
            int quantity = amount.intValue();
            Object[] formatArgs = new Object[1];
            formatArgs[0] = this.product.getPreferredStoreAmount();
            productQuantity.setText((CharSequence) resources.getQuantityString(R.plurals.quantity_available, quantity, formatArgs));
        }

        TextView availableInStoreOnly = (TextView) this.findViewCached(ViewIds.availableInStoreOnlyTextView);
        Intrinsics.checkExpressionValueIsNotNull(availableInStoreOnly, "availableInStoreOnlyTextView");
        Button buyOnlineButton = (Button) this.findViewCached(ViewIds.buyOnlineButton);
        Intrinsics.checkExpressionValueIsNotNull(buyOnlineButton, "buyOnlineButton");
        // Online items show the buy button and others show the in-store-only notice, so exactly
        // one of the two is visible.
        if (this.product.isAvailableOnline()) {
            availableInStoreOnly.setVisibility(View.GONE);
            buyOnlineButton.setVisibility(View.VISIBLE);
        } else {
            availableInStoreOnly.setVisibility(View.VISIBLE);
            buyOnlineButton.setVisibility(View.GONE);
        }

        List<String> imageUrls = this.product.getImageUrls();
        ProductImagePagerAdapter imageAdapter = new ProductImagePagerAdapter(imageUrls, (Activity) this);
        ViewPager imagePager = (ViewPager) this.findViewCached(ViewIds.imagePager);
        Intrinsics.checkExpressionValueIsNotNull(imagePager, "imagePager");
        imagePager.setAdapter((PagerAdapter) imageAdapter);
        // With zero or one image the page indicator becomes INVISIBLE, which keeps its space in
        // the layout, unlike GONE.
        if (imageUrls.size() <= 1) {
            TabLayout imagePageIndicator = (TabLayout) this.findViewCached(ViewIds.imagePageIndicator);
            Intrinsics.checkExpressionValueIsNotNull(imagePageIndicator, "imagePageIndicator");
            imagePageIndicator.setVisibility(View.INVISIBLE);
        }

        ProductInfoSection descriptionSection = (ProductInfoSection) this.findViewCached(ViewIds.descriptionSection);
        // TextUtils.isEmpty treats both a null and an empty description as absent and hides the
        // section.
        if (TextUtils.isEmpty((CharSequence) this.product.getDescription())) {
            Intrinsics.checkExpressionValueIsNotNull(descriptionSection, "descriptionSection");
            descriptionSection.setVisibility(View.GONE);
        } else {
            descriptionSection.setSectionContent(R.string.product_information_type_description, this.product.getDescription());
        }

        String features = this.product.getFeaturesHtml();
        Intrinsics.checkExpressionValueIsNotNull(features, "product.featuresAsHtml()");
        // features was checked non-null above, so only an empty string hides this section.
        boolean isFeaturePartEmpty = features.length() == 0;
        ProductInfoSection featureSection = (ProductInfoSection) this.findViewCached(ViewIds.featureSection);
        if (isFeaturePartEmpty) {
            Intrinsics.checkExpressionValueIsNotNull(featureSection, "featureSection");
            featureSection.setVisibility(View.GONE);
        } else {
            featureSection.setSectionContent(R.string.product_information_type_features, this.product.getFeaturesHtml());
        }

        ProductInfoSection additionalInfoSection = (ProductInfoSection) this.findViewCached(ViewIds.additionalInfoSection);
        // The additional-information HTML needs localizableService, which is only read when there
        // is something to show.
        if (this.product.getAdditionalInformations().isEmpty()) {
            Intrinsics.checkExpressionValueIsNotNull(additionalInfoSection, "additionalInfoSection");
            additionalInfoSection.setVisibility(View.GONE);
        } else {
            TextLocalizer localizableService = this.localizableService;
            if (localizableService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("localizableService");
            }
            additionalInfoSection.setSectionContent(R.string.product_information_type_additional_information,
                    this.product.additionalInformationsHtml(localizableService));
        }

        ((ProductInfoSection) this.findViewCached(ViewIds.howToGetItSection))
                .setSectionContent(R.string.product_information_type_how_get_it, this.getString(R.string.product_how_to_get_it));
    }

    /**
     * Opens the product's website URL in an app that handles ACTION_VIEW for it, so a product must
     * already be loaded.
     */
    private final void openProductUrl() {
        String websiteUrl = this.product.getWebsiteUrl();
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(websiteUrl)));
    }

    /**
     * Shows the placeholder and progress bar and hides the content root; hideLoadingState flips
     * all three.
     */
    private final void showLoadingState() {
        ViewUtils.setVisible(this.findViewCached(ViewIds.itemPlaceholder), true);
        ViewUtils.setVisible((MaterialProgressBar) this.findViewCached(ViewIds.progressBar), true);
        ViewUtils.setVisible((LinearLayout) this.findViewCached(ViewIds.itemRootLayout), false);
    }

    private final void hideLoadingState() {
        ViewUtils.setVisible(this.findViewCached(ViewIds.itemPlaceholder), false);
        ViewUtils.setVisible((MaterialProgressBar) this.findViewCached(ViewIds.progressBar), false);
        ViewUtils.setVisible((LinearLayout) this.findViewCached(ViewIds.itemRootLayout), true);
    }

    /**
     * Returns early when both lists are empty and leaves the review views untouched. Otherwise it
     * shows the review section, and each side with at least one review shows its first item and
     * its read-more button. Example: 2 positive and 0 critical reviews show only the positive
     * card, filled with the first positive review.
     */
    private final void showReviews() {
        List<? extends ResourceDetails> positive = this.positiveReviews;
        if (positive == null) {
            Intrinsics.throwUninitializedPropertyAccessException("positiveReviews");
        }
        if (positive.isEmpty()) {
            List<? extends ResourceDetails> critical = this.criticalReviews;
            if (critical == null) {
                Intrinsics.throwUninitializedPropertyAccessException("criticalReviews");
            }
            if (critical.isEmpty()) {
                return;
            }
        }

        LinearLayout reviewSection = (LinearLayout) this.findViewCached(ViewIds.reviewSection);
        Intrinsics.checkExpressionValueIsNotNull(reviewSection, "reviewSection");
        reviewSection.setVisibility(View.VISIBLE);

        List<? extends ResourceDetails> positiveList = this.positiveReviews;
        if (positiveList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("positiveReviews");
        }
        if (!positiveList.isEmpty()) {
            ProductReview positiveReview = (ProductReview) this.findViewCached(ViewIds.positiveReview);
            Intrinsics.checkExpressionValueIsNotNull(positiveReview, "positiveReview");
            positiveReview.setVisibility(View.VISIBLE);
            Button readMorePositive = (Button) this.findViewCached(ViewIds.readMorePositiveReviewButton);
            Intrinsics.checkExpressionValueIsNotNull(readMorePositive, "readMorePositiveReviewButton");
            readMorePositive.setVisibility(View.VISIBLE);
            ProductReview positiveReviewView = (ProductReview) this.findViewCached(ViewIds.positiveReview);
            List<? extends ResourceDetails> positiveData = this.positiveReviews;
            if (positiveData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("positiveReviews");
            }
            positiveReviewView.setReviewData(positiveData.get(0));
        }

        List<? extends ResourceDetails> criticalList = this.criticalReviews;
        if (criticalList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("criticalReviews");
        }
        if (!criticalList.isEmpty()) {
            ProductReview criticalReview = (ProductReview) this.findViewCached(ViewIds.criticalReview);
            Intrinsics.checkExpressionValueIsNotNull(criticalReview, "criticalReview");
            criticalReview.setVisibility(View.VISIBLE);
            Button readMoreCritical = (Button) this.findViewCached(ViewIds.readMoreCriticalReviewButton);
            Intrinsics.checkExpressionValueIsNotNull(readMoreCritical, "readMoreCriticalReviewButton");
            readMoreCritical.setVisibility(View.VISIBLE);
            ProductReview criticalReviewView = (ProductReview) this.findViewCached(ViewIds.criticalReview);
            List<? extends ResourceDetails> criticalData = this.criticalReviews;
            if (criticalData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("criticalReviews");
            }
            criticalReviewView.setReviewData(criticalData.get(0));
        }
    }

    /**
     * Disabling the button keeps further clicks from reaching its listener while an add is in
     * flight; hideAddToRegistryLoading enables it again.
     */
    private final void showAddToRegistryLoading() {
        AddToRegistryButton addButton = (AddToRegistryButton) this.findViewCached(ViewIds.addItemToRegistryButton);
        Intrinsics.checkExpressionValueIsNotNull(addButton, "addItemToRegistryButton");
        addButton.setEnabled(false);
        ((AddToRegistryButton) this.findViewCached(ViewIds.addItemToRegistryButton)).setLoading(true);
    }

    private final void hideAddToRegistryLoading() {
        AddToRegistryButton addButton = (AddToRegistryButton) this.findViewCached(ViewIds.addItemToRegistryButton);
        Intrinsics.checkExpressionValueIsNotNull(addButton, "addItemToRegistryButton");
        addButton.setEnabled(true);
        ((AddToRegistryButton) this.findViewCached(ViewIds.addItemToRegistryButton)).setLoading(false);
    }

    /**
     * With no active registry the user gets the login alert instead of an add attempt.
     */
    private final void onAddToRegistryClicked() {
        ShoppingCart registryController = this.registryController;
        if (registryController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("registryController");
        }
        if (registryController.getActiveRegistry() == null) {
            this.showLoginAlert();
            return;
        }
        this.addToRegistry();
    }

    /**
     * Starts the button's loading state, then branches on hasActiveRegistry. With a registry it
     * sends an add request; without one it waits on the registry stream and retries the whole add
     * on each emission. The loading state stays on until the add emitter calls onAddFinished.
     */
    private final void addToRegistry() {
        this.showAddToRegistryLoading();
        ShoppingCart registryController = this.registryController;
        if (registryController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("registryController");
        }

        if (registryController.hasActiveRegistry()) {
            ShoppingCart controller = this.registryController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("registryController");
            }
            // The request carries only the product id, built into a fresh Product through
            // MutableProduct's builder.
            MutableProduct.ProductBuilder builder = MutableProduct.builder();
            String productId = this.productId;
            if (productId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productId");
            }
            Task<List<RegistryItem>> task = controller.addRegistryItem((Product) builder.withId(productId).build());
            this.subscribeOnIo(task.getObservable(), (Emitter) (new Emitter<EventData<List<RegistryItem>>>() {
                @Override
                public final void emit(Subscription subscription, EventData<List<RegistryItem>> eventData) {
                    // A successful add shows the snackbar; a failed one shows an error dialog.
                    if (eventData.isSuccess()) {
                        ProductActivity.onAddSuccess(ProductActivity.this);
                    } else {
                        ShoppingCart cart = ProductActivity.this.getRegistryController();
                        Intrinsics.checkExpressionValueIsNotNull(eventData, "eventData");
                        Context context;
                        String title;
                        String message;
                        // Holds the expression text that checkExpressionValueIsNotNull reports if
                        // message turns out null.
                        String messageExpression;
                        // Both error dialogs use the highlighted title; an error that
                        // isProductNotAvailable recognizes gets the not-available message, and any
                        // other failure gets the generic one.
                        if (cart.isProductNotAvailable(eventData.getErrors())) {
                            context = (Context) ProductActivity.this;
                            title = ProductActivity.this.getString(R.string.product_add_error_highlighted_text);
                            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.produ…d_error_highlighted_text)");
                            message = ProductActivity.this.getString(R.string.product_add_error_not_available_text);
                            messageExpression = "getString(R.string.produ…error_not_available_text)";
                        } else {
                            context = (Context) ProductActivity.this;
                            title = ProductActivity.this.getString(R.string.product_add_error_highlighted_text);
                            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.produ…d_error_highlighted_text)");
                            message = ProductActivity.this.getString(R.string.product_add_error_text);
                            messageExpression = "getString(R.string.product_add_error_text)";
                        }

                        Intrinsics.checkExpressionValueIsNotNull(message, messageExpression);
                        // 8 is the Kotlin default-argument mask: the fourth argument uses its default
                        DialogHelper.showDialog(context, title, message, null, 8, null);
                    }

                    // Runs after success and failure alike, enabling the button again.
                    ProductActivity.onAddFinished(ProductActivity.this);
                }
            }));
            // start() is called after subscribeOnIo, so the emitter is already registered when the
            // task begins.
            task.start();
            return;
        }

        ShoppingCart controller = this.registryController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("registryController");
        }
        // With no active registry yet, each AvailabilityWindow from the registry stream reruns
        // addToRegistry, which takes the branch above once hasActiveRegistry is true. The
        // subscription is kept in the inherited subscriptions collection.
        this.subscriptions.add((Action) controller.getRegistry().sequential()
                .subscribe((Emitter) (new Emitter<AvailabilityWindow>() {
            @Override
            public final void emit(Subscription subscription, AvailabilityWindow availabilityWindow) {
                ProductActivity.onRegistryRetry(ProductActivity.this);
            }
        })));
    }

    /**
     * Shows a confirmation dialog with log-in and create-registry choices; the chosen Boolean goes
     * to LoginAlertListener.
     */
    private final void showLoginAlert() {
        Context context = (Context) this;
        String title = this.getString(R.string.login_alert_title);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.login_alert_title)");
        String message = this.getString(R.string.login_alert_message);
        String logInTitle = this.getString(R.string.login_alert_log_in_title);
        Intrinsics.checkExpressionValueIsNotNull(logInTitle, "getString(R.string.login_alert_log_in_title)");
        String createRegistryTitle = this.getString(R.string.login_alert_create_registry_title);
        Intrinsics.checkExpressionValueIsNotNull(createRegistryTitle, "getString(R.string.login…rt_create_registry_title)");
        DialogHelper.showConfirmationDialog(context, title, message, logInTitle, createRegistryTitle, true,
                (Function1) new LoginAlertListener());
    }

    /**
     * Shows a long snackbar on the root layout; its action opens MyRegistryActivity for the
     * current product id.
     */
    private final void showAddSuccessSnackbar() {
        Snackbar snackbar = Snackbar.make((FrameLayout) this.findViewCached(ViewIds.root), R.string.product_add_success_text, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.product_add_success_text_action, (View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = MyRegistryActivity.Companion.createIntent((Context) ProductActivity.this,
                        ProductActivity.getProductId(ProductActivity.this));
                ProductActivity.this.startActivity(intent);
            }
        }));
        snackbar.show();
    }

    /**
     * Choosing and changing a store both open the same locator.
     */
    private final void onChooseStoreClicked() {
        this.openStoreLocator();
    }

    private final void onChangeStoreClicked() {
        this.openStoreLocator();
    }

    /**
     * Request code 2 makes onActivityResult reload the product when the locator returns.
     */
    private final void openStoreLocator() {
        this.startActivityForResult(StoreLocatorActivity.LAUNCHER.createIntent((Context) this), 2);
    }

    /**
     * Looks each view up once per id and reuses it. Example: the first call for productName
     * creates the map, runs findViewById and stores the result, and later calls return the stored
     * view. A null lookup result is stored as well, but get then returns null, so that id is
     * searched again on the next call.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Holds the intent factory; the marker constructor delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Both arguments are required, and the id goes under the same product_id key that onCreate
         * reads.
         */
        public final Intent createIntent(Context context, String productId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(productId, "productId");
            Intent intent = new Intent(context, ProductActivity.class);
            intent.putExtra("product_id", productId);
            return intent;
        }
    }

    /**
     * The Function1 passed to the login dialog; invoke unboxes the Boolean argument and returns
     * Unit.
     */
    final class LoginAlertListener extends Lambda implements Function1 {
        LoginAlertListener() {
            super(1);
        }

        /**
         * true opens sign-up without waiting for a result; false opens login with request code 1,
         * whose RESULT_OK makes onActivityResult retry the add.
         */
        public final void onLoginChoice(boolean createRegistry) {
            if (createRegistry) {
                ProductActivity.this.startActivity(new Intent((Context) ProductActivity.this, SignUpStep1Activity.class));
                return;
            }
            ProductActivity.this.startActivityForResult(new Intent((Context) ProductActivity.this, LoginActivity.class), 1);
        }

        @Override
        public Object invoke(Object value) {
            this.onLoginChoice(((Boolean) value).booleanValue());
            return Unit.INSTANCE;
        }
    }
}
