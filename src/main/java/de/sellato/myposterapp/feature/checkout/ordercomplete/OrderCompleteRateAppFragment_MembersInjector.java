/*
 * Fills the injectable fields of an OrderCompleteRateAppFragment from ten Dagger providers held by
 * one injector object. The constructor or create stores the providers without resolving them. Each
 * injectMembers call then asks every provider for a value once. It passes nine of those values to
 * BaseFragment_MembersInjector for the base-fragment fields and sets the fragment's own
 * settingsStorage field last.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete;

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

/**
 * Holds one provider per injected field. The three CoroutineDispatcher providers share a type, so
 * only their position in the constructor and create parameter lists tells main, default and io
 * apart.
 */
public final class OrderCompleteRateAppFragment_MembersInjector implements MembersInjector<OrderCompleteRateAppFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  /**
   * Only stores the providers and calls get on none of them. Swapping two same-typed dispatcher
   * arguments would still compile but would wire the wrong dispatcher into the fragment.
   */
  public OrderCompleteRateAppFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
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

  /**
   * Static factory with the same effect as the constructor, returned as the MembersInjector
   * interface type.
   */
  public static MembersInjector<OrderCompleteRateAppFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new OrderCompleteRateAppFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, settingsStorageProvider);
  }

  /**
   * Writes straight into the fragment's settingsStorage field, so that field must be reachable
   * from this package. The value is stored unchecked, null included. injectMembers uses this, and
   * it can also be called on its own to set only this field.
   */
  public static void injectSettingsStorage(OrderCompleteRateAppFragment instance,
      SettingsStorage settingsStorage) {
    instance.settingsStorage = settingsStorage;
  }

  /**
   * Base-class fields are set first and the subclass field last. Every call reads each provider
   * again, so injecting the same fragment twice overwrites all ten fields with whatever the
   * providers return at that moment.
   */
  @Override
  public void injectMembers(OrderCompleteRateAppFragment instance) {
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
