/*
 * Fills a CollageRenderingFragment's dependencies from fourteen providers held since construction.
 * injectMembers pulls one value from each provider. It hands the first nine to
 * BaseFragment_MembersInjector's static setters, then assigns the last five through this class's
 * own static setters, which write straight into the fragment's fields. The static create method
 * and the per-field setters let callers build an injector, or set single fields, without going
 * through injectMembers.
 */
package de.sellato.myposterapp.feature.collage.collagerendering;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.collage.CollageStorage;
import de.sellato.myposterapp.core.data.image.ImagePool;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.CollageRenderer;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CollageRenderingFragment_MembersInjector implements MembersInjector<CollageRenderingFragment> {
  /**
   * Providers are stored, not resolved, so no dependency is fetched until injectMembers runs. Each
   * get() happens once per injection call.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share one type and are told apart only by their position in the
   * constructor and create arguments. Swapping two of them still compiles but wires the wrong
   * dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<CollageRenderer> rendererProvider;

  private final Provider<CollageStorage> collageStorageProvider;

  private final Provider<AppInfosUpdater> appInfosUpdaterProvider;

  /**
   * Parameter order must match the order create passes them in. The constructor only stores the
   * references and checks none of them for null.
   */
  public CollageRenderingFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<ImagePool> imagePoolProvider,
      Provider<CollageRenderer> rendererProvider, Provider<CollageStorage> collageStorageProvider,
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
    this.imageStorageProvider = imageStorageProvider;
    this.imagePoolProvider = imagePoolProvider;
    this.rendererProvider = rendererProvider;
    this.collageStorageProvider = collageStorageProvider;
    this.appInfosUpdaterProvider = appInfosUpdaterProvider;
  }

  /**
   * Static factory that returns a new injector on each call. It adds nothing beyond the
   * constructor but fixes the argument order callers use.
   */
  public static MembersInjector<CollageRenderingFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<ImagePool> imagePoolProvider,
      Provider<CollageRenderer> rendererProvider, Provider<CollageStorage> collageStorageProvider,
      Provider<AppInfosUpdater> appInfosUpdaterProvider) {
    return new CollageRenderingFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, imageStorageProvider, imagePoolProvider, rendererProvider, collageStorageProvider, appInfosUpdaterProvider);
  }

  /**
   * Base-class fields are set before the fragment's own, so the nine inherited dependencies are
   * already in place when imageStorage and the rest are assigned. A provider that throws stops
   * injection midway and leaves the later fields unset.
   */
  @Override
  public void injectMembers(CollageRenderingFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectImageStorage(instance, imageStorageProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectRenderer(instance, rendererProvider.get());
    injectCollageStorage(instance, collageStorageProvider.get());
    injectAppInfosUpdater(instance, appInfosUpdaterProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter. This works only while imageStorage
   * stays visible to this package; making it private would break compilation here.
   */
  public static void injectImageStorage(CollageRenderingFragment instance,
      ImageStorage imageStorage) {
    instance.imageStorage = imageStorage;
  }

  /**
   * Same direct write as the other setters; calling it again simply replaces the previous pool.
   */
  public static void injectImagePool(CollageRenderingFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  /**
   * Overwrites renderer without any check, so passing null clears it.
   */
  public static void injectRenderer(CollageRenderingFragment instance, CollageRenderer renderer) {
    instance.renderer = renderer;
  }

  /**
   * Callable on its own to set just this field, without running injectMembers or touching the
   * other thirteen.
   */
  public static void injectCollageStorage(CollageRenderingFragment instance,
      CollageStorage collageStorage) {
    instance.collageStorage = collageStorage;
  }

  /**
   * Last field set by injectMembers; like the others, it writes a plain field and returns nothing.
   */
  public static void injectAppInfosUpdater(CollageRenderingFragment instance,
      AppInfosUpdater appInfosUpdater) {
    instance.appInfosUpdater = appInfosUpdater;
  }
}
