/*
 * Fills the dependencies of an AdyenRedirectResultFragment from eleven stored providers. The
 * injector is built once through create or the constructor, and then injectMembers runs per
 * fragment. It takes one value from each provider, writes the nine base fields through
 * BaseFragment_MembersInjector and finally sets application and orderManager through two static
 * helpers. The helpers can also be called on their own to set a single field. The providers are
 * the only state, and they are fixed at construction.
 */
package de.sellato.myposterapp.feature.checkout.adyen;

import android.app.Application;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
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
    "rawtypes"
})
public final class AdyenRedirectResultFragment_MembersInjector implements MembersInjector<AdyenRedirectResultFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // The three dispatcher providers share one type, so they are matched by position alone. Swapping
  // two of them still compiles but hands the fragment the wrong dispatcher.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<OrderManager> orderManagerProvider;

  // Takes application before orderManager, the reverse of the credit card form injector. Because
  // the two provider types differ, passing them in the wrong order fails to compile rather than
  // mixing them up.
  public AdyenRedirectResultFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Application> applicationProvider,
      Provider<OrderManager> orderManagerProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.applicationProvider = applicationProvider;
    this.orderManagerProvider = orderManagerProvider;
  }

  // Keeps the constructor's argument order, including application before orderManager, and builds
  // a new injector per call.
  public static MembersInjector<AdyenRedirectResultFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Application> applicationProvider,
      Provider<OrderManager> orderManagerProvider) {
    return new AdyenRedirectResultFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, applicationProvider, orderManagerProvider);
  }

  // Each provider's get runs once per call, so every injected fragment receives whatever its
  // provider returns at that moment.
  @Override
  public void injectMembers(AdyenRedirectResultFragment instance) {
    // Fields declared for the base fragment are assigned through BaseFragment_MembersInjector, not
    // directly here.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's own fields come after all base fields: application first, then orderManager.
    injectApplication(instance, applicationProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
  }

  // Direct field write, so application must stay non-private for this same-package class. A null
  // instance throws NullPointerException.
  public static void injectApplication(AdyenRedirectResultFragment instance,
      Application application) {
    instance.application = application;
  }

  // Same direct write for orderManager. A null orderManager is stored as given.
  public static void injectOrderManager(AdyenRedirectResultFragment instance,
      OrderManager orderManager) {
    instance.orderManager = orderManager;
  }
}
