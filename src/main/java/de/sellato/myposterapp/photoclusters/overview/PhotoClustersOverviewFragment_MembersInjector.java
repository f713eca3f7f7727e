/*
 * Fills the dependency fields of a PhotoClustersOverviewFragment under Dagger's MembersInjector
 * contract. Fifteen javax.inject providers are captured once, by the constructor or the static
 * create factory, and kept in final fields. Each injectMembers call then takes one value from
 * every provider and passes it on. The first nine values go through BaseFragment_MembersInjector,
 * the next five through ComposeNavigationFragment_MembersInjector, and the last, a DatabaseClient,
 * through this class's own static setter. Apart from the providers the injector holds no state, so
 * one instance can serve any number of fragments.
 */
package de.sellato.myposterapp.photoclusters.overview;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.database.DatabaseClient;
import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment_MembersInjector;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Instances come from create or the constructor, which take the same fifteen providers in the same
 * order.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotoClustersOverviewFragment_MembersInjector implements MembersInjector<PhotoClustersOverviewFragment> {
  // The provider fields are read only inside injectMembers, once per injected fragment, so the
  // scope of each binding decides whether fragments share an object or each get a fresh one.
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // The main, default and io dispatchers all have the type Provider<CoroutineDispatcher> and are
  // told apart only by parameter position. Passing them to create in another order still compiles,
  // but would, for example, put the io dispatcher into the main dispatcher field.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  private final Provider<DatabaseClient> databaseClientProvider;

  // Stores the providers without calling them, so nothing is resolved until injectMembers runs. A
  // null provider is accepted here and only fails, with a NullPointerException, once its get is
  // called.
  public PhotoClustersOverviewFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider, Provider<Translations> translationsProvider,
      Provider<Tracking> trackingProvider, Provider<AppApiClient> appApiClientProvider,
      Provider<AppState> appStateProvider, Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<DateFormatUtil> dateFormatUtilProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<ImageStorage> imageStorageProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<NetUtils> netUtilsProvider,
      Provider<DatabaseClient> databaseClientProvider) {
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
    this.databaseClientProvider = databaseClientProvider;
  }

  // Forwards its arguments unchanged to the constructor and returns the result typed as
  // MembersInjector, so callers depend only on that interface.
  public static MembersInjector<PhotoClustersOverviewFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider, Provider<Translations> translationsProvider,
      Provider<Tracking> trackingProvider, Provider<AppApiClient> appApiClientProvider,
      Provider<AppState> appStateProvider, Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<DateFormatUtil> dateFormatUtilProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<ImageStorage> imageStorageProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<NetUtils> netUtilsProvider,
      Provider<DatabaseClient> databaseClientProvider) {
    return new PhotoClustersOverviewFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, databaseClientProvider);
  }

  // Works on a fragment that already exists. Values are fetched in the order below, so a provider
  // that throws ends injection part way and the later calls never run.
  @Override
  public void injectMembers(PhotoClustersOverviewFragment instance) {
    // Fields declared on BaseFragment are set through that class's injector, which the
    // TextEditorFragment injector calls in the same way.
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // A second group is set through ComposeNavigationFragment_MembersInjector; of the two
    // injectors shown, only this one has that step.
    ComposeNavigationFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    ComposeNavigationFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    ComposeNavigationFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    ComposeNavigationFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    // The single field handled directly here is set last, through the static helper below.
    injectDatabaseClient(instance, databaseClientProvider.get());
  }

  // Assigns the field directly, so databaseClient must not be private and must be visible from
  // this package. Because the helper is public and static, other injectors can call it the way
  // this class calls the BaseFragment helpers. A null databaseClient is stored as it is.
  public static void injectDatabaseClient(PhotoClustersOverviewFragment instance,
      DatabaseClient databaseClient) {
    instance.databaseClient = databaseClient;
  }
}
