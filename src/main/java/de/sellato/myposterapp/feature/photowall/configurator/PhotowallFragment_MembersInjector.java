/*
 * Fills every injectable field of a PhotowallFragment from eighteen Dagger providers kept since
 * construction. injectMembers sets the nine fields shared with the base fragment through
 * BaseFragment_MembersInjector, then nine fragment-specific ones (module factory, order, image,
 * storage, draft, path and network helpers) through the static setters below. Each setter is a
 * plain field assignment, so those fields must remain non-private and reachable from this package.
 * Adding a dependency means touching the field list, both parameter lists, injectMembers and a new
 * setter, all in matching order.
 */
package de.sellato.myposterapp.feature.photowall.configurator;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.ObjectStorage;
import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.image.ImagePool;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.order.OrderManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.DataTransferHolder;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PhotowallFragment_MembersInjector implements MembersInjector<PhotowallFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * mainDispatcherProvider, defaultDispatcherProvider and ioDispatcherProvider have the same
   * generic type, so only argument position separates them; a swapped order in the constructor or
   * create still compiles and injects the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The remaining providers serve fields declared on PhotowallFragment itself rather than on the
   * base fragment.
   */
  private final Provider<PhotowallModuleFactory> moduleFactoryProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<ObjectStorage> objectStorageProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<NetUtils> netUtilsProvider;

  /**
   * Only stores references and calls no provider, so a null provider surfaces as a
   * NullPointerException on the first injectMembers call rather than at construction.
   */
  public PhotowallFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotowallModuleFactory> moduleFactoryProvider,
      Provider<OrderManager> orderManagerProvider, Provider<ImagePool> imagePoolProvider,
      Provider<ObjectStorage> objectStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<ImageStorage> imageStorageProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<NetUtils> netUtilsProvider) {
    // Fields are assigned in declaration order, matching the parameter list one to one.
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
    this.orderManagerProvider = orderManagerProvider;
    this.imagePoolProvider = imagePoolProvider;
    this.objectStorageProvider = objectStorageProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.productDraftStorageProvider = productDraftStorageProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.netUtilsProvider = netUtilsProvider;
  }

  /**
   * Static entry point mirroring the constructor's eighteen parameters in identical order and
   * exposing the result as a MembersInjector<PhotowallFragment>.
   */
  public static MembersInjector<PhotowallFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotowallModuleFactory> moduleFactoryProvider,
      Provider<OrderManager> orderManagerProvider, Provider<ImagePool> imagePoolProvider,
      Provider<ObjectStorage> objectStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<ImageStorage> imageStorageProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<NetUtils> netUtilsProvider) {
    return new PhotowallFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, orderManagerProvider, imagePoolProvider, objectStorageProvider, dataTransferHolderProvider, imageStorageProvider, productDraftStorageProvider, imagePathsProvider, netUtilsProvider);
  }

  /**
   * Each call invokes get() on all eighteen providers, so injecting the same fragment twice
   * fetches the values again and replaces the earlier references; whether those are new objects
   * depends on the binding scopes. Values are stored as returned, null included, with no checks.
   */
  @Override
  public void injectMembers(PhotowallFragment instance) {
    // Base-class fields come first, in the same sequence
    // PhotowallArConfigurateFragment_MembersInjector uses.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The fragment's own setters do not depend on one another, since each assigns an independent
    // field.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectObjectStorage(instance, objectStorageProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
    injectImageStorage(instance, imageStorageProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
    injectImagePaths(instance, imagePathsProvider.get());
    injectNetUtils(instance, netUtilsProvider.get());
  }

  /**
   * The setters below are public static so a caller with a fragment and a ready value can set one
   * field without the full provider set.
   */
  public static void injectModuleFactory(PhotowallFragment instance,
      PhotowallModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectOrderManager(PhotowallFragment instance, OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  /**
   * Assigns the pool reference only; nothing here registers the fragment with the pool.
   */
  public static void injectImagePool(PhotowallFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  public static void injectObjectStorage(PhotowallFragment instance, ObjectStorage objectStorage) {
    instance.objectStorage = objectStorage;
  }

  /**
   * Stores the holder reference as given; the holder's contents are not read or changed here.
   */
  public static void injectDataTransferHolder(PhotowallFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }

  public static void injectImageStorage(PhotowallFragment instance, ImageStorage imageStorage) {
    instance.imageStorage = imageStorage;
  }

  /**
   * Plain assignment that overwrites any previous productDraftStorage reference.
   */
  public static void injectProductDraftStorage(PhotowallFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }

  public static void injectImagePaths(PhotowallFragment instance, ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }

  /**
   * Last setter called by injectMembers, so netUtils is the final field assigned during injection.
   */
  public static void injectNetUtils(PhotowallFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }
}
