/*
 * Fills a PhotowallPriceFragment's dependency fields from ten providers. The constructor and
 * create only store them. On every call, injectMembers asks each provider for a value, passes the
 * first nine to BaseFragment_MembersInjector and then writes the price formatter through
 * injectPriceFormatter. That setter assigns the fragment's field directly, so the field must stay
 * visible to this package.
 */
package de.sellato.myposterapp.feature.photowall;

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

/**
 * Keeps only the providers, so a single injector can fill many fragments, and each run fetches
 * values afresh.
 */
public final class PhotowallPriceFragment_MembersInjector implements MembersInjector<PhotowallPriceFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Main, default and io share the type Provider<CoroutineDispatcher> and are told apart only by
   * argument position in the constructor and create.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The only provider beyond the base set, feeding the field declared on PhotowallPriceFragment
   * itself.
   */
  private final Provider<PriceFormatter> priceFormatterProvider;

  /**
   * No provider is called here, so a binding that cannot produce its value fails only later,
   * inside injectMembers.
   */
  public PhotowallPriceFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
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
   * Returns a new injector on each call, with arguments in the constructor's order, which matters
   * most for the three same-typed dispatcher providers.
   */
  public static MembersInjector<PhotowallPriceFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider) {
    return new PhotowallPriceFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider);
  }

  /**
   * Base values go first and the formatter last, so if any get throws, the fields after it stay
   * unassigned. Get is called again on every run, so sharing depends on each binding.
   */
  @Override
  public void injectMembers(PhotowallPriceFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectPriceFormatter(instance, priceFormatterProvider.get());
  }

  /**
   * Public and static so the formatter can be set without an injector. It does no null check, and
   * a repeat call overwrites the earlier value.
   */
  public static void injectPriceFormatter(PhotowallPriceFragment instance,
      PriceFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }
}
