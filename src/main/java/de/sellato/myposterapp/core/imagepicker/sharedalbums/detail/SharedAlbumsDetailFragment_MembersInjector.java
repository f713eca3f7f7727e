/*
 * Fills the dependency fields of a SharedAlbumsDetailFragment from eleven providers held by one
 * injector object. The constructor and the static create factory only store the providers, so
 * nothing is resolved until injectMembers runs. That method asks each provider for a value and
 * writes nine of them through BaseFragment_MembersInjector. It then sets the fragment's own
 * moduleFactory and dataTransferHolder fields through the two static helpers, which can also be
 * called on their own.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail;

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

public final class SharedAlbumsDetailFragment_MembersInjector implements MembersInjector<SharedAlbumsDetailFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type Provider<CoroutineDispatcher>, so only argument
   * position tells them apart: swapping main, default and io in the constructor or create still
   * compiles but hands the fragment the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Source of the fragment's own moduleFactory field, which the base injector does not set.
   */
  private final Provider<SharedAlbumsDetailModuleFactory> moduleFactoryProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  /**
   * Only keeps the eleven references and calls no get(), so a provider that cannot produce a value
   * shows up only when injectMembers runs.
   */
  public SharedAlbumsDetailFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SharedAlbumsDetailModuleFactory> moduleFactoryProvider,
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

  /**
   * Static factory with the same parameter order as the constructor; each call builds a new
   * injector.
   */
  public static MembersInjector<SharedAlbumsDetailFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SharedAlbumsDetailModuleFactory> moduleFactoryProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider) {
    return new SharedAlbumsDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, dataTransferHolderProvider);
  }

  /**
   * Writes in a fixed order: the nine inherited fields first, then the two declared on this
   * fragment. Every call runs get() on each provider again, so whether a second injection gets the
   * same objects depends on the providers.
   */
  @Override
  public void injectMembers(SharedAlbumsDetailFragment instance) {
    // Inherited fields are assigned through BaseFragment_MembersInjector, the same helper all
    // three injectors here use for these nine values.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's own fields come last, so its field set is complete only after this method
    // returns.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
  }

  /**
   * Assigns the field directly, so moduleFactory must stay visible to this package; a null
   * instance throws NullPointerException here.
   */
  public static void injectModuleFactory(SharedAlbumsDetailFragment instance,
      SharedAlbumsDetailModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  /**
   * Sets only dataTransferHolder, leaving every other field as it was.
   */
  public static void injectDataTransferHolder(SharedAlbumsDetailFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }
}
