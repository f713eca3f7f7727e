/*
 * Declares the app's dependency-injection component hierarchy as nested abstract classes, as in
 * Hilt, which supplies the implementations. The levels run from the application-wide root, through
 * an activity-retained level and an activity level, down to a fragment level and a
 * view-with-fragment level, with a separate per-ViewModel component. Each class gets its abilities
 * only from the interfaces it implements. The entry points expose the builders of the next level
 * down, so control passes from each component to the builder of its child. The long injector lists
 * decide which activity and fragment types each level can inject. The two builder-module
 * interfaces map concrete Builder types to the general builder types that callers ask for.
 */
package de.sellato.myposterapp.feature.main;

import android.view.View;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragment_GeneratedInjector;
import de.sellato.myposterapp.core.ar.ArConfiguratorActivity_GeneratedInjector;
import de.sellato.myposterapp.core.ar.ArConfiguratorInfoFragment_GeneratedInjector;
import de.sellato.myposterapp.core.ar.WallPictureArConfigurateFragment_GeneratedInjector;
import de.sellato.myposterapp.core.ar.core.BaseArConfiguratorActivity_GeneratedInjector;
import de.sellato.myposterapp.core.feature.LoginBottomSheetDialog;
import de.sellato.myposterapp.core.feature.LoginBottomSheetDialog_GeneratedInjector;
import de.sellato.myposterapp.core.feature.loginbuttons.LoginButtonsFragment_GeneratedInjector;
import de.sellato.myposterapp.core.imagepicker.ImagePickerFragment_GeneratedInjector;
import de.sellato.myposterapp.core.imagepicker.imageprovider.ImageProviderFragment_GeneratedInjector;
import de.sellato.myposterapp.core.imagepicker.imageprovider.permission.GooglePermissionFragment_GeneratedInjector;
import de.sellato.myposterapp.core.imagepicker.imageprovider.permission.LocalStoragePermissionFragment_GeneratedInjector;
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragment_GeneratedInjector;
import de.sellato.myposterapp.core.pricetotal.PriceTotalFragment_GeneratedInjector;
import de.sellato.myposterapp.core.screen.BaseActivity_GeneratedInjector;
import de.sellato.myposterapp.core.screen.BaseBottomSheetComposeDialogFragment_GeneratedInjector;
import de.sellato.myposterapp.core.screen.BaseBottomSheetDialogFragment_GeneratedInjector;
import de.sellato.myposterapp.core.screen.BaseComposeDialogFragment_GeneratedInjector;
import de.sellato.myposterapp.core.screen.BaseDialogFragment_GeneratedInjector;
import de.sellato.myposterapp.core.screen.BaseFragment_GeneratedInjector;
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.accessories.AccessoriesFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.changeemail.ChangeEmailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.changepassword.ChangePasswordFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.customerdata.CustomerDataFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.emailcheck.EmailCheckFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.emaillogin.EmailLoginFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.login.LoginFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.order.OrderFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.orders.OrdersFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.overview.AccountFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.projects.ProjectsFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.projects.changeprojectname.ChangeProjectNameDialog;
import de.sellato.myposterapp.feature.account.projects.changeprojectname.ChangeProjectNameDialog_GeneratedInjector;
import de.sellato.myposterapp.feature.account.promotedvouchers.PromotedVoucherFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.promotedvouchers.PromotedVouchersFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.register.RegisterFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.resetpassword.ResetPasswordFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.account.updateshippingaddress.UpdateShippingAddressFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.calendar.preview.CalendarPreviewFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.calendar.preview.CalendarPreviewPageFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.calendar.startdate.CalendarStartDateDialog;
import de.sellato.myposterapp.feature.calendar.startdate.CalendarStartDateDialog_GeneratedInjector;
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.adyen.ideal.AdyenIdealIssuerSelectionFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.adyen.redirect.AdyenRedirectResultFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection.CardArticleGraduationSelectionFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.cart.CartFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.imageupload.ImageUploadFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.klarna.KlarnaCheckoutFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.optionalorderservices.OptionalOrderServicesFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteAccountFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteRateAppFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.ordercomplete.OrderCompleteThankYouFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.shipping.ShippingFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.checkout.vouchers.VouchersFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.collage.collagematerial.CollageMaterialFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.collage.collagerendering.CollageRenderingFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.configurator.view.FramePreviewFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.more.MoreFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.more.TrackingSettingsFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.more.localeselection.LocaleConfirmationDialog;
import de.sellato.myposterapp.feature.more.localeselection.LocaleConfirmationDialog_GeneratedInjector;
import de.sellato.myposterapp.feature.more.localeselection.LocaleSelectionFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobook.configurator.preview.PhotobookPreviewFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobook.configurator.upselling.PhotobookUpsellingFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobook.template.overview.PhotobookTemplateOverviewFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photowall.PhotowallPriceFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfigurateFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorActivity_GeneratedInjector;
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.BaseProductCategoryFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.MaterialCategoryFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.PhotoboxCategoryFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.PhotoprintCategoryFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarCategoryFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarTemplateOverviewFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.card.CardCategoryFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.photobook.PhotobookCategoryFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallCategoryFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallFilterFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.collage.CollageDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.cooperation.CooperationDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.frame.FrameDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.material.MaterialDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoboxDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoprintDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.samplecardsinfo.SampleCardsInfoDialog;
import de.sellato.myposterapp.feature.productinfo.samplecardsinfo.SampleCardsInfoDialog_GeneratedInjector;
import de.sellato.myposterapp.feature.productinfo.shop.ShopFragment_GeneratedInjector;
import de.sellato.myposterapp.feature.splashscreen.SplashScreenFragment_GeneratedInjector;
import de.sellato.myposterapp.framesoverview.FramesFragment_GeneratedInjector;
import de.sellato.myposterapp.imageeditor.ImageEditorFragment_GeneratedInjector;
import de.sellato.myposterapp.onboarding.OnboardingFragment_GeneratedInjector;
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailFragment_GeneratedInjector;
import de.sellato.myposterapp.photoclusters.detail.seriesdialog.PhotoClusterImageSeriesSelectionDialog;
import de.sellato.myposterapp.photoclusters.detail.seriesdialog.PhotoClusterImageSeriesSelectionDialog_GeneratedInjector;
import de.sellato.myposterapp.photoclusters.editcluster.PhotoClusterEditFragment_GeneratedInjector;
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewFragment_GeneratedInjector;
import de.sellato.myposterapp.texteditor.TextEditorFragment_GeneratedInjector;

