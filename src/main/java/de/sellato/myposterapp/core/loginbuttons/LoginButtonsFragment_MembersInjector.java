/*
 * Fills a LoginButtonsFragment's injected fields from twelve providers that are held from
 * construction. injectMembers sets the nine base-fragment fields through
 * BaseFragment_MembersInjector. It then sets the fragment's own customerDataStorage,
 * sharedPreferences and netUtils fields, in that order, through the three static inject methods.
 * Each provider's get() is called again on every injectMembers call, so whether two fragments
 * share an object depends on the provider, not on this class.
 */
package de.sellato.myposterapp.core.loginbuttons;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LoginButtonsFragment_MembersInjector implements MembersInjector<LoginButtonsFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and io dispatchers share one type and are told apart only by argument
   * position. For example, if the 7th and 9th constructor arguments were swapped, the fragment's
   * main dispatcher field would receive the io dispatcher with no compile error.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<NetUtils> netUtilsProvider;

  /**
   * Keeps the providers as given and calls none of them here. A null or failing provider only
   * shows up when injectMembers runs.
   */
  public LoginButtonsFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<NetUtils> netUtilsProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.customerDataStorageProvider = customerDataStorageProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.netUtilsProvider = netUtilsProvider;
  }

  /**
   * Static factory that forwards all twelve providers to the constructor in the same order.
   */
  public static MembersInjector<LoginButtonsFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<NetUtils> netUtilsProvider) {
    return new LoginButtonsFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, customerDataStorageProvider, sharedPreferencesProvider, netUtilsProvider);
  }

  @Override
  public void injectMembers(LoginButtonsFragment instance) {
    // Base fields come first. If any get() throws, every field after it, including the three
    // LoginButtonsFragment fields, stays unset on this instance.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Subclass fields are set last, in this order. None of these three setters reads another
    // field, so their order carries no dependency.
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectNetUtils(instance, netUtilsProvider.get());
  }

  /**
   * Assigns the field directly, so it must remain visible to this package. It can be called alone
   * to swap a single dependency, such as a test double.
   */
  public static void injectCustomerDataStorage(LoginButtonsFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  /**
   * Stores whichever SharedPreferences the provider returns. Which preferences file that is gets
   * decided where the provider is bound.
   */
  public static void injectSharedPreferences(LoginButtonsFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * This is the last field injectMembers writes, so once that call returns all twelve fields are
   * set.
   */
  public static void injectNetUtils(LoginButtonsFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }
}
