/*
 * Builds the app's view models and stores on request. Each one is built from shared services held
 * by a singleton component plus one SavedStateHandle. ViewModelCImpl owns one SwitchingProvider
 * per view model, numbered 0 to 77. getHiltViewModelMap hands these providers out, keyed by each
 * view model's fully qualified class name. Asking a provider for its value runs the matching
 * branch of SwitchingProvider.get. That branch pulls services from the singleton component, builds
 * any helper use cases or calculators, and constructs a new view model. The class-name strings,
 * the field ids and the when branches must stay aligned, or a lookup reaches the wrong constructor
 * or none.
 */
package de.sellato.myposterapp.feature.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.common.collect.ImmutableMap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.canvas.CanvasHiltModule
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorStore
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasPageFiller
import de.sellato.myposterapp.core.ar.ArConfiguratorStore
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore
import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.common.util.functions.hasPermissions
import de.sellato.myposterapp.core.data.AccountLoginRestoration
import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import de.sellato.myposterapp.core.feature.MainViewModel
import de.sellato.myposterapp.core.feature.customformatdialog.ConfiguratorCustomFormatViewModel
import de.sellato.myposterapp.core.feature.loginbuttons.LoginButtonsViewModel
import de.sellato.myposterapp.core.feature.productinfodialog.ProductInfoDialogViewModel
import de.sellato.myposterapp.core.imagepicker.ImagePickerHiltModule
import de.sellato.myposterapp.core.imagepicker.ImagePickerHiltModule_ProvideImageProviderTypesFactory
import de.sellato.myposterapp.core.imagepicker.ImagePickerStore
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailStore
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewStore
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.image.Images
import de.sellato.myposterapp.core.screen.StateSaverViewModel
import de.sellato.myposterapp.core.screen.util.AppRestarter
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.PromotedVouchers
import de.sellato.myposterapp.feature.accessories.AccessoriesPricesMiddleware
import de.sellato.myposterapp.feature.accessories.AccessoriesStore
import de.sellato.myposterapp.feature.account.changeemail.ChangeEmailStore
import de.sellato.myposterapp.feature.account.changepassword.ChangePasswordStore
import de.sellato.myposterapp.feature.account.customerdata.CustomerDataStore
import de.sellato.myposterapp.feature.account.customerdata.CustomerDataUpdateUseCase
import de.sellato.myposterapp.feature.account.emailcheck.EmailCheckStore
import de.sellato.myposterapp.feature.account.emaillogin.EmailLoginStore
import de.sellato.myposterapp.feature.account.login.LoginStore
import de.sellato.myposterapp.feature.account.order.OrderDownloadInstructionsUseCaseImpl
import de.sellato.myposterapp.feature.account.order.OrderDownloadInvoiceUseCaseImpl
import de.sellato.myposterapp.feature.account.order.OrderLoadUseCaseImpl
import de.sellato.myposterapp.feature.account.order.OrderReorderUseCaseImpl
import de.sellato.myposterapp.feature.account.order.OrderStore
import de.sellato.myposterapp.feature.account.orders.OrdersLoadUseCase
import de.sellato.myposterapp.feature.account.orders.OrdersStore
import de.sellato.myposterapp.feature.account.overview.AccountStore
import de.sellato.myposterapp.feature.account.projects.ProjectsStore
import de.sellato.myposterapp.feature.account.projects.usecases.ProjectsChangeNameUseCaseImpl
import de.sellato.myposterapp.feature.account.projects.usecases.ProjectsLoadProjectsUseCaseImpl
import de.sellato.myposterapp.feature.account.register.RegisterStore
import de.sellato.myposterapp.feature.account.resetpassword.ResetPasswordStore
import de.sellato.myposterapp.feature.account.updateshippingaddress.UpdateShippingAddressStore
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorStore
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorAddToCartUseCaseImpl
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorLoadConfigurationUseCaseImpl
import de.sellato.myposterapp.feature.calendar.preview.CalendarPreviewStore
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorStore
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorAddToCartUseCase
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorLoadConfigurationUseCaseImpl
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorLoadPriceUseCase
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorSaveToAccountUseCase
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailViewModel
import de.sellato.myposterapp.feature.card.themes.CardThemesViewModel
import de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormStore
import de.sellato.myposterapp.feature.checkout.adyen.ideal.AdyenIdealIssuerSelectionViewModel
import de.sellato.myposterapp.feature.checkout.adyen.redirect.AdyenRedirectResultViewModel
import de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection.CardArticleGraduationSelectionViewModel
import de.sellato.myposterapp.feature.checkout.cart.CartStore
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormStore
import de.sellato.myposterapp.feature.checkout.imageupload.ImageUploadViewModel
import de.sellato.myposterapp.feature.checkout.optionalorderservices.OptionalOrderServicesViewModel
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionStore
import de.sellato.myposterapp.feature.checkout.shipping.ShippingViewModel
import de.sellato.myposterapp.feature.checkout.vouchers.VouchersViewModel
import de.sellato.myposterapp.feature.collage.collage.presentation.CollageHiltModule
import de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragmentArgs
import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore
import de.sellato.myposterapp.feature.more.localeselection.LocaleSelectionStore
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorStore
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewStore
import de.sellato.myposterapp.feature.photobook.configurator.preview.PhotobookPreviewStore
import de.sellato.myposterapp.feature.photobook.configurator.upselling.PhotobookUpsellingStore
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorAddToCartUseCaseImpl
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorLoadConfigurationUseCaseImpl
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingStore
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsStore
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionStore
import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailStore
import de.sellato.myposterapp.feature.photobook.template.overview.PhotobookTemplateOverviewStore
import de.sellato.myposterapp.feature.photobox.store.PhotoboxStore
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorStore
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallStore
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewHiltModule
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewRoom
import de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewStore
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarTemplateOverviewStore
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallCategoryStore
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallFilterStore
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailLoadDataUseCaseImpl
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailStore
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessorySizeViewModel
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailStore
import de.sellato.myposterapp.feature.productinfo.detail.frame.FrameDetailViewModel
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailStore
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailStore
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviser
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserHiltModule
import de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserViewModel
import de.sellato.myposterapp.feature.productinfo.productsoverview.NotificationsPermissionProvider
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewStore
import de.sellato.myposterapp.feature.productinfo.shop.ShopStore
import de.sellato.myposterapp.feature.splashscreen.AppSetup
import de.sellato.myposterapp.feature.splashscreen.SplashScreenModule
import de.sellato.myposterapp.feature.splashscreen.SplashScreenStore
import de.sellato.myposterapp.framesoverview.FramesStore
import de.sellato.myposterapp.imageeditor.ImageEditorStore
import de.sellato.myposterapp.onboarding.OnboardingViewModel
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailHiltModule
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailViewModel
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterImageSelectionStore
import de.sellato.myposterapp.photoclusters.editcluster.PhotoClusterEditViewModel
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewViewModel
import de.sellato.myposterapp.texteditor.TextEditorStore

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import timber.log.Timber

/**
 * Per-view-model component. It holds the singleton component that supplies shared services, the
 * Hilt modules that branches may read, and the SavedStateHandle. Every branch that needs a handle
 * reads the savedStateHandle field, so all view models built through one ViewModelCImpl share that
 * same handle instance. Provider fields are initialised in declaration order when the object is
 * constructed, and each one captures this instance. The providers therefore see the modules and
 * the handle given to this constructor, never those of another component.
 */
