/*
 * Fills a PhotoboxFragment's dependency fields from sixteen providers. The constructor and create
 * only store the providers, and no dependency is fetched until injectMembers runs. Each
 * injectMembers call asks every provider for a value once and assigns it. The first nine values go
 * to BaseFragment_MembersInjector, then the seven Photobox values go through this class's static
 * setters. Those setters write the fragment's fields directly, so the fields must stay non-private
 * for code in this package to reach them.
 */
package de.sellato.myposterapp.feature.photobox.view;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.image.ImagePool;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.order.OrderManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.DataTransferHolder;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;
import de.sellato.myposterapp.feature.photobox.PhotoboxModuleFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds one provider per dependency and no other state, so one injector can fill any number of
 * fragments, and each run asks the providers again.
 */
public final class PhotoboxFragment_MembersInjector implements MembersInjector<PhotoboxFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * Three providers share the type Provider<CoroutineDispatcher> and differ only by position, so
   * the constructor and create cannot tell main, default and io apart if the arguments are
   * swapped.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * From moduleFactoryProvider on, the providers feed fields declared on PhotoboxFragment itself
   * rather than the base setters.
   */
  private final Provider<PhotoboxModuleFactory> moduleFactoryProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<ProductDraftStorage> draftStorageProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  private final Provider<NetUtils> netUtilsProvider;

  /**
   * Only stores the references and calls no provider here, so a binding that cannot produce its
   * value does not fail until injectMembers.
   */
  public PhotoboxFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotoboxModuleFactory> moduleFactoryProvider,
      Provider<OrderManager> orderManagerProvider,
      Provider<ProductDraftStorage> draftStorageProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImagePool> imagePoolProvider, Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<NetUtils> netUtilsProvider) {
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
    this.draftStorageProvider = draftStorageProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.imagePoolProvider = imagePoolProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
    this.netUtilsProvider = netUtilsProvider;
  }

  /**
   * Builds a new injector on every call with the arguments in the constructor's order, typed as
   * the MembersInjector interface so callers need not name this class.
   */
  public static MembersInjector<PhotoboxFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotoboxModuleFactory> moduleFactoryProvider,
      Provider<OrderManager> orderManagerProvider,
      Provider<ProductDraftStorage> draftStorageProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImagePool> imagePoolProvider, Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<NetUtils> netUtilsProvider) {
    return new PhotoboxFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, orderManagerProvider, draftStorageProvider, imagePathsProvider, imagePoolProvider, dataTransferHolderProvider, netUtilsProvider);
  }

  /**
   * Whether the fragment gets a shared instance or a fresh one for each field depends on the
   * binding behind each provider, since get is called anew on every run.
   */
  @Override
  public void injectMembers(PhotoboxFragment instance) {
    // Base values are assigned before the Photobox ones. If any get throws, every field after it
    // in this order stays unassigned and the fragment is left partly filled.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The remaining seven go through the static setters below, which write straight to
    // PhotoboxFragment's own fields.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectDraftStorage(instance, draftStorageProvider.get());
    injectImagePaths(instance, imagePathsProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
    injectNetUtils(instance, netUtilsProvider.get());
  }

  /**
   * Public and static so one field can be set without an injector instance. Like the other
   * setters, it does no null check and stores whatever it is given.
   */
  public static void injectModuleFactory(PhotoboxFragment instance,
      PhotoboxModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectOrderManager(PhotoboxFragment instance, OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectDraftStorage(PhotoboxFragment instance, ProductDraftStorage draftStorage) {
    instance.draftStorage = draftStorage;
  }

  public static void injectImagePaths(PhotoboxFragment instance, ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }

  public static void injectImagePool(PhotoboxFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  /**
   * Each setter overwrites the field, so calling one again after injectMembers replaces the
   * earlier value.
   */
  public static void injectDataTransferHolder(PhotoboxFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }

  public static void injectNetUtils(PhotoboxFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }
}
