/*
 * Fills every dependency field of a CalendarConfiguratorFragment from twenty-one Dagger Providers
 * held by this MembersInjector. The providers are fixed once, through the constructor or create,
 * and stay the same for every later call. Each call of injectMembers asks every provider for a
 * value exactly once, in a fixed sequence. Nine values go to BaseFragment_MembersInjector helpers,
 * five go to ComposeNavigationFragment_MembersInjector helpers, and seven go to this class's own
 * static inject methods, which assign fields of the fragment directly. Nothing is returned; the
 * fragment instance is changed in place.
 */
package de.sellato.myposterapp.feature.calendar.configurator;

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

public final class CalendarConfiguratorFragment_MembersInjector implements MembersInjector<CalendarConfiguratorFragment> {
  /**
   * There is one provider per injected value, and each one is read only inside injectMembers, so
   * no provider is asked for a value until injection runs.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type Provider<CoroutineDispatcher> and are told apart
   * only by their position in the constructor and create argument lists. Swapping two of them
   * still compiles but hands the fragment the wrong dispatcher.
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
   * This provider and the six below feed the fields assigned by this class's own inject methods,
   * not by the other two injector classes.
   */
  private final Provider<CalendarConfiguratorModuleFactory> moduleFactoryProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  private final Provider<ObjectStorage> objectStorageProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  /**
   * The providers are stored without any checks, so a null provider only shows up as a
   * NullPointerException when injectMembers calls get on it.
   */
  public CalendarConfiguratorFragment_MembersInjector(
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
      Provider<CalendarConfiguratorModuleFactory> moduleFactoryProvider,
      Provider<ImagePool> imagePoolProvider, Provider<OrderManager> orderManagerProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<ObjectStorage> objectStorageProvider,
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
    this.orderManagerProvider = orderManagerProvider;
    this.productDraftStorageProvider = productDraftStorageProvider;
    this.customerDataStorageProvider = customerDataStorageProvider;
    this.objectStorageProvider = objectStorageProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
  }

  /**
   * This static factory passes its arguments unchanged and in the same order to the constructor,
   * and returns the result as the MembersInjector interface type.
   */
  public static MembersInjector<CalendarConfiguratorFragment> create(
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
      Provider<CalendarConfiguratorModuleFactory> moduleFactoryProvider,
      Provider<ImagePool> imagePoolProvider, Provider<OrderManager> orderManagerProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<ObjectStorage> objectStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider) {
    return new CalendarConfiguratorFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, moduleFactoryProvider, imagePoolProvider, orderManagerProvider, productDraftStorageProvider, customerDataStorageProvider, objectStorageProvider, dataTransferHolderProvider);
  }

  /**
   * Every get is called anew on each invocation, so whether two injected fragments share an object
   * depends on the scoping behind each provider, not on this class.
   */
  @Override
  public void injectMembers(CalendarConfiguratorFragment instance) {
    // The first nine values, ending with the main, default and io dispatchers in that order, are
    // handed to BaseFragment_MembersInjector helpers.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The next five go through ComposeNavigationFragment_MembersInjector helpers. No value written
    // in this method is read by a later step, so the sequence carries no data dependency between
    // lines.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // The last seven use the static methods below, which need no instance of either of the other
    // injector classes.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
    injectObjectStorage(instance, objectStorageProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
  }

  /**
   * Each static inject method stores its argument in the matching fragment field as given, with no
   * null check, and can be called without an injector instance. Because the assignment is direct,
   * the field must be visible within this package.
   */
  public static void injectModuleFactory(CalendarConfiguratorFragment instance,
      CalendarConfiguratorModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectImagePool(CalendarConfiguratorFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  public static void injectOrderManager(CalendarConfiguratorFragment instance,
      OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectProductDraftStorage(CalendarConfiguratorFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }

  public static void injectCustomerDataStorage(CalendarConfiguratorFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  public static void injectObjectStorage(CalendarConfiguratorFragment instance,
      ObjectStorage objectStorage) {
    instance.objectStorage = objectStorage;
  }

  /**
   * This is the last field that injectMembers sets. Calling any of these methods again later
   * overwrites the value stored earlier.
   */
  public static void injectDataTransferHolder(CalendarConfiguratorFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }
}
