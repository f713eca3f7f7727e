/*
 * Supplies every dependency of a CanvasImagePoolFragment from a set of providers. The constructor
 * and the static create factory only store eleven providers. Nothing is fetched until
 * injectMembers runs, which calls get() on each provider and writes the result into the fragment.
 * Nine values go to base-fragment fields through BaseFragment_MembersInjector's static setters,
 * and the last two go to fields declared on CanvasImagePoolFragment through this class's own
 * setters. Each injection asks every provider again, so whether two fragments share an object
 * depends on that provider.
 */
package de.sellato.myposterapp.core.canvas;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.imageeditor.DataTransferHolder;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CanvasImagePoolFragment_MembersInjector implements MembersInjector<CanvasImagePoolFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The main, default and io dispatcher providers all have type Provider<CoroutineDispatcher>.
   * Only their position among the constructor and create arguments tells them apart, so swapping
   * two of them still compiles but injects the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CanvasImagePoolAdapter> imagePoolAdapterProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  /**
   * Only stores the providers and calls none of them. The argument order must match the order
   * create passes them in.
   */
  public CanvasImagePoolFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CanvasImagePoolAdapter> imagePoolAdapterProvider,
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
    this.imagePoolAdapterProvider = imagePoolAdapterProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
  }

  /**
   * Static entry point that does the same as the constructor. It keeps the same eleven-argument
   * order.
   */
  public static MembersInjector<CanvasImagePoolFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CanvasImagePoolAdapter> imagePoolAdapterProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider) {
    return new CanvasImagePoolFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, imagePoolAdapterProvider, dataTransferHolderProvider);
  }

  @Override
  public void injectMembers(CanvasImagePoolFragment instance) {
    // Base-class fields are set first, then the fragment's own two. Each provider's get() runs
    // exactly once per injectMembers call.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectImagePoolAdapter(instance, imagePoolAdapterProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
  }

  /**
   * Assigns the field directly, so imagePoolAdapter must be visible from this package. It can also
   * be called without a provider when an adapter is already at hand.
   */
  public static void injectImagePoolAdapter(CanvasImagePoolFragment instance,
      CanvasImagePoolAdapter imagePoolAdapter) {
    instance.imagePoolAdapter = imagePoolAdapter;
  }

  /**
   * Plain field write like injectImagePoolAdapter. It sets dataTransferHolder, which injectMembers
   * fills last.
   */
  public static void injectDataTransferHolder(CanvasImagePoolFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }
}
