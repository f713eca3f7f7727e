/*
 * Fills a TrackingSettingsFragment's dependencies from ten providers kept from construction on.
 * injectMembers sets nine fields through BaseFragment_MembersInjector, then the fragment's one own
 * field, settingsStorage, through injectSettingsStorage. Providers are queried on every
 * injectMembers call, so calling it twice reassigns every field.
 */
package de.sellato.myposterapp.feature.more;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.settings.SettingsStorage;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TrackingSettingsFragment_MembersInjector implements MembersInjector<TrackingSettingsFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and io dispatcher providers share one type, so their position in the
   * constructor and create arguments is the only thing that keeps them apart.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public TrackingSettingsFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // Construction only stores the providers; no dependency is obtained until injectMembers.
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  /**
   * Static factory matching the constructor's argument order and returning the MembersInjector
   * interface type.
   */
  public static MembersInjector<TrackingSettingsFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new TrackingSettingsFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, settingsStorageProvider);
  }

  /**
   * Nothing here ties injection to a lifecycle step; the caller decides when the fields become
   * readable.
   */
  @Override
  public void injectMembers(TrackingSettingsFragment instance) {
    // The nine shared fields come first, in the same order as in MoreFragment_MembersInjector; if
    // a provider's get() throws, the fields set before it stay assigned and the later ones keep
    // their previous values.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // settingsStorage is the only field this fragment gets beyond the shared nine.
    injectSettingsStorage(instance, settingsStorageProvider.get());
  }

  /**
   * Assigns the field directly, storing null as well, so TrackingSettingsFragment.settingsStorage
   * must be reachable from this package; it can be called alone to set just this field.
   */
  public static void injectSettingsStorage(TrackingSettingsFragment instance,
      SettingsStorage settingsStorage) {
    instance.settingsStorage = settingsStorage;
  }
}
