/*
 * Supplies an OrderFragment with eleven dependencies drawn from providers fixed at construction.
 * The first nine are common to fragments and are routed through BaseFragment_MembersInjector's
 * static methods. The last two, an OrderModuleFactory and a CustomerDataStorage, are set by this
 * class's own static methods, which write the fragment fields directly. Every injectMembers call
 * takes one fresh value from each provider, in declaration order.
 */
package de.sellato.myposterapp.feature.account.order;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Final, so the eleven-step injection sequence cannot be overridden.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OrderFragment_MembersInjector implements MembersInjector<OrderFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // These three providers share one type, CoroutineDispatcher. Only the argument position in the
  // constructor and create separates main, default and IO, so reordering them compiles silently.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<OrderModuleFactory> moduleFactoryProvider;

  // This provider, which is specific to this fragment, is the eleventh constructor and create
  // argument and is injected after moduleFactory.
  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  // Only stores the eleven providers; no get happens here. A null provider is not rejected and
  // only fails once injectMembers calls get on it.
  public OrderFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<OrderModuleFactory> moduleFactoryProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider) {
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
  }

  // Static factory equivalent to the constructor, returning the MembersInjector interface type.
  public static MembersInjector<OrderFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<OrderModuleFactory> moduleFactoryProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider) {
    return new OrderFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, customerDataStorageProvider);
  }

  // Runs eleven get calls per invocation, one per provider, in the same order as the fields.
  // moduleFactory is set before customerDataStorage. If moduleFactoryProvider.get throws,
  // customerDataStorage stays unset while the nine base values are already in place. Calling this
  // again on the same fragment reassigns both fields from new get calls.
  @Override
  public void injectMembers(OrderFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
  }

  // Writes OrderFragment.moduleFactory directly, so that field must be visible from this package.
  public static void injectModuleFactory(OrderFragment instance,
      OrderModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  // Like injectModuleFactory, this writes the field directly and can be called on its own. It
  // requires customerDataStorage on OrderFragment to be non-private and reachable from this
  // package.
  public static void injectCustomerDataStorage(OrderFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }
}
