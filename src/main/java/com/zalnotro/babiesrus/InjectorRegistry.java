/*
 * Process-wide injection context that maps each injectable app class to the injector that fills
 * its fields. getInstance lazily creates the single registry. configure binds the AppModule
 * singleton, then pairs each of 47 classes with its own injector, every one built with this
 * registry so its lookups and delegations resolve here. BabiesRUsApplication calls inject on it
 * for itself, and AppServiceFactory binds ready-made instances into it. Injectors such as
 * MainActivityInjector fetch dependencies by type with findInstance and then hand the object to a
 * base-class injector through getInjector.
 */
package com.zalnotro.babiesrus;

import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.app.AppModule;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.babiesrus.base.BaseActivityMembersInjector;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.babiesrus.base.BaseFragmentInjector;
import com.zalnotro.babiesrus.cart.CartActivity;
import com.zalnotro.babiesrus.cart.CartActivityInjector;
import com.zalnotro.babiesrus.cart.CartHelpActivity;
import com.zalnotro.babiesrus.cart.CartHelpActivityInjector;
import com.zalnotro.babiesrus.cart.CartScanActivity;
import com.zalnotro.babiesrus.cart.CartScanActivityInjector;
import com.zalnotro.babiesrus.category.CategoryActivity;
import com.zalnotro.babiesrus.category.CategoryActivityInjector;
import com.zalnotro.babiesrus.checklist.list.SuggestionActivity;
import com.zalnotro.babiesrus.checklist.list.SuggestionActivityInjector;
import com.zalnotro.babiesrus.checkout.CheckoutActivity;
import com.zalnotro.babiesrus.checkout.CheckoutActivityInjector;
import com.zalnotro.babiesrus.checkout.LoyaltyActivity;
import com.zalnotro.babiesrus.checkout.LoyaltyActivityInjector;
import com.zalnotro.babiesrus.checkout.MembershipScanActivity;
import com.zalnotro.babiesrus.checkout.MembershipScanActivityInjector;
import com.zalnotro.babiesrus.drawer.DrawerFragment;
import com.zalnotro.babiesrus.drawer.DrawerFragmentInjector;
import com.zalnotro.babiesrus.login.ForgotPasswordActivity;
import com.zalnotro.babiesrus.login.ForgotPasswordActivityInjector;
import com.zalnotro.babiesrus.login.LoginActivity;
import com.zalnotro.babiesrus.login.LoginActivityInjector;
import com.zalnotro.babiesrus.onboarding.ChecklistSlideFragment;
import com.zalnotro.babiesrus.onboarding.ChecklistSlideFragmentInjector;
import com.zalnotro.babiesrus.onboarding.OnboardingActivity;
import com.zalnotro.babiesrus.onboarding.OnboardingActivityInjector;
import com.zalnotro.babiesrus.onboarding.OnboardingBaseSlideFragment;
import com.zalnotro.babiesrus.onboarding.OnboardingBaseSlideFragmentInjector;
import com.zalnotro.babiesrus.onboarding.PlpSlideFragment;
import com.zalnotro.babiesrus.onboarding.PlpSlideFragmentInjector;
import com.zalnotro.babiesrus.onboarding.RegistrySlideFragment;
import com.zalnotro.babiesrus.onboarding.RegistrySlideFragmentInjector;
import com.zalnotro.babiesrus.onboarding.WelcomeSlideFragment;
import com.zalnotro.babiesrus.onboarding.WelcomeSlideFragmentInjector;
import com.zalnotro.babiesrus.product.ProductActivity;
import com.zalnotro.babiesrus.product.ProductActivityInjector;
import com.zalnotro.babiesrus.products.ProductsActivity;
import com.zalnotro.babiesrus.products.ProductsActivityInjector;
import com.zalnotro.babiesrus.products.ProductsFragment;
import com.zalnotro.babiesrus.products.ProductsFragmentInjector;
import com.zalnotro.babiesrus.products.refine.RefineActivity;
import com.zalnotro.babiesrus.products.refine.RefineActivityBinder;
import com.zalnotro.babiesrus.products.refine.RefineFilterFragment;
import com.zalnotro.babiesrus.products.refine.RefineFilterFragmentBinder;
import com.zalnotro.babiesrus.products.refine.RefinePriceFragment;
import com.zalnotro.babiesrus.products.refine.RefinePriceFragmentBinder;
import com.zalnotro.babiesrus.products.refine.RefineTypeFragment;
import com.zalnotro.babiesrus.products.refine.RefineTypeFragmentBinder;
import com.zalnotro.babiesrus.products.sort.SortActivity;
import com.zalnotro.babiesrus.products.sort.SortActivityInjector;
import com.zalnotro.babiesrus.registry.MyRegistryActivity;
import com.zalnotro.babiesrus.registry.MyRegistryActivityInjector;
import com.zalnotro.babiesrus.registry.onboarding.RegistryOnboardingActivity;
import com.zalnotro.babiesrus.registry.onboarding.RegistryOnboardingInjector;
import com.zalnotro.babiesrus.reviews.ReviewsActivity;
import com.zalnotro.babiesrus.reviews.ReviewsActivityInjector;
import com.zalnotro.babiesrus.scan.ScanActivity;
import com.zalnotro.babiesrus.scan.ScanActivityInjector;
import com.zalnotro.babiesrus.search.ScanFragment;
import com.zalnotro.babiesrus.search.ScanFragmentInjector;
import com.zalnotro.babiesrus.search.SearchActivity;
import com.zalnotro.babiesrus.search.SearchActivityInjector;
import com.zalnotro.babiesrus.search.SearchFragment;
import com.zalnotro.babiesrus.search.SearchSuggestionFragmentInjector;
import com.zalnotro.babiesrus.settings.RegistrySettingsActivity;
import com.zalnotro.babiesrus.settings.RegistrySettingsActivityInjector;
import com.zalnotro.babiesrus.signup.RegistryStepActivity;
import com.zalnotro.babiesrus.signup.SignUpInjector;
import com.zalnotro.babiesrus.signup.SignUpStep1Activity;
import com.zalnotro.babiesrus.signup.SignUpStep1Injector;
import com.zalnotro.babiesrus.signup.SignUpStep2Activity;
import com.zalnotro.babiesrus.signup.SignUpStep2Injector;
import com.zalnotro.babiesrus.signup.SignUpStep3Activity;
import com.zalnotro.babiesrus.signup.SignUpStep3Injector;
import com.zalnotro.babiesrus.signup.SignUpStep4Activity;
import com.zalnotro.babiesrus.signup.SignUpStep4Injector;
import com.zalnotro.babiesrus.signup.SignUpStep5Activity;
import com.zalnotro.babiesrus.signup.SignUpStep5Injector;
import com.zalnotro.babiesrus.splash.SplashActivity;
import com.zalnotro.babiesrus.splash.SplashInjector;
import com.zalnotro.babiesrus.storelocator.StoreListAdapter;
import com.zalnotro.babiesrus.storelocator.StoreListAdapterInjector;
import com.zalnotro.babiesrus.storelocator.StoreLocatorActivity;
import com.zalnotro.babiesrus.storelocator.StoreLocatorInjector;
import com.zalnotro.babiesrus.welcome.WelcomeActivity;
import com.zalnotro.babiesrus.welcome.WelcomeActivityHandler;

