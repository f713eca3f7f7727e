/*
 * Fills a ProductsOverviewFragment's injected fields from eighteen providers captured at
 * construction. Each injectMembers call pulls the values in a fixed order: nine through
 * BaseFragment_MembersInjector, then five through ComposeNavigationFragment_MembersInjector, then
 * four written by this class's own static setters. Seventeen values are fetched eagerly with
 * get(). The AppFeatureHandler provider is wrapped in a Lazy instead, so that object is obtained
 * only when the fragment first asks for it.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview;

import androidx.lifecycle.LifecycleOwner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment_MembersInjector;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless apart from the providers, so one instance can inject many fragments.
 */
public final class ProductsOverviewFragment_MembersInjector implements MembersInjector<ProductsOverviewFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  private final Provider<ProductsOverviewModuleFactory> moduleFactoryProvider;

  /**
   * Unlike the other providers, this one is never called directly here; injectMembers wraps it
   * with DoubleCheck.lazy.
   */
  private final Provider<AppFeatureHandler> appFeatureHandlerLazyProvider;

  private final Provider<ProductImagePreloader> productImagePreloaderProvider;

  private final Provider<LifecycleOwner> processLifecycleOwnerProvider;

  /**
   * Parameter order is the contract with create and with whoever builds this injector. The three
   * CoroutineDispatcher providers share a type and are distinguished only by position, so
   * reordering them compiles but mis-wires the dispatchers.
   */
  public ProductsOverviewFragment_MembersInjector(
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
      Provider<ProductsOverviewModuleFactory> moduleFactoryProvider,
      Provider<AppFeatureHandler> appFeatureHandlerLazyProvider,
      Provider<ProductImagePreloader> productImagePreloaderProvider,
      Provider<LifecycleOwner> processLifecycleOwnerProvider) {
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
    this.moduleFactoryProvider = moduleFactoryProvider;
    this.appFeatureHandlerLazyProvider = appFeatureHandlerLazyProvider;
    this.productImagePreloaderProvider = productImagePreloaderProvider;
    this.processLifecycleOwnerProvider = processLifecycleOwnerProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and only returns a new
   * injector.
   */
  public static MembersInjector<ProductsOverviewFragment> create(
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
      Provider<ProductsOverviewModuleFactory> moduleFactoryProvider,
      Provider<AppFeatureHandler> appFeatureHandlerLazyProvider,
      Provider<ProductImagePreloader> productImagePreloaderProvider,
      Provider<LifecycleOwner> processLifecycleOwnerProvider) {
    return new ProductsOverviewFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, moduleFactoryProvider, appFeatureHandlerLazyProvider, productImagePreloaderProvider, processLifecycleOwnerProvider);
  }

  /**
   * Calls get() again on every injection, so whether two fragments share an object depends only on
   * each provider. A provider that throws stops injection partway, leaving the earlier fields set
   * and the rest at their defaults.
   */
  @Override
  public void injectMembers(ProductsOverviewFragment instance) {
    // The shared base fields come first, in the same order ProductAdviserFragment_MembersInjector
    // uses.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The five values ComposeNavigationFragment_MembersInjector sets come after the base fields
    // and before this fragment's own four.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    injectModuleFactory(instance, moduleFactoryProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider's get() at most once, on its own
    // first get(), and caches the result under a lock so concurrent first calls see one value. A
    // new Lazy is made on each injection, so the cache belongs to one fragment, and no
    // AppFeatureHandler is fetched if that fragment never asks.
    injectAppFeatureHandlerLazy(instance, DoubleCheck.lazy(appFeatureHandlerLazyProvider));
    // The last two fields are resolved eagerly, like the base ones.
    injectProductImagePreloader(instance, productImagePreloaderProvider.get());
    injectProcessLifecycleOwner(instance, processLifecycleOwnerProvider.get());
  }

  /**
   * Writes the field directly, so moduleFactory must stay visible to this package; a null argument
   * is stored as is.
   */
  public static void injectModuleFactory(ProductsOverviewFragment instance,
      ProductsOverviewModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  /**
   * Takes a Lazy rather than the handler itself, so a caller passing its own Lazy decides when,
   * and how often, the handler is produced.
   */
  public static void injectAppFeatureHandlerLazy(ProductsOverviewFragment instance,
      Lazy<AppFeatureHandler> appFeatureHandlerLazy) {
    instance.appFeatureHandlerLazy = appFeatureHandlerLazy;
  }

  /**
   * A plain field write like the other setters, and callable on its own to replace just the
   * preloader.
   */
  public static void injectProductImagePreloader(ProductsOverviewFragment instance,
      ProductImagePreloader productImagePreloader) {
    instance.productImagePreloader = productImagePreloader;
  }

  /**
   * Stores the given LifecycleOwner as it is; this class never registers observers on it or reads
   * its state.
   */
  public static void injectProcessLifecycleOwner(ProductsOverviewFragment instance,
      LifecycleOwner processLifecycleOwner) {
    instance.processLifecycleOwner = processLifecycleOwner;
  }
}
