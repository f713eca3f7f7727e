/*
 * Fills the injected fields of a CanvasBackgroundsFragment from one provider per dependency. The
 * constructor, or create, stores the ten providers, and each injectMembers call pulls one value
 * from every provider and writes it into the fragment. The nine base-fragment dependencies go
 * through BaseFragment_MembersInjector's static setters, while the backgrounds adapter is assigned
 * directly. Providers are queried on every call, so whether two fragments share an instance
 * depends on each provider's own scoping.
 */
package de.sellato.myposterapp.core.canvas;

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

public final class CanvasBackgroundsFragment_MembersInjector implements MembersInjector<CanvasBackgroundsFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Three providers share the CoroutineDispatcher type, so they are told apart only by field and
   * parameter position: main, then default, then io.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CanvasBackgroundsAdapter> backgroundsAdapterProvider;

  /**
   * Swapping two of the dispatcher arguments would still compile, since they share a type, but
   * would hand the fragment the wrong dispatchers.
   */
  public CanvasBackgroundsFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CanvasBackgroundsAdapter> backgroundsAdapterProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.backgroundsAdapterProvider = backgroundsAdapterProvider;
  }

  /**
   * Static factory that only forwards its ten arguments to the constructor, in the same order.
   */
  public static MembersInjector<CanvasBackgroundsFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CanvasBackgroundsAdapter> backgroundsAdapterProvider) {
    return new CanvasBackgroundsFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, backgroundsAdapterProvider);
  }

  @Override
  public void injectMembers(CanvasBackgroundsFragment instance) {
    // Base-class fields are set first and the subclass adapter last. Each get() runs at injection
    // time, so if a provider throws, injection stops partway and the fields already written stay
    // set.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectBackgroundsAdapter(instance, backgroundsAdapterProvider.get());
  }

  /**
   * Static, so the adapter can be set without an injector instance. The value is assigned as
   * given, with no null check.
   */
  public static void injectBackgroundsAdapter(CanvasBackgroundsFragment instance,
      CanvasBackgroundsAdapter backgroundsAdapter) {
    instance.backgroundsAdapter = backgroundsAdapter;
  }
}
