/*
 * Populates a PhotobookConfiguratorFragment's injected fields from twenty-two providers, in three
 * layers that follow the fragment's class hierarchy. Nine values go through
 * BaseFragment_MembersInjector's static setters, five through
 * ComposeNavigationFragment_MembersInjector's, and the last eight are assigned by this class's own
 * static helpers. The providers are captured once in the constructor, and each is asked for a
 * value exactly once per injectMembers call, in the fixed order of that method. create() and the
 * constructor take the same parameter list, so adding a dependency means changing both signatures,
 * a field and a line in injectMembers.
 */
package de.sellato.myposterapp.feature.photobook.configurator;

import dagger.MembersInjector;

import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator;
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

public final class PhotobookConfiguratorFragment_MembersInjector implements MembersInjector<PhotobookConfiguratorFragment> {
  /**
   * Each field holds a provider rather than a value, so building the injector resolves nothing
   * until injectMembers runs.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share one type, so only their position in the argument list
   * distinguishes main, default and io. A swap compiles silently but hands the fragment the wrong
   * dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Providers from here through netUtilsProvider feed the ComposeNavigationFragment layer. Those
   * from moduleFactoryProvider onward feed fields declared on this fragment.
   */
  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  private final Provider<PhotobookModuleFactory> moduleFactoryProvider;

  private final Provider<ObjectStorage> objectStorageProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  private final Provider<CanvasImageFitCalculator> imageFitCalculatorProvider;

  /**
   * Each argument is stored unchanged with no null check, so a null provider surfaces only as a
   * NullPointerException when injectMembers calls get() on it.
   */
  public PhotobookConfiguratorFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider, Provider<PhotobookModuleFactory> moduleFactoryProvider,
      Provider<ObjectStorage> objectStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<ImagePool> imagePoolProvider, Provider<OrderManager> orderManagerProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<CanvasImageFitCalculator> imageFitCalculatorProvider) {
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
    this.objectStorageProvider = objectStorageProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
    this.imagePoolProvider = imagePoolProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.customerDataStorageProvider = customerDataStorageProvider;
    this.productDraftStorageProvider = productDraftStorageProvider;
    this.imageFitCalculatorProvider = imageFitCalculatorProvider;
  }

  /**
   * Forwards all twenty-two arguments to the constructor in identical order and returns the result
   * as the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<PhotobookConfiguratorFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider, Provider<PhotobookModuleFactory> moduleFactoryProvider,
      Provider<ObjectStorage> objectStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<ImagePool> imagePoolProvider, Provider<OrderManager> orderManagerProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<CanvasImageFitCalculator> imageFitCalculatorProvider) {
    return new PhotobookConfiguratorFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, moduleFactoryProvider, objectStorageProvider, dataTransferHolderProvider, imagePoolProvider, orderManagerProvider, customerDataStorageProvider, productDraftStorageProvider, imageFitCalculatorProvider);
  }

  /**
   * Fields are set layer by layer from base class to subclass. If any provider's get() throws, the
   * fragment is left partly injected, with every earlier field already assigned and the later ones
   * untouched.
   */
  @Override
  public void injectMembers(PhotobookConfiguratorFragment instance) {
    // Base-class fields are set through BaseFragment_MembersInjector, the same static setters the
    // locale-selection injector uses.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // Fields of the ComposeNavigationFragment layer are set through that class's injector helpers,
    // so this injector needs no direct access to them.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // Fields declared on PhotobookConfiguratorFragment itself are assigned by the static helpers
    // below, in the same order as the constructor parameters.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectObjectStorage(instance, objectStorageProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
    injectImageFitCalculator(instance, imageFitCalculatorProvider.get());
  }

  /**
   * Direct field write with no checks, so a null value is stored as it is and calling it again
   * replaces the earlier value.
   */
  public static void injectModuleFactory(PhotobookConfiguratorFragment instance,
      PhotobookModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectObjectStorage(PhotobookConfiguratorFragment instance,
      ObjectStorage objectStorage) {
    instance.objectStorage = objectStorage;
  }

  public static void injectDataTransferHolder(PhotobookConfiguratorFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }

  /**
   * Follows the same direct-assignment pattern as injectModuleFactory, as do the remaining
   * helpers.
   */
  public static void injectImagePool(PhotobookConfiguratorFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  public static void injectOrderManager(PhotobookConfiguratorFragment instance,
      OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectCustomerDataStorage(PhotobookConfiguratorFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  public static void injectProductDraftStorage(PhotobookConfiguratorFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }

  /**
   * Sets the last field that injectMembers assigns; once this returns, all twenty-two fields have
   * been written.
   */
  public static void injectImageFitCalculator(PhotobookConfiguratorFragment instance,
      CanvasImageFitCalculator imageFitCalculator) {
    instance.imageFitCalculator = imageFitCalculator;
  }
}
