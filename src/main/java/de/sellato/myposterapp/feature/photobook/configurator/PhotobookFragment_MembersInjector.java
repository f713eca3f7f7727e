/*
 * Fills the dependency fields of a PhotobookFragment from nineteen providers held by this
 * injector. create and the public constructor take the providers in one fixed order and store
 * them; injectMembers then calls get on each provider once and writes the result into the
 * fragment. The first nine values go through the static setters of BaseFragment_MembersInjector,
 * and the remaining ten go through the static inject methods here, which assign the fragment's
 * fields directly.
 */
package de.sellato.myposterapp.feature.photobook.configurator;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.ObjectStorage;
import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.image.ImagePool;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.order.OrderManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.imageeditor.DataTransferHolder;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotobookFragment_MembersInjector implements MembersInjector<PhotobookFragment> {
  // Providers are stored instead of resolved values, so nothing is fetched until injectMembers
  // runs, and every injectMembers call fetches again.
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // The three dispatcher providers share the type CoroutineDispatcher, so only their position in
  // the constructor and in create tells main, default and IO apart; swapping two of these
  // arguments still compiles and injects the wrong dispatcher into that field.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // moduleFactoryProvider is the first of the ten providers whose values this class assigns
  // itself; the nine above it feed the base-class setters.
  private final Provider<PhotobookModuleFactory> moduleFactoryProvider;

  private final Provider<ObjectStorage> objectStorageProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  private final Provider<CanvasImageFitCalculator> imageFitCalculatorProvider;

  // netUtilsProvider is the last constructor argument and the last provider read in injectMembers.
  private final Provider<NetUtils> netUtilsProvider;

  // Arguments must follow the same order that create uses; the constructor only stores them and
  // calls no provider.
  public PhotobookFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookModuleFactory> moduleFactoryProvider,
      Provider<ObjectStorage> objectStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<ImagePool> imagePoolProvider, Provider<OrderManager> orderManagerProvider,
      Provider<ImageStorage> imageStorageProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<CanvasImageFitCalculator> imageFitCalculatorProvider,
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
    this.objectStorageProvider = objectStorageProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
    this.imagePoolProvider = imagePoolProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.customerDataStorageProvider = customerDataStorageProvider;
    this.productDraftStorageProvider = productDraftStorageProvider;
    this.imageFitCalculatorProvider = imageFitCalculatorProvider;
    this.netUtilsProvider = netUtilsProvider;
  }

  // Has the same parameter list as the constructor and passes the providers through unchanged in
  // the same order; it returns the interface type, so callers see only injectMembers.
  public static MembersInjector<PhotobookFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PhotobookModuleFactory> moduleFactoryProvider,
      Provider<ObjectStorage> objectStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<ImagePool> imagePoolProvider, Provider<OrderManager> orderManagerProvider,
      Provider<ImageStorage> imageStorageProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<CanvasImageFitCalculator> imageFitCalculatorProvider,
      Provider<NetUtils> netUtilsProvider) {
    return new PhotobookFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, objectStorageProvider, dataTransferHolderProvider, imagePoolProvider, orderManagerProvider, imageStorageProvider, customerDataStorageProvider, productDraftStorageProvider, imageFitCalculatorProvider, netUtilsProvider);
  }

  // Resolves and assigns each dependency in turn; if any provider's get throws, the fields after
  // it stay unset while those before it are already written.
  @Override
  public void injectMembers(PhotobookFragment instance) {
    // These nine values are written by the static setters of BaseFragment_MembersInjector rather
    // than by assignments here, and they go in before the photobook-specific values below.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    // The main, default and IO dispatchers each come from their own provider and setter, matched
    // by position as in the constructor.
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // From here on the values are written by this class's own static setters, each a single field
    // assignment on the fragment.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectObjectStorage(instance, objectStorageProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectImageStorage(instance, imageStorageProvider.get());
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
    injectImageFitCalculator(instance, imageFitCalculatorProvider.get());
    injectNetUtils(instance, netUtilsProvider.get());
  }

  // Each static setter is public and stores its argument as given, with no null check;
  // injectMembers uses all ten, but each can also be called on its own to set one field.
  public static void injectCustomerDataStorage(PhotobookFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  // The setters appear in alphabetical order, not in the order injectMembers calls them; the call
  // order is defined only by injectMembers.
  public static void injectDataTransferHolder(PhotobookFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }

  public static void injectImageFitCalculator(PhotobookFragment instance,
      CanvasImageFitCalculator imageFitCalculator) {
    instance.imageFitCalculator = imageFitCalculator;
  }

  public static void injectImagePool(PhotobookFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  public static void injectImageStorage(PhotobookFragment instance, ImageStorage imageStorage) {
    instance.imageStorage = imageStorage;
  }

  // moduleFactory is the first photobook-specific value injectMembers writes, right after the nine
  // base values.
  public static void injectModuleFactory(PhotobookFragment instance,
      PhotobookModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  // netUtils is the last value injectMembers writes, so once it is set every other field from that
  // run is set too.
  public static void injectNetUtils(PhotobookFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }

  public static void injectObjectStorage(PhotobookFragment instance, ObjectStorage objectStorage) {
    instance.objectStorage = objectStorage;
  }

  // Replaces any value already in orderManager; running injectMembers twice overwrites every field
  // with new provider results.
  public static void injectOrderManager(PhotobookFragment instance, OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectProductDraftStorage(PhotobookFragment instance,
      ProductDraftStorage productDraftStorage) {
    // productDraftStorage is written just ahead of imageFitCalculator and netUtils in
    // injectMembers.
    instance.productDraftStorage = productDraftStorage;
  }
}
