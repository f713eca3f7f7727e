/*
 * Fills the fields of a WallPictureArConfigurateFragment from ten providers that this injector
 * keeps for its whole life. The constructor and create only store the providers, and nothing is
 * fetched before injectMembers runs. Each time injectMembers runs, it calls get on every provider
 * and passes nine of the results to BaseFragment_MembersInjector's static setters for the shared
 * base fields. It then sets the fragment's own frames adapter, so the base fields are always set
 * before the fragment-specific one.
 */
package de.sellato.myposterapp.core.ar;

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

public final class WallPictureArConfigurateFragment_MembersInjector implements MembersInjector<WallPictureArConfigurateFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type CoroutineDispatcher, and only their position in
   * the constructor tells them apart. Swapping these arguments would still compile but would
   * inject the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ArConfiguratorFramesAdapter> framesAdapterProvider;

  /**
   * Only stores the providers. Argument order must match each parameter's role, because Dagger's
   * Provider types alone cannot catch a mix-up between the three dispatchers.
   */
  public WallPictureArConfigurateFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ArConfiguratorFramesAdapter> framesAdapterProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.framesAdapterProvider = framesAdapterProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<WallPictureArConfigurateFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ArConfiguratorFramesAdapter> framesAdapterProvider) {
    return new WallPictureArConfigurateFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, framesAdapterProvider);
  }

  @Override
  public void injectMembers(WallPictureArConfigurateFragment instance) {
    // get is called anew on each injection. Whether the fragment receives a shared or a fresh
    // object therefore depends on how each provider is bound.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's own field is set last, after all nine base fields are in place.
    injectFramesAdapter(instance, framesAdapterProvider.get());
  }

  /**
   * Writes the field directly with no null check. Because it is static, it can be called without
   * an injector instance.
   */
  public static void injectFramesAdapter(WallPictureArConfigurateFragment instance,
      ArConfiguratorFramesAdapter framesAdapter) {
    // This direct write needs the field to be visible to this package, so it cannot be made
    // private.
    instance.framesAdapter = framesAdapter;
  }
}
