/*
 * Fills the dependency fields of a CartFragment from twelve providers captured at construction.
 * injectMembers asks each provider for a value in turn. It routes the first nine through
 * BaseFragment_MembersInjector, then assigns the module factory, the order manager and the
 * settings storage through its own static setters, in that order. Unlike the redirect-result
 * injector, it has no ComposeNavigationFragment step. Each static setter can also be called on its
 * own to set one field.
 */
package de.sellato.myposterapp.feature.checkout.cart;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.order.OrderManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.settings.SettingsStorage;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and io dispatcher providers share the type CoroutineDispatcher and are told
   * apart only by their position in the argument list. Passing them in a different order compiles,
   * but gives the fragment the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * This is the only provider here for a type from the cart package itself; the rest come from
   * core packages.
   */
  private final Provider<CartModuleFactory> moduleFactoryProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  /**
   * Stores the twelve providers without validating them, so a null provider fails only when
   * injectMembers calls get on it.
   */
  public CartFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CartModuleFactory> moduleFactoryProvider, Provider<OrderManager> orderManagerProvider,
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
    this.moduleFactoryProvider = moduleFactoryProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  /**
   * Static entry point that returns a new injector typed as the interface. Its parameter order
   * matches the constructor one to one.
   */
  public static MembersInjector<CartFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CartModuleFactory> moduleFactoryProvider, Provider<OrderManager> orderManagerProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new CartFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, orderManagerProvider, settingsStorageProvider);
  }

  /**
   * The instance must not be null. Each call queries all twelve providers again, so injecting two
   * fragments gives each one whatever its provider returns at that moment.
   */
  @Override
  public void injectMembers(CartFragment instance) {
    // The fields set through BaseFragment_MembersInjector go first, in the same sequence used by
    // the other fragment injectors.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The three cart-specific fields are set after the base ones, through the static setters
    // below.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectSettingsStorage(instance, settingsStorageProvider.get());
  }

  /**
   * Writes the field directly without a null check, so the field has to be visible from this
   * package.
   */
  public static void injectModuleFactory(CartFragment instance,
      CartModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  /**
   * Sets the order manager field the same way, by direct assignment with no check.
   */
  public static void injectOrderManager(CartFragment instance, OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  /**
   * Assigns the settings storage, which is the last field that injectMembers fills.
   */
  public static void injectSettingsStorage(CartFragment instance,
      SettingsStorage settingsStorage) {
    instance.settingsStorage = settingsStorage;
  }
}
