/*
 * Supplies a LocalStoragePermissionFragment with its injected dependencies for Dagger. Ten
 * providers are captured up front by the constructor or create, but none is called until
 * injectMembers. That method resolves each provider once and pushes the first nine results into
 * the inherited base-fragment fields through BaseFragment_MembersInjector. It then stores the
 * AppInfosUpdater in the fragment's own field. Because values are fetched per call, injecting two
 * fragments asks every provider twice.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stores providers so that resolution happens at injection time rather than when the injector is
 * created.
 */
public final class LocalStoragePermissionFragment_MembersInjector implements MembersInjector<LocalStoragePermissionFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * Main, default and io dispatchers share one type and are distinguished solely by argument
   * position; reordering them would still compile.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Provides the AppInfosUpdater, the only dependency specific to LocalStoragePermissionFragment.
   */
  private final Provider<AppInfosUpdater> appInfosUpdaterProvider;

  /**
   * Copies the ten providers into fields without invoking any of them.
   */
  public LocalStoragePermissionFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppInfosUpdater> appInfosUpdaterProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.appInfosUpdaterProvider = appInfosUpdaterProvider;
  }

  /**
   * Static factory that hands the providers, in unchanged order, to the constructor.
   */
  public static MembersInjector<LocalStoragePermissionFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppInfosUpdater> appInfosUpdaterProvider) {
    return new LocalStoragePermissionFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, appInfosUpdaterProvider);
  }

  @Override
  public void injectMembers(LocalStoragePermissionFragment instance) {
    // The inherited base-fragment dependencies are resolved and set first, in this fixed order.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The AppInfosUpdater is resolved and set last.
    injectAppInfosUpdater(instance, appInfosUpdaterProvider.get());
  }

  /**
   * Writes appInfosUpdater directly, so the field must remain non-private; a null instance causes
   * NullPointerException.
   */
  public static void injectAppInfosUpdater(LocalStoragePermissionFragment instance,
      AppInfosUpdater appInfosUpdater) {
    instance.appInfosUpdater = appInfosUpdater;
  }
}
