/*
 * Fills a ProductAdviserFragment's injected fields from ten providers stored at construction. The
 * constructor or create stores the providers. Each injectMembers call then asks every provider for
 * a value and writes it into the fragment. Nine shared fields go through
 * BaseFragment_MembersInjector's static setters, and moduleFactory goes through
 * injectModuleFactory. Nothing is cached between calls, so what repeated injections share depends
 * only on how each provider hands out values.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds no state but the providers, so one instance can inject any number of fragments.
 */
public final class ProductAdviserFragment_MembersInjector implements MembersInjector<ProductAdviserFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProductAdviserModuleFactory> moduleFactoryProvider;

  /**
   * The three CoroutineDispatcher providers share one type and are told apart only by position, so
   * swapping main, default and io here or in create would still compile but wire the wrong
   * dispatcher into each field.
   */
  public ProductAdviserFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProductAdviserModuleFactory> moduleFactoryProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.moduleFactoryProvider = moduleFactoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only returns a new
   * injector.
   */
  public static MembersInjector<ProductAdviserFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProductAdviserModuleFactory> moduleFactoryProvider) {
    return new ProductAdviserFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  /**
   * get() runs on every call; if a provider throws, the fields written before it stay set and the
   * later ones keep their defaults.
   */
  @Override
  public void injectMembers(ProductAdviserFragment instance) {
    // The nine values BaseFragment_MembersInjector sets go in first, and this fragment's own field
    // is set last.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    // Main, default and io dispatchers are passed in the same fixed order as the constructor's
    // parameters.
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // moduleFactory is the only field this injector writes itself.
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  /**
   * Public and static, so a caller holding a ProductAdviserModuleFactory can set just this field
   * without supplying the other nine providers. It writes the field directly, so moduleFactory
   * must stay visible to this package, and a null argument is stored as is.
   */
  public static void injectModuleFactory(ProductAdviserFragment instance,
      ProductAdviserModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