/**
 * Serves only as a namespace for the component declarations. Every nested type is static, so none
 * of them needs an instance of this outer class. Declaring it final stops subclasses from adding
 * to the hierarchy through inheritance.
 */
public final class SellatoApp_HiltComponents {
  /**
   * The private constructor means no instance of the holder is ever created, and it also blocks
   * subclassing from other classes. Code refers to the nested types by name, for example
   * SellatoApp_HiltComponents.FragmentC, and never through an object of this class.
   */
  private SellatoApp_HiltComponents() {}

  /**
   * Application-wide root. It injects SellatoApp, creates the activity-retained and service
   * components, and exposes the FragmentGetContextFix flag.
   */
  public abstract static class SingletonC implements SellatoApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      GeneratedComponent {
  }

  /**
   * Sits between the singleton and activity components and outlives configuration changes. It hands
   * out the activity component builder and the retained lifecycle.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  }

  /**
   * Activity-scoped component. Only activities whose injector interface is listed here can be
   * injected, so a new injectable activity needs its injector added to this list.
   */
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, BaseActivity_GeneratedInjector, BaseArConfiguratorActivity_GeneratedInjector, ArConfiguratorActivity_GeneratedInjector, MainActivity_GeneratedInjector, PhotowallArConfiguratorActivity_GeneratedInjector {
  }

