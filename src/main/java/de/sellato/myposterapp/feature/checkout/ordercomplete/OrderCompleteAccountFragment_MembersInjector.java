/*
 * Fills the dependency fields of an OrderCompleteAccountFragment from eleven javax.inject
 * Providers held in final fields. injectMembers calls get() on each provider once, in a fixed
 * order. The first nine values pass to the static helpers of BaseFragment_MembersInjector. The
 * last two, a CustomerDataStorage and an androidx DataStore of Preferences, are written by this
 * class's own injectCustomerDataStorage and injectSettingsDataStore. The providers never change
 * after construction, so a single injector can fill any number of fragments. It is obtained from
 * create or the constructor and then applied to each fragment through injectMembers.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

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

public final class OrderCompleteAccountFragment_MembersInjector implements MembersInjector<OrderCompleteAccountFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Main, default and io dispatchers all come from Provider<CoroutineDispatcher>, so their order
   * in the constructor and in create is the only thing telling them apart; a swapped pair compiles
   * but injects the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  /**
   * Typed as Provider<DataStore<Preferences>>, so any binding matching that exact generic type is
   * what ends up in settingsDataStore.
   */
  private final Provider<DataStore<Preferences>> settingsDataStoreProvider;

  /**
   * Stores the eleven providers and calls none of them; the dependencies are only requested later,
   * in injectMembers.
   */
  public OrderCompleteAccountFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<DataStore<Preferences>> settingsDataStoreProvider) {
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
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  /**
   * Hands its arguments to the constructor unchanged and in the same order, returning the instance
   * as a MembersInjector<OrderCompleteAccountFragment>.
   */
  public static MembersInjector<OrderCompleteAccountFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<DataStore<Preferences>> settingsDataStoreProvider) {
    return new OrderCompleteAccountFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, customerDataStorageProvider, settingsDataStoreProvider);
  }

  @Override
  public void injectMembers(OrderCompleteAccountFragment instance) {
    // Every get() is evaluated when this line runs, so whether the fragment gets a shared or a
    // fresh object follows from the binding's scope outside this class. If one get() throws, the
    // fields already assigned stay assigned and the later ones keep their prior values.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The two fields below belong to OrderCompleteAccountFragment itself, so they are filled after
    // the nine inherited ones, customer storage first and then the settings store.
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
    injectSettingsDataStore(instance, settingsDataStoreProvider.get());
  }

  /**
   * Stores the value directly with no null check; the field must be visible from this package, and
   * the method, being public and static, works without an injector instance.
   */
  public static void injectCustomerDataStorage(OrderCompleteAccountFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  /**
   * Same direct assignment as above, for the DataStore<Preferences> field; a null argument is
   * written as given.
   */
  public static void injectSettingsDataStore(OrderCompleteAccountFragment instance,
      DataStore<Preferences> settingsDataStore) {
    instance.settingsDataStore = settingsDataStore;
  }
}
