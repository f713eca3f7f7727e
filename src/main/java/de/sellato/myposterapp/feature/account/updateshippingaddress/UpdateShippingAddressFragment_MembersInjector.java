/*
 * Gives an UpdateShippingAddressFragment its dependencies as a Dagger MembersInjector over ten
 * javax.inject providers. Unlike the register and reset-password injectors, the extra dependency
 * here is a CustomerDataStorage rather than a module factory. The providers are saved at
 * construction. Every injectMembers call reads each provider once and assigns the result. Nine
 * values go through BaseFragment_MembersInjector's static setters, and the CustomerDataStorage
 * goes last through this class's own setter. Whether get() yields a fresh or a shared instance
 * depends on each provider's binding.
 */
package de.sellato.myposterapp.feature.account.updateshippingaddress;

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

public final class UpdateShippingAddressFragment_MembersInjector implements MembersInjector<UpdateShippingAddressFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and IO dispatcher providers have the same type,
   * Provider<CoroutineDispatcher>, so argument position in the constructor and create is all that
   * separates them. Swapping two of them compiles but wires the wrong dispatcher into the
   * fragment.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The one provider whose value bypasses BaseFragment_MembersInjector.
   */
  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  /**
   * Only records the providers. Nothing is requested from them until injectMembers is called.
   */
  public UpdateShippingAddressFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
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
    this.customerDataStorageProvider = customerDataStorageProvider;
  }

  /**
   * Delegates to the constructor, keeping the argument order unchanged.
   */
  public static MembersInjector<UpdateShippingAddressFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider) {
    return new UpdateShippingAddressFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, customerDataStorageProvider);
  }

  @Override
  public void injectMembers(UpdateShippingAddressFragment instance) {
    // The providers are asked again on every call, so injecting one fragment a second time
    // overwrites all ten fields with the values returned then.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Assigned after the base-class values, using this class's own static setter.
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
  }

  /**
   * Static, so this one field can be filled without creating the injector. The direct assignment
   * from this class needs customerDataStorage to be visible in this package, not private. A null
   * argument is stored as given.
   */
  public static void injectCustomerDataStorage(UpdateShippingAddressFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }
}
