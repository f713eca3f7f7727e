/*
 * Fills a MoreFragment's dependencies from fifteen providers that it holds from construction on.
 * injectMembers first sets nine fields through BaseFragment_MembersInjector, then MoreFragment's
 * own six through the static setters below, which can also be called one at a time. Each
 * injectMembers call asks every provider again, so a second call reassigns all fifteen fields with
 * whatever the providers return at that moment.
 */
package de.sellato.myposterapp.feature.more;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.settings.BackendUrlProvider;
import de.sellato.myposterapp.core.data.settings.SettingsStorage;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin;

import java.util.Locale;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  /**
   * Each provider field feeds exactly one fragment field of matching name.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type Provider<CoroutineDispatcher>, so only argument
   * position tells main, default and io apart; swapping two of them in a constructor or create
   * call still compiles and injects the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<MoreModuleFactory> moduleFactoryProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  /**
   * Unlike the other fields, this name drops the Provider suffix of its type: it holds a
   * Provider<BackendUrlProvider>, and injectMembers calls get() on it to obtain the
   * BackendUrlProvider.
   */
  private final Provider<BackendUrlProvider> backendUrlProvider;

  /**
   * The Locale is read once per injection, and the fragment keeps that value until injectMembers
   * runs again.
   */
  private final Provider<Locale> localeProvider;

  private final Provider<GoogleLogin> googleLoginProvider;

  public MoreFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<MoreModuleFactory> moduleFactoryProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<BackendUrlProvider> backendUrlProvider, Provider<Locale> localeProvider,
      Provider<GoogleLogin> googleLoginProvider) {
    // Only stores the providers; nothing is fetched until injectMembers runs.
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
    this.customerDataStorageProvider = customerDataStorageProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.backendUrlProvider = backendUrlProvider;
    this.localeProvider = localeProvider;
    this.googleLoginProvider = googleLoginProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it returns the MembersInjector
   * interface type.
   */
  public static MembersInjector<MoreFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<MoreModuleFactory> moduleFactoryProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<BackendUrlProvider> backendUrlProvider, Provider<Locale> localeProvider,
      Provider<GoogleLogin> googleLoginProvider) {
    return new MoreFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, customerDataStorageProvider, settingsStorageProvider, backendUrlProvider, localeProvider, googleLoginProvider);
  }

  /**
   * Nothing here ties injection to a lifecycle step; whoever calls this decides when the fields
   * become readable, and the fragment must not read them before then.
   */
  @Override
  public void injectMembers(MoreFragment instance) {
    // Values come from Provider.get() at call time, not at construction; if one get() throws, the
    // fields assigned before it stay set and the later ones keep whatever they held.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // From here on, the class's own static setters handle the fields declared on MoreFragment.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
    injectSettingsStorage(instance, settingsStorageProvider.get());
    injectBackendUrlProvider(instance, backendUrlProvider.get());
    injectLocale(instance, localeProvider.get());
    injectGoogleLogin(instance, googleLoginProvider.get());
  }

  /**
   * Each setter writes the fragment's field directly, so that field must be visible from this
   * package; the value is stored as given, null included.
   */
  public static void injectModuleFactory(MoreFragment instance, MoreModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectCustomerDataStorage(MoreFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  public static void injectSettingsStorage(MoreFragment instance,
      SettingsStorage settingsStorage) {
    instance.settingsStorage = settingsStorage;
  }

  public static void injectBackendUrlProvider(MoreFragment instance,
      BackendUrlProvider backendUrlProvider) {
    instance.backendUrlProvider = backendUrlProvider;
  }

  public static void injectLocale(MoreFragment instance, Locale locale) {
    instance.locale = locale;
  }

  public static void injectGoogleLogin(MoreFragment instance, GoogleLogin googleLogin) {
    instance.googleLogin = googleLogin;
  }
}
