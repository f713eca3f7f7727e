/*
 * Fills the injectable fields of a CalendarCategoryFragment from eighteen providers captured once
 * when the injector is built. Each injectMembers call pulls one value from every provider and
 * writes it into the fragment, walking through the layers in order: the nine base fragment fields,
 * the five compose-navigation fields, the two product-category fields, and finally the module
 * factory and draft storage declared on this fragment. Values are fetched only inside
 * injectMembers, never at construction, and the injector holds no per-fragment state between
 * calls.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment_MembersInjector;
import de.sellato.myposterapp.core.util.InformationBarController2;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;
import de.sellato.myposterapp.feature.productinfo.category.BaseProductCategoryFragment_MembersInjector;
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryModuleFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Only reads its final provider fields after construction, so the same injector can be applied to
 * any number of fragments.
 */
public final class CalendarCategoryFragment_MembersInjector implements MembersInjector<CalendarCategoryFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Main, default and io dispatchers share one provider type and are distinguished only by
   * argument position, so the order in the constructor and in create must match the order these
   * fields are used in injectMembers.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  private final Provider<InformationBarController2> informationBarControllerProvider;

  private final Provider<AppFeatureHandler> appFeatureHandlerProvider;

  private final Provider<ProductCategoryModuleFactory> moduleFactoryProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  /**
   * Stores every provider as given, with no null check; a missing provider surfaces only as a
   * NullPointerException at the first injectMembers call that reaches it.
   */
  public CalendarCategoryFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider,
      Provider<InformationBarController2> informationBarControllerProvider,
      Provider<AppFeatureHandler> appFeatureHandlerProvider,
      Provider<ProductCategoryModuleFactory> moduleFactoryProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.dateFormatUtilProvider = dateFormatUtilProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.netUtilsProvider = netUtilsProvider;
    this.informationBarControllerProvider = informationBarControllerProvider;
    this.appFeatureHandlerProvider = appFeatureHandlerProvider;
    this.moduleFactoryProvider = moduleFactoryProvider;
    this.productDraftStorageProvider = productDraftStorageProvider;
  }

  /**
   * Static factory mirroring the constructor's eighteen parameters in the same order and exposing
   * the result only as a MembersInjector.
   */
  public static MembersInjector<CalendarCategoryFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider,
      Provider<InformationBarController2> informationBarControllerProvider,
      Provider<AppFeatureHandler> appFeatureHandlerProvider,
      Provider<ProductCategoryModuleFactory> moduleFactoryProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider) {
    return new CalendarCategoryFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, informationBarControllerProvider, appFeatureHandlerProvider, moduleFactoryProvider, productDraftStorageProvider);
  }

  /**
   * Calls get on each provider once per call, in a fixed order from the base layer upward. The
   * fragment's own two fields are therefore assigned after all inherited ones. An exception from
   * any get aborts the rest, so a fragment can end up partly injected.
   */
  @Override
  public void injectMembers(CalendarCategoryFragment instance) {
    // Base fragment fields are set through that layer's static helpers rather than by writing the
    // fields from this package.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Compose-navigation layer fields: date formatting, image paths and storage, price formatting
    // and network utilities.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // Product-category layer fields, shared with other fragments built on that layer.
    BaseProductCategoryFragment_MembersInjector.injectInformationBarController(instance, informationBarControllerProvider.get());
    BaseProductCategoryFragment_MembersInjector.injectAppFeatureHandler(instance, appFeatureHandlerProvider.get());
    // The two fields declared on this fragment come last, each through its own static helper
    // below.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
  }

  /**
   * Assigns the factory straight into the fragment's field, which therefore must be visible to
   * this package. A null instance throws NullPointerException, while a null factory is stored as
   * is.
   */
  public static void injectModuleFactory(CalendarCategoryFragment instance,
      ProductCategoryModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  /**
   * Same direct assignment for the draft storage; being public and static, it lets the field be
   * set without an injector instance.
   */
  public static void injectProductDraftStorage(CalendarCategoryFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }
}
