/*
 * Fills the injectable fields of a ConfiguratorFragment from seventeen providers that are held
 * from construction onward. The create factory and the constructor only store the providers, so
 * nothing is fetched until injectMembers runs. That method first sets the nine fields that belong
 * to BaseFragment, through BaseFragment_MembersInjector, and then sets the eight configurator
 * fields through this class's static setters. The fragment's fields are written directly, so they
 * must stay visible to this package, and they hold no value from here until injectMembers has run.
 */
package de.sellato.myposterapp.feature.configurator.view;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.order.OrderManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.util.DataTransferHolder;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;
import de.sellato.myposterapp.feature.configurator.ConfiguratorModuleFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConfiguratorFragment_MembersInjector implements MembersInjector<ConfiguratorFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call makes a fresh get() on every
   * one of them. Whether that returns a new or a shared object depends on the binding, not on this
   * class.
   */
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type CoroutineDispatcher and are told apart only by
   * their position in the parameter list. Swapping two of them in create or in the constructor
   * still compiles but hands the fragment the wrong dispatcher, for example the io one in place of
   * main.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ConfiguratorModuleFactory> moduleFactoryProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  private final Provider<NetUtils> netUtilsProvider;

  /**
   * Stores each provider without calling it or checking it for null. A null provider fails only
   * later, with a NullPointerException, when injectMembers calls get() on it.
   */
  public ConfiguratorFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ConfiguratorModuleFactory> moduleFactoryProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<OrderManager> orderManagerProvider, Provider<ImageStorage> imageStorageProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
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
    this.imagePathsProvider = imagePathsProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.productDraftStorageProvider = productDraftStorageProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
    this.netUtilsProvider = netUtilsProvider;
  }

  /**
   * Static factory with exactly the constructor's parameter order, returning the instance typed as
   * Dagger's MembersInjector interface.
   */
  public static MembersInjector<ConfiguratorFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ConfiguratorModuleFactory> moduleFactoryProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<OrderManager> orderManagerProvider, Provider<ImageStorage> imageStorageProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<NetUtils> netUtilsProvider) {
    return new ConfiguratorFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, moduleFactoryProvider, imagePathsProvider, priceFormatterProvider, orderManagerProvider, imageStorageProvider, productDraftStorageProvider, dataTransferHolderProvider, netUtilsProvider);
  }

  @Override
  public void injectMembers(ConfiguratorFragment instance) {
    // Base-class fields are set first, in the same order as the constructor parameters. If any
    // get() throws, the fields assigned before it keep their values and all later ones stay unset.
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // From here on the fields belong to ConfiguratorFragment itself. Each line fetches one value
    // and passes it to the matching static setter below.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectImagePaths(instance, imagePathsProvider.get());
    injectPriceFormatter(instance, priceFormatterProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectImageStorage(instance, imageStorageProvider.get());
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
    injectNetUtils(instance, netUtilsProvider.get());
  }

  /**
   * Each setter assigns one field with no null check, so a null value from a provider is stored as
   * it is. Being public and static, the setters can also be called outside injectMembers, the same
   * way this class calls the BaseFragment ones.
   */
  public static void injectModuleFactory(ConfiguratorFragment instance,
      ConfiguratorModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectImagePaths(ConfiguratorFragment instance, ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }

  public static void injectPriceFormatter(ConfiguratorFragment instance,
      PriceFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void injectOrderManager(ConfiguratorFragment instance, OrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectImageStorage(ConfiguratorFragment instance, ImageStorage imageStorage) {
    instance.imageStorage = imageStorage;
  }

  public static void injectProductDraftStorage(ConfiguratorFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }

  public static void injectDataTransferHolder(ConfiguratorFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }

  /**
   * Last of the eight setters. Adding a dependency means adding a field, a constructor parameter
   * and a create parameter in the same position, a setter, and a line in injectMembers.
   */
  public static void injectNetUtils(ConfiguratorFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }
}
