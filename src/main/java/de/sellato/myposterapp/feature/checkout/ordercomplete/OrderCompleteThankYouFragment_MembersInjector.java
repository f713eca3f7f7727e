/*
 * Fills the injectable fields of an OrderCompleteThankYouFragment from ten Dagger providers kept
 * in one injector object. The constructor or create only records the providers. injectMembers
 * resolves each provider once per call. It routes nine values through BaseFragment_MembersInjector
 * for the shared base-fragment fields, then stores a CustomerDataStorage in the fragment's own
 * field as the final step.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete;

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
 * One provider per injected field. The main, default and io dispatcher providers all have type
 * Provider<CoroutineDispatcher>, so they are distinguished only by argument position.
 */
public final class OrderCompleteThankYouFragment_MembersInjector implements MembersInjector<OrderCompleteThankYouFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  /**
   * Records the providers without calling get. Passing the three dispatcher providers in a
   * different order would compile yet leave the fragment with mismatched dispatchers.
   */
  public OrderCompleteThankYouFragment_MembersInjector(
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
   * Static factory equivalent to the constructor, exposing the result as a MembersInjector.
   */
  public static MembersInjector<OrderCompleteThankYouFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider) {
    return new OrderCompleteThankYouFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, customerDataStorageProvider);
  }

  /**
   * Assigns the fragment's customerDataStorage field directly, which requires that field to be
   * visible from this package. No check is made, so a null argument is stored as is. It is usable
   * alone to set just this one field.
   */
  public static void injectCustomerDataStorage(OrderCompleteThankYouFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  /**
   * Sets the nine base-fragment fields before the subclass's customerDataStorage. Each invocation
   * fetches fresh values from the providers, so repeating it on one fragment replaces every
   * previously injected field.
   */
  @Override
  public void injectMembers(OrderCompleteThankYouFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
  }
}
