/*
 * Fills the injectable fields of PromotedVouchersFragment from Dagger providers. The stored
 * providers are read in injectMembers, where each value is fetched and written into the fragment.
 * The nine base-fragment dependencies are delegated to BaseFragment_MembersInjector, and the
 * fragment's own promotedVouchers field is assigned last. Provider scoping, not this class,
 * decides whether repeated injections receive the same objects, since get() is called anew on
 * every injection.
 */
package de.sellato.myposterapp.feature.account.promotedvouchers;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.PromotedVouchers;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PromotedVouchersFragment_MembersInjector implements MembersInjector<PromotedVouchersFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * These three dispatcher providers all have type CoroutineDispatcher, so only their position
   * tells them apart. For example, passing the io provider third and the main one seventh would
   * compile and silently move main-thread work onto io.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PromotedVouchers> promotedVouchersProvider;

  public PromotedVouchersFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PromotedVouchers> promotedVouchersProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.promotedVouchersProvider = promotedVouchersProvider;
  }

  /**
   * Mirrors the constructor argument for argument. Nothing is validated here, so a null provider
   * surfaces only when injectMembers calls get() on it.
   */
  public static MembersInjector<PromotedVouchersFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PromotedVouchers> promotedVouchersProvider) {
    return new PromotedVouchersFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, promotedVouchersProvider);
  }

  /**
   * Order matters only for partial failure: if any get() throws, the fields after it, including
   * promotedVouchers, stay unassigned.
   */
  @Override
  public void injectMembers(PromotedVouchersFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectPromotedVouchers(instance, promotedVouchersProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, which requires promotedVouchers on
   * PromotedVouchersFragment to be non-private.
   */
  public static void injectPromotedVouchers(PromotedVouchersFragment instance,
      PromotedVouchers promotedVouchers) {
    instance.promotedVouchers = promotedVouchers;
  }
}
