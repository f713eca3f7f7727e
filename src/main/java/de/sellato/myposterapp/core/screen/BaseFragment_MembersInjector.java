/*
 * Fills nine fields of a BaseFragment: the initial data manager, translations, tracking, the app
 * API client, app state, the payment manager and three coroutine dispatchers. The providers are
 * captured by create or the constructor and are only read inside injectMembers. That method calls
 * get() on each provider in turn and passes the result to a public static setter that writes the
 * field. The three dispatcher providers share the type CoroutineDispatcher, so which one becomes
 * mainDispatcher, defaultDispatcher or ioDispatcher is decided only by argument position.
 */
package de.sellato.myposterapp.core.screen;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // The main, default and io providers have the same type, so the compiler cannot tell them apart.
  // Passing them to create in the order io, default, main would still compile and would put the io
  // dispatcher into mainDispatcher.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Stores the nine providers unchecked; a null one surfaces only as a NullPointerException inside
  // injectMembers.
  public BaseFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  // Must keep the constructor's parameter order, which matters most for the last three dispatcher
  // parameters, since a swap there goes unnoticed.
  public static MembersInjector<BaseFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new BaseFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Requested in statement order, initial data first and the io dispatcher last. If any get()
    // throws, the fields before it are set and those after it stay unset.
    injectInitialDataManager(instance, initialDataManagerProvider.get());
    injectTranslations(instance, translationsProvider.get());
    injectTracking(instance, trackingProvider.get());
    injectAppApiClient(instance, appApiClientProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectPaymentManager(instance, paymentManagerProvider.get());
    // Each dispatcher comes from its own provider, so the three fields can hold different
    // dispatchers even though they share a type.
    injectMainDispatcher(instance, mainDispatcherProvider.get());
    injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  public static void injectInitialDataManager(BaseFragment instance,
      InitialDataManager initialDataManager) {
    instance.initialDataManager = initialDataManager;
  }

  public static void injectTranslations(BaseFragment instance, Translations translations) {
    instance.translations = translations;
  }

  public static void injectTracking(BaseFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }

  // Public static setters like this one let callers set a single field on an existing fragment
  // without building the injector.
  public static void injectAppApiClient(BaseFragment instance, AppApiClient appApiClient) {
    instance.appApiClient = appApiClient;
  }

  public static void injectAppState(BaseFragment instance, AppState appState) {
    instance.appState = appState;
  }

  public static void injectPaymentManager(BaseFragment instance,
      PaymentManager paymentManager) {
    instance.paymentManager = paymentManager;
  }

  // Accepts any CoroutineDispatcher; nothing here checks which dispatcher is passed in.
  public static void injectMainDispatcher(BaseFragment instance,
      CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  public static void injectDefaultDispatcher(BaseFragment instance,
      CoroutineDispatcher defaultDispatcher) {
    instance.defaultDispatcher = defaultDispatcher;
  }

  // Last field written by injectMembers; it is set only if every earlier provider call has
  // succeeded.
  public static void injectIoDispatcher(BaseFragment instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