public final class InjectorRegistry extends InjectionContext {
    /**
     * volatile makes a registry written by one thread fully visible to other threads that read it
     * without taking the lock.
     */
    private static volatile InjectorRegistry instance;

    /**
     * Private, so getInstance is the only way to obtain the registry.
     */
    private InjectorRegistry() {
    }

    /**
     * Returns the lazily created singleton using double-checked locking.
     */
    public static InjectorRegistry getInstance() {
        // Fast path: once the registry exists, callers return without locking.
        if (instance == null) {
            synchronized (InjectorRegistry.class) {
                // Checked again under the lock so that two threads which both saw null still
                // create only one registry.
                if (instance == null) {
                    instance = new InjectorRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Fills the context with its bindings; each injector is created here once per configure run,
     * with this registry as its context.
     */
    @Override
    protected void configure() {
        // Registers the AppModule singleton first; the type injectors below look up their
        // dependencies through this same context.
        bind(AppModule.getInstance());
        // The fully qualified class names used in some bindings name the same classes as the
        // imports and change nothing.
        bindInternal(com.zalnotro.babiesrus.onboarding.OnboardingActivity.class, new OnboardingActivityInjector(this));
        // The refine screens use Binder classes, which are built and bound the same way as the
        // Injector classes.
        bindInternal(RefineActivity.class, new RefineActivityBinder(this));
        bindInternal(RefineFilterFragment.class, new RefineFilterFragmentBinder(this));
        bindInternal(SearchActivity.class, new SearchActivityInjector(this));
        bindInternal(RefinePriceFragment.class, new RefinePriceFragmentBinder(this));
        // The five SignUpStep activities are bound one by one through the list, each to its own
        // numbered injector.
        bindInternal(SignUpStep4Activity.class, new SignUpStep4Injector(this));
        bindInternal(WelcomeSlideFragment.class, new WelcomeSlideFragmentInjector(this));
        bindInternal(CheckoutActivity.class, new CheckoutActivityInjector(this));
        bindInternal(ProductsFragment.class, new ProductsFragmentInjector(this));
        // Bound to RegistryOnboardingInjector, separate from OnboardingActivity's injector, since
        // the two activities are different keys.
        bindInternal(RegistryOnboardingActivity.class, new RegistryOnboardingInjector(this));
        // Used by InjectorRegistry.getInstance().inject(this) in BabiesRUsApplication.onCreate to
        // set its controller field.
        bindInternal(BabiesRUsApplication.class, new ApplicationInjector(this));
        bindInternal(CartActivity.class, new CartActivityInjector(this));
        bindInternal(com.zalnotro.babiesrus.category.CategoryActivity.class, new CategoryActivityInjector(this));
        bindInternal(SignUpStep3Activity.class, new SignUpStep3Injector(this));
        // The onboarding slide base class gets its own binding, alongside the concrete slide
        // fragments bound elsewhere in this list.
        bindInternal(OnboardingBaseSlideFragment.class, new OnboardingBaseSlideFragmentInjector(this));
        bindInternal(ForgotPasswordActivity.class, new ForgotPasswordActivityInjector(this));
        bindInternal(LoginActivity.class, new LoginActivityInjector(this));
        bindInternal(com.zalnotro.babiesrus.search.SearchFragment.class, new SearchSuggestionFragmentInjector(this));
        bindInternal(RegistrySlideFragment.class, new RegistrySlideFragmentInjector(this));
        bindInternal(MembershipScanActivity.class, new MembershipScanActivityInjector(this));
        bindInternal(RegistrySettingsActivity.class, new RegistrySettingsActivityInjector(this));
        bindInternal(SignUpStep5Activity.class, new SignUpStep5Injector(this));
        bindInternal(LoyaltyActivity.class, new LoyaltyActivityInjector(this));
        bindInternal(StoreLocatorActivity.class, new StoreLocatorInjector(this));
        bindInternal(ProductActivity.class, new ProductActivityInjector(this));
        bindInternal(WelcomeActivity.class, new WelcomeActivityHandler(this));
        bindInternal(DrawerFragment.class, new DrawerFragmentInjector(this));
        bindInternal(ScanActivity.class, new ScanActivityInjector(this));
        // RegistryStepActivity, from the signup package, binds SignUpInjector rather than one of
        // the numbered step injectors.
        bindInternal(RegistryStepActivity.class, new SignUpInjector(this));
        bindInternal(SplashActivity.class, new SplashInjector(this));
        bindInternal(ChecklistSlideFragment.class, new ChecklistSlideFragmentInjector(this));
        bindInternal(PlpSlideFragment.class, new PlpSlideFragmentInjector(this));
        bindInternal(com.zalnotro.babiesrus.checklist.list.SuggestionActivity.class, new SuggestionActivityInjector(this));
        bindInternal(RefineTypeFragment.class, new RefineTypeFragmentBinder(this));
        // MainActivityInjector fills MainActivity's own fields and then calls the BaseActivity
        // injector, so that binding must also exist; getInjector runs only during inject, so
        // binding BaseActivity last here still works.
        bindInternal(MainActivity.class, new MainActivityInjector(this));
        bindInternal(ProductsActivity.class, new ProductsActivityInjector(this));
        bindInternal(SignUpStep1Activity.class, new SignUpStep1Injector(this));
        // Base-class binding: subclass injectors can reach it through
        // getInjector(BaseFragment.class) for inherited fields.
        bindInternal(BaseFragment.class, new BaseFragmentInjector(this));
        bindInternal(SortActivity.class, new SortActivityInjector(this));
        bindInternal(SignUpStep2Activity.class, new SignUpStep2Injector(this));
        bindInternal(ReviewsActivity.class, new ReviewsActivityInjector(this));
        bindInternal(MyRegistryActivity.class, new MyRegistryActivityInjector(this));
        // An adapter is bound too, so injection here is not limited to activities and fragments.
        bindInternal(StoreListAdapter.class, new StoreListAdapterInjector(this));
        // ScanFragment in the search package and ScanActivity in the scan package are distinct
        // keys with separate injectors.
        bindInternal(ScanFragment.class, new ScanFragmentInjector(this));
        bindInternal(com.zalnotro.babiesrus.cart.CartHelpActivity.class, new CartHelpActivityInjector(this));
        bindInternal(CartScanActivity.class, new CartScanActivityInjector(this));
        // Target of the getInjector(BaseActivity.class) call that MainActivityInjector makes after
        // setting its own fields.
        bindInternal(BaseActivity.class, new BaseActivityMembersInjector(this));
    }
}