class ViewModelCImpl internal constructor(
    val singletonCImpl: DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl,
    activityRetainedCImpl: DaggerSellatoApp_HiltComponents_SingletonC.ActivityRetainedCImpl,
    val canvasHiltModule: CanvasHiltModule,
    internal val collageHiltModule: CollageHiltModule,
    val imagePickerHiltModule: ImagePickerHiltModule,
    internal val photoClusterDetailHiltModule: PhotoClusterDetailHiltModule,
    val photowallPreviewHiltModule: PhotowallPreviewHiltModule,
    val productAdviserHiltModule: ProductAdviserHiltModule,
    val splashScreenHiltModule: SplashScreenModule,
    val savedStateHandle: SavedStateHandle
) :
    SellatoApp_HiltComponents.ViewModelC() {
  /**
   * Each provider pairs this component with a fixed id, and the id picks the branch in
   * SwitchingProvider.get, so id 0 builds AccessoriesDetailStore. The providers exist as soon as
   * the component does, but none builds anything until get is called. Each get call then
   * constructs a fresh store. Fields, branches and map keys all run in the same order, by the view
   * model's simple class name. A new view model needs a new id, a matching branch and a matching
   * map entry.
   */
  val accessoriesDetailStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 0)

  /**
   * Id 1. Its branch reads the API client provider twice: once for the store itself and once to
   * wrap an AccessoriesPricesMiddleware. Whether both reads return one object depends on how the
   * singleton provider is scoped.
   */
  val accessoriesStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 1)

  val accessorySizeViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 2)

  val accountStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 3)

  val adyenCreditCardFormStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 4)

  val adyenIdealIssuerSelectionViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 5)

  val adyenRedirectResultViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 6)

  val arConfiguratorCoreStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 7)

  val arConfiguratorStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 8)

  /**
   * Id 9. This is the calendar configurator, the branch with the most wiring. It builds a
   * load-configuration use case and an add-to-cart use case on top of about a dozen singleton
   * services.
   */
  val calendarConfiguratorStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 9)

  val calendarDetailStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      10)

  val calendarPreviewStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      11)

  val calendarTemplateOverviewStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 12)

  val canvasTextEditorStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 13)

  val cardArticleGraduationSelectionViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 14)

  /**
   * Id 15. Its branch builds four card use cases inline before constructing the store, and each
   * use case reads its own API client from the provider.
   */
  val cardConfiguratorStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      15)

  val cardProductDetailViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 16)

  val cardThemesViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      17)

  val cartStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 18)

  val changeEmailStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 19)

  val changePasswordStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      20)

  val checkoutFormStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 21)

  /**
   * Id 22. Its branch reads navigation arguments out of the saved state to find a key for the
   * preselected collage images.
   */
  val collageStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 22)

  val configuratorCustomFormatViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 23)

  val configuratorStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 24)

  val customerDataStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 25)

  val emailCheckStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 26)

  val emailLoginStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 27)

  val frameDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      28)

  val framesStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 29)

  val giftVoucherDetailStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      30)

  val imageEditorStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 31)

  /**
   * Id 32. Its branch computes, at construction time, a map from each image provider type to
   * whether access is already granted.
   */
  val imagePickerStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 32)

  val imageUploadViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      33)

  val localeSelectionStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      34)

  val loginButtonsViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      35)

  val loginStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 36)

  /**
   * Id 37. MainViewModel receives a freshly built AccountLoginRestoration together with the shared
   * order manager and customer data storage.
   */
  val mainViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 37)

  val onboardingViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      38)

  val optionalOrderServicesViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 39)

  val orderStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 40)

  val ordersStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 41)

  val paymentMethodSelectionStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 42)

  val photoClusterDetailViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 43)

  val photoClusterEditViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 44)

  val photoClusterImageSelectionStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 45)

  val photoClustersOverviewViewModelProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 46)

  /**
   * Id 47. The photobook configurator branch reads the application context twice and checks it
   * twice: once for the default text size and once for the load-configuration use case.
   */
  val photobookConfiguratorStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 47)

  val photobookImageSortingStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 48)

  val photobookOverviewStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 49)

  val photobookPreviewStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 50)

  val photobookTemplateDetailStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 51)

  val photobookTemplateOptionsStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 52)

  val photobookTemplateOverviewStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 53)

  val photobookTypeSelectionStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 54)

  val photobookUpsellingStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 55)

  val photoboxStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 56)

  val photowallArConfiguratorStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 57)

  val photowallCategoryStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 58)

  val photowallDetailStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 59)

  val photowallFilterStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 60)

  /**
   * Id 61. Its branch parses a raw JSON resource of preview rooms on every get call, so building
   * the store costs a resource read and a decode.
   */
  val photowallPreviewStoreProvider: SwitchingProvider<Any> =
      SwitchingProvider(singletonCImpl, this, 61)

  val photowallStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 62)

  /**
   * Id 63. Like id 61, its branch decodes a raw resource on every get call, here with
   * apiJsonFormat instead of the default Json.
   */
  val productAdviserViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl,
      this, 63)

  val productInfoDialogViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl,
      this, 64)

  /**
   * Id 65. Its branch builds a NotificationsPermissionProvider tied to the process lifecycle owner
   * for each ProductsOverviewStore.
   */
  val productsOverviewStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      65)

  val projectsStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 66)

  val registerStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 67)

  val resetPasswordStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      68)

  val sharedAlbumsDetailStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl,
      this, 69)

  val sharedAlbumsOverviewStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl,
      this, 70)

  val shippingViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 71)

  val shopStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 72)

  /**
   * Id 73. The splash screen branch assembles an AppSetup from many singleton services and reads
   * the backend URL list from resources.
   */
  val splashScreenStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 73)

  val stateSaverViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this,
      74)

  val textEditorStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 75)

  val updateShippingAddressStoreProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl,
      this, 76)

  /**
   * Id 77 is the highest id; SwitchingProvider.get throws AssertionError for any id beyond the
   * range these fields use.
   */
  val vouchersViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 77)

  /**
   * Returns the lookup table from view model class to provider. The keys are class names held as
   * strings. LazyClassKeyMap.of wraps the finished map so that a lookup by Class is answered by
   * matching that class's name against these strings. A new map is built on every call, but the
   * providers inside it are the fields of this component, so repeated calls hand out the same
   * provider objects.
   */
  override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
    // The expected size of 78 matches the number of provider fields. It only sizes the builder, so
    // a wrong number changes performance, never the result.
    val builder = ImmutableMap.builderWithExpectedSize<String, Any>(78)
    // Each key must equal Class.getName of the type the paired provider builds. If a view model
    // moves package and its key is not updated, lookups for that class find nothing. A key paired
    // with the wrong field would hand out a different view model under that class name.
    builder.put("de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailStore",
        accessoriesDetailStoreProvider)
    builder.put("de.sellato.myposterapp.feature.accessories.AccessoriesStore", accessoriesStoreProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessorySizeViewModel",
        accessorySizeViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.account.overview.AccountStore", accountStoreProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormStore",
        adyenCreditCardFormStoreProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.adyen.ideal.AdyenIdealIssuerSelectionViewModel",
        adyenIdealIssuerSelectionViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.adyen.redirect.AdyenRedirectResultViewModel",
        adyenRedirectResultViewModelProvider)
    // These two keys differ only in package and simple name. ArConfiguratorCoreStore sorts before
    // ArConfiguratorStore, which is why its provider has the lower id, 7 against 8.
    builder.put("de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore",
        arConfiguratorCoreStoreProvider)
    builder.put("de.sellato.myposterapp.core.ar.ArConfiguratorStore", arConfiguratorStoreProvider)
    builder.put("de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorStore",
        calendarConfiguratorStoreProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailStore",
        calendarDetailStoreProvider)
    builder.put("de.sellato.myposterapp.feature.calendar.preview.CalendarPreviewStore",
        calendarPreviewStoreProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarTemplateOverviewStore",
        calendarTemplateOverviewStoreProvider)
    builder.put("de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorStore",
        canvasTextEditorStoreProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection.CardArticleGraduationSelectionViewModel",
        cardArticleGraduationSelectionViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.card.configurator.CardConfiguratorStore",
        cardConfiguratorStoreProvider)
    builder.put("de.sellato.myposterapp.feature.card.productdetail.CardProductDetailViewModel",
        cardProductDetailViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.card.themes.CardThemesViewModel",
        cardThemesViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.cart.CartStore", cartStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.changeemail.ChangeEmailStore",
        changeEmailStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.changepassword.ChangePasswordStore",
        changePasswordStoreProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormStore",
        checkoutFormStoreProvider)
    builder.put("de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore",
        collageStoreProvider)
    builder.put("de.sellato.myposterapp.core.feature.customformatdialog.ConfiguratorCustomFormatViewModel",
        configuratorCustomFormatViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore",
        configuratorStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.customerdata.CustomerDataStore",
        customerDataStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.emailcheck.EmailCheckStore",
        emailCheckStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.emaillogin.EmailLoginStore",
        emailLoginStoreProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.detail.frame.FrameDetailViewModel",
        frameDetailViewModelProvider)
    builder.put("de.sellato.myposterapp.framesoverview.FramesStore", framesStoreProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailStore",
        giftVoucherDetailStoreProvider)
    builder.put("de.sellato.myposterapp.imageeditor.ImageEditorStore", imageEditorStoreProvider)
    builder.put("de.sellato.myposterapp.core.imagepicker.ImagePickerStore", imagePickerStoreProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.imageupload.ImageUploadViewModel",
        imageUploadViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.more.localeselection.LocaleSelectionStore",
        localeSelectionStoreProvider)
    builder.put("de.sellato.myposterapp.core.feature.loginbuttons.LoginButtonsViewModel",
        loginButtonsViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.account.login.LoginStore", loginStoreProvider)
    // MainViewModel lives in a core package, not in this file's feature.main package. Its key
    // therefore follows the class's real package, not this component's.
    builder.put("de.sellato.myposterapp.core.feature.MainViewModel", mainViewModelProvider)
    builder.put("de.sellato.myposterapp.onboarding.OnboardingViewModel", onboardingViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.optionalorderservices.OptionalOrderServicesViewModel",
        optionalOrderServicesViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.account.order.OrderStore", orderStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.orders.OrdersStore", ordersStoreProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionStore",
        paymentMethodSelectionStoreProvider)
    // The four photoclusters keys sort before the Photobook entries because uppercase C orders
    // before lowercase b in a string comparison. Provider ids 43 to 46 follow that same order.
    builder.put("de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailViewModel",
        photoClusterDetailViewModelProvider)
    builder.put("de.sellato.myposterapp.photoclusters.editcluster.PhotoClusterEditViewModel",
        photoClusterEditViewModelProvider)
    builder.put("de.sellato.myposterapp.photoclusters.detail.PhotoClusterImageSelectionStore",
        photoClusterImageSelectionStoreProvider)
    builder.put("de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewViewModel",
        photoClustersOverviewViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorStore",
        photobookConfiguratorStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingStore",
        photobookImageSortingStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewStore",
        photobookOverviewStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photobook.configurator.preview.PhotobookPreviewStore",
        photobookPreviewStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailStore",
        photobookTemplateDetailStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsStore",
        photobookTemplateOptionsStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photobook.template.overview.PhotobookTemplateOverviewStore",
        photobookTemplateOverviewStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionStore",
        photobookTypeSelectionStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photobook.configurator.upselling.PhotobookUpsellingStore",
        photobookUpsellingStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photobox.store.PhotoboxStore", photoboxStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorStore",
        photowallArConfiguratorStoreProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallCategoryStore",
        photowallCategoryStoreProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailStore",
        photowallDetailStoreProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallFilterStore",
        photowallFilterStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photowall.preview.PhotowallPreviewStore",
        photowallPreviewStoreProvider)
    builder.put("de.sellato.myposterapp.feature.photowall.configurator.PhotowallStore",
        photowallStoreProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.productadviser.ProductAdviserViewModel",
        productAdviserViewModelProvider)
    builder.put("de.sellato.myposterapp.core.feature.productinfodialog.ProductInfoDialogViewModel",
        productInfoDialogViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewStore",
        productsOverviewStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.projects.ProjectsStore", projectsStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.register.RegisterStore", registerStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.resetpassword.ResetPasswordStore",
        resetPasswordStoreProvider)
    builder.put("de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailStore",
        sharedAlbumsDetailStoreProvider)
    builder.put("de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewStore",
        sharedAlbumsOverviewStoreProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.shipping.ShippingViewModel",
        shippingViewModelProvider)
    builder.put("de.sellato.myposterapp.feature.productinfo.shop.ShopStore", shopStoreProvider)
    builder.put("de.sellato.myposterapp.feature.splashscreen.SplashScreenStore", splashScreenStoreProvider)
    builder.put("de.sellato.myposterapp.core.screen.StateSaverViewModel", stateSaverViewModelProvider)
    builder.put("de.sellato.myposterapp.texteditor.TextEditorStore", textEditorStoreProvider)
    builder.put("de.sellato.myposterapp.feature.account.updateshippingaddress.UpdateShippingAddressStore",
        updateShippingAddressStoreProvider)
    builder.put("de.sellato.myposterapp.feature.checkout.vouchers.VouchersViewModel",
        vouchersViewModelProvider)
    // buildOrThrow throws IllegalArgumentException if the same key was put twice. A duplicated
    // class name therefore fails as soon as the map is requested, instead of one provider silently
    // replacing another.
    val map = builder.buildOrThrow()
    // The builder holds String keys and Any values, so this cast to a Class-keyed map of ViewModel
    // providers is unchecked. It is only correct because every branch returns a ViewModel through
    // an unchecked cast to T. A branch returning anything else would surface as a
    // ClassCastException where the caller uses the result.
    @Suppress("UNCHECKED_CAST")
    return LazyClassKeyMap.of(map) as Map<Class<*>, javax.inject.Provider<ViewModel>>
  }

  /**
   * Always an empty map. No view model in this component is registered for assisted creation, so
   * each one here is reached only through getHiltViewModelMap.
   */
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

  /**
   * Each call returns a new ImageFitCalculator built from the singleton's suitability() and
   * productDefaults(). Nothing is cached here, so branches 24, 31 and 62 each get their own
   * instance. canvasImageFitCalculator also builds on this method.
   */
  fun imageFitCalculator(): ImageFitCalculator =
      ImageFitCalculator(singletonCImpl.suitability(), singletonCImpl.productDefaults())

  /**
   * Wraps a freshly made ImageFitCalculator, so every call yields an independent pair. For
   * example, branch 9 calls it three times and ends up with three separate calculators: one for
   * the store, one for the load-configuration use case and one inside CanvasPageFiller.
   */
  fun canvasImageFitCalculator(): CanvasImageFitCalculator =
      CanvasImageFitCalculator(imageFitCalculator())

  /**
   * Shared by branches 9 and 11. Each call makes a new use case with its own CanvasCoverRenderer.
   * The application context is checked before any singleton service is fetched, so a null context
   * fails with NullPointerException and no service provider is touched. The two provider reads for
   * order manager and API client happen in argument order, left to right.
   */
  fun calendarConfiguratorAddToCartUseCaseImpl(): CalendarConfiguratorAddToCartUseCaseImpl {
    val applicationContext = singletonCImpl.applicationContextModule.applicationContext
    Preconditions.checkNotNullFromProvides(applicationContext)
    return CalendarConfiguratorAddToCartUseCaseImpl(applicationContext,
        singletonCImpl.bindAppApiClientProvider.`get`(),
        singletonCImpl.bindOrderManagerProvider.`get`(),
        singletonCImpl.bindImageStorageProvider.`get`(),
        singletonCImpl.bindProductDraftStorageProvider.`get`(),
        CanvasCoverRenderer())
  }

  /**
   * Builds the same argument list as the calendar helper above, for the photobook use case.
   * Branches 47 and 50 each call it, so the configurator store and the preview store never share
   * one add-to-cart instance.
   */
  fun photobookConfiguratorAddToCartUseCaseImpl(): PhotobookConfiguratorAddToCartUseCaseImpl {
    val applicationContext = singletonCImpl.applicationContextModule.applicationContext
    Preconditions.checkNotNullFromProvides(applicationContext)
    return PhotobookConfiguratorAddToCartUseCaseImpl(applicationContext,
        singletonCImpl.bindAppApiClientProvider.`get`(),
        singletonCImpl.bindOrderManagerProvider.`get`(),
        singletonCImpl.bindImageStorageProvider.`get`(),
        singletonCImpl.bindProductDraftStorageProvider.`get`(),
        CanvasCoverRenderer())
  }

  /**
   * One provider class serves all 78 view models, with the integer id selecting what get builds.
   * Every field passes this component's own singletonCImpl alongside this component. As a result,
   * singletonCImpl and viewModelCImpl.singletonCImpl are the same object, and branches that mix
   * the two spellings read identical providers.
   */
  class SwitchingProvider<T>(
    val singletonCImpl: DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl,
    val viewModelCImpl: ViewModelCImpl,
    val id: Int
  ) : Provider<T> {
    /**
     * Each call runs the selected branch from scratch. It reads services from singleton providers,
     * whose scoping decides whether those are shared, creates new helpers such as use cases and
     * calculators, and constructs a new view model. Nothing is remembered between calls. The cast
     * to T is unchecked, so type errors show up only at the caller.
     */
    override fun `get`(): T {
      when (id) {
        // Id 0. The load-data use case is created per store around the API client. The order of
        // the constructor arguments must match the AccessoriesDetailStore constructor, since
        // parameters are passed positionally.
        0 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val translations = singletonCImpl.provideTranslationsProvider.`get`()
          val appApiClient = viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`()
          val accessoriesDetailLoadDataUseCaseImpl = AccessoriesDetailLoadDataUseCaseImpl(appApiClient)
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return AccessoriesDetailStore(initialDataManager, orderManager, translations,
              accessoriesDetailLoadDataUseCaseImpl, savedStateHandle) as T
        }
        // Id 1. appApiClient goes straight into the store, while appApiClient_ is wrapped by
        // AccessoriesPricesMiddleware. Both come from bindAppApiClientProvider.
        1 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val appApiClient_ = viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`()
          val accessoriesPricesMiddleware = AccessoriesPricesMiddleware(appApiClient_)
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return AccessoriesStore(initialDataManager, appApiClient, accessoriesPricesMiddleware,
              savedStateHandle) as T
        }
        2 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return AccessorySizeViewModel(appApiClient, savedStateHandle) as T
        }
        // Id 3. A fresh PromotedVouchers is built from translations, so vouchers are derived per
        // AccountStore instance, not shared across stores.
        3 -> {
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          val translations = viewModelCImpl.singletonCImpl.provideTranslationsProvider.`get`()
          val promotedVouchers = PromotedVouchers(translations)
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return AccountStore(customerDataStorage, promotedVouchers, savedStateHandle) as T
        }
        4 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return AdyenCreditCardFormStore(savedStateHandle) as T
        }
        // Id 5. Like ids 35 and 39, this branch passes no SavedStateHandle. Its view model depends
        // only on the payment manager.
        5 -> {
          val paymentManager = singletonCImpl.bindPaymentManagerProvider.`get`()
          return AdyenIdealIssuerSelectionViewModel(paymentManager) as T
        }
        6 -> {
          val paymentManager = singletonCImpl.bindPaymentManagerProvider.`get`()
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return AdyenRedirectResultViewModel(paymentManager, orderManager, savedStateHandle) as T
        }
        // Id 7. The AR core store gets settings storage and saved state only. Id 8, the non-core
        // AR store, gets initial data instead.
        7 -> {
          val settingsStorage = singletonCImpl.bindSettingsStorageProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ArConfiguratorCoreStore(settingsStorage, savedStateHandle) as T
        }
        8 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ArConfiguratorStore(initialDataManager, savedStateHandle) as T
        }
        // Id 9. The default text size comes from an integer resource read through the application
        // context. The context is null-checked first, so a missing context throws before any other
        // service is fetched for this store.
        9 -> {
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          val canvasTextDefaultSize =
              applicationContext.getInt(R.integer.canvas_default_external_text_size)
          val canvasTextLayouter = singletonCImpl.bindCanvasTextLayouterProvider.`get`()
          val canvasImageFitCalculator = viewModelCImpl.canvasImageFitCalculator()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          val imagePool = singletonCImpl.bindImagePoolProvider.`get`()
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val translations = singletonCImpl.provideTranslationsProvider.`get`()
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          // Every singleton piece of this use case is fetched again from its provider, not reused
          // from the locals above. Its calculator and the one inside CanvasPageFiller are each new
          // instances, separate from the store's own canvasImageFitCalculator.
          val calendarConfiguratorLoadConfigurationUseCaseImpl =
              CalendarConfiguratorLoadConfigurationUseCaseImpl(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindTypefaceLoaderProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindOrderManagerProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindObjectStorageProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindProductDraftStorageProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindCanvasTextLayouterProvider.`get`(),
              viewModelCImpl.canvasImageFitCalculator(),
              viewModelCImpl.singletonCImpl.provideTranslationsProvider.`get`(),
              CanvasPageFiller(viewModelCImpl.canvasImageFitCalculator()))
          // Comes from the component helper, which checks the application context a second time
          // and creates its own CanvasCoverRenderer.
          val calendarConfiguratorAddToCartUseCaseImpl =
              viewModelCImpl.calendarConfiguratorAddToCartUseCaseImpl()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CalendarConfiguratorStore(canvasTextDefaultSize, canvasTextLayouter,
              canvasImageFitCalculator, tracking, imagePool, appApiClient, translations,
              customerDataStorage, calendarConfiguratorLoadConfigurationUseCaseImpl,
              calendarConfiguratorAddToCartUseCaseImpl, savedStateHandle) as T
        }
        // Id 10. The calendar detail store needs initial data and translations only, with no API
        // client.
        10 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val translations = singletonCImpl.provideTranslationsProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CalendarDetailStore(initialDataManager, translations, savedStateHandle) as T
        }
        // Id 11. The preview store gets its own add-to-cart use case, distinct from the one held
        // by any CalendarConfiguratorStore, plus the shared data transfer holder.
        11 -> {
          val datatransferHolder = singletonCImpl.provideDatatransferHolderProvider.`get`()
          val calendarConfiguratorAddToCartUseCaseImpl =
              viewModelCImpl.calendarConfiguratorAddToCartUseCaseImpl()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CalendarPreviewStore(datatransferHolder, calendarConfiguratorAddToCartUseCaseImpl,
              savedStateHandle) as T
        }
        // Id 12. The template overview receives the API client and initial data manager in that
        // order, which must match the store's constructor.
        12 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CalendarTemplateOverviewStore(appApiClient, initialDataManager, savedStateHandle)
              as T
        }
        13 -> {
          val canvasTextLayouter = singletonCImpl.bindCanvasTextLayouterProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CanvasTextEditorStore(canvasTextLayouter, savedStateHandle) as T
        }
        // Id 14. The card graduation selection depends on the order manager and saved state only.
        14 -> {
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CardArticleGraduationSelectionViewModel(orderManager, savedStateHandle) as T
        }
        // Id 15. Four card use cases are built inline, each reading the API client from its
        // provider separately. The add-to-cart use case takes the same arguments as the calendar
        // and photobook helpers but is constructed directly here, not through a component method.
        15 -> {
          val cardConfiguratorLoadConfigurationUseCaseImpl =
              CardConfiguratorLoadConfigurationUseCaseImpl(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindProductDraftStorageProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindOrderManagerProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindTypefaceLoaderProvider.`get`(),
              viewModelCImpl.canvasImageFitCalculator())
          // Checked before building the add-to-cart use case, so a null context throws after the
          // load-configuration use case has already been made but before the remaining services
          // are fetched.
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          val cardConfiguratorAddToCartUseCase =
              CardConfiguratorAddToCartUseCase(applicationContext,
              viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindOrderManagerProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindImageStorageProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindProductDraftStorageProvider.`get`(),
              CanvasCoverRenderer())
          val cardConfiguratorLoadPriceUseCase =
              CardConfiguratorLoadPriceUseCase(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`())
          val cardConfiguratorSaveToAccountUseCase =
              CardConfiguratorSaveToAccountUseCase(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`())
          val canvasTextLayouter = singletonCImpl.bindCanvasTextLayouterProvider.`get`()
          val imagePool = singletonCImpl.bindImagePoolProvider.`get`()
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          val productDraftStorage = singletonCImpl.bindProductDraftStorageProvider.`get`()
          // A calculator separate from the one passed to the load-configuration use case above, so
          // the two never share state.
          val canvasImageFitCalculator = viewModelCImpl.canvasImageFitCalculator()
          val databaseClient = singletonCImpl.bindDatabaseClientProvider.`get`()
          val translations = singletonCImpl.provideTranslationsProvider.`get`()
          val netUtils = singletonCImpl.provideNetUtilsProvider.`get`()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CardConfiguratorStore(cardConfiguratorLoadConfigurationUseCaseImpl,
              cardConfiguratorAddToCartUseCase, cardConfiguratorLoadPriceUseCase,
              cardConfiguratorSaveToAccountUseCase, canvasTextLayouter, imagePool, orderManager,
              customerDataStorage, productDraftStorage, canvasImageFitCalculator, databaseClient,
              translations, netUtils, tracking, savedStateHandle) as T
        }
        // Id 16. The card product detail needs the API client and saved state only.
        16 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CardProductDetailViewModel(appApiClient, savedStateHandle) as T
        }
        // Id 17. Card themes also receive the default coroutine dispatcher from the singleton
        // component.
        17 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val defaultDispatcher = singletonCImpl.provideDefaultDispatcherProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CardThemesViewModel(appApiClient, initialDataManager, defaultDispatcher,
              savedStateHandle) as T
        }
        // Id 18. The cart store combines order, payment and API services with the remote config
        // instance.
        18 -> {
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val paymentManager = singletonCImpl.bindPaymentManagerProvider.`get`()
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          // The default FirebaseRemoteConfig instance. Cases 47 and 65 read the same one.
          val analytics = FirebaseRemoteConfig.getInstance()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CartStore(orderManager, paymentManager, appApiClient, analytics, savedStateHandle)
              as T
        }
        19 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ChangeEmailStore(savedStateHandle) as T
        }
        20 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ChangePasswordStore(savedStateHandle) as T
        }
        // Id 21. Like ids 4, 19, 20, 26, 27, 45, 53, 64, 67, 68, 70, 74 and 75, this branch passes
        // nothing but the SavedStateHandle.
        21 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CheckoutFormStore(savedStateHandle) as T
        }
        // Id 22. Collage images are pulled out of the data transfer holder before the store is
        // constructed, so they reach CollageStore as a constructor argument.
        22 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val collageStorage = singletonCImpl.bindCollageStorageProvider.`get`()
          val productDraftStorage = singletonCImpl.bindProductDraftStorageProvider.`get`()
          val datatransferHolder = viewModelCImpl.singletonCImpl.provideDatatransferHolderProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          // The selected images are handed over through the data transfer holder
          val selectedImagesKey =
              CollageFragmentArgs.fromSavedStateHandle(savedStateHandle).data.selectedImagesKey
          // The cast to List<Nothing>? only checks that the value is a List or null. A stored
          // value of another type throws ClassCastException here, and the element type is not
          // checked at all.
          val selectedImages = if (selectedImagesKey != null) {
            datatransferHolder.getAndRemoveValue(selectedImagesKey) as List<Nothing>?
          } else {
            null
          }
          // A null from either path becomes Images(emptyList()). For example, with no key in the
          // arguments the collage starts with zero images instead of failing.
          val images = Images(selectedImages ?: emptyList())
          return CollageStore(initialDataManager, collageStorage, productDraftStorage, images,
              savedStateHandle) as T
        }
        23 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ConfiguratorCustomFormatViewModel(appApiClient, savedStateHandle) as T
        }
        // Id 24. The general configurator takes the plain ImageFitCalculator, not the canvas
        // wrapper used by the calendar, card and photobook branches.
        24 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val productDraftStorage = singletonCImpl.bindProductDraftStorageProvider.`get`()
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val imageFitCalculator = viewModelCImpl.imageFitCalculator()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ConfiguratorStore(initialDataManager, productDraftStorage, orderManager,
              imageFitCalculator, savedStateHandle) as T
        }
        // Id 25. The customer data store collects storage, API, order, tracking, restarter and
        // date format services plus a freshly built update use case.
        25 -> {
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          // The restarter provider's value is cast to AppRestarter. If that provider ever returned
          // another type, this branch would throw ClassCastException.
          val appRestarter = singletonCImpl.appRestarterImplProvider.`get`() as AppRestarter
          val dateFormat = singletonCImpl.provideDefaultDateFormatProvider.`get`()
          // The update use case reads the API client and customer data storage from their
          // providers again, separately from the locals passed to the store.
          val customerDataUpdateUseCase =
              CustomerDataUpdateUseCase(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindCustomerDataStorageProvider.`get`())
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return CustomerDataStore(customerDataStorage, appApiClient, orderManager, tracking,
              appRestarter, dateFormat, customerDataUpdateUseCase, savedStateHandle) as T
        }
        26 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return EmailCheckStore(savedStateHandle) as T
        }
        27 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return EmailLoginStore(savedStateHandle) as T
        }
        28 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return FrameDetailViewModel(initialDataManager, savedStateHandle) as T
        }
        // Id 29. The frames store needs only initial data and saved state, the same inputs as id
        // 28.
        29 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return FramesStore(initialDataManager, savedStateHandle) as T
        }
        30 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val translations = singletonCImpl.provideTranslationsProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return GiftVoucherDetailStore(initialDataManager, translations, savedStateHandle) as T
        }
        // Id 31. The image editor gets its own new ImageFitCalculator plus the shared image pool
        // and data transfer holder.
        31 -> {
          val datatransferHolder = singletonCImpl.provideDatatransferHolderProvider.`get`()
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val imageFitCalculator = viewModelCImpl.imageFitCalculator()
          val imagePool = singletonCImpl.bindImagePoolProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ImageEditorStore(datatransferHolder, initialDataManager, imageFitCalculator,
              imagePool, savedStateHandle) as T
        }
        // Id 32. The image picker receives the provider types, a permission map and the data
        // transfer holder.
        32 -> {
          // providedTypes and permissionTypes come from two separate calls to the same factory on
          // the same module. The first goes to the store; the second is used only to build the
          // permission map.
          val providedTypes =
              ImagePickerHiltModule_ProvideImageProviderTypesFactory.provideImageProviderTypes(viewModelCImpl.imagePickerHiltModule)
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          val permissionTypes =
              ImagePickerHiltModule_ProvideImageProviderTypesFactory.provideImageProviderTypes(viewModelCImpl.imagePickerHiltModule)
          val googleLogin = viewModelCImpl.singletonCImpl.googleLoginImpl()
          // Whether each image provider already has the access it needs
          val providerPermissions = permissionTypes.value.associateWith { type ->
            when (type) {
              // Evaluated once, while the store is built, so a permission granted later is not
              // reflected here. For example, with types LOCAL and GOOGLE_PHOTOS, storage granted
              // and no photos access, the map is LOCAL to true and GOOGLE_PHOTOS to false. Any
              // other type maps to false.
              ImageProviderType.LOCAL -> applicationContext.hasPermissions(STORAGE_PERMISSIONS)
              // googleLogin comes from the singleton's googleLoginImpl() and is read once for this
              // store.
              ImageProviderType.GOOGLE_PHOTOS -> googleLogin.hasPhotosPermission
              else -> false
            }
          }
          val datatransferHolder = singletonCImpl.provideDatatransferHolderProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          // Copying into a LinkedHashMap keeps the order that associateWith produced from
          // permissionTypes. The store receives its own map, separate from the one built above.
          return ImagePickerStore(providedTypes, LinkedHashMap(providerPermissions), datatransferHolder,
              savedStateHandle) as T
        }
        // Id 33. The upload view model combines the database client, the image pool and saved
        // state.
        33 -> {
          val databaseClient = singletonCImpl.bindDatabaseClientProvider.`get`()
          val imagePool = singletonCImpl.bindImagePoolProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ImageUploadViewModel(databaseClient, imagePool, savedStateHandle) as T
        }
        34 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return LocaleSelectionStore(initialDataManager, savedStateHandle) as T
        }
        // Id 35. Login buttons take API, customer data and tracking services with no saved state,
        // matching the three-argument constructor call.
        35 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          return LoginButtonsViewModel(appApiClient, customerDataStorage, tracking) as T
        }
        36 -> {
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return LoginStore(customerDataStorage, savedStateHandle) as T
        }
        // Id 37. The main view model combines order data, app info updates, login restoration and
        // customer data.
        37 -> {
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val appInfosUpdater = singletonCImpl.bindAppInfosUpdaterProvider.`get`()
          // A new AccountLoginRestoration is built for each MainViewModel from the API client, the
          // customer data storage and the block store wrapper, each read from its provider.
          val accountLoginRestoration =
              AccountLoginRestoration(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindCustomerDataStorageProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindBlockStoreWrapperProvider.`get`())
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return MainViewModel(orderManager, appInfosUpdater, accountLoginRestoration,
              customerDataStorage, savedStateHandle) as T
        }
        // Id 38. Onboarding reads settings storage and onboarding settings as two separate
        // singleton services.
        38 -> {
          val settingsStorage = singletonCImpl.bindSettingsStorageProvider.`get`()
          val onboardingSettings = singletonCImpl.bindOnboardingSettingsProvider.`get`()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return OnboardingViewModel(settingsStorage, onboardingSettings, tracking, savedStateHandle)
              as T
        }
        39 -> {
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          return OptionalOrderServicesViewModel(orderManager) as T
        }
        // Id 40. The order store gets four use cases, each reading the API client from its
        // provider separately. The invoice and instructions use cases also need the application
        // context.
        40 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          val orderLoadUseCaseImpl =
              OrderLoadUseCaseImpl(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`())
          // Checked after the load use case is built but before the two download use cases, which
          // are the first to need the context.
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          val orderDownloadInvoiceUseCaseImpl =
              OrderDownloadInvoiceUseCaseImpl(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              applicationContext)
          val orderDownloadInstructionsUseCaseImpl =
              OrderDownloadInstructionsUseCaseImpl(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              applicationContext)
          val orderReorderUseCaseImpl =
              OrderReorderUseCaseImpl(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindOrderManagerProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindTrackingProvider.`get`())
          return OrderStore(orderLoadUseCaseImpl, orderDownloadInvoiceUseCaseImpl,
              orderDownloadInstructionsUseCaseImpl, orderReorderUseCaseImpl, savedStateHandle) as T
        }
        // Id 41. Here the SavedStateHandle is the first constructor argument, unlike most
        // branches, where it comes last.
        41 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          val ordersLoadUseCase =
              OrdersLoadUseCase(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`())
          return OrdersStore(savedStateHandle, ordersLoadUseCase) as T
        }
        // Id 42. Payment method selection pairs the payment manager with the order manager.
        42 -> {
          val paymentManager = singletonCImpl.bindPaymentManagerProvider.`get`()
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PaymentMethodSelectionStore(paymentManager, orderManager, savedStateHandle) as T
        }
        // Id 43. The cluster detail view model gets a maximum start-image count read from an
        // integer resource, so the limit is fixed when the view model is built.
        43 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val databaseClient = singletonCImpl.bindDatabaseClientProvider.`get`()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          val maxStartImages =
              applicationContext.getInt(R.integer.photobook_configurator_max_start_images)
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotoClusterDetailViewModel(appApiClient, databaseClient, tracking, maxStartImages,
              savedStateHandle) as T
        }
        // Id 44. Cluster editing receives both the default and the IO dispatcher, in that order.
        44 -> {
          val photoClustersRepository = singletonCImpl.bindPhotoClustersRepositoryProvider.`get`()
          val databaseClient = singletonCImpl.bindDatabaseClientProvider.`get`()
          val defaultDispatcher = singletonCImpl.provideDefaultDispatcherProvider.`get`()
          val ioDispatcher = singletonCImpl.provideIoDispatcherProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotoClusterEditViewModel(photoClustersRepository, databaseClient,
              defaultDispatcher, ioDispatcher, savedStateHandle) as T
        }
        45 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotoClusterImageSelectionStore(savedStateHandle) as T
        }
        // Id 46. The clusters overview combines two cluster repositories, app info updates,
        // tracking and the IO dispatcher.
        46 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val photoClustersRepository = singletonCImpl.bindPhotoClustersRepositoryProvider.`get`()
          val photoClusterPhotobooksRepository =
              singletonCImpl.bindPhotoClusterPhotobooksRepositoryProvider.`get`()
          val appInfosUpdater = singletonCImpl.bindAppInfosUpdaterProvider.`get`()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          val ioDispatcher = singletonCImpl.provideIoDispatcherProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotoClustersOverviewViewModel(appApiClient, photoClustersRepository,
              photoClusterPhotobooksRepository, appInfosUpdater, tracking, ioDispatcher,
              savedStateHandle) as T
        }
        // Id 47. The photobook configurator gathers canvas, tracking, image, API, translation,
        // order, customer and settings services plus two use cases.
        47 -> {
          val canvasTextLayouter = singletonCImpl.bindCanvasTextLayouterProvider.`get`()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          val canvasImageFitCalculator = viewModelCImpl.canvasImageFitCalculator()
          val imagePool = singletonCImpl.bindImagePoolProvider.`get`()
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val translations = singletonCImpl.provideTranslationsProvider.`get`()
          // This context is read and checked only for the default text size. A second read,
          // checked again below, supplies the load-configuration use case.
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          val canvasUiTextDefaultSize =
              applicationContext.getInt(R.integer.canvas_default_external_text_size)
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          val settingsStorage = singletonCImpl.bindSettingsStorageProvider.`get`()
          val analytics = FirebaseRemoteConfig.getInstance()
          val applicationContext_ = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext_)
          // Unlike the calendar load use case, this one takes the application context as its first
          // argument. It receives its own new canvas calculator.
          val photobookConfiguratorLoadConfigurationUseCaseImpl =
              PhotobookConfiguratorLoadConfigurationUseCaseImpl(applicationContext_,
              viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindTypefaceLoaderProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindOrderManagerProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindObjectStorageProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindProductDraftStorageProvider.`get`(),
              viewModelCImpl.singletonCImpl.provideTranslationsProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindCanvasTextLayouterProvider.`get`(),
              viewModelCImpl.canvasImageFitCalculator())
          // Built through the component helper, so it holds its own CanvasCoverRenderer, separate
          // from the one used by branch 50.
          val photobookConfiguratorAddToCartUseCaseImpl =
              viewModelCImpl.photobookConfiguratorAddToCartUseCaseImpl()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotobookConfiguratorStore(canvasTextLayouter, tracking, canvasImageFitCalculator,
              imagePool, appApiClient, translations, canvasUiTextDefaultSize, orderManager,
              customerDataStorage, settingsStorage, analytics,
              photobookConfiguratorLoadConfigurationUseCaseImpl,
              photobookConfiguratorAddToCartUseCaseImpl, savedStateHandle) as T
        }
        48 -> {
          val datatransferHolder = singletonCImpl.provideDatatransferHolderProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotobookImageSortingStore(datatransferHolder, savedStateHandle) as T
        }
        49 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val canvasTextLayouter = singletonCImpl.bindCanvasTextLayouterProvider.`get`()
          val canvasImageFitCalculator = viewModelCImpl.canvasImageFitCalculator()
          val datatransferHolder = singletonCImpl.provideDatatransferHolderProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotobookOverviewStore(appApiClient, canvasTextLayouter, canvasImageFitCalculator,
              datatransferHolder, savedStateHandle) as T
        }
        // Id 50. The photobook preview gets its own add-to-cart use case from the component
        // helper.
        50 -> {
          val datatransferHolder = singletonCImpl.provideDatatransferHolderProvider.`get`()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          val photobookConfiguratorAddToCartUseCaseImpl =
              viewModelCImpl.photobookConfiguratorAddToCartUseCaseImpl()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotobookPreviewStore(datatransferHolder, tracking,
              photobookConfiguratorAddToCartUseCaseImpl, savedStateHandle) as T
        }
        51 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotobookTemplateDetailStore(appApiClient, savedStateHandle) as T
        }
        52 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotobookTemplateOptionsStore(appApiClient, savedStateHandle) as T
        }
        53 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotobookTemplateOverviewStore(savedStateHandle) as T
        }
        // Id 54. Type selection needs the API client and initial data.
        54 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotobookTypeSelectionStore(appApiClient, initialDataManager, savedStateHandle) as
              T
        }
        55 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val datatransferHolder = singletonCImpl.provideDatatransferHolderProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotobookUpsellingStore(initialDataManager, appApiClient, datatransferHolder,
              savedStateHandle) as T
        }
        // Id 56. The photobox store gets draft storage, order manager and data transfer holder
        // alongside initial data.
        56 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val productDraftStorage = singletonCImpl.bindProductDraftStorageProvider.`get`()
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val datatransferHolder = singletonCImpl.provideDatatransferHolderProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotoboxStore(initialDataManager, productDraftStorage, orderManager,
              datatransferHolder, savedStateHandle) as T
        }
        // Id 57. The photowall AR store receives object storage in addition to initial data.
        57 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val objectStorage = singletonCImpl.bindObjectStorageProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotowallArConfiguratorStore(initialDataManager, objectStorage, savedStateHandle)
              as T
        }
        58 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotowallCategoryStore(initialDataManager, savedStateHandle) as T
        }
        59 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val translations = singletonCImpl.provideTranslationsProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotowallDetailStore(initialDataManager, appApiClient, translations, savedStateHandle)
              as T
        }
        // Id 60. The photowall filter needs only initial data and saved state.
        60 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotowallFilterStore(initialDataManager, savedStateHandle) as T
        }
        // Id 61. The preview rooms are parsed from a bundled raw resource on each get call, on the
        // calling thread.
        61 -> {
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          // use closes the stream whether or not decoding succeeds. With the default Json
          // configuration, malformed JSON or an unknown key throws SerializationException, which
          // leaves get without a store.
          val rooms =
              applicationContext.resources.openRawResource(R.raw.photowall_preview_rooms).use {
                Json.decodeFromStream<List<PhotowallPreviewRoom>>(it)
              }
          Preconditions.checkNotNullFromProvides(rooms)
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotowallPreviewStore(rooms, savedStateHandle) as T
        }
        // Id 62. The photowall store is the only branch here that reads the app state provider
        // directly. It also gets its own new ImageFitCalculator.
        62 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val imageFitCalculator = viewModelCImpl.imageFitCalculator()
          val productDraftStorage = singletonCImpl.bindProductDraftStorageProvider.`get`()
          val appState = singletonCImpl.bindAppStateProvider.`get`()
          val datatransferHolder = singletonCImpl.provideDatatransferHolderProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return PhotowallStore(initialDataManager, orderManager, imageFitCalculator,
              productDraftStorage, appState, datatransferHolder, savedStateHandle) as T
        }
        // Id 63. The product adviser data is decoded from a raw resource with apiJsonFormat and
        // ProductAdviser's serializer, so it follows that format's settings, not the default Json.
        63 -> {
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          val productAdviser =
              applicationContext.resources.openRawResource(R.raw.productadviser).use {
                apiJsonFormat.decodeFromStream(ProductAdviser.serializer(), it)
              }
          Preconditions.checkNotNullFromProvides(productAdviser)
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ProductAdviserViewModel(productAdviser, initialDataManager, appApiClient,
              savedStateHandle) as T
        }
        64 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ProductInfoDialogViewModel(savedStateHandle) as T
        }
        // Id 65. The products overview combines initial data, information bar, loyalty program,
        // photobook repository, notification permission, drafts, translations and remote config.
        65 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val informationBarController = singletonCImpl.bindInformationBarControllerProvider.`get`()
          val photoprintLoyaltyProgramController =
              singletonCImpl.photoprintLoyaltyProgramController()
          val photoClusterPhotobooksRepository =
              singletonCImpl.bindPhotoClusterPhotobooksRepositoryProvider.`get`()
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          // The process lifecycle owner provider's value is cast to LifecycleOwner. A different
          // type would throw ClassCastException here.
          val processLifecycleOwner =
              viewModelCImpl.singletonCImpl.provideProcessLifecycleOwnerProvider.`get`() as LifecycleOwner
          // A new NotificationsPermissionProvider is created for each store, bound to the
          // application context and the process lifecycle owner.
          val notificationsPermissionProvider =
              NotificationsPermissionProvider(applicationContext, processLifecycleOwner)
          val productDraftStorage = singletonCImpl.bindProductDraftStorageProvider.`get`()
          val translations = singletonCImpl.provideTranslationsProvider.`get`()
          val analytics = FirebaseRemoteConfig.getInstance()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ProductsOverviewStore(initialDataManager, informationBarController,
              photoprintLoyaltyProgramController, photoClusterPhotobooksRepository,
              notificationsPermissionProvider, productDraftStorage, translations, analytics,
              savedStateHandle) as T
        }
        // Id 66. The projects store gets two project use cases, each reading the API client
        // separately, plus a locale and the default dispatcher.
        66 -> {
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val tracking = singletonCImpl.bindTrackingProvider.`get`()
          val projectsLoadProjectsUseCaseImpl =
              ProjectsLoadProjectsUseCaseImpl(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`())
          val projectsChangeNameUseCaseImpl =
              ProjectsChangeNameUseCaseImpl(viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`())
          // The locale is taken from the singleton's locale() when the store is built, so it is
          // fixed for that store's lifetime.
          val locale = singletonCImpl.locale()
          val defaultDispatcher = singletonCImpl.provideDefaultDispatcherProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ProjectsStore(customerDataStorage, appApiClient, tracking,
              projectsLoadProjectsUseCaseImpl, projectsChangeNameUseCaseImpl, locale,
              defaultDispatcher, savedStateHandle) as T
        }
        67 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return RegisterStore(savedStateHandle) as T
        }
        68 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ResetPasswordStore(savedStateHandle) as T
        }
        // Id 69. The shared album detail uses order, draft and collage storage services.
        69 -> {
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val productDraftStorage = singletonCImpl.bindProductDraftStorageProvider.`get`()
          val collageStorage = singletonCImpl.bindCollageStorageProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return SharedAlbumsDetailStore(orderManager, productDraftStorage, collageStorage,
              savedStateHandle) as T
        }
        70 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return SharedAlbumsOverviewStore(savedStateHandle) as T
        }
        71 -> {
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ShippingViewModel(orderManager, savedStateHandle) as T
        }
        72 -> {
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val translations = singletonCImpl.provideTranslationsProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return ShopStore(initialDataManager, translations, savedStateHandle) as T
        }
        // Id 73. The splash screen store receives API, settings, backend URL, initial data,
        // customer data and restarter services, an AppSetup, the backend URL list and the IO
        // dispatcher.
        73 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val settingsStorage = singletonCImpl.bindSettingsStorageProvider.`get`()
          val backendUrlProvider = singletonCImpl.bindBackendUrlProvider.`get`()
          val initialDataPersistence = singletonCImpl.bindInitialDataPersistenceProvider.`get`()
          val initialDataManager = singletonCImpl.bindInitialDataManagerProvider.`get`()
          val customerDataStorage = singletonCImpl.bindCustomerDataStorageProvider.`get`()
          val appRestarter = singletonCImpl.appRestarterImplProvider.`get`() as AppRestarter
          val appSetupContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(appSetupContext)
          // A new AppSetup is built for each splash store. DoubleCheck.lazy delays creating the
          // log tree until AppSetup first asks for it, and then returns that same tree on later
          // requests. The process lifecycle owner is cast to LifecycleOwner, as in branch 65.
          val appSetup =
              AppSetup(viewModelCImpl.singletonCImpl.bindAppStateProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindInitialDataManagerProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindNotificationTriggerManagerProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindSettingsStorageProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindAppApiClientProvider.`get`(),
              viewModelCImpl.singletonCImpl.bindPhotoClustersRepositoryProvider.`get`(),
              viewModelCImpl.singletonCImpl.provideUncachedImageLoadingOkHttpClientProvider.`get`(),
              DoubleCheck.lazy<Timber.Tree>(viewModelCImpl.singletonCImpl.provideTimberLogTreeProvider),
              viewModelCImpl.singletonCImpl.provideProcessLifecycleOwnerProvider.`get`() as LifecycleOwner,
              viewModelCImpl.singletonCImpl.provideMainDispatcherProvider.`get`(),
              viewModelCImpl.singletonCImpl.provideIoDispatcherProvider.`get`(),
              appSetupContext)
          val applicationContext = viewModelCImpl.singletonCImpl.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(applicationContext)
          // The backend URLs come from a string-array resource, turned into a list in the order
          // the resource declares them.
          val availableBackendUrls =
              applicationContext.resources.getStringArray(R.array.backend_urls).toList()
          val ioDispatcher = singletonCImpl.provideIoDispatcherProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return SplashScreenStore(appApiClient, settingsStorage, backendUrlProvider,
              initialDataPersistence, initialDataManager, customerDataStorage, appRestarter,
              appSetup, availableBackendUrls, ioDispatcher, savedStateHandle) as T
        }
        74 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return StateSaverViewModel(savedStateHandle) as T
        }
        75 -> {
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return TextEditorStore(savedStateHandle) as T
        }
        // Id 76. The shipping address update store needs the API client and saved state only.
        76 -> {
          val appApiClient = singletonCImpl.bindAppApiClientProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return UpdateShippingAddressStore(appApiClient, savedStateHandle) as T
        }
        // Id 77. The vouchers view model pairs the order manager with saved state.
        77 -> {
          val orderManager = singletonCImpl.bindOrderManagerProvider.`get`()
          val savedStateHandle = viewModelCImpl.savedStateHandle
          return VouchersViewModel(orderManager, savedStateHandle) as T
        }
        else -> throw AssertionError(id)
      }
    }
  }
}
