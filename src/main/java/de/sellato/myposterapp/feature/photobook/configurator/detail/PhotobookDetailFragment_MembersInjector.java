/*
 * Fills the injectable fields of a PhotobookDetailFragment from ten providers, which are stored
 * when the injector is built by the constructor or create. Each injectMembers call asks every
 * provider for a value. It hands nine of them to BaseFragment_MembersInjector for the base-class
 * fields, then sets the fragment's own moduleFactory through injectModuleFactory. No value is kept
 * between calls, so each injected fragment triggers a fresh get() on all ten providers.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail;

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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotobookDetailFragment_MembersInjector implements MembersInjector<PhotobookDetailFragment> {
  // Providers are held rather than values. The dependency graph is therefore consulted only when
  // injectMembers runs, and the provider's scope decides whether two fragments receive the same
  // instance.
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // Main, default and io dispatchers all have the type CoroutineDispatcher, so the compiler cannot
  // tell them apart. The argument order in the constructor and create is the only thing that
  // routes each one to the right setter.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PhotobookDetailModuleFactory> moduleFactoryProvider;

  // Only stores the providers. No get() happens here, so constructing the injector has no side
  // effects on the graph.
  public PhotobookDetailFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookDetailModuleFactory> moduleFactoryProvider) {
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

  // Same parameters, in the same order, as the constructor. It returns a new injector on every
  // call and performs no validation.
  public static MembersInjector<PhotobookDetailFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookDetailModuleFactory> moduleFactoryProvider) {
    return new PhotobookDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  @Override
  public void injectMembers(PhotobookDetailFragment instance) {
    // Supertype fields are injected before the subtype's moduleFactory, matching the JSR-330
    // ordering of supertype members before subtype members.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  // Assigns the package-visible moduleFactory field directly. Being public and static, it can set
  // just this one field without building an injector or supplying the other nine providers.
  public static void injectModuleFactory(PhotobookDetailFragment instance,
      PhotobookDetailModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
