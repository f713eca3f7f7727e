/*
 * Fills the injectable fields of a CalendarPreviewFragment from ten providers kept since
 * construction. Each injectMembers call asks every provider for a value once and hands it on at
 * once. Nine values go through BaseFragment_MembersInjector's static setters, and the last goes to
 * this class's own injectSettingsStorage. The static create and injectSettingsStorage let callers
 * build or use the injector without calling the constructor themselves.
 */
package de.sellato.myposterapp.feature.calendar.preview;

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

public final class CalendarPreviewFragment_MembersInjector implements MembersInjector<CalendarPreviewFragment> {
  /**
   * Providers are kept rather than their values, so nothing is resolved when the injector is
   * built; each provider is read again on every injectMembers call.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Main, default and io dispatcher providers share one type, so only argument position tells them
   * apart; swapping two in the constructor or create still compiles but wires the wrong
   * dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Source for the one field this class sets itself rather than through the base injector.
   */
  private final Provider<SettingsStorage> settingsStorageProvider;

  public CalendarPreviewFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // Stores the providers without calling them and without null checks, so a null provider fails
    // only later, when injectMembers calls get on it.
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

  public static MembersInjector<CalendarPreviewFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // Forwards its arguments in the same order as the constructor, giving callers the injector
    // typed as the MembersInjector interface.
    return new CalendarPreviewFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, settingsStorageProvider);
  }

  public static void injectSettingsStorage(CalendarPreviewFragment instance,
      SettingsStorage settingsStorage) {
    // Writes the field directly, so settingsStorage must stay visible to this package; a later
    // call replaces an earlier value, and a null argument is stored as given.
    instance.settingsStorage = settingsStorage;
  }

  @Override
  public void injectMembers(CalendarPreviewFragment instance) {
    // The inherited fields are set first and the fragment's own field last; each get runs just
    // before its setter, so a provider that throws leaves the earlier fields set and the later
    // ones untouched.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectSettingsStorage(instance, settingsStorageProvider.get());
  }
}
