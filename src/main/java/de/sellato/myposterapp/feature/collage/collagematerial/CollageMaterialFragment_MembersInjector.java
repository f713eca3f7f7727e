/*
 * Fills a CollageMaterialFragment's injected fields from ten providers. The providers are stored
 * at construction and first queried when injectMembers runs. Each run writes nine shared
 * base-fragment fields through BaseFragment_MembersInjector, then the collage-material adapter
 * through this class's static setter. The setter can also be used alone to assign just the
 * adapter.
 */
package de.sellato.myposterapp.feature.collage.collagematerial;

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

public final class CollageMaterialFragment_MembersInjector implements MembersInjector<CollageMaterialFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * The main, default and io dispatcher providers share the type Provider<CoroutineDispatcher>, so
   * mixing up their argument order still compiles but wires the wrong dispatcher into the
   * fragment.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CollageMaterialAdapter> collageMaterialAdapterProvider;

  /**
   * Keeps the providers without calling them, so an unavailable or null provider only shows up, as
   * an exception, during injectMembers.
   */
  public CollageMaterialFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CollageMaterialAdapter> collageMaterialAdapterProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.collageMaterialAdapterProvider = collageMaterialAdapterProvider;
  }

  /**
   * Same arguments in the same order as the constructor; callers receive only the MembersInjector
   * interface.
   */
  public static MembersInjector<CollageMaterialFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CollageMaterialAdapter> collageMaterialAdapterProvider) {
    return new CollageMaterialFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, collageMaterialAdapterProvider);
  }

  /**
   * One get call per provider per run, so repeated injection of one fragment overwrites its fields
   * with the providers' current results.
   */
  @Override
  public void injectMembers(CollageMaterialFragment instance) {
    // Base-fragment fields come first; if any provider throws, the fields after it, including the
    // adapter, remain unassigned.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectCollageMaterialAdapter(instance, collageMaterialAdapterProvider.get());
  }

  /**
   * Assigns the field directly, so CollageMaterialFragment.collageMaterialAdapter must stay
   * visible to this package (not private); a null instance throws NullPointerException.
   */
  public static void injectCollageMaterialAdapter(CollageMaterialFragment instance,
      CollageMaterialAdapter collageMaterialAdapter) {
    instance.collageMaterialAdapter = collageMaterialAdapter;
  }
}
