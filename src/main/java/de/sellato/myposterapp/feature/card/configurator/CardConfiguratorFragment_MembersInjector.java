/*
 * Fills the dependency fields of a CardConfiguratorFragment from nineteen Dagger providers. The
 * constructor, or create, only stores one Provider per dependency. injectMembers later pulls a
 * value from each provider with get() and assigns it through a setter. It runs the nine
 * BaseFragment_MembersInjector setters first, then the five
 * ComposeNavigationFragment_MembersInjector setters, then the five static setters of this class.
 * Those static setters are public, so a single field can also be set directly without going
 * through a provider.
 */
package de.sellato.myposterapp.feature.card.configurator;

import dagger.MembersInjector;

import de.sellato.myposterapp.canvas.CanvasCoverRenderer;
import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage;
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage;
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

/**
 * Holds providers rather than resolved objects, so nothing is looked up when the injector is
 * built; each dependency is obtained only when injectMembers runs, and again on every further
 * call.
 */
public final class CardConfiguratorFragment_MembersInjector implements MembersInjector<CardConfiguratorFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  /**
   * The three dispatcher providers share the type CoroutineDispatcher, so only their position
   * tells them apart. In the constructor and in create the order is main, default, then io;
   * swapping two of these arguments still compiles but wires the wrong dispatcher into the
   * fragment.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  private final Provider<ProductDraftStorage> productDraftStorageProvider;

  private final Provider<DataTransferHolder> dataTransferHolderProvider;

  private final Provider<ImagePool> imagePoolProvider;

  private final Provider<CustomerDataStorage> customerDataStorageProvider;

  private final Provider<CanvasCoverRenderer> coverRendererProvider;

  /**
   * Only stores the nineteen providers and does not call get() or check for null here. A null
   * provider therefore fails later, with a NullPointerException inside injectMembers, rather than
   * at construction.
   */
  public CardConfiguratorFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider, Provider<PriceFormatter> priceFormatterProvider,
      Provider<NetUtils> netUtilsProvider,
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<ImagePool> imagePoolProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<CanvasCoverRenderer> coverRendererProvider) {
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
    this.productDraftStorageProvider = productDraftStorageProvider;
    this.dataTransferHolderProvider = dataTransferHolderProvider;
    this.imagePoolProvider = imagePoolProvider;
    this.customerDataStorageProvider = customerDataStorageProvider;
    this.coverRendererProvider = coverRendererProvider;
  }

  /**
   * Forwards its nineteen arguments in the same order to the constructor and returns the result
   * typed as the MembersInjector interface. Parameter order must match the constructor exactly,
   * above all for the three CoroutineDispatcher providers, which the compiler cannot tell apart.
   */
  public static MembersInjector<CardConfiguratorFragment> create(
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
      Provider<ProductDraftStorage> productDraftStorageProvider,
      Provider<DataTransferHolder> dataTransferHolderProvider,
      Provider<ImagePool> imagePoolProvider,
      Provider<CustomerDataStorage> customerDataStorageProvider,
      Provider<CanvasCoverRenderer> coverRendererProvider) {
    return new CardConfiguratorFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, productDraftStorageProvider, dataTransferHolderProvider, imagePoolProvider, customerDataStorageProvider, coverRendererProvider);
  }

  /**
   * Each static inject method writes straight into a field of the instance, so that field must be
   * visible from this package. It does no null check and overwrites whatever value the field held
   * before.
   */
  public static void injectCoverRenderer(CardConfiguratorFragment instance,
      CanvasCoverRenderer coverRenderer) {
    instance.coverRenderer = coverRenderer;
  }

  public static void injectCustomerDataStorage(CardConfiguratorFragment instance,
      CustomerDataStorage customerDataStorage) {
    instance.customerDataStorage = customerDataStorage;
  }

  public static void injectDataTransferHolder(CardConfiguratorFragment instance,
      DataTransferHolder dataTransferHolder) {
    instance.dataTransferHolder = dataTransferHolder;
  }

  public static void injectImagePool(CardConfiguratorFragment instance, ImagePool imagePool) {
    instance.imagePool = imagePool;
  }

  public static void injectProductDraftStorage(CardConfiguratorFragment instance,
      ProductDraftStorage productDraftStorage) {
    instance.productDraftStorage = productDraftStorage;
  }

  /**
   * Calls get() on every provider on each invocation and assigns the results. Whether a second
   * call installs the same objects or new ones depends on how each provider is scoped, not on this
   * method.
   */
  @Override
  public void injectMembers(CardConfiguratorFragment instance) {
    // Fields that BaseFragment_MembersInjector knows about are set first, nine of them, using the
    // first nine providers in constructor order.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    // The three dispatchers are handed to three distinct setters, so each provider must hold the
    // dispatcher its name claims.
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // These five setters belong to ComposeNavigationFragment_MembersInjector and accept this
    // instance, which compiles only because CardConfiguratorFragment is assignable to the
    // parameter type they expect.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // The fragment's own five fields go last; each assignment stands alone, so none of them
    // depends on the one before it.
    injectProductDraftStorage(instance, productDraftStorageProvider.get());
    injectDataTransferHolder(instance, dataTransferHolderProvider.get());
    injectImagePool(instance, imagePoolProvider.get());
    injectCustomerDataStorage(instance, customerDataStorageProvider.get());
    injectCoverRenderer(instance, coverRendererProvider.get());
  }
}
