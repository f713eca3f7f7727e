/*
 * Fills the dependency fields of an AdyenCreditCardFormFragment from eleven Dagger providers. The
 * constructor, or create, stores one Provider per dependency without resolving any of them.
 * injectMembers then calls get() on each provider. It hands the first nine values to
 * BaseFragment_MembersInjector setters and writes the last two, the order manager and the
 * Application, through this class's own static setters.
 */
package de.sellato.myposterapp.feature.checkout.adyen.creditcard;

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

/**
 * Unlike the card configurator injector, this one routes nothing through
 * ComposeNavigationFragment_MembersInjector, only through the BaseFragment setters and its own
 * two.
 */
public final class AdyenCreditCardFormFragment_MembersInjector implements MembersInjector<AdyenCreditCardFormFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and io dispatchers share one type, so only argument position separates them;
   * reordering them in the constructor or in create compiles but misroutes the dispatchers.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Stores the eleven providers only; a null provider is not caught here and fails with a
   * NullPointerException when injectMembers calls get() on it.
   */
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

  /**
   * Passes its eleven arguments unchanged and in the same order to the constructor, returning the
   * injector typed as MembersInjector.
   */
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

  /**
   * Assigns directly to the instance's application field, which therefore must be visible from
   * this package; no null check is made and any previous value is replaced.
   */
  public static void injectApplication(AdyenCreditCardFormFragment instance,
      Application application) {
    instance.application = application;
  }

  public static void injectOrderManager(AdyenCreditCardFormFragment instance,
      OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  /**
   * Resolves all eleven providers on every call, so each dependency is fetched again if the method
   * runs twice on the same or another fragment.
   */
  @Override
  public void injectMembers(AdyenCreditCardFormFragment instance) {
    // The nine shared fields are set through BaseFragment_MembersInjector, in the same order as
    // the constructor's first nine parameters.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The two fields declared for this fragment are filled last; neither assignment relies on the
    // other.
    injectOrderManager(instance, orderManagerProvider.get());
    injectApplication(instance, applicationProvider.get());
  }
}
