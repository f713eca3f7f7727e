/*
 * Injects dependencies into a PhotobookOverviewFragment for Dagger. It keeps one Provider per
 * dependency, and on each injectMembers call it fetches a value from every provider and writes it
 * into the fragment. The nine values shared with other fragments go through
 * BaseFragment_MembersInjector. The module factory and the data transfer holder are then set by
 * this class's own static helpers. The injector keeps no state besides the providers and calls
 * get() afresh for each injection, so one instance can serve many fragments.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.DataTransferHolder;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotobookOverviewFragment_MembersInjector implements MembersInjector<PhotobookOverviewFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // The three dispatcher providers share one type, so only argument position tells them apart.
  // Swapping their order in the constructor or create arguments still compiles but hands the
  // fragment the wrong dispatcher.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PhotobookOverviewModuleFactory> moduleFactoryProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  // Only stores the providers without calling them, so no dependency is created until
  // injectMembers runs.
  public PhotobookOverviewFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookOverviewModuleFactory> moduleFactoryProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider) {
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
    this.dataTransferHolderProvider = dataTransferHolderProvider;
  }

  // Static factory with the same parameters in the same order as the constructor, returning the
  // injector as its MembersInjector interface.
  public static MembersInjector<PhotobookOverviewFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookOverviewModuleFactory> moduleFactoryProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider) {
    return new PhotobookOverviewFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, dataTransferHolderProvider);
  }

  @Override
  public void injectMembers(PhotobookOverviewFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // These two go through this class's own helpers, which assign fields on
    // PhotobookOverviewFragment directly.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
  }

  // Assigns the field as given, with no null check. Because it is public and static, callers can
  // inject this one field without building the whole injector.
  public static void injectModuleFactory(PhotobookOverviewFragment instance,
      PhotobookOverviewModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  // Like injectModuleFactory, this writes the field directly from this package, so the fragment
  // must declare dataTransferHolder as non-private.
  public static void injectDataTransferHolder(PhotobookOverviewFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }
}