  /**
   * Fragment-scoped component, one instance per injected fragment or dialog. A fragment type can be
   * injected only if its injector interface appears in this list, so adding an injectable screen
   * means adding its injector here. The Base* injectors cover the shared base classes.
   * FragmentEntryPoint gives each fragment access to the ViewModel factory wrapper. The order of
   * this list has no effect.
   */
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, BaseFragment_GeneratedInjector, ComposeNavigationFragment_GeneratedInjector, BaseComposeDialogFragment_GeneratedInjector, BaseDialogFragment_GeneratedInjector, BaseBottomSheetComposeDialogFragment_GeneratedInjector, BaseBottomSheetDialogFragment_GeneratedInjector, ConfiguratorFragment_GeneratedInjector, FramePreviewFragment_GeneratedInjector, PriceTotalFragment_GeneratedInjector, OnboardingFragment_GeneratedInjector, ProductsOverviewFragment_GeneratedInjector, ProductAdviserFragment_GeneratedInjector, ShopFragment_GeneratedInjector, SplashScreenFragment_GeneratedInjector, PhotowallFragment_GeneratedInjector, PhotowallPriceFragment_GeneratedInjector, PhotowallPreviewFragment_GeneratedInjector, PhotowallArConfigurateFragment_GeneratedInjector, BaseProductCategoryFragment_GeneratedInjector, MaterialCategoryFragment_GeneratedInjector, PhotoboxCategoryFragment_GeneratedInjector, PhotoprintCategoryFragment_GeneratedInjector, CalendarCategoryFragment_GeneratedInjector, CalendarTemplateOverviewFragment_GeneratedInjector, CardCategoryFragment_GeneratedInjector, PhotobookCategoryFragment_GeneratedInjector, PhotowallCategoryFragment_GeneratedInjector, PhotowallFilterFragment_GeneratedInjector, PhotobookConfiguratorFragment_GeneratedInjector, PhotobookPreviewFragment_GeneratedInjector, PhotobookUpsellingFragment_GeneratedInjector, PhotobookOverviewFragment_GeneratedInjector, ProductDetailFragment_GeneratedInjector, BaseProductDetailContentFragment_GeneratedInjector, AccessoriesDetailFragment_GeneratedInjector, CooperationDetailFragment_GeneratedInjector, MaterialDetailFragment_GeneratedInjector, PhotowallDetailFragment_GeneratedInjector, ProjectsFragment_GeneratedInjector, PhotoClustersOverviewFragment_GeneratedInjector, CanvasTextEditorFragment_GeneratedInjector, CollageFragment_GeneratedInjector, CollageMaterialFragment_GeneratedInjector, CollageRenderingFragment_GeneratedInjector, PhotoboxFragment_GeneratedInjector, PhotoboxDetailFragment_GeneratedInjector, PhotoprintDetailFragment_GeneratedInjector, CalendarPreviewFragment_GeneratedInjector, CalendarConfiguratorFragment_GeneratedInjector, CalendarDetailFragment_GeneratedInjector, CalendarPreviewPageFragment_GeneratedInjector, CalendarStartDateDialog_GeneratedInjector, CardConfiguratorFragment_GeneratedInjector, PhotobookTypeSelectionFragment_GeneratedInjector, PhotobookImageSortingFragment_GeneratedInjector, PhotobookTemplateOptionsFragment_GeneratedInjector, PhotobookTemplateOverviewFragment_GeneratedInjector, PhotobookTemplateDetailFragment_GeneratedInjector, AccessoriesFragment_GeneratedInjector, FrameDetailFragment_GeneratedInjector, PhotoClusterDetailFragment_GeneratedInjector, PhotoClusterEditFragment_GeneratedInjector, PhotoClusterImageSeriesSelectionDialog_GeneratedInjector, SharedAlbumsDetailFragment_GeneratedInjector, SharedAlbumsOverviewFragment_GeneratedInjector, CollageDetailFragment_GeneratedInjector, ImageProviderFragment_GeneratedInjector, GooglePermissionFragment_GeneratedInjector, LocalStoragePermissionFragment_GeneratedInjector, CustomerDataFragment_GeneratedInjector, ShippingFragment_GeneratedInjector, OptionalOrderServicesFragment_GeneratedInjector, VouchersFragment_GeneratedInjector, OrderCompleteRateAppFragment_GeneratedInjector, OrderCompleteThankYouFragment_GeneratedInjector, OrderCompleteFragment_GeneratedInjector, OrderCompleteAccountFragment_GeneratedInjector, ImageUploadFragment_GeneratedInjector, AdyenIdealIssuerSelectionFragment_GeneratedInjector, PaymentMethodSelectionFragment_GeneratedInjector, CartFragment_GeneratedInjector, CheckoutFormFragment_GeneratedInjector, KlarnaCheckoutFragment_GeneratedInjector, CardArticleGraduationSelectionFragment_GeneratedInjector, AdyenCreditCardFormFragment_GeneratedInjector, AdyenRedirectResultFragment_GeneratedInjector, ImagePickerFragment_GeneratedInjector, ImageEditorFragment_GeneratedInjector, TextEditorFragment_GeneratedInjector, FramesFragment_GeneratedInjector, LoginFragment_GeneratedInjector, RegisterFragment_GeneratedInjector, EmailLoginFragment_GeneratedInjector, ResetPasswordFragment_GeneratedInjector, EmailCheckFragment_GeneratedInjector, UpdateShippingAddressFragment_GeneratedInjector, ChangePasswordFragment_GeneratedInjector, OrdersFragment_GeneratedInjector, OrderFragment_GeneratedInjector, AccountFragment_GeneratedInjector, ChangeEmailFragment_GeneratedInjector, PromotedVouchersFragment_GeneratedInjector, PromotedVoucherFragment_GeneratedInjector, ChangeProjectNameDialog_GeneratedInjector, WallPictureArConfigurateFragment_GeneratedInjector, ArConfiguratorInfoFragment_GeneratedInjector, LoginButtonsFragment_GeneratedInjector, MoreFragment_GeneratedInjector, TrackingSettingsFragment_GeneratedInjector, LocaleConfirmationDialog_GeneratedInjector, LocaleSelectionFragment_GeneratedInjector, SampleCardsInfoDialog_GeneratedInjector, LoginBottomSheetDialog_GeneratedInjector, GiftVoucherDetailFragment_GeneratedInjector {
    // Redeclares the inject method inherited from
    // PhotoClusterImageSeriesSelectionDialog_GeneratedInjector. @Override stops the build if the
    // method name or parameter type drifts from that interface. The dialog type is imported for this
    // signature.
    @Override
    public abstract void injectPhotoClusterImageSeriesSelectionDialog(
        PhotoClusterImageSeriesSelectionDialog photoClusterImageSeriesSelectionDialog);

    // Same contract as the method inherited from CalendarStartDateDialog_GeneratedInjector. Renaming
    // the dialog class or moving its package means updating both the import and this signature.
    @Override
    public abstract void injectCalendarStartDateDialog(CalendarStartDateDialog calendarStartDateDialog);

    // Must match the method declared in ChangeProjectNameDialog_GeneratedInjector exactly. A
    // mismatch is a build error rather than a silent second method.
    @Override
    public abstract void injectChangeProjectNameDialog(ChangeProjectNameDialog changeProjectNameDialog);

    // Mirrors the inject method from SampleCardsInfoDialog_GeneratedInjector. The parameter is the
    // concrete dialog class, not a base dialog type.
    @Override
    public abstract void injectSampleCardsInfoDialog(SampleCardsInfoDialog sampleCardsInfoDialog);

    // Mirrors the inject method from LoginBottomSheetDialog_GeneratedInjector. That injector is
    // listed alongside BaseBottomSheetDialogFragment_GeneratedInjector, so the base class's injector
    // stays listed as well.
    @Override
    public abstract void injectLoginBottomSheetDialog(LoginBottomSheetDialog loginBottomSheetDialog);

    // Mirrors the inject method from LocaleConfirmationDialog_GeneratedInjector. Keep it in step
    // with the imported dialog class.
    @Override
    public abstract void injectLocaleConfirmationDialog(LocaleConfirmationDialog localeConfirmationDialog);

    // Required by DefaultViewModelFactories.FragmentEntryPoint. The fragment uses it to wrap its
    // default ViewModelProvider.Factory, so that Hilt ViewModels get their dependencies.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Starts the child component for views created with this fragment's context. That child can
    // reach fragment-level bindings as well as everything above them.
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    // Builder used to create this component. Call fragment(...) with the owning fragment, then
    // build().
    public interface Builder extends FragmentComponentBuilder {
      /**
       * Declared with the base FragmentComponent return type so callers never depend on this class
       * directly.
       */
      @Override
      FragmentComponent build();

      /**
       * Binds the fragment the new component belongs to. It returns the builder for chaining and
       * must be called before build().
       */
      @Override
      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  /**
   * Maps this component's concrete Builder to the general FragmentComponentBuilder, which is the
   * type callers ask for.
   */
  interface FragmentCBuilderModule {
    /**
     * Parameter is the concrete builder and the return is the general type. Swapping either breaks
     * the mapping.
     */
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Per-ViewModel component. Its entry point hands HiltViewModelFactory the ViewModel factories.
   */
  public abstract static class ViewModelC implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  }

  /**
   * Child of the fragment component for views built with a fragment context. Such views can use
   * fragment-level bindings.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Call view(View) with the view being injected, then build().
     */
    public interface Builder extends ViewWithFragmentComponentBuilder {
      /**
       * Redeclares the build method from ViewWithFragmentComponentBuilder and keeps the general
       * ViewWithFragmentComponent return type, matching FragmentC.Builder.build. Callers then
       * depend only on the general interface and not on ViewWithFragmentC itself. The view has to
       * be bound first, because the new component has nothing to belong to until view(...) has
       * supplied one.
       */
      ViewWithFragmentComponent build();

      /**
       * Binds the view that the new component is created for, and returns the general builder type
       * so the call can chain straight into build(). The parameter is a plain View, so any view
       * type can be passed. Fragment-level bindings come from the fragment component this builder
       * is started from through FragmentC.viewWithFragmentComponentBuilder(), not from the view.
       */
      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Maps the concrete view builder to the general ViewWithFragmentComponentBuilder type.
   */
  interface ViewWithFragmentCBuilderModule {
    /**
     * Parameter and return types must stay as concrete and general builder respectively.
     */
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
