/*
 * Fills the dependencies of an AdyenCreditCardFormFragment from eleven stored providers. A caller
 * builds the injector once, with create or the constructor, and then calls injectMembers on each
 * fragment instance. That method takes one value from every provider and writes it into the
 * fragment. The nine base fields go through BaseFragment_MembersInjector, and orderManager and
 * application are set here through two static helpers, which can also be called on their own. The
 * providers are the only state, and they are fixed at construction.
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
public final class AdyenCreditCardFormFragment_MembersInjector implements MembersInjector<AdyenCreditCardFormFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // The three dispatcher providers share one type, so only their position tells them apart.
  // Swapping two of them in a constructor or create call still compiles but gives the fragment the
  // wrong dispatcher.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<Application> applicationProvider;

  // Only stores the providers and calls none of them, so no dependency is obtained until
  // injectMembers runs.
  public AdyenCreditCardFormFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<OrderManager> orderManagerProvider, Provider<Application> applicationProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  // Takes the same argument order as the constructor, adds no checks and returns a new injector on
  // each call.
  public static MembersInjector<AdyenCreditCardFormFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<OrderManager> orderManagerProvider, Provider<Application> applicationProvider) {
    return new AdyenCreditCardFormFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, orderManagerProvider, applicationProvider);
  }

  // Each get runs once per injectMembers call. Injecting two fragments therefore asks every
  // provider twice, and each fragment receives whatever that provider hands out at that moment.
  @Override
  public void injectMembers(AdyenCreditCardFormFragment instance) {
    // Fields declared for the base fragment are assigned through BaseFragment_MembersInjector
    // rather than here.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Only these two fields belong to this fragment itself, and they are set after all the base
    // ones.
    injectOrderManager(instance, orderManagerProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  // Writes the field directly, so orderManager must stay non-private for this class in the same
  // package to reach it. A null instance throws NullPointerException, and a null orderManager is
  // stored as given.
  public static void injectOrderManager(AdyenCreditCardFormFragment instance,
      OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  // Same direct assignment for application, with the same visibility requirement on the field.
  public static void injectApplication(AdyenCreditCardFormFragment instance,
      Application application) {
    instance.application = application;
  }
}
