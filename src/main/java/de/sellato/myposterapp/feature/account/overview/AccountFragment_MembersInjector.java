/*
 * Fills the injected fields of an AccountFragment from twelve Dagger providers. The injector is
 * built through create, which only stores the providers, and each injectMembers call then asks
 * every provider for a fresh value. The nine fields inherited from the base fragment go through
 * BaseFragment_MembersInjector first. After them come the three account-specific fields: module
 * factory, customer data storage and default date format. Each is written by its own static setter
 * in this class.
 */
package de.sellato.myposterapp.feature.account.overview;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import java.text.DateFormat;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * These three dispatcher providers have the same type and are matched only by position. A
   * reordered argument in create or the constructor compiles without complaint yet wires the wrong
   * dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AccountModuleFactory> moduleFactoryProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  /**
   * Holds whatever DateFormat the binding supplies. java.text.DateFormat is not thread-safe, so a
   * single instance handed out here should not be used from several threads at once.
   */
  private final Provider<DateFormat> defaultDateFormatProvider;

  /**
   * Only keeps references; no provider is called until injectMembers. The twelve parameters must
   * line up with the fields in this exact order.
   */
  public AccountFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AccountModuleFactory> moduleFactoryProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<DateFormat> defaultDateFormatProvider) {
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
    this.defaultDateFormatProvider = defaultDateFormatProvider;
  }

  /**
   * Static factory that passes its twelve arguments straight to the constructor in the same order.
   */
  public static MembersInjector<AccountFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AccountModuleFactory> moduleFactoryProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<DateFormat> defaultDateFormatProvider) {
    return new AccountFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, customerDataStorageProvider, defaultDateFormatProvider);
  }

  /**
   * Calls get on each provider once per injection, in field order, and assigns the result without
   * a null check. Should a provider throw midway, the earlier fields remain assigned and the rest
   * stay unset.
   */
  @Override
  public void injectMembers(AccountFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The subclass fields follow the base ones, so all base fields are in place before the first
    // of these three is written.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
    injectDefaultDateFormat(instance, defaultDateFormatProvider.get());
  }

  /**
   * Assigns the field directly, which requires moduleFactory to be non-private in AccountFragment.
   * It can be called alone to set only this field.
   */
  public static void injectModuleFactory(AccountFragment instance,
      AccountModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  /**
   * Direct assignment as well; customerDataStorage must be visible from this package, and the
   * setter can be used without the rest of the injector.
   */
  public static void injectCustomerDataStorage(AccountFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  /**
   * Stores the given DateFormat on the fragment as is; the field must be accessible from this
   * package.
   */
  public static void injectDefaultDateFormat(AccountFragment instance, DateFormat defaultDateFormat)
      {
    instance.defaultDateFormat = defaultDateFormat;
  }
}
