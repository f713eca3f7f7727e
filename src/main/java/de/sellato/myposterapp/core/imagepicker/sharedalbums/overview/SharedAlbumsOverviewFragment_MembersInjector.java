/*
 * Fills the dependency fields of a SharedAlbumsOverviewFragment from ten providers kept in one
 * injector. Construction, directly or through create, just records the providers; values are
 * fetched only inside injectMembers. Nine of them go to inherited fields through
 * BaseFragment_MembersInjector, and the tenth sets the fragment's own moduleFactory field through
 * a static helper that can also be used alone. Unlike the detail screen's injector, this one sets
 * no dataTransferHolder.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview;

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

public final class SharedAlbumsOverviewFragment_MembersInjector implements MembersInjector<SharedAlbumsOverviewFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Main, default and io dispatchers are all Provider<CoroutineDispatcher>, so the compiler cannot
   * catch them passed in the wrong order; only parameter position decides which dispatcher lands
   * in which field.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The single provider for a field declared on this fragment rather than on its base class.
   */
  private final Provider<SharedAlbumsOverviewModuleFactory> moduleFactoryProvider;

  /**
   * Stores the ten providers without calling get(), so creating the injector resolves no
   * dependency.
   */
  public SharedAlbumsOverviewFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SharedAlbumsOverviewModuleFactory> moduleFactoryProvider) {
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
   * Static factory with the constructor's parameter order; it returns a new injector each time.
   */
  public static MembersInjector<SharedAlbumsOverviewFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SharedAlbumsOverviewModuleFactory> moduleFactoryProvider) {
    return new SharedAlbumsOverviewFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider);
  }

  /**
   * Base-class fields are filled first and moduleFactory last. Each call asks every provider again
   * via get(), so injecting the same fragment twice reassigns all ten fields with whatever the
   * providers return then.
   */
  @Override
  public void injectMembers(SharedAlbumsOverviewFragment instance) {
    // The nine inherited fields go through BaseFragment_MembersInjector, in the same order used by
    // the other injectors shown.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Last step; the fragment holds all ten values only once this line has run.
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  /**
   * Writes straight into the fragment's field, which must therefore be accessible from this
   * package; a null instance throws NullPointerException.
   */
  public static void injectModuleFactory(SharedAlbumsOverviewFragment instance,
      SharedAlbumsOverviewModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
