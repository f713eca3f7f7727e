/*
 * Fills a FramesFragment's injected fields from a fixed set of Dagger providers. The constructor
 * or create stores eleven providers. injectMembers then calls get on each one and hands the result
 * to a setter: nine go through BaseFragment_MembersInjector for inherited fields, and two go
 * through this class's static methods for moduleFactory and imagePaths. Nothing is cached here, so
 * each injectMembers call asks every provider again.
 */
package de.sellato.myposterapp.framesoverview;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FramesFragment_MembersInjector implements MembersInjector<FramesFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share one type, so only their position keeps them apart. The
   * fields follow the same order as the parameters.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<FramesModuleFactory> moduleFactoryProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  /**
   * Arguments are taken by position and stored without null checks. A null provider only shows up
   * as a NullPointerException when injectMembers calls get on it. Swapping two of the
   * CoroutineDispatcher arguments still compiles, but it hands the fragment the wrong dispatcher.
   */
  public FramesFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FramesModuleFactory> moduleFactoryProvider, Provider<ImagePaths> imagePathsProvider) {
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
    this.imagePathsProvider = imagePathsProvider;
  }

  /**
   * Static entry point that does the same as the constructor, passing the eleven providers on in
   * the same order.
   */
  public static MembersInjector<FramesFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FramesModuleFactory> moduleFactoryProvider, Provider<ImagePaths> imagePathsProvider) {
    return new FramesFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, imagePathsProvider);
  }

  /**
   * Inherited fields are set before the fragment's own two, so every base field is already filled
   * when moduleFactory and imagePaths are written. Each get runs once per call. Whether it returns
   * a new object or a shared one depends on how the provider is bound.
   */
  @Override
  public void injectMembers(FramesFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectImagePaths(instance, imagePathsProvider.get());
  }

  /**
   * Writes the field directly, so FramesFragment must keep moduleFactory visible within this
   * package. A null instance throws NullPointerException.
   */
  public static void injectModuleFactory(FramesFragment instance,
      FramesModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  /**
   * Same direct field write as injectModuleFactory, here for imagePaths. The value is not checked,
   * so null is stored as given.
   */
  public static void injectImagePaths(FramesFragment instance, ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }
}
