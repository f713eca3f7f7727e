/*
 * Wires eighteen providers into a PhotoClusterDetailFragment and writes one value from each into
 * the fragment. The constructor and create() only store the providers. Nothing is fetched until
 * injectMembers runs. It calls get() on every provider once and hands the results to three groups
 * of static setters: those of BaseFragment_MembersInjector, those of
 * ComposeNavigationFragment_MembersInjector, and this class's own four. The static setters assign
 * fields directly, so the fragment fields they touch must be visible from this package. Other code
 * can call them to inject a single field without building an injector.
 */
package de.sellato.myposterapp.photoclusters.detail;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.ObjectStorage;
import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.image.ImagePool;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment_MembersInjector;
import de.sellato.myposterapp.core.util.DataTransferHolder;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PhotoClusterDetailFragment_MembersInjector implements MembersInjector<PhotoClusterDetailFragment> {
  /**
   * Each provider field is final and set once in the constructor. The injector holds providers
   * rather than values, so every injectMembers call asks them again. Whatever scoping the
   * providers apply decides whether the fragment gets a shared object or a fresh one.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type Provider<CoroutineDispatcher>, so the compiler
   * cannot tell them apart. They are matched to main, default and io purely by parameter position.
   * Swapping two arguments would compile and silently hand the fragment the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  /**
   * Only this provider and the three after it feed fields declared on PhotoClusterDetailFragment
   * itself; the fourteen above feed fields it inherits from its base classes.
   */
  private final Provider<PhotoClusterDetailModuleFactory> moduleFactoryProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<ObjectStorage> objectStorageProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  /**
   * No argument is checked for null here; a null provider only fails, with a NullPointerException,
   * when injectMembers later calls get() on it.
   */
  public PhotoClusterDetailFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider,
      Provider<PhotoClusterDetailModuleFactory> moduleFactoryProvider,
      Provider<ImagePool> imagePoolProvider, Provider<ObjectStorage> objectStorageProvider,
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
    this.dateFormatUtilProvider = dateFormatUtilProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.netUtilsProvider = netUtilsProvider;
    this.moduleFactoryProvider = moduleFactoryProvider;
    this.imagePoolProvider = imagePoolProvider;
    this.objectStorageProvider = objectStorageProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It returns the injector typed
   * as MembersInjector, so callers depend only on the interface.
   */
  public static MembersInjector<PhotoClusterDetailFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider,
      Provider<PhotoClusterDetailModuleFactory> moduleFactoryProvider,
      Provider<ImagePool> imagePoolProvider, Provider<ObjectStorage> objectStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider) {
    return new PhotoClusterDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, moduleFactoryProvider, imagePoolProvider, objectStorageProvider, dataTransferHolderProvider);
  }

  /**
   * Fills the given fragment in three passes that follow its class hierarchy: base-fragment
   * members first, then compose-navigation members, then its own. Each call writes a different
   * field, so no step reads a value set by an earlier one. A provider that throws stops the
   * sequence and leaves all later fields unset.
   */
  @Override
  public void injectMembers(PhotoClusterDetailFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // These five setters belong to the intermediate ComposeNavigationFragment level, whose
    // injector is reused instead of repeating its assignments here.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // The fragment's own fields are set last, through the static setters below.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectObjectStorage(instance, objectStorageProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
  }

  /**
   * Writes the field with no null check; passing null leaves the fragment without a module factory
   * until something assigns the field again.
   */
  public static void injectModuleFactory(PhotoClusterDetailFragment instance,
      PhotoClusterDetailModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectImagePool(PhotoClusterDetailFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  public static void injectObjectStorage(PhotoClusterDetailFragment instance,
      ObjectStorage objectStorage) {
    instance.objectStorage = objectStorage;
  }

  /**
   * Like the other three setters, this one is public and static so it can be used on its own. A
   * subclass's injector could call it, the same way this class calls the base-class setters above.
   */
  public static void injectDataTransferHolder(PhotoClusterDetailFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }
}
