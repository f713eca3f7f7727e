/*
 * Fills the injectable fields of a PhotowallArConfigurateFragment from eleven Dagger providers
 * kept since construction. injectMembers first sets the nine fields shared with the base fragment
 * through BaseFragment_MembersInjector, then the fragment's own imagePaths and framesAdapter
 * through the static helpers below. The helpers assign fields directly, so those fields must stay
 * non-private and reachable from this package.
 */
package de.sellato.myposterapp.feature.photowall.ar;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.ar.ArConfiguratorFramesAdapter;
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

public final class PhotowallArConfigurateFragment_MembersInjector implements MembersInjector<PhotowallArConfigurateFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type Provider<CoroutineDispatcher> and are told apart
   * only by parameter position, so reordering the constructor or create arguments would inject the
   * wrong dispatcher without a compile error.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ArConfiguratorFramesAdapter> framesAdapterProvider;

  /**
   * Only stores the providers and calls none of them, so a null provider fails with a
   * NullPointerException later, when injectMembers calls get() on it.
   */
  public PhotowallArConfigurateFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ArConfiguratorFramesAdapter> framesAdapterProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.framesAdapterProvider = framesAdapterProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, returning the injector typed
   * as the Dagger MembersInjector interface.
   */
  public static MembersInjector<PhotowallArConfigurateFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ArConfiguratorFramesAdapter> framesAdapterProvider) {
    return new PhotowallArConfigurateFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, imagePathsProvider, framesAdapterProvider);
  }

  /**
   * Calls get() on every provider once per invocation; whether that yields a fresh or shared
   * object depends on each binding's scope, not on this class. Base-class fields are set before
   * the fragment's own, and a value returned as null is stored as null because nothing here checks
   * it.
   */
  @Override
  public void injectMembers(PhotowallArConfigurateFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // From here on only fields declared on PhotowallArConfigurateFragment itself are set.
    injectImagePaths(instance, imagePathsProvider.get());
    injectFramesAdapter(instance, framesAdapterProvider.get());
  }

  /**
   * Public static so code holding an instance and a value can set this one field without building
   * the whole injector.
   */
  public static void injectImagePaths(PhotowallArConfigurateFragment instance,
      ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }

  /**
   * Overwrites any earlier framesAdapter value; calling it again simply replaces the reference.
   */
  public static void injectFramesAdapter(PhotowallArConfigurateFragment instance,
      ArConfiguratorFramesAdapter framesAdapter) {
    instance.framesAdapter = framesAdapter;
  }
}
