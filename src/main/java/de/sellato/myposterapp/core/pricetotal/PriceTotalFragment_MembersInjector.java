/*
 * Fills the dependency fields of a PriceTotalFragment from ten providers stored in one injector.
 * The constructor and create only record the providers; each value is fetched in injectMembers.
 * Nine values are passed to BaseFragment_MembersInjector for fields the fragment inherits. The
 * tenth sets the fragment's own priceFormatter field through a static helper that can also set
 * that field alone.
 */
package de.sellato.myposterapp.core.pricetotal;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PriceTotalFragment_MembersInjector implements MembersInjector<PriceTotalFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * All three dispatcher providers have the same type, so argument position alone maps them to the
   * main, default and io fields; a swapped order compiles and injects the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Feeds priceFormatter, the only field this injector sets on PriceTotalFragment itself.
   */
  private final Provider<PriceFormatter> priceFormatterProvider;

  /**
   * Saves the providers without calling get(), so no dependency is resolved until injection.
   */
  public PriceTotalFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.priceFormatterProvider = priceFormatterProvider;
  }

  /**
   * Static factory taking the constructor's parameters in the same order and returning a new
   * injector.
   */
  public static MembersInjector<PriceTotalFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider) {
    return new PriceTotalFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider);
  }

  /**
   * Inherited fields first, priceFormatter last; every call fetches fresh values from all ten
   * providers, and whether they are the same objects as before depends on the providers.
   */
  @Override
  public void injectMembers(PriceTotalFragment instance) {
    // The nine base-class fields go through the shared BaseFragment_MembersInjector helpers.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Final assignment; the fragment has every injected value only after this line.
    injectPriceFormatter(instance, priceFormatterProvider.get());
  }

  /**
   * Assigns the field directly, so priceFormatter must be visible to this package; a null instance
   * throws NullPointerException.
   */
  public static void injectPriceFormatter(PriceTotalFragment instance,
      PriceFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }
}
