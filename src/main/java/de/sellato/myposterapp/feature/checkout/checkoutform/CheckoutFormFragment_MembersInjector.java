/*
 * Fills the fields of a CheckoutFormFragment from fifteen Providers handed to its constructor or
 * to create. injectMembers takes one value from each provider and assigns it. The nine fields the
 * fragment inherits come first, through BaseFragment_MembersInjector's static setters, then its
 * own six through the static setters below. The fragment instance must already exist, and its
 * fields are only usable after injectMembers returns.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform;

import android.app.Application;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.address.AddressStorage;
import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage;
import de.sellato.myposterapp.core.data.image.ImagePool;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.order.OrderManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckoutFormFragment_MembersInjector implements MembersInjector<CheckoutFormFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // Three providers share the CoroutineDispatcher type and are told apart only by parameter
  // position; swapping them in a call to the constructor or create still compiles but hands the
  // fragment the wrong dispatcher.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CheckoutFormModuleFactory> moduleFactoryProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<AddressStorage> addressStorageProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  private final Provider<Application> applicationProvider;

  // Stores the providers without calling them, so no dependency is obtained until injectMembers
  // runs; the argument order must match create and the field list exactly.
  public CheckoutFormFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CheckoutFormModuleFactory> moduleFactoryProvider,
      Provider<OrderManager> orderManagerProvider, Provider<ImagePool> imagePoolProvider,
      Provider<AddressStorage> addressStorageProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<Application> applicationProvider) {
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
    this.orderManagerProvider = orderManagerProvider;
    this.imagePoolProvider = imagePoolProvider;
    this.addressStorageProvider = addressStorageProvider;
    this.customerDataStorageProvider = customerDataStorageProvider;
    this.applicationProvider = applicationProvider;
  }

  // Only forwards to the constructor with the same fifteen providers in the same order; each call
  // returns a new injector.
  public static MembersInjector<CheckoutFormFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CheckoutFormModuleFactory> moduleFactoryProvider,
      Provider<OrderManager> orderManagerProvider, Provider<ImagePool> imagePoolProvider,
      Provider<AddressStorage> addressStorageProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<Application> applicationProvider) {
    return new CheckoutFormFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, orderManagerProvider, imagePoolProvider, addressStorageProvider, customerDataStorageProvider, applicationProvider);
  }

  // Asks every provider once per call, so calling it again on the same fragment overwrites each
  // field with whatever the providers return then; whether that is the same object depends on how
  // each binding is scoped in Dagger, not on this class.
  @Override
  public void injectMembers(CheckoutFormFragment instance) {
    // Inherited fields go first through the base class's setters, so fields declared on the base
    // fragment are written by that shared code rather than here.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's own fields follow; their order carries no dependency, since each setter is a
    // single assignment.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectAddressStorage(instance, addressStorageProvider.get());
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  // Public and static, so it can be called without an injector instance; it writes the field with
  // no null check, so a null argument leaves moduleFactory null.
  public static void injectModuleFactory(CheckoutFormFragment instance,
      CheckoutFormModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectOrderManager(CheckoutFormFragment instance, OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectImagePool(CheckoutFormFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  public static void injectAddressStorage(CheckoutFormFragment instance,
      AddressStorage addressStorage) {
    instance.addressStorage = addressStorage;
  }

  public static void injectCustomerDataStorage(CheckoutFormFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  // Same pattern as the other setters: a plain field write of the Application, replacing any
  // earlier value.
  public static void injectApplication(CheckoutFormFragment instance, Application application) {
    instance.application = application;
  }
}
