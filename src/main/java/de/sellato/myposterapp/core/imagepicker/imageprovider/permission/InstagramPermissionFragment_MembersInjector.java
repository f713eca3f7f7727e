/*
 * Fills an InstagramPermissionFragment's injected fields from ten providers that are held from
 * construction. injectMembers first sets the nine base-fragment fields through
 * BaseFragment_MembersInjector, in a fixed order. It then sets the fragment's own instagramService
 * field through the static injectInstagramService. Every injectMembers call asks each provider for
 * a value again, so whether the same object comes back each time is up to the provider.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.imagedatasource.instagram.InstagramService;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InstagramPermissionFragment_MembersInjector implements MembersInjector<InstagramPermissionFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type CoroutineDispatcher, so only their position in
   * the constructor tells main, default and io apart. Swapping two of these arguments still
   * compiles and hands the fragment the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<InstagramService> instagramServiceProvider;

  /**
   * Stores the providers as given, without a null check. A null provider only fails later, with a
   * NullPointerException, when injectMembers calls get() on it.
   */
  public InstagramPermissionFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<InstagramService> instagramServiceProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.instagramServiceProvider = instagramServiceProvider;
  }

  /**
   * Static factory equivalent to the constructor. It forwards the providers in the same order,
   * which keeps the three dispatcher providers in their matching slots.
   */
  public static MembersInjector<InstagramPermissionFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<InstagramService> instagramServiceProvider) {
    return new InstagramPermissionFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, instagramServiceProvider);
  }

  @Override
  public void injectMembers(InstagramPermissionFragment instance) {
    // Base-class fields are set before the subclass field, so every inherited dependency is in
    // place by the time instagramService is assigned. If a provider throws, the fields after it
    // stay unset.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectInstagramService(instance, instagramServiceProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible to this package. It can also be
   * called on its own to set just this one dependency, for example with a test double.
   */
  public static void injectInstagramService(InstagramPermissionFragment instance,
      InstagramService instagramService) {
    instance.instagramService = instagramService;
  }
}
