/*
 * Fills the fields of an existing AccessoriesFragment from ten providers. Nine values go through
 * BaseFragment_MembersInjector's static setters, and the module factory is written directly by
 * injectModuleFactory. The constructor and create only store the providers. Nothing is fetched
 * until injectMembers runs, which calls get on every provider once per invocation. Each injected
 * fragment therefore receives whatever those providers return at that moment.
 */
package de.sellato.myposterapp.feature.accessories;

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
 * Holds only providers, not values, so one injector can serve many fragments.
 */
public final class AccessoriesFragment_MembersInjector implements MembersInjector<AccessoriesFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Three providers share the type Provider of CoroutineDispatcher and are told apart only by
   * parameter position. Swapping the main, default or io arguments in create or the constructor
   * still compiles but injects the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AccessoriesModuleFactory> moduleFactoryProvider;

  /**
   * Stores the providers as given. A null provider is not rejected here and only fails when
   * injectMembers calls get on it.
   */
  public AccessoriesFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AccessoriesModuleFactory> moduleFactoryProvider) {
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
   * Does the same as the constructor and takes its arguments in the same order. It returns the
   * instance typed as MembersInjector.
   */
  public static MembersInjector<AccessoriesFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AccessoriesModuleFactory> moduleFactoryProvider) {
    return new AccessoriesFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  /**
   * Base-class fields are set first, in the listed order, and the fragment's own moduleFactory
   * field last. Each get call happens during this method, not when the injector is created.
   */
  @Override
  public void injectMembers(AccessoriesFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Goes through the static helper, so this class and any direct caller share one assignment
    // path for the field.
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  /**
   * Static, so the field can be set without building an injector or supplying the other nine
   * providers.
   */
  public static void injectModuleFactory(AccessoriesFragment instance,
      AccessoriesModuleFactory moduleFactory) {
    // Writes the field directly, so moduleFactory must stay visible from this package. Any earlier
    // value is overwritten, and a null factory is assigned without a check.
    instance.moduleFactory = moduleFactory;
  }
}
