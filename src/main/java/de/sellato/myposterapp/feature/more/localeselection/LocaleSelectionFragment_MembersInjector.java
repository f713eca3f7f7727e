/*
 * Fills a LocaleSelectionFragment's injected fields from eleven providers captured at
 * construction. Nine values go through BaseFragment_MembersInjector's static setters for
 * base-class fields, and then two fields of this fragment are assigned directly by the static
 * helpers at the end. Each injectMembers call asks every provider for a fresh get(), so the
 * fragment receives whatever each provider yields at that moment.
 */
package de.sellato.myposterapp.feature.more.localeselection;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.settings.SettingsStorage;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.screen.util.AppRestarter;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LocaleSelectionFragment_MembersInjector implements MembersInjector<LocaleSelectionFragment> {
  /**
   * Each field holds a provider rather than a value, so constructing the injector triggers no
   * provider.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the CoroutineDispatcher type, so only their argument
   * position tells them apart. Swapping two of them in create() or the constructor still compiles
   * but injects the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  private final Provider<AppRestarter> appRestarterProvider;

  /**
   * Each argument is stored unchanged with no null check, so a null provider fails only later,
   * with a NullPointerException when injectMembers calls get() on it.
   */
  public LocaleSelectionFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<AppRestarter> appRestarterProvider) {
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
    this.appRestarterProvider = appRestarterProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order and returns the result
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<LocaleSelectionFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<AppRestarter> appRestarterProvider) {
    return new LocaleSelectionFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, settingsStorageProvider, appRestarterProvider);
  }

  /**
   * Base-class fields are set first, then this fragment's own two. Each provider's get() is called
   * exactly once per call, and if one throws, the fields already assigned stay set.
   */
  @Override
  public void injectMembers(LocaleSelectionFragment instance) {
    // The base-class fields are delegated to BaseFragment_MembersInjector, whose static setters
    // the photobook injector in this document calls too.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // These two fields are declared on LocaleSelectionFragment itself and are written by the
    // helpers below.
    injectSettingsStorage(instance, settingsStorageProvider.get());
    injectAppRestarter(instance, appRestarterProvider.get());
  }

  /**
   * This is a plain field write with no check, so a null from the provider is stored as it is and
   * a repeated call replaces the earlier value.
   */
  public static void injectSettingsStorage(LocaleSelectionFragment instance,
      SettingsStorage settingsStorage) {
    instance.settingsStorage = settingsStorage;
  }

  public static void injectAppRestarter(LocaleSelectionFragment instance,
      AppRestarter appRestarter) {
    // Same direct assignment as injectSettingsStorage, and it is the last write injectMembers
    // performs.
    instance.appRestarter = appRestarter;
  }
}
