/*
 * Populates an ImageProviderFragment's injected fields for Dagger. Ten providers are kept by the
 * constructor and create without being called. injectMembers then fetches one value from each
 * provider: the first nine fill the shared base-fragment fields via BaseFragment_MembersInjector,
 * and the tenth fills the fragment's moduleFactory. Repeated injections call the providers again
 * rather than reusing earlier values.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider;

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
 * Keeps providers, not resolved objects, so values are obtained per injectMembers call.
 */
public final class ImageProviderFragment_MembersInjector implements MembersInjector<ImageProviderFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Main, default and io dispatchers all have type CoroutineDispatcher. Only their argument
   * position distinguishes them, so a reordering mistake would not be caught at compile time.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ImageProviderModuleFactory> moduleFactoryProvider;

  /**
   * Only records the providers; no dependency is created while the injector is built.
   */
  public ImageProviderFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ImageProviderModuleFactory> moduleFactoryProvider) {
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
   * Static factory forwarding all ten providers to the constructor in unchanged order.
   */
  public static MembersInjector<ImageProviderFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ImageProviderModuleFactory> moduleFactoryProvider) {
    return new ImageProviderFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  @Override
  public void injectMembers(ImageProviderFragment instance) {
    // Base-fragment fields come first, one get call per provider, in this fixed order.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The ImageProviderFragment-specific module factory is injected after every inherited field.
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  /**
   * Direct field write: moduleFactory cannot be private, and a null instance raises
   * NullPointerException.
   */
  public static void injectModuleFactory(ImageProviderFragment instance,
      ImageProviderModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
